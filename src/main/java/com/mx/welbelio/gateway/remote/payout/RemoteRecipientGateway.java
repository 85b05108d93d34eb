/*
 * Exposes the recipient gateway's operations as remote message responders. Each responder checks
 * its own entry in configurations (missing means NO_RESPONDER) and calls requireSession unless
 * that entry sets requireSession to false. It then reads an id from the message parameters, a
 * Recipient from the body, or an includePayoutMethods flag, and calls the matching
 * RecipientGateway method. The returned payload is placed in a MessageResponse with status
 * SUCCESS. The delegate gateway and the configurations map are shared state that setters can
 * replace.
 */
package com.mx.welbelio.gateway.remote.payout;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.payout.RecipientGateway;
import com.mx.welbelio.model.mdx.accessor.payout.RecipientBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.Recipient;

/**
 * Remote service gateway for RecipientGateway
 */
public class RemoteRecipientGateway extends RemoteService<RecipientBaseAccessor> {

    /**
     * Delegate that receives every forwarded call; it can be swapped through setRecipientGateway.
     */
    private RecipientGateway recipientGateway;
    /**
     * Settings per operation, keyed by responder method name ("get", "update", "list", "delete",
     * "create").
     */
    private ObjectMap configurations;

    /**
     * Constructor.
     *
     * @param clientId              Client Id
     * @param recipientGateway      RecipientGateway
     * @param configurations        Configurations
     */
    public RemoteRecipientGateway(String clientId, RecipientGateway recipientGateway, ObjectMap configurations) {
        // RemoteService receives clientId before this class assigns its fields.
        super(clientId);
        this.recipientGateway = recipientGateway;
        this.configurations = configurations;
    }

    /**
     * Remote responder for recipientGateway.get(id)
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse get(String channel, MessageRequest request) {
        // Without a "get" entry, the call stops here with NO_RESPONDER, before the session check
        // and the gateway call.
        if (this.configurations.getMap("get") == null) {
            throw new MessageError("No responder registered for get", MessageStatus.NO_RESPONDER, null);
        }
        // Passing true as the fallback means a session is required by default.
        if (this.configurations.getMap("get").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        // Taken from message parameters rather than the body and forwarded with no check here.
        String id = request.getMessageParameters().get("id");
        AccessorResponse<Recipient> result = recipientGateway.get(id);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for recipientGateway.update(id, recipient)
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse update(String channel, MessageRequest request) {
        if (this.configurations.getMap("update") == null) {
            throw new MessageError("No responder registered for update", MessageStatus.NO_RESPONDER, null);
        }
        if (this.configurations.getMap("update").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        String id = request.getMessageParameters().get("id");
        // The parameters name the recipient to change, while the body carries its new contents.
        Recipient recipient = request.getBodyAs(Recipient.class);
        AccessorResponse<Recipient> result = recipientGateway.update(id, recipient);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for recipientGateway.list(includePayoutMethods)
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse list(String channel, MessageRequest request) {
        if (this.configurations.getMap("list") == null) {
            throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
        }
        if (this.configurations.getMap("list").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        // Boolean.valueOf gives true only for the text "true" in any letter case. For example,
        // "TRUE" gives true, while "yes", "1", an empty value or a missing parameter (null) all
        // give false, so leaving the flag out passes false to the gateway.
        boolean includePayoutMethods = Boolean.valueOf(request.getMessageParameters().get("includePayoutMethods"));
        // The flag is the only input; no id or body is read for listing.
        AccessorResponse<MdxList<Recipient>> result = recipientGateway.list(includePayoutMethods);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for recipientGateway.delete(id)
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse delete(String channel, MessageRequest request) {
        if (this.configurations.getMap("delete") == null) {
            throw new MessageError("No responder registered for delete", MessageStatus.NO_RESPONDER, null);
        }
        if (this.configurations.getMap("delete").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        String id = request.getMessageParameters().get("id");
        // The Void type argument means getResult can only yield null, so the response body is null
        // while the status still reads SUCCESS.
        AccessorResponse<Void> result = recipientGateway.delete(id);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for recipientGateway.create(recipient)
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse create(String channel, MessageRequest request) {
        if (this.configurations.getMap("create") == null) {
            throw new MessageError("No responder registered for create", MessageStatus.NO_RESPONDER, null);
        }
        if (this.configurations.getMap("create").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        // The whole new Recipient comes from the request body; no parameters are consulted.
        Recipient recipient = request.getBodyAs(Recipient.class);
        AccessorResponse<Recipient> result = recipientGateway.create(recipient);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Returns the RecipientGateway that has been configured for this RemoteRecipientGateway.
     *
     * @return RecipientGateway
     */
    public RecipientGateway getRecipientGateway() {
        return this.recipientGateway;
    }

    /**
     * Sets the RecipientGateway for this RemoteRecipientGateway.
     *
     * @param recipientGateway RecipientGateway
     */
    public void setRecipientGateway(final RecipientGateway recipientGateway) {
        // Later requests go to the new gateway, since responders read this field on each call.
        this.recipientGateway = recipientGateway;
    }

    /**
     * Returns the configurations for this RemoteRecipientGateway.
     *
     * @return ObjectMap
     */
    public ObjectMap getConfigurations() {
        return this.configurations;
    }

    /**
     * Sets the configurations for this RemoteRecipientGateway.
     *
     * @param configurations Configurations
     */
    public void setConfigurations(final ObjectMap configurations) {
        // Each responder reads its entry from this map on every call, so the new map governs all
        // later requests.
        this.configurations = configurations;
    }

}
