/*
 * Looks up merchants and merchant categories through remote messages, with every method on one
 * path. Parameters and an operation name go into a MessageRequest with empty headers, and
 * executeRequest sends it under the client id of the current RequestContext. A non-SUCCESS status
 * is thrown as a MessageError carrying that status and the response's exception, and a successful
 * body is read as an MdxList of the matching element type.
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
import com.mx.welbelio.model.mdx.accessor.payment.MerchantBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.Merchant;
import com.mx.welbelio.model.mdx.model.payment.MerchantCategory;

public class RemoteMerchantAccessor extends RemoteRequester<MerchantBaseAccessor>
{

  /**
   * Asks for all categories with an empty parameter map; its list holds MerchantCategory elements,
   * unlike list and search, which both return Merchant lists.
   */
  public AccessorResponse<MdxList<MerchantCategory>> categories()
  {
    MessageParameters messageParameters = new MessageParameters();

    MessageRequest messageRequest = new MessageRequest();
    MessageHeaders headers = new MessageHeaders();
    messageRequest.setMessageHeaders(headers);
    messageRequest.setMessageParameters(messageParameters);
    messageRequest.setOperation("categories");

    MessageResponse response = executeRequest(RequestContext.current().getClientId(), messageRequest);
    if (response.getStatus() != MessageStatus.SUCCESS)
    {
      throw new MessageError("Unable to call remote categories with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    // ParameterizedTypeImpl carries the MerchantCategory type argument that a plain class literal
    // loses to erasure, so getBodyAs can build list elements of the right type.
    return new AccessorResponse<MdxList<MerchantCategory>>()
        .withResult(response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, MerchantCategory.class)));
  }

  /**
   * Sends the name under the "name" key; list and search differ in the request only by their
   * operation strings and parameter keys, so each operation must stay paired with its own key.
   */
  public AccessorResponse<MdxList<Merchant>> list(String name)
  {
    MessageParameters messageParameters = new MessageParameters();
    messageParameters.put("name", name);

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
    return new AccessorResponse<MdxList<Merchant>>()
        .withResult(response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Merchant.class)));
  }

  /**
   * Filters by category: the id goes under "merchantCategoryId", and a successful body is decoded
   * exactly as in list.
   */
  public AccessorResponse<MdxList<Merchant>> search(String merchantCategoryId)
  {
    MessageParameters messageParameters = new MessageParameters();
    messageParameters.put("merchantCategoryId", merchantCategoryId);

    MessageRequest messageRequest = new MessageRequest();
    MessageHeaders headers = new MessageHeaders();
    messageRequest.setMessageHeaders(headers);
    messageRequest.setMessageParameters(messageParameters);
    messageRequest.setOperation("search");

    MessageResponse response = executeRequest(RequestContext.current().getClientId(), messageRequest);
    if (response.getStatus() != MessageStatus.SUCCESS)
    {
      throw new MessageError("Unable to call remote search with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    return new AccessorResponse<MdxList<Merchant>>()
        .withResult(response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Merchant.class)));
  }

}
