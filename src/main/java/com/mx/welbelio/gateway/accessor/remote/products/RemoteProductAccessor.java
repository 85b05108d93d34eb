/*
 * Each method sends one product call to a remote handler as a MessageRequest and returns the
 * decoded reply wrapped in an AccessorResponse. A call builds its parameters, with only "id" for
 * get and update. It adds empty MessageHeaders, an operation name and, for update and list, a
 * request body. It then runs the inherited executeRequest with the current RequestContext client
 * id. Any status other than SUCCESS becomes a MessageError, so only successful replies are
 * decoded, and the class holds no state of its own.
 */
package com.mx.welbelio.gateway.accessor.remote.products;

import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.common.model.ParameterizedTypeImpl;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.accessor.products.ProductBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.products.Product;
import com.mx.welbelio.model.mdx.model.products.ProductSearch;

/** Accessor for Products */
public class RemoteProductAccessor
        extends com.mx.welbelio.connect.messaging.remote.RemoteRequester<ProductBaseAccessor>
{

    /**
     * Method to invoke remote accessor
     * 
     * @param id is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<Product> get(String id)
    {
        MessageParameters messageParameters = new MessageParameters();
        // The product is named only by the "id" parameter; get sends no body.
        messageParameters.put("id", id);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("get");

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote get with status " + response.getStatus(), response.getStatus(), response.getException());

        return new AccessorResponse<Product>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.products.Product.class));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @param id is value needed by the registered handler
     * @param product is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<Product> update(String id, Product product)
    {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("update");
        // The id goes in the parameters and the Product in the body; neither is checked for null
        // here before sending.
        request.setBody(product);

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote update with status " + response.getStatus(), response.getStatus(), response.getException());

        return new AccessorResponse<Product>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.products.Product.class));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @param productSearch is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<MdxList<Product>> list(ProductSearch productSearch)
    {
        // Unlike the other list calls in these accessors, this one takes its filter as a
        // ProductSearch body, while its parameter map stays empty.
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("list");
        request.setBody(productSearch);

        // Failures on the remote side reach the caller only as the MessageError below, with the
        // status and the response's exception attached.
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote list with status " + response.getStatus(), response.getStatus(), response.getException());

        // The element type is passed through ParameterizedTypeImpl because MdxList.class by itself
        // would lose it to erasure.
        return new AccessorResponse<MdxList<Product>>().withResult(
                response.getBodyAs(
                        new ParameterizedTypeImpl(
                                MdxList.class,
                                com.mx.welbelio.model.mdx.model.products.Product.class)));
    }

}
