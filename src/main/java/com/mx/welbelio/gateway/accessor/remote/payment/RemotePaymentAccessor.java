/*
 * Sends the payment operations of this gateway to a remote service and returns typed results. Each
 * public method builds a new MessageRequest with empty headers, parameters and, for write
 * operations, a body, then names the remote operation with a string. It sends the request through
 * the inherited executeRequest, using the client id from RequestContext.current(), so a request
 * context must be current whenever a method runs. A status other than SUCCESS is thrown as a
 * MessageError; otherwise the body is decoded into the declared model type and wrapped in an
 * AccessorResponse. Four sub-accessors, for bills, merchants, payees and recurring payments, are
 * held as fields and returned as they are, so callers reach the whole payment area through this
 * one object.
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
import com.mx.welbelio.model.mdx.accessor.payment.PaymentBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.payment.Enrollment;
import com.mx.welbelio.model.mdx.model.payment.Payment;
import com.mx.welbelio.model.mdx.model.payment.Settings;

import lombok.NonNull;
import lombok.Setter;

@Setter
public class RemotePaymentAccessor extends RemoteRequester<PaymentBaseAccessor> {

    /**
     * Each default sub-accessor is created by its field initialiser when this object is built, one
     * instance per payment accessor; replacing it with a setter affects only this instance.
     */
    @NonNull
    private RemoteBillAccessor bills = new RemoteBillAccessor();

    @NonNull
    private RemoteMerchantAccessor merchants = new RemoteMerchantAccessor();

    @NonNull
    private RemotePayeeAccessor payees = new RemotePayeeAccessor();

    @NonNull
    private RemoteRecurringPaymentAccessor recurring = new RemoteRecurringPaymentAccessor();

    /**
     * Field initialisers run right after super() returns, so all four sub-accessors are set before
     * this constructor completes.
     */
    public RemotePaymentAccessor() {
        super();
    }

    /**
     * Returns the held instance itself, not a copy, so every caller of bills() shares the same
     * object until a setter replaces it.
     */
    public RemoteBillAccessor bills() {
        return this.bills;
    }

    public RemoteMerchantAccessor merchants() {
        return this.merchants;
    }

    public RemotePayeeAccessor payees() {
        return this.payees;
    }

    public RemoteRecurringPaymentAccessor recurring() {
        return this.recurring;
    }

    /**
     * Uses operation accounts with no parameters and no body; the same steps of request build,
     * send, status check and typed decode recur in every method below, changing only the operation
     * name, parameters, body and result type.
     */
    public AccessorResponse<MdxList<Account>> accounts() {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        // Headers are set to a new, empty MessageHeaders on each request; no method in this class
        // adds entries to them.
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("accounts");
        // The client id is read again on each call rather than stored, so one accessor instance
        // serves whichever client's context is current at the time of the call.
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        // Any status other than SUCCESS stops the call with a MessageError whose message names the
        // operation and status and which also carries the response's exception; no partial result
        // is returned.
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote accounts with status "
                + messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        // MdxList is generic, so the body is decoded with a ParameterizedTypeImpl that describes
        // MdxList of Account, giving getBodyAs the element type as well as the list type.
        return new AccessorResponse<MdxList<Account>>().withResult(
            messageResponse.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Account.class)));
    }

    /**
     * Read operation enrollment: no parameters and no body are sent, and the reply is decoded as a
     * single Enrollment.
     */
    public AccessorResponse<Enrollment> enrollment() {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("enrollment");
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote enrollment with status "
                + messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse<Enrollment>().withResult(
            messageResponse.getBodyAs(Enrollment.class));
    }

    /**
     * Sends the caller's enrollment as the request body under operation updateEnrollment and
     * returns the Enrollment that the remote side sends back.
     */
    public AccessorResponse<Enrollment> updateEnrollment(Enrollment enrollmentRequest) {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("updateEnrollment");
        // Only write operations attach a body; read methods such as enrollment() and settings()
        // leave it unset.
        messageRequest.setBody(enrollmentRequest);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote updateEnrollment with status "
                + messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse<Enrollment>().withResult(
            messageResponse.getBodyAs(Enrollment.class));
    }

    /**
     * Works the same way as updateEnrollment: the given settings travel as the body, and the reply
     * is decoded as Settings.
     */
    public AccessorResponse<Settings> updateSettings(Settings settings) {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("updateSettings");
        messageRequest.setBody(settings);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote updateSettings with status "
                + messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse<Settings>().withResult(
            messageResponse.getBodyAs(Settings.class));
    }

    /**
     * The payment id is sent as the message parameter named id, not in the body; the reply is
     * decoded as a single Payment.
     */
    public AccessorResponse<Payment> get(String id) {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("get");
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote get with status "
                + messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse<Payment>().withResult(
            messageResponse.getBodyAs(Payment.class));
    }

    /**
     * Sends the id as a parameter and the payment as the body; this method does not check that the
     * two refer to the same payment.
     */
    public AccessorResponse<Payment> update(String id, Payment payment) {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("update");
        messageRequest.setBody(payment);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote update with status "
                + messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse<Payment>().withResult(
            messageResponse.getBodyAs(Payment.class));
    }

    /**
     * Lists payments under operation list with no filter parameters and no body.
     */
    public AccessorResponse<MdxList<Payment>> list() {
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
        // As in accounts(), the generic list type is described with ParameterizedTypeImpl so that
        // each element is decoded as a Payment.
        return new AccessorResponse<MdxList<Payment>>().withResult(
            messageResponse.getBodyAs(
            new ParameterizedTypeImpl(MdxList.class, Payment.class)));
    }

    /**
     * Create sends no id parameter, only the payment body; the returned Payment is whatever the
     * remote create operation sends back.
     */
    public AccessorResponse<Payment> create(Payment payment) {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("create");
        messageRequest.setBody(payment);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote create with status "
                + messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse<Payment>().withResult(
            messageResponse.getBodyAs(Payment.class));
    }

    /**
     * Cancels by id alone, with no body; a failed cancel appears only as a thrown MessageError.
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
        // The result type is Void, so the wrapped result carries no payment data; a call that
        // returns means the remote status was SUCCESS.
        return new AccessorResponse<Void>().withResult(
            messageResponse.getBodyAs(Void.class));
    }

    /**
     * Reads the settings under operation settings, the counterpart of updateSettings, with no
     * parameters and no body.
     */
    public AccessorResponse<Settings> settings() {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("settings");
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote settings with status "
                + messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse<Settings>().withResult(
            messageResponse.getBodyAs(Settings.class));
    }
}
