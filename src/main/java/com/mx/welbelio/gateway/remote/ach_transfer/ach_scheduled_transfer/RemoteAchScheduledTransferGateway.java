/*
 * Answers remote messaging requests for scheduled ACH transfers. Each request is unpacked, handed
 * to an injected AchScheduledTransferGateway, and the accessor's result is wrapped in a successful
 * MessageResponse. Every responder follows the same order. It looks up its own operation entry in
 * the configurations map and rejects the call with NO_RESPONDER when that entry is absent. It then
 * enforces a session unless the entry turns requireSession off, reads parameters or body, and
 * calls the gateway. The gateway and configurations are the only state; the constructor sets them,
 * setters can replace them, and both must be non-null before any responder runs.
 */
package com.mx.welbelio.gateway.remote.ach_transfer.ach_scheduled_transfer;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.ach_transfer.ach_scheduled_transfer.AchScheduledTransferGateway;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.ach_scheduled_transfer.AchScheduledTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchScheduledTransfer;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchScheduledTransferListOptions;

/**
 * Scheduled ACH Transfers
 */
public class RemoteAchScheduledTransferGateway extends RemoteService<AchScheduledTransferBaseAccessor> {

    /**
     * RemoteAchScheduledTransferGateway constructor.
     *
     * @param clientId - The id of the client used for message propagation
     */
    @SuppressWarnings("unused")
    public RemoteAchScheduledTransferGateway(String clientId, AchScheduledTransferGateway achScheduledTransferGateway,
        ObjectMap configurations) {
        // The clientId goes to RemoteService, which owns message propagation; the two dependencies
        // below are stored as given, without null checks.
        super(clientId);
        this.achScheduledTransferGateway = achScheduledTransferGateway;
        this.configurations = configurations;
    }

    /**
     * Get an ACH Scheduled Transfer
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse get(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("get") == null) {
            // A missing "get" entry means the operation is not enabled, so the call fails here
            // before any session check or gateway call takes place.
            throw new MessageError("No responder registered for get", MessageStatus.NO_RESPONDER, null);
        }

        // The fallback value true means an entry that omits requireSession still demands a
        // session; only an explicit false skips requireSession().
        if (configurations.getMap("get").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Get Parameters
        String id = request.getMessageParameters().get("id");

        // Invoke Gateway
        AccessorResponse<AchScheduledTransfer> result = achScheduledTransferGateway.get(id);

        // Assemble Response
        MessageResponse response = new MessageResponse();
        // The accessor's result becomes the body unchanged; a null AccessorResponse from the
        // gateway would fail here with a NullPointerException.
        response.setBody(result.getResult());
        // Status is SUCCESS whenever the gateway returns; exceptions from the gateway or
        // requireSession are not caught and propagate to the caller instead of producing a
        // response.
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Update an ACH Scheduled Transfer
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse update(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("update") == null) {
            throw new MessageError("No responder registered for update", MessageStatus.NO_RESPONDER, null);
        }

        if (configurations.getMap("update").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Get Parameters
        String id = request.getMessageParameters().get("id");
        // The id comes from the message parameters while the updated transfer is read from the
        // request body, so a caller must supply both.
        AchScheduledTransfer achScheduledTransfer = request.getBodyAs(AchScheduledTransfer.class);

        // Invoke Gateway
        AccessorResponse<AchScheduledTransfer> result = achScheduledTransferGateway.update(id, achScheduledTransfer);

        // Assemble Response
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * List ACH Scheduled Transfers
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse list(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("list") == null) {
            // Each operation has its own configuration key, so enabling "get" does not enable
            // "list"; for example, a map holding only "get" and "create" makes list, update and
            // cancel throw NO_RESPONDER.
            throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
        }

        if (configurations.getMap("list").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Get Parameters
        AchScheduledTransferListOptions achScheduledTransferListOptions =
            request.getBodyAs(AchScheduledTransferListOptions.class);

        // Invoke Gateway
        AccessorResponse<MdxList<AchScheduledTransfer>> result =
            achScheduledTransferGateway.list(achScheduledTransferListOptions);

        // Assemble Response
        MessageResponse response = new MessageResponse();
        // The body is the MdxList the gateway returned for the list options read from the request
        // body, not from message parameters.
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Create an ACH Scheduled Transfer
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse create(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("create") == null) {
            throw new MessageError("No responder registered for create", MessageStatus.NO_RESPONDER, null);
        }

        if (configurations.getMap("create").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Get Parameters
        AchScheduledTransfer achScheduledTransfer = request.getBodyAs(AchScheduledTransfer.class);

        // Invoke Gateway
        AccessorResponse<AchScheduledTransfer> result = achScheduledTransferGateway.create(achScheduledTransfer);

        // Assemble Response
        MessageResponse response = new MessageResponse();
        // The transfer returned by the gateway, not the one sent in the request body, is what goes
        // back to the caller.
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Cancel an ACH Scheduled Transfer
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse cancel(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("cancel") == null) {
            throw new MessageError("No responder registered for cancel", MessageStatus.NO_RESPONDER, null);
        }

        if (configurations.getMap("cancel").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Get Parameters
        String id = request.getMessageParameters().get("id");

        // Invoke Gateway
        AccessorResponse<Void> result = achScheduledTransferGateway.cancel(id);

        // Assemble Response
        MessageResponse response = new MessageResponse();
        // cancel's result type is Void, so the body set here carries no transfer data; the outcome
        // is signalled only by the status.
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Returns the configured achScheduledTransferGateway.
     *
     * @return configured achScheduledTransferGateway.
     */
    public AchScheduledTransferGateway getAchScheduledTransferGateway() {
        return achScheduledTransferGateway;
    }

    /**
     * Configures achScheduledTransferGateway.
     *
     * @param achScheduledTransferGateway - achScheduledTransferGateway to configure.
     */
    public void setAchScheduledTransferGateway(final AchScheduledTransferGateway achScheduledTransferGateway) {
        // Replacing the gateway takes effect for the next responder call, since every responder
        // reads the field at call time.
        this.achScheduledTransferGateway = achScheduledTransferGateway;
    }

    /**
     * Returns the configured configurations.
     *
     * @return configured configurations.
     */
    public ObjectMap getConfigurations() {
        return configurations;
    }

    /**
     * Configures configurations.
     *
     * @param configurations - configurations to configure.
     */
    public void setConfigurations(final ObjectMap configurations) {
        // A new map changes which operations are enabled and which require a session for all later
        // calls; setting null makes every responder fail on its first getMap lookup.
        this.configurations = configurations;
    }

    /**
     * Target of every responder; each request makes exactly one call on it after the configuration
     * and session checks pass.
     */
    private AchScheduledTransferGateway achScheduledTransferGateway;

    /**
     * Maps each operation name (get, update, list, create, cancel) to a nested map whose
     * requireSession flag controls whether a session is enforced.
     */
    private ObjectMap configurations;
}
