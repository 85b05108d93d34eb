/*
 * Each method maps one address call onto a MessageRequest for a remote handler and returns the
 * decoded reply in an AccessorResponse. The steps never vary. Parameters hold "id" for get, update
 * and delete. Every request gets empty MessageHeaders and an operation name, plus a body for
 * create and update, and goes out through the inherited executeRequest under the current
 * RequestContext client id. A status other than SUCCESS throws MessageError with that status and
 * the response's exception before any body is read. delete returns a Void result, while the other
 * calls decode an Address or a typed MdxList of Address.
 */
package com.mx.welbelio.gateway.accessor.remote.profile;

import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.common.model.ParameterizedTypeImpl;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.accessor.profile.AddressBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.profile.Address;

/** Accessor for Addresses */
public class RemoteAddressAccessor
        extends com.mx.welbelio.connect.messaging.remote.RemoteRequester<AddressBaseAccessor>
{

    /**
     * Method to invoke remote accessor
     * 
     * @param id is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<Address> get(String id)
    {
        MessageParameters messageParameters = new MessageParameters();
        // get names the address only through the "id" parameter and sends no body.
        messageParameters.put("id", id);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("get");

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote get with status " + response.getStatus(), response.getStatus(), response.getException());

        return new AccessorResponse<Address>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.profile.Address.class));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @param id is value needed by the registered handler
     * @param address is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<Address> update(String id, Address address)
    {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("update");
        // For update the id and the Address travel apart, the id as a parameter and the Address as
        // the body.
        request.setBody(address);

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote update with status " + response.getStatus(), response.getStatus(), response.getException());

        return new AccessorResponse<Address>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.profile.Address.class));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<MdxList<Address>> list()
    {
        // list takes no arguments, so both the parameter map and the body stay empty and only the
        // operation name selects the call.
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("list");

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote list with status " + response.getStatus(), response.getStatus(), response.getException());

        // ParameterizedTypeImpl gives getBodyAs the full MdxList of Address type, which a plain
        // class literal cannot carry because of erasure.
        return new AccessorResponse<MdxList<Address>>().withResult(
                response.getBodyAs(
                        new ParameterizedTypeImpl(
                                MdxList.class,
                                com.mx.welbelio.model.mdx.model.profile.Address.class)));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @param id is value needed by the registered handler
     * @return no return fields
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<Void> delete(String id)
    {
        MessageParameters messageParameters = new MessageParameters();
        // delete sends only the id, with no Address body.
        messageParameters.put("id", id);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("delete");

        // The client id comes from the current RequestContext at call time, so every call here
        // must run while one is active.
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote delete with status " + response.getStatus(), response.getStatus(), response.getException());

        // A Void reference can only be null, so this result carries no data; a normal return past
        // the status check is the only sign that the delete went through.
        return new AccessorResponse<Void>().withResult(
                response.getBodyAs(Void.class));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @param address is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<Address> create(Address address)
    {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        // create sends no id; the Address body is its only input, and the reply is decoded as an
        // Address.
        request.setOperation("create");
        request.setBody(address);

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        // As in every method here, a non-SUCCESS status stops the call before the body is read,
        // and the MessageError text names the operation.
        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote create with status " + response.getStatus(), response.getStatus(), response.getException());

        return new AccessorResponse<Address>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.profile.Address.class));
    }

}
