/*
 * Manages payees through remote messages covering read, list, create, update and delete. Each
 * method fills a MessageParameters map and, for create and update, sets the Payee as the body. It
 * then sends the request under the current RequestContext client id, with an operation name that
 * selects the action. A status other than SUCCESS is thrown as a MessageError with the response's
 * status and exception; otherwise the body is converted to the declared result type. No fields are
 * kept, so the calls are independent of one another.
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
import com.mx.welbelio.model.mdx.accessor.payment.PayeeBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.Payee;

public class RemotePayeeAccessor extends RemoteRequester<PayeeBaseAccessor>
{

  /**
   * Sends only the payee id; the returned Payee is whatever getBodyAs builds from the response
   * body.
   */
  public AccessorResponse<Payee> get(String id)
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
    return new AccessorResponse<Payee>()
        .withResult(response.getBodyAs(Payee.class));
  }

  /**
   * The id travels as a parameter and the changed Payee as the body, so the target record is named
   * separately from the data sent.
   */
  public AccessorResponse<Payee> update(String id, Payee payee)
  {
    MessageParameters messageParameters = new MessageParameters();
    messageParameters.put("id", id);

    MessageRequest messageRequest = new MessageRequest();
    MessageHeaders headers = new MessageHeaders();
    messageRequest.setMessageHeaders(headers);
    messageRequest.setMessageParameters(messageParameters);
    messageRequest.setOperation("update");
    messageRequest.setBody(payee);

    MessageResponse response = executeRequest(RequestContext.current().getClientId(), messageRequest);
    if (response.getStatus() != MessageStatus.SUCCESS)
    {
      throw new MessageError("Unable to call remote update with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    return new AccessorResponse<Payee>()
        .withResult(response.getBodyAs(Payee.class));
  }

  /**
   * Reads the body as an MdxList of Payee through ParameterizedTypeImpl, since a class literal
   * cannot carry the Payee type argument.
   */
  public AccessorResponse<MdxList<Payee>> list()
  {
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
    return new AccessorResponse<MdxList<Payee>>()
        .withResult(response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Payee.class)));
  }

  /**
   * delete returns AccessorResponse<Void>; Void has no public instances, so the wrapped result
   * carries no payee data, and success is signalled by the call returning rather than throwing.
   */
  public AccessorResponse<Void> delete(String id)
  {
    MessageParameters messageParameters = new MessageParameters();
    messageParameters.put("id", id);

    MessageRequest messageRequest = new MessageRequest();
    MessageHeaders headers = new MessageHeaders();
    messageRequest.setMessageHeaders(headers);
    messageRequest.setMessageParameters(messageParameters);
    messageRequest.setOperation("delete");

    // The status check compares enum identity, so a null status also throws; for delete, this
    // exception is the only way a failure is reported.
    MessageResponse response = executeRequest(RequestContext.current().getClientId(), messageRequest);
    if (response.getStatus() != MessageStatus.SUCCESS)
    {
      throw new MessageError("Unable to call remote delete with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    return new AccessorResponse<Void>()
        .withResult(response.getBodyAs(Void.class));
  }

  /**
   * create sends no parameters, only the Payee body, so the request names no id; the result is the
   * Payee decoded from the response body, not the argument passed in.
   */
  public AccessorResponse<Payee> create(Payee payee)
  {
    MessageParameters messageParameters = new MessageParameters();

    MessageRequest messageRequest = new MessageRequest();
    MessageHeaders headers = new MessageHeaders();
    messageRequest.setMessageHeaders(headers);
    messageRequest.setMessageParameters(messageParameters);
    messageRequest.setOperation("create");
    messageRequest.setBody(payee);

    MessageResponse response = executeRequest(RequestContext.current().getClientId(), messageRequest);
    if (response.getStatus() != MessageStatus.SUCCESS)
    {
      throw new MessageError("Unable to call remote create with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    return new AccessorResponse<Payee>()
        .withResult(response.getBodyAs(Payee.class));
  }

}
