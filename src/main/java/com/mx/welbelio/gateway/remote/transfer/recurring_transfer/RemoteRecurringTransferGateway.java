/*
 * Exposes recurring transfer operations (create, get, list, update, delete and skipNext) as remote
 * message responders that delegate to a wrapped recurring transfer gateway. Each responder follows
 * the same sequence. It looks up its own entry in the configuration map by operation name, rejects
 * the call with NO_RESPONDER when the entry is absent, and runs the session check unless the entry
 * sets requireSession to false. It then pulls its inputs from the message parameters or body,
 * calls the gateway, and wraps the result in a SUCCESS response. All responders share the
 * configuration map and gateway and read them on every call, so setter changes apply to later
 * requests.
 */
package com.mx.welbelio.gateway.remote.transfer.recurring_transfer;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.transfer.recurring_transfer.RecurringTransferGateway;
import com.mx.welbelio.model.mdx.accessor.transfer.recurring_transfer.RecurringTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.RecurringTransfer;
import com.mx.welbelio.model.mdx.model.transfer.options.RecurringTransferListOptions;

public class RemoteRecurringTransferGateway extends RemoteService<RecurringTransferBaseAccessor> {

    /**
     * Performs every operation; this class passes the gateway's results through unchanged as
     * response bodies.
     */
    private RecurringTransferGateway recurringTransferGateway;
    /**
     * Holds one sub-map per operation name ("skipNext", "get", "update", "list", "delete",
     * "create"); each responder reads only its own entry.
     */
    private ObjectMap configurations;

    public RemoteRecurringTransferGateway(
        String clientId,
        RecurringTransferGateway recurringTransferGateway,
        ObjectMap configurations
    ) {
        super(clientId);
        this.recurringTransferGateway = recurringTransferGateway;
        this.configurations = configurations;
    }

    @SuppressWarnings("unused")
    @Responder
    public MessageResponse skipNext(String channel, MessageRequest request) {
        // Checking the entry first means a disabled operation fails before the session is touched
        // or the request is read.
        if (configurations.getMap("skipNext") == null) {
            throw new MessageError("No responder registered for skipNext", MessageStatus.NO_RESPONDER, null);
        }
        // An absent requireSession counts as true, so an empty entry still requires a session,
        // while one with requireSession set to false skips the check.
        if (configurations.getMap("skipNext").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }
        // The id comes from the message parameters rather than the body and is passed on
        // unchecked, so whatever get returns for a missing id reaches the gateway.
        String id = request.getMessageParameters().get("id");
        AccessorResponse<RecurringTransfer> result = recurringTransferGateway.skipNext(id);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    @SuppressWarnings("unused")
    @Responder
    public MessageResponse get(String channel, MessageRequest request) {
        if (configurations.getMap("get") == null) {
            throw new MessageError("No responder registered for get", MessageStatus.NO_RESPONDER, null);
        }
        if (configurations.getMap("get").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }
        String id = request.getMessageParameters().get("id");
        AccessorResponse<RecurringTransfer> result = recurringTransferGateway.get(id);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    @SuppressWarnings("unused")
    @Responder
    public MessageResponse update(String channel, MessageRequest request) {
        if (configurations.getMap("update") == null) {
            throw new MessageError("No responder registered for update", MessageStatus.NO_RESPONDER, null);
        }
        if (configurations.getMap("update").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }
        String id = request.getMessageParameters().get("id");
        // Update takes both the id parameter and a full RecurringTransfer body; the id is passed
        // to the gateway separately rather than read from the body.
        RecurringTransfer recurringTransfer = request.getBodyAs(RecurringTransfer.class);
        AccessorResponse<RecurringTransfer> result = recurringTransferGateway.update(id,recurringTransfer);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    @SuppressWarnings("unused")
    @Responder
    public MessageResponse list(String channel, MessageRequest request) {
        if (configurations.getMap("list") == null) {
            throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
        }
        if (configurations.getMap("list").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }
        // Unlike the id-based operations, list reads its filtering options from the request body.
        RecurringTransferListOptions options = request.getBodyAs(RecurringTransferListOptions.class);
        AccessorResponse<MdxList<RecurringTransfer>> result = recurringTransferGateway.list(options);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    @SuppressWarnings("unused")
    @Responder
    public MessageResponse delete(String channel, MessageRequest request) {
        if (configurations.getMap("delete") == null) {
            throw new MessageError("No responder registered for delete", MessageStatus.NO_RESPONDER, null);
        }
        if (configurations.getMap("delete").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }
        String id = request.getMessageParameters().get("id");
        AccessorResponse<Void> result = recurringTransferGateway.delete(id);
        MessageResponse response = new MessageResponse();
        // The result type is Void, whose only value is null, so a successful delete returns a
        // response with no body data.
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    @SuppressWarnings("unused")
    @Responder
    public MessageResponse create(String channel, MessageRequest request) {
        if (configurations.getMap("create") == null) {
            throw new MessageError("No responder registered for create", MessageStatus.NO_RESPONDER, null);
        }
        if (configurations.getMap("create").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }
        // Create reads no id parameter; the new transfer is described entirely by the body.
        RecurringTransfer recurringTransfer = request.getBodyAs(RecurringTransfer.class);
        AccessorResponse<RecurringTransfer> result = recurringTransferGateway.create(recurringTransfer);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }


    public RecurringTransferGateway getRecurringTransferGateway() {
        return recurringTransferGateway;
    }

    public void setRecurringTransferGateway(final RecurringTransferGateway recurringTransferGateway) {
        this.recurringTransferGateway = recurringTransferGateway;
    }

    public ObjectMap getConfigurations() {
        return configurations;
    }

    public void setConfigurations(final ObjectMap configurations) {
        this.configurations = configurations;
    }
}
