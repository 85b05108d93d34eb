/*
 * Wraps transfer operations as remote messages. Each public method builds a MessageRequest whose
 * operation name matches the method ("get", "update", "start", "list", "create", "finish",
 * "cancel") and sends it through the inherited executeRequest under the client id of the current
 * RequestContext. Methods that target one transfer pass its id as the "id" parameter, while
 * methods that send a Transfer or list options put that object in the request body. Every method
 * checks the reply status first and throws MessageError on anything other than SUCCESS, so a body
 * is read only from a successful reply. Related operations are reached through five sub-accessors
 * held in fields, created in the constructor and replaceable through setters.
 */
package com.mx.welbelio.gateway.accessor.remote.transfer;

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
import com.mx.welbelio.gateway.accessor.remote.transfer.recurring_transfer.RemoteRecurringTransferAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.TransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Transfer;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferListOptions;

import lombok.NonNull;
import lombok.Setter;

/**
 * RemoteRequester supplies executeRequest, which does the sending; this class only assembles
 * requests and turns replies into AccessorResponse objects.
 */
public class RemoteTransferAccessor extends RemoteRequester<TransferBaseAccessor> {

    @Setter
    private @NonNull RemoteAccountAccessor accounts;

    @Setter
    private @NonNull RemoteRecurringTransferAccessor recurring;

    @Setter
    private @NonNull RemoteAmountOptionAccessor transferAmountOptions;

    @Setter
    private @NonNull RemoteFeeAccessor fees;

    @Setter
    private @NonNull RemoteRepaymentAccessor repayments;

    /**
     * Gives every sub-accessor a default instance so the getters below return non-null values
     * before any setter is called; these direct assignments do not pass through the setters' null
     * checks.
     */
    public RemoteTransferAccessor() {
        accounts = new RemoteAccountAccessor();
        recurring = new RemoteRecurringTransferAccessor();
        transferAmountOptions = new RemoteAmountOptionAccessor();
        fees = new RemoteFeeAccessor();
        repayments = new RemoteRepaymentAccessor();
    }

    /**
     * Returns the held instance rather than a new one, so a replacement passed to setAccounts is
     * what every later caller receives.
     */
    public RemoteAccountAccessor accounts() {
        return accounts;
    }

    public RemoteRecurringTransferAccessor recurring() {
        return recurring;
    }

    public RemoteAmountOptionAccessor transferAmountOptions() {
        return transferAmountOptions;
    }

    public RemoteFeeAccessor fees() {
        return fees;
    }

    public RemoteRepaymentAccessor repayments() {
        return repayments;
    }

    /**
     * Sends operation "get" with the id as its only parameter and no body, and reads the reply
     * body as a single Transfer; the id itself is not checked for null here.
     */
    public AccessorResponse<Transfer> get(String id) {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);

        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("get");

        // The client id is looked up on each call, so the request goes out under whatever client
        // the current RequestContext holds at call time, not at construction.
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        // Any status other than SUCCESS stops before the body is read; the thrown MessageError
        // keeps both the status and the remote exception so callers can tell failures apart.
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote get with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        return new AccessorResponse<Transfer>()
                .withResult(messageResponse.getBodyAs(Transfer.class));
    }

    /**
     * The id parameter names the target and the body carries the changed Transfer, so the two
     * travel separately and are not compared here.
     */
    public AccessorResponse<Transfer> update(String id, Transfer transfer) {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);

        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("update");
        messageRequest.setBody(transfer);

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote update with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        return new AccessorResponse<Transfer>()
                .withResult(messageResponse.getBodyAs(Transfer.class));
    }

    /**
     * Unlike get, update and finish, no id parameter is set; the Transfer in the body is the only
     * input, and the parameters object is still attached but empty.
     */
    public AccessorResponse<Transfer> start(Transfer transfer) {
        MessageParameters messageParameters = new MessageParameters();

        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("start");
        messageRequest.setBody(transfer);

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote start with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        return new AccessorResponse<Transfer>()
                .withResult(messageResponse.getBodyAs(Transfer.class));
    }

    /**
     * The filter options travel in the body rather than as parameters, and the parameters object
     * is left empty.
     */
    public AccessorResponse<MdxList<Transfer>> list(TransferListOptions options) {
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

        // ParameterizedTypeImpl describes the full generic type MdxList<Transfer>; MdxList.class
        // alone would lose the element type to erasure, leaving the body reader no way to know the
        // items are Transfers.
        return new AccessorResponse<MdxList<Transfer>>()
                .withResult(messageResponse.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Transfer.class)));
    }

    public AccessorResponse<Transfer> create(Transfer transfer) {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("create");
        messageRequest.setBody(transfer);

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote create with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        return new AccessorResponse<Transfer>()
                .withResult(messageResponse.getBodyAs(Transfer.class));
    }

    /**
     * Same shape as get (id parameter, no body, Transfer result); only the operation name "finish"
     * differs.
     */
    public AccessorResponse<Transfer> finish(String id) {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);

        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("finish");

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote finish with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        return new AccessorResponse<Transfer>()
                .withResult(messageResponse.getBodyAs(Transfer.class));
    }

    /**
     * The reply body is still read, but as Void, whose only possible value is null, so a
     * successful cancel yields no data and success shows only as the absence of a MessageError.
     */
    public AccessorResponse<Void> cancel(String id) {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);

        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("cancel");

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote cancel with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        return new AccessorResponse<Void>()
                .withResult(messageResponse.getBodyAs(Void.class));
    }
}
