/*
 * Wraps recurring-transfer operations as remote messages in the same shape as the one-off transfer
 * accessor. Each method names its operation ("skipNext", "get", "update", "list", "delete",
 * "create"), passes an id as the "id" parameter or an object as the body, and sends the request
 * under the current RequestContext's client id through the inherited executeRequest. A reply whose
 * status is not SUCCESS becomes a MessageError carrying that status and the remote exception;
 * otherwise the body is read into the return type. Frequency lookups go to a
 * RemoteFrequencyAccessor held in a field, built in the constructor and replaceable through a
 * setter.
 */
package com.mx.welbelio.gateway.accessor.remote.transfer.recurring_transfer;

import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.common.model.ParameterizedTypeImpl;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.accessor.transfer.recurring_transfer.RecurringTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.RecurringTransfer;
import com.mx.welbelio.model.mdx.model.transfer.options.RecurringTransferListOptions;

import lombok.NonNull;
import lombok.Setter;

public class RemoteRecurringTransferAccessor extends RemoteRequester<RecurringTransferBaseAccessor> {

    @Setter
    private @NonNull RemoteFrequencyAccessor frequencies;

    /**
     * Builds the frequency accessor at construction so frequencies() returns a usable instance
     * without any setter call.
     */
    public RemoteRecurringTransferAccessor() {
        frequencies = new RemoteFrequencyAccessor();
    }

    public RemoteFrequencyAccessor frequencies() {
        return frequencies;
    }

    /**
     * Sends only the recurring transfer's id, with no body, and reads the reply as a
     * RecurringTransfer rather than Void, so the caller receives the record as the remote side
     * returns it.
     */
    public AccessorResponse<RecurringTransfer> skipNext(String id) {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);

        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("skipNext");

        // As in every method here, the client id comes from the context at call time.
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        // The status check comes before any body read, so a failed reply is never deserialized.
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote skipNext with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        return new AccessorResponse<RecurringTransfer>()
                .withResult(messageResponse.getBodyAs(RecurringTransfer.class));
    }

    public AccessorResponse<RecurringTransfer> get(String id) {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);

        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("get");

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote get with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        return new AccessorResponse<RecurringTransfer>()
                .withResult(messageResponse.getBodyAs(RecurringTransfer.class));
    }

    /**
     * The id parameter names the target and the body carries the new RecurringTransfer; the two
     * are sent separately and are not checked against each other here.
     */
    public AccessorResponse<RecurringTransfer> update(String id, RecurringTransfer recurringTransfer) {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);

        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("update");
        messageRequest.setBody(recurringTransfer);

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote update with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        return new AccessorResponse<RecurringTransfer>()
                .withResult(messageResponse.getBodyAs(RecurringTransfer.class));
    }

    /**
     * The filter options go in the body and the parameters object stays empty, as in the other
     * list methods.
     */
    public AccessorResponse<MdxList<RecurringTransfer>> list(RecurringTransferListOptions options) {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("list");
        messageRequest.setBody(options);

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote list with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        // Passing MdxList together with RecurringTransfer keeps the element type that erasure
        // would drop from MdxList.class alone.
        return new AccessorResponse<MdxList<RecurringTransfer>>()
                .withResult(messageResponse.getBodyAs(new ParameterizedTypeImpl(
                        MdxList.class,
                        RecurringTransfer.class)));
    }

    /**
     * Returns Void, whose only value is null, so a successful delete carries no data and success
     * shows only as the absence of a MessageError.
     */
    public AccessorResponse<Void> delete(String id) {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);

        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("delete");

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote delete with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        return new AccessorResponse<Void>()
                .withResult(messageResponse.getBodyAs(Void.class));
    }

    /**
     * No id parameter is sent; the parameters object is attached empty and the new
     * RecurringTransfer goes in the body.
     */
    public AccessorResponse<RecurringTransfer> create(RecurringTransfer recurringTransfer) {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("create");
        messageRequest.setBody(recurringTransfer);

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote create with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        return new AccessorResponse<RecurringTransfer>()
                .withResult(messageResponse.getBodyAs(RecurringTransfer.class));
    }
}
