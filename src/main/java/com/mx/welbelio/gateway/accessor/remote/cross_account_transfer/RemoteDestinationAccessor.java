/*
 * Forwards destination account operations (get, update, list, delete and create) to a remote side
 * as messages. Each method puts an id into the parameters when it targets one destination, and
 * update and create also add the DestinationAccount as the body. It then names the operation and
 * sends the request through the inherited executeRequest with the client id of the current
 * RequestContext. A non-SUCCESS status becomes a MessageError; otherwise the body is read as the
 * method's result type and wrapped in an AccessorResponse.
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
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.DestinationBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.DestinationAccount;

/**
 * The transfer accessor holds one instance of this class and returns it from its destination()
 * method.
 */
public class RemoteDestinationAccessor extends RemoteRequester<DestinationBaseAccessor> {
    /**
     * Sends the id as the only parameter and reads the body as one DestinationAccount.
     */
    public AccessorResponse<DestinationAccount> get(String id) {
      MessageParameters messageParameters = new MessageParameters();
      messageParameters.put("id", id);
      // Build request
      MessageRequest request = new MessageRequest();
      request.setMessageHeaders(new MessageHeaders());
      request.setMessageParameters(messageParameters);
      request.setOperation("get");
      // fetch response
      MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
      // Checking status first keeps a failed response's body from being parsed; the MessageError
      // keeps the response status and exception for the caller.
      if (response.getStatus() != MessageStatus.SUCCESS) {
        throw new MessageError("Unable to call remote get with status " + response.getStatus(), response.getStatus(), response.getException());
      }
      // build response
      return new AccessorResponse<DestinationAccount>().withResult(response.getBodyAs(DestinationAccount.class));
    }
    
    /**
     * Sends the id as a parameter and the destination as the body, and returns the destination
     * read back from the response.
     */
    public AccessorResponse<DestinationAccount> update(String id, DestinationAccount destinationAccount) {
      MessageParameters messageParameters = new MessageParameters();
      messageParameters.put("id", id);
      // Build request
      MessageRequest request = new MessageRequest();
      request.setMessageHeaders(new MessageHeaders());
      request.setMessageParameters(messageParameters);
      request.setOperation("update");
      request.setBody(destinationAccount);
      // fetch response
      MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
      if (response.getStatus() != MessageStatus.SUCCESS) {
        throw new MessageError("Unable to call remote update with status " + response.getStatus(), response.getStatus(), response.getException());
      }
      // build response
      return new AccessorResponse<DestinationAccount>().withResult(response.getBodyAs(DestinationAccount.class));
    }
    
    /**
     * An empty parameter map and no body are sent, so the request itself carries no filter.
     */
    public AccessorResponse<MdxList<DestinationAccount>> list() {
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
      return new AccessorResponse<MdxList<DestinationAccount>>().withResult(response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, DestinationAccount.class)));
    }
    
    /**
     * The result is read as Void and is therefore null; reaching the return statement is what
     * signals success.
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
     * Sends the new destination as the body with no id parameter and returns the object read from
     * the response.
     */
    public AccessorResponse<DestinationAccount> create(DestinationAccount destinationAccount) {
      MessageParameters messageParameters = new MessageParameters();
      // Build request
      MessageRequest request = new MessageRequest();
      request.setMessageHeaders(new MessageHeaders());
      request.setMessageParameters(messageParameters);
      request.setOperation("create");
      request.setBody(destinationAccount);
      // fetch response
      MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
      if (response.getStatus() != MessageStatus.SUCCESS) {
        throw new MessageError("Unable to call remote create with status " + response.getStatus(), response.getStatus(), response.getException());
      }
      // build response
      return new AccessorResponse<DestinationAccount>().withResult(response.getBodyAs(DestinationAccount.class));
    }
}
