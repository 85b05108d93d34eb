/*
 * Reads bills through remote messages: each method builds a request with an operation name and its
 * parameters, sends it under the current client id via the inherited executeRequest, throws
 * MessageError on any status other than SUCCESS, and otherwise converts the body into the declared
 * result type.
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
import com.mx.welbelio.model.mdx.accessor.payment.BillBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.Bill;

public class RemoteBillAccessor extends RemoteRequester<BillBaseAccessor>
{

  /**
   * Sends the bill id as the only parameter, under the "get" operation.
   */
  public AccessorResponse<Bill> get(String id)
  {
    MessageParameters messageParameters = new MessageParameters();
    messageParameters.put("id", id);

    MessageRequest messageRequest = new MessageRequest();
    MessageHeaders headers = new MessageHeaders();
    messageRequest.setMessageHeaders(headers);
    messageRequest.setMessageParameters(messageParameters);
    messageRequest.setOperation("get");

    MessageResponse response = executeRequest(RequestContext.current().getClientId(), messageRequest);
    if (response.getStatus() != MessageStatus.SUCCESS)
    {
      throw new MessageError("Unable to call remote get with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    return new AccessorResponse<Bill>()
        .withResult(response.getBodyAs(Bill.class));
  }

  public AccessorResponse<MdxList<Bill>> list()
  {
    // list takes no arguments, but an empty parameter map is still attached so the request always
    // carries one.
    MessageParameters messageParameters = new MessageParameters();

    MessageRequest messageRequest = new MessageRequest();
    MessageHeaders headers = new MessageHeaders();
    messageRequest.setMessageHeaders(headers);
    messageRequest.setMessageParameters(messageParameters);
    messageRequest.setOperation("list");

    MessageResponse response = executeRequest(RequestContext.current().getClientId(), messageRequest);
    if (response.getStatus() != MessageStatus.SUCCESS)
    {
      throw new MessageError("Unable to call remote list with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    // A class literal cannot express MdxList<Bill> because of type erasure, so a
    // ParameterizedTypeImpl of MdxList with Bill as its argument tells getBodyAs the element type.
    return new AccessorResponse<MdxList<Bill>>()
        .withResult(response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Bill.class)));
  }

}
