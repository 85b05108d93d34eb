/*
 * Each method turns one email call into a MessageRequest for a remote handler and unwraps the
 * reply into an AccessorResponse. get, update and delete put the email's "id" in the parameters.
 * update, delete and create also send an Email body, while list sends neither. Every request gets
 * empty MessageHeaders and an operation name, runs through the inherited executeRequest under the
 * current RequestContext client id, and throws MessageError on any status other than SUCCESS.
 * Apart from list, which returns a typed MdxList of Email, each call decodes a single Email.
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
import com.mx.welbelio.model.mdx.accessor.profile.EmailBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.profile.Email;

/** Accessor for Emails */
public class RemoteEmailAccessor
        extends com.mx.welbelio.connect.messaging.remote.RemoteRequester<EmailBaseAccessor>
{

    /**
     * Method to invoke remote accessor
     * 
     * @param id is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<Email> get(String id)
    {
        MessageParameters messageParameters = new MessageParameters();
        // get names the email only by the "id" parameter and sends no body.
        messageParameters.put("id", id);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("get");

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote get with status " + response.getStatus(), response.getStatus(), response.getException());

        return new AccessorResponse<Email>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.profile.Email.class));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @param id is value needed by the registered handler
     * @param email is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<Email> update(String id, Email email)
    {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", id);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("update");
        // update carries the id as a parameter and the Email as the body; neither is checked here
        // before sending.
        request.setBody(email);

        // The request is sent under the client id of the current RequestContext, read afresh on
        // each call.
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote update with status " + response.getStatus(), response.getStatus(), response.getException());

        return new AccessorResponse<Email>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.profile.Email.class));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<MdxList<Email>> list()
    {
        // list has no inputs, so the request holds only empty parameters, empty headers and the
        // operation name.
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("list");

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote list with status " + response.getStatus(), response.getStatus(), response.getException());

        // The list type is built with ParameterizedTypeImpl so getBodyAs knows the entries are
        // Email, which MdxList.class alone cannot express.
        return new AccessorResponse<MdxList<Email>>().withResult(
                response.getBodyAs(
                        new ParameterizedTypeImpl(
                                MdxList.class,
                                com.mx.welbelio.model.mdx.model.profile.Email.class)));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @param id is value needed by the registered handler
     * @param email is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<Email> delete(String id, Email email)
    {
        MessageParameters messageParameters = new MessageParameters();
        // delete here sends both the id parameter and an Email body and decodes an Email from the
        // reply, unlike the address delete, which sends the id only and returns Void.
        messageParameters.put("id", id);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("delete");
        request.setBody(email);

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote delete with status " + response.getStatus(), response.getStatus(), response.getException());

        // The returned Email is whatever body the remote reply holds after a SUCCESS status.
        return new AccessorResponse<Email>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.profile.Email.class));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @param email is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<Email> create(Email email)
    {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        // create has no id parameter; the Email body is its only input.
        request.setOperation("create");
        request.setBody(email);

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        // A non-SUCCESS reply throws here with the operation name in the message, so callers of
        // create never receive a result from a failed call.
        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote create with status " + response.getStatus(), response.getStatus(), response.getException());

        return new AccessorResponse<Email>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.profile.Email.class));
    }

}
