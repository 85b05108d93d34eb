/*
 * Client-side proxy for payout operations. Each public call packs its arguments into a
 * MessageRequest named after the operation and sends it through the inherited executeRequest under
 * the client id of the current RequestContext. It then either throws MessageError on any
 * non-SUCCESS status or wraps the decoded body in an AccessorResponse. Recipient and recurring
 * proxies sit in fields that start as fresh instances, so callers reach recipients, and through
 * them payout methods, by chaining recipients(). Apart from those two references the class keeps
 * no state between calls.
 */
package com.mx.welbelio.gateway.accessor.remote.payout;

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
import com.mx.welbelio.model.mdx.accessor.payout.PayoutBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.payout.Payout;

import lombok.NonNull;

/**
 * Provides remote access to a PayoutBaseAccessor instance in an RPC style.
 */
public class RemotePayoutAccessor extends RemoteRequester<PayoutBaseAccessor> {

    /**
     * Returns the recipients accessor.
     *
     * @return remote accessor
     */
    public RemoteRecipientAccessor recipients() {
        // Never null: the field starts as a new instance and setRecipients rejects null. Chained
        // calls such as recipients().get(id) therefore need no null check.
        return this.recipients;
    }

    /**
     * Returns the recurring accessor.
     *
     * @return remote accessor
     */
    public RemoteRecurringAccessor recurring() {
        // Same guarantee as recipients(): the field is set at construction and can only be
        // replaced with a non-null value.
        return this.recurring;
    }

    /**
     * Remote RPC call.
     *
     * @return list of accounts
     */
    public AccessorResponse<MdxList<Account>> accounts() {
        // accounts takes no arguments, so the parameter map stays empty. It is still attached
        // alongside empty headers, as in every call here.
        final MessageParameters params = new MessageParameters();
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        // The operation string is the only thing that tells this request apart from list(), which
        // is built the same way with no parameters and no body.
        request.setOperation("accounts");
        // The client id is read from RequestContext.current() on every call rather than stored on
        // the proxy, so one proxy instance serves whichever client the current context names.
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        // Any status other than SUCCESS aborts here, before the body is read. The thrown
        // MessageError carries both the status and the response's exception, so the caller sees
        // the remote failure instead of an empty result.
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                    "Unable to call remote accounts with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException());
        }
        // MdxList.class alone loses its element type to erasure, so ParameterizedTypeImpl
        // describes MdxList<Account> for decoding the body into a typed list.
        return new AccessorResponse<MdxList<Account>>().withResult(
                response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Account.class)));
    }

    /**
     * Remote RPC call.
     */
    public AccessorResponse<Void> enroll() {
        final MessageParameters params = new MessageParameters();
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        request.setOperation("enroll");
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                    "Unable to call remote enroll with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException());
        }
        // Void has no instances, so a successful enroll always yields an AccessorResponse whose
        // result is null; only the absence of a MessageError signals success.
        return new AccessorResponse<Void>().withResult(response.getBodyAs(Void.class));
    }

    /**
     * Remote RPC call.
     *
     * @return payout
     */
    public AccessorResponse<Payout> get(String id) {
        final MessageParameters params = new MessageParameters();
        // The id travels as the named parameter "id", not in the body. get and cancel build
        // identical requests apart from the operation string.
        params.put("id", id);
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        request.setOperation("get");
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                    "Unable to call remote get with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException());
        }
        return new AccessorResponse<Payout>().withResult(response.getBodyAs(Payout.class));
    }

    /**
     * Remote RPC call.
     *
     * @return list of payouts
     */
    public AccessorResponse<MdxList<Payout>> list() {
        final MessageParameters params = new MessageParameters();
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        // Same request shape as accounts(), so the operation string alone selects listing payouts.
        request.setOperation("list");
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                    "Unable to call remote list with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException());
        }
        // Typed as MdxList<Payout> through ParameterizedTypeImpl, mirroring accounts() with a
        // different element type.
        return new AccessorResponse<MdxList<Payout>>().withResult(
                response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Payout.class)));
    }

    /**
     * Remote RPC call.
     *
     * @param payout payout
     * @return created payout
     */
    public AccessorResponse<Payout> create(Payout payout) {
        final MessageParameters params = new MessageParameters();
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        request.setOperation("create");
        // The payout goes only in the request body, with no parameters. The returned result comes
        // from decoding the response body rather than from the argument.
        request.setBody(payout);
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                    "Unable to call remote create with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException());
        }
        return new AccessorResponse<Payout>().withResult(response.getBodyAs(Payout.class));
    }

    /**
     * Remote RPC call.
     */
    public AccessorResponse<Void> cancel(String id) {
        final MessageParameters params = new MessageParameters();
        // cancel sends only the id, and like enroll its result is always null on success because
        // the body is decoded as Void.
        params.put("id", id);
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        request.setOperation("cancel");
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                    "Unable to call remote cancel with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException());
        }
        return new AccessorResponse<Void>().withResult(response.getBodyAs(Void.class));
    }

    /**
     * Sets the recipients where the recipients is non-null.
     *
     * @param recipients recipients accessor
     */
    public void setRecipients(@NonNull RemoteRecipientAccessor recipients) {
        // Lombok's @NonNull on the parameter inserts a null check that throws NullPointerException
        // before the assignment, which keeps recipients() non-null. The new instance is what every
        // later recipients() call on this proxy returns, including chains that reach payout
        // methods through it.
        this.recipients = recipients;
    }

    /**
     * Sets the recurring accessor.
     *
     * @param recurring recurring accessor
     */
    public void setRecurring(@NonNull RemoteRecurringAccessor recurring) {
        // Same null check as setRecipients; this swaps the proxy that recurring() returns from
        // then on.
        this.recurring = recurring;
    }

    /**
     * The recipient accessor.
     */
    @NonNull private RemoteRecipientAccessor recipients = new RemoteRecipientAccessor();

    /**
     * The recurring accessor.
     */
    @NonNull private RemoteRecurringAccessor recurring = new RemoteRecurringAccessor();

}
