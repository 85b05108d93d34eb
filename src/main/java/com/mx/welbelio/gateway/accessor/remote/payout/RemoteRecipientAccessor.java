/*
 * Client-side proxy for recipient operations. Each call builds a MessageRequest with a named
 * operation, empty headers and string parameters, and sends it through the inherited
 * executeRequest under the client id from RequestContext.current(). It throws MessageError for any
 * non-SUCCESS status before decoding the body into an AccessorResponse. Create and update send the
 * recipient as the request body, while get, update and delete pass an "id" parameter. A nested
 * payout-method proxy is created with each instance, can only be replaced by a non-null one, and
 * is exposed through payoutMethods() for calls scoped to a recipient.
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
import com.mx.welbelio.model.mdx.accessor.payout.RecipientBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.Recipient;

import lombok.NonNull;

/**
 * Provides remote access to a RecipientBaseAccessor instance in an RPC style.
 */
public class RemoteRecipientAccessor extends RemoteRequester<RecipientBaseAccessor> {

    /**
     * Returns the payout methods accessor.
     *
     * @return accessor
     */
    public RemotePayoutMethodAccessor payoutMethods() {
        // Never null: the field starts as a new instance and setPayoutMethods rejects null. The
        // returned proxy takes the recipient id as an argument on each call rather than being
        // bound to one recipient here.
        return this.payoutMethods;
    }

    /**
     * Remote RPC call.
     *
     * @return recipient object
     */
    public AccessorResponse<Recipient> get(String id) {
        final MessageParameters params = new MessageParameters();
        // The id is sent as a named string parameter. get and delete build the same request apart
        // from the operation string.
        params.put("id", id);
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        request.setOperation("get");
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        // Failure is decided on status alone, before the body is read, and the MessageError
        // carries the status and the remote exception.
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                "Unable to call remote get with status " + response.getStatus(),
                response.getStatus(),
                response.getException());
        }
        return new AccessorResponse<Recipient>().withResult(response.getBodyAs(Recipient.class));
    }

    /**
     * Remote RPC call.
     *
     * @param recipient recipient object
     * @return recipient object
     */
    public AccessorResponse<Recipient> update(String id, Recipient recipient) {
        final MessageParameters params = new MessageParameters();
        params.put("id", id);
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        request.setOperation("update");
        // The id argument is sent as a parameter separately from the recipient body, and nothing
        // here checks that the two agree.
        request.setBody(recipient);
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                "Unable to call remote update with status " + response.getStatus(),
                response.getStatus(),
                response.getException());
        }
        return new AccessorResponse<Recipient>().withResult(response.getBodyAs(Recipient.class));
    }

    /**
     * Remote RPC call.
     *
     * @return list of recipients
     */
    public AccessorResponse<MdxList<Recipient>> list(boolean includePayoutMethods) {
        final MessageParameters params = new MessageParameters();
        // The flag is sent as text via String.valueOf: list(true) sends
        // includePayoutMethods="true" and list(false) sends "false".
        params.put("includePayoutMethods", String.valueOf(includePayoutMethods));
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        request.setOperation("list");
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                "Unable to call remote list with status " + response.getStatus(),
                response.getStatus(),
                response.getException());
        }
        // ParameterizedTypeImpl describes MdxList<Recipient>, so the body decodes into a typed
        // list rather than a raw MdxList.
        return new AccessorResponse<MdxList<Recipient>>().withResult(
            response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Recipient.class)));
    }

    /**
     * Remote RPC call.
     */
    public AccessorResponse<Void> delete(String id) {
        final MessageParameters params = new MessageParameters();
        params.put("id", id);
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        request.setOperation("delete");
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                "Unable to call remote delete with status " + response.getStatus(),
                response.getStatus(),
                response.getException());
        }
        // Decoding as Void means the wrapped result is always null on success; a failed delete
        // surfaces only as the MessageError above.
        return new AccessorResponse<Void>().withResult(response.getBodyAs(Void.class));
    }

    /**
     * Remote RPC call.
     *
     * @param recipient recipient object
     * @return recipient object
     */
    public AccessorResponse<Recipient> create(Recipient recipient) {
        final MessageParameters params = new MessageParameters();
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        request.setOperation("create");
        // create sends no parameters; the new recipient travels only as the body, and the returned
        // Recipient is decoded from the response.
        request.setBody(recipient);
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                "Unable to call remote create with status " + response.getStatus(),
                response.getStatus(),
                response.getException());
        }
        return new AccessorResponse<Recipient>().withResult(response.getBodyAs(Recipient.class));
    }

    /**
     * Sets the payout methods accessor.
     *
     * @param payoutMethods payout methods accessor
     */
    public void setPayoutMethods(@NonNull RemotePayoutMethodAccessor payoutMethods) {
        // Lombok's @NonNull inserts a null check that throws NullPointerException before the
        // assignment, keeping payoutMethods() non-null. The new proxy replaces the one used by
        // every later payoutMethods() call on this instance.
        this.payoutMethods = payoutMethods;
    }

    /**
     * the payout methods accessor.
     */
    @NonNull private RemotePayoutMethodAccessor payoutMethods = new RemotePayoutMethodAccessor();

}
