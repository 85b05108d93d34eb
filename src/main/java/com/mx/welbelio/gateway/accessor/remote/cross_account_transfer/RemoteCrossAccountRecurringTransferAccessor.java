/*
 * Forwards recurring cross-account transfer operations to a remote side as messages instead of
 * acting on them locally. Every public method follows one path. It fills a MessageParameters map
 * (with the id, when the method takes one) and wraps it in a MessageRequest with fresh headers and
 * an operation name. It passes that request to the inherited executeRequest along with the client
 * id of the current RequestContext, then turns a SUCCESS response body into an AccessorResponse.
 * Any other status is raised as a MessageError carrying that status and the response's exception.
 * The class declares no fields, so its methods keep no state between calls.
 */
package com.mx.welbelio.gateway.accessor.remote.cross_account_transfer;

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
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.CrossAccountRecurringTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.CrossAccountRecurringTransfer;

/**
 * The type argument binds this requester to the recurring transfer base accessor, and
 * executeRequest comes from RemoteRequester.
 */
public class RemoteCrossAccountRecurringTransferAccessor extends RemoteRequester<CrossAccountRecurringTransferBaseAccessor> {
    /**
     * Sends only the id, under the operation name skipNext; apart from that name the request is
     * identical to the one get builds, so the operation string is the only thing in the request
     * that separates the two actions.
     */
    public AccessorResponse<CrossAccountRecurringTransfer> skipNext(String id) {
      MessageParameters messageParameters = new MessageParameters();
      messageParameters.put("id", id);
      // Build request
      MessageRequest request = new MessageRequest();
      request.setMessageHeaders(new MessageHeaders());
      request.setMessageParameters(messageParameters);
      request.setOperation("skipNext");
      // fetch response
      MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
      // Status is checked before the body is read, so a failed response's body is never parsed;
      // for example, a failed skipNext throws a MessageError whose message reads "Unable to call
      // remote skipNext with status " followed by that status.
      if (response.getStatus() != MessageStatus.SUCCESS) {
        throw new MessageError("Unable to call remote skipNext with status " + response.getStatus(), response.getStatus(), response.getException());
      }
      // build response
      return new AccessorResponse<CrossAccountRecurringTransfer>().withResult(response.getBodyAs(CrossAccountRecurringTransfer.class));
    }
    
    public AccessorResponse<CrossAccountRecurringTransfer> get(String id) {
      MessageParameters messageParameters = new MessageParameters();
      messageParameters.put("id", id);
      // Build request
      MessageRequest request = new MessageRequest();
      request.setMessageHeaders(new MessageHeaders());
      request.setMessageParameters(messageParameters);
      request.setOperation("get");
      // fetch response
      MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
      if (response.getStatus() != MessageStatus.SUCCESS) {
        throw new MessageError("Unable to call remote get with status " + response.getStatus(), response.getStatus(), response.getException());
      }
      // build response
      return new AccessorResponse<CrossAccountRecurringTransfer>().withResult(response.getBodyAs(CrossAccountRecurringTransfer.class));
    }
    
    /**
     * Carries the id in the parameters and the whole transfer object as the body; create sends a
     * body without an id, while get, skipNext and delete send an id without a body.
     */
    public AccessorResponse<CrossAccountRecurringTransfer> update(String id, CrossAccountRecurringTransfer crossAccountRecurringTransfer) {
      MessageParameters messageParameters = new MessageParameters();
      messageParameters.put("id", id);
      // Build request
      MessageRequest request = new MessageRequest();
      request.setMessageHeaders(new MessageHeaders());
      request.setMessageParameters(messageParameters);
      request.setOperation("update");
      request.setBody(crossAccountRecurringTransfer);
      // fetch response
      MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
      if (response.getStatus() != MessageStatus.SUCCESS) {
        throw new MessageError("Unable to call remote update with status " + response.getStatus(), response.getStatus(), response.getException());
      }
      // build response
      return new AccessorResponse<CrossAccountRecurringTransfer>().withResult(response.getBodyAs(CrossAccountRecurringTransfer.class));
    }
    
    /**
     * Sends an empty parameter map and no body, so nothing in the request narrows which transfers
     * come back.
     */
    public AccessorResponse<MdxList<CrossAccountRecurringTransfer>> list() {
      MessageParameters messageParameters = new MessageParameters();
      // Build request
      MessageRequest request = new MessageRequest();
      request.setMessageHeaders(new MessageHeaders());
      request.setMessageParameters(messageParameters);
      request.setOperation("list");
      // fetch response
      MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
      if (response.getStatus() != MessageStatus.SUCCESS) {
        throw new MessageError("Unable to call remote list with status " + response.getStatus(), response.getStatus(), response.getException());
      }
      // build response
      return new AccessorResponse<MdxList<CrossAccountRecurringTransfer>>().withResult(response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, CrossAccountRecurringTransfer.class)));
    }
    
    /**
     * Void has no instance other than null, so the wrapped result carries no data; success is
     * shown by the method returning rather than throwing.
     */
    public AccessorResponse<Void> delete(String id) {
      MessageParameters messageParameters = new MessageParameters();
      messageParameters.put("id", id);
      // Build request
      MessageRequest request = new MessageRequest();
      request.setMessageHeaders(new MessageHeaders());
      request.setMessageParameters(messageParameters);
      request.setOperation("delete");
      // fetch response
      MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
      if (response.getStatus() != MessageStatus.SUCCESS) {
        throw new MessageError("Unable to call remote delete with status " + response.getStatus(), response.getStatus(), response.getException());
      }
      // build response
      return new AccessorResponse<Void>().withResult(response.getBodyAs(Void.class));
    }
    
    /**
     * Sends the new transfer as the body with an empty parameter map, and returns the transfer
     * read back from the response rather than the object passed in.
     */
    public AccessorResponse<CrossAccountRecurringTransfer> create(CrossAccountRecurringTransfer crossAccountRecurringTransfer) {
      MessageParameters messageParameters = new MessageParameters();
      // Build request
      MessageRequest request = new MessageRequest();
      request.setMessageHeaders(new MessageHeaders());
      request.setMessageParameters(messageParameters);
      request.setOperation("create");
      request.setBody(crossAccountRecurringTransfer);
      // fetch response
      MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
      if (response.getStatus() != MessageStatus.SUCCESS) {
        throw new MessageError("Unable to call remote create with status " + response.getStatus(), response.getStatus(), response.getException());
      }
      // build response
      return new AccessorResponse<CrossAccountRecurringTransfer>().withResult(response.getBodyAs(CrossAccountRecurringTransfer.class));
    }
}
