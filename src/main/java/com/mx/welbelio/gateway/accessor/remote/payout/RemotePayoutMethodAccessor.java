/*
 * Client-side proxy for payout-method operations scoped to a recipient. Every call names the
 * recipient through a "recipientId" parameter and, for single items, adds an "id" parameter. It
 * sends the request through the inherited executeRequest under the client id from
 * RequestContext.current() and turns any non-SUCCESS status into a thrown MessageError. Create and
 * update also carry the payout method as the request body. Results come back wrapped in
 * AccessorResponse, decoded as PayoutMethod, as a typed MdxList for list, or as Void for delete; a
 * RemoteRecipientAccessor holds one instance in its payoutMethods field.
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
import com.mx.welbelio.model.mdx.accessor.payout.PayoutMethodBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.PayoutMethod;

/**
 * Provides remote access to a PayoutMethodBaseAccessor instance in an RPC style.
 */
public class RemotePayoutMethodAccessor extends RemoteRequester<PayoutMethodBaseAccessor> {

    /**
     * Remote RPC call.
     *
     * @return payout method object
     */
    public AccessorResponse<PayoutMethod> get(String recipientId, String id) {
        final MessageParameters params = new MessageParameters();
        // The recipient id scopes the lookup and id selects the payout method. Neither is
        // validated here before sending.
        params.put("recipientId", recipientId);
        params.put("id", id);
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        request.setOperation("get");
        // The client id comes from RequestContext.current() on each call, so every method here
        // depends on a current context being available when it runs.
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        // Status is checked before the body is touched. On failure the MessageError keeps the
        // status and the remote exception for the caller.
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                    "Unable to call remote get with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException());
        }
        return new AccessorResponse<PayoutMethod>().withResult(response.getBodyAs(PayoutMethod.class));
    }

    /**
     * Remote RPC call.
     *
     * @param payoutMethod payout method object
     * @return payout method object
     */
    public AccessorResponse<PayoutMethod> update(String recipientId,
                                                 String id,
                                                 PayoutMethod payoutMethod) {
        final MessageParameters params = new MessageParameters();
        // update sends the same recipientId and id parameters as get, plus the payout method as
        // the body.
        params.put("recipientId", recipientId);
        params.put("id", id);
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        request.setOperation("update");
        // The result is decoded from the response body, not taken from the payoutMethod argument.
        request.setBody(payoutMethod);
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                    "Unable to call remote update with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException());
        }
        return new AccessorResponse<PayoutMethod>().withResult(response.getBodyAs(PayoutMethod.class));
    }

    /**
     * Remote RPC call.
     *
     * @return list of payout methods
     */
    public AccessorResponse<MdxList<PayoutMethod>> list(String recipientId) {
        final MessageParameters params = new MessageParameters();
        // Only the recipient id is sent; list has no paging or filter parameters.
        params.put("recipientId", recipientId);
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
        // ParameterizedTypeImpl stands for MdxList<PayoutMethod>, since the MdxList class literal
        // carries no element type after erasure.
        return new AccessorResponse<MdxList<PayoutMethod>>().withResult(
                response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, PayoutMethod.class)));
    }

    /**
     * Remote RPC call.
     */
    public AccessorResponse<Void> delete(String recipientId, String id) {
        final MessageParameters params = new MessageParameters();
        params.put("recipientId", recipientId);
        params.put("id", id);
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        // delete differs from get only in this operation string; both send recipientId and id with
        // no body.
        request.setOperation("delete");
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                    "Unable to call remote delete with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException());
        }
        // Void has no instances, so the wrapped result is always null. Success is shown only by
        // returning instead of throwing.
        return new AccessorResponse<Void>().withResult(response.getBodyAs(Void.class));
    }

    /**
     * Remote RPC call.
     *
     * @param payoutMethod payout method object
     * @return payout method object
     */
    public AccessorResponse<PayoutMethod> create(String recipientId, PayoutMethod payoutMethod) {
        final MessageParameters params = new MessageParameters();
        // create has no id parameter, only recipientId here and the new payout method as the body.
        params.put("recipientId", recipientId);
        final MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(params);
        request.setOperation("create");
        request.setBody(payoutMethod);
        final MessageResponse response = this.executeRequest(RequestContext.current().getClientId(), request);
        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError(
                    "Unable to call remote create with status " + response.getStatus(),
                    response.getStatus(),
                    response.getException());
        }
        return new AccessorResponse<PayoutMethod>().withResult(response.getBodyAs(PayoutMethod.class));
    }

}
