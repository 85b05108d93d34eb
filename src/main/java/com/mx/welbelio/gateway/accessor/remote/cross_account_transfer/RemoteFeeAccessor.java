/*
 * Lists transfer fees from a remote side by sending the FeeListOptions as the body of a list
 * request and reading the reply as MdxList<Fee>. A non-SUCCESS status is raised as a MessageError
 * instead.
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
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.FeeBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.options.FeeListOptions;
import com.mx.welbelio.model.mdx.model.transfer.Fee;

public class RemoteFeeAccessor extends RemoteRequester<FeeBaseAccessor> {
    /**
     * Unlike the other list methods, this one passes its filter as the body while the parameter
     * map stays empty; options is handed to setBody without a null check here.
     */
    public AccessorResponse<MdxList<Fee>> list(FeeListOptions options) {
	  MessageParameters messageParameters = new MessageParameters();
	  // Build request
	  MessageRequest request = new MessageRequest();
	  request.setMessageHeaders(new MessageHeaders());
	  request.setMessageParameters(messageParameters);
	  request.setOperation("list");
	  request.setBody(options);
	  // fetch response
	  MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
	  if (response.getStatus() != MessageStatus.SUCCESS) {
	          throw new MessageError("Unable to call remote list with status " + response.getStatus(), response.getStatus(), response.getException());
	  }
	  // build response
	  return new AccessorResponse<MdxList<Fee>>().withResult(response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Fee.class)));
	}
}
