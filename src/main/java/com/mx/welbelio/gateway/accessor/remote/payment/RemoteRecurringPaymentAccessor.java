/*
 * Sends recurring-payment operations to a remote service and returns typed results, in the same
 * way as the one-off payment accessor. Each method builds a new MessageRequest with empty headers,
 * sets an operation name, optional id parameter and optional body, and sends it through the
 * inherited executeRequest with the client id from RequestContext.current(). A status other than
 * SUCCESS is thrown as a MessageError; otherwise the body is decoded into the declared type and
 * wrapped in an AccessorResponse. The class holds no fields of its own, so its methods can be
 * called in any order.
 */
package com.mx.welbelio.gateway.accessor.remote.payment;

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
import com.mx.welbelio.model.mdx.accessor.payment.RecurringPaymentBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.RecurringPayment;

/**
 * Declares no fields of its own; each method stands alone and depends only on its arguments, the
 * inherited executeRequest and the current RequestContext.
 */
public class RemoteRecurringPaymentAccessor extends RemoteRequester<RecurringPaymentBaseAccessor> {

    /**
     * Relies on the no-argument constructor of RemoteRequester and adds nothing to it.
     */
    public RemoteRecurringPaymentAccessor() {
        super();
    }

    /**
     * Fetches the frequencies available for recurring payments under operation frequencies, with
     * no parameters and no body.
     */
    public AccessorResponse<MdxList<Frequency>> frequencies() {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("frequencies");
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote frequencies with status "
                + messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        // Frequency lists are decoded through a ParameterizedTypeImpl for MdxList of Frequency, so
        // getBodyAs knows the element type as well as the list type.
        return new AccessorResponse<MdxList<Frequency>>().withResult(
            messageResponse.getBodyAs(
            new ParameterizedTypeImpl(MdxList.class, Frequency.class)));
    }

    /**
     * Reads one recurring payment; the id goes in the parameter named id, and the reply is decoded
     * as RecurringPayment.
     */
    public AccessorResponse<RecurringPayment> get(String id) {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("get");
        // The client id is taken from the context current at call time, not stored on the
        // accessor.
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        // Any status other than SUCCESS becomes a MessageError that names the operation and status
        // and carries the response's exception; nothing is returned in that case.
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote get with status "
                + messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse<RecurringPayment>().withResult(
            messageResponse.getBodyAs(RecurringPayment.class));
    }

    /**
     * Sends both the id parameter and the recurring payment body; the method does not compare the
     * id with any identifier inside the body.
     */
    public AccessorResponse<RecurringPayment> update(String id, RecurringPayment recurringPayment) {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("update");
        messageRequest.setBody(recurringPayment);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote update with status "
                + messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse<RecurringPayment>().withResult(
            messageResponse.getBodyAs(RecurringPayment.class));
    }

    /**
     * Lists recurring payments with no parameters and no body, decoding the reply as a typed
     * MdxList.
     */
    public AccessorResponse<MdxList<RecurringPayment>> list() {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("list");
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote list with status "
                + messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse<MdxList<RecurringPayment>>().withResult(
            messageResponse.getBodyAs(
            new ParameterizedTypeImpl(MdxList.class, RecurringPayment.class)));
    }

    /**
     * Create sends the recurring payment as the body with no id parameter and returns the
     * RecurringPayment that the remote create operation sends back.
     */
    public AccessorResponse<RecurringPayment> create(RecurringPayment recurringPayment) {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("create");
        messageRequest.setBody(recurringPayment);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote create with status "
                + messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse<RecurringPayment>().withResult(
            messageResponse.getBodyAs(RecurringPayment.class));
    }

    /**
     * Cancels by id with no body; failure appears only as a thrown MessageError.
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
            throw new MessageError("Unable to call remote cancel with status "
                + messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        // Decoded as Void, so a normal return carries no recurring-payment data and only shows
        // that the remote status was SUCCESS.
        return new AccessorResponse<Void>().withResult(
            messageResponse.getBodyAs(Void.class));
    }
}
