/*
 * Each method turns one recurring-payout call into a message for a remote handler and returns the
 * decoded reply wrapped in an AccessorResponse. Every method follows the same steps. It builds
 * MessageParameters, adding an "id" entry when the call targets one payout. It wraps them in a
 * MessageRequest with fresh empty MessageHeaders and an operation name, and attaches a
 * RecurringPayout body for create and update. It then sends the request through the inherited
 * executeRequest under the client id from the current RequestContext, and throws MessageError on
 * any status other than SUCCESS. The class keeps no fields, so calls share nothing but the
 * inherited requester and the current request context.
 */
package com.mx.welbelio.gateway.accessor.remote.payout;

import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.common.model.ParameterizedTypeImpl;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.accessor.payout.RecurringBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.RecurringPayout;

/** Accessor for Recurring Payouts */
public class RemoteRecurringAccessor
        extends com.mx.welbelio.connect.messaging.remote.RemoteRequester<RecurringBaseAccessor>
{

    /**
     * Method to invoke remote accessor
     * 
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<MdxList<Frequency>> frequencies()
    {
        // Listing frequencies needs no parameters, but an empty MessageParameters object is still
        // set on the request, as in every method here.
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        // The operation string is the only part of this request that differs from list(), so it
        // alone tells the two calls apart.
        request.setOperation("frequencies");

        // The client id is read from the current RequestContext at call time, so this must run
        // while such a context is available.
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        // Any status other than SUCCESS ends the call with a MessageError carrying that status and
        // the response's exception, so a returned AccessorResponse always comes from a successful
        // reply.
        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote frequencies with status " + response.getStatus(), response.getStatus(), response.getException());

        // MdxList.class alone would lose its element type to erasure, so a ParameterizedTypeImpl
        // describing an MdxList of Frequency is passed to getBodyAs to read the list with typed
        // entries.
        return new AccessorResponse<MdxList<Frequency>>().withResult(
                response.getBodyAs(
                        new ParameterizedTypeImpl(
                                MdxList.class,
                                Frequency.class)));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @param id is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<RecurringPayout> skipNext(String id)
    {
        MessageParameters messageParameters = new MessageParameters();
        // The target payout is named only by the "id" parameter; skipNext sends no body, and the
        // reply is read back as a RecurringPayout.
        messageParameters.put("id", id);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("skipNext");

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote skipNext with status " + response.getStatus(), response.getStatus(), response.getException());

        return new AccessorResponse<RecurringPayout>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.payout.RecurringPayout.class));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @param id is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<RecurringPayout> get(String id)
    {
        MessageParameters messageParameters = new MessageParameters();
        // get sends the same "id" parameter as skipNext and differs from it only in the operation
        // name.
        messageParameters.put("id", id);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("get");

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote get with status " + response.getStatus(), response.getStatus(), response.getException());

        return new AccessorResponse<RecurringPayout>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.payout.RecurringPayout.class));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @param id is value needed by the registered handler
     * @param recurringPayout is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<RecurringPayout> update(String id, RecurringPayout recurringPayout)
    {
        MessageParameters messageParameters = new MessageParameters();
        // update sends the id as a parameter and the given payout as the request body, so the two
        // travel separately in the same message.
        messageParameters.put("id", id);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("update");
        request.setBody(recurringPayout);

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote update with status " + response.getStatus(), response.getStatus(), response.getException());

        return new AccessorResponse<RecurringPayout>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.payout.RecurringPayout.class));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<MdxList<RecurringPayout>> list()
    {
        // list takes no filter: the request carries neither parameters nor a body, and the whole
        // result comes back as one MdxList.
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("list");

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote list with status " + response.getStatus(), response.getStatus(), response.getException());

        // As in frequencies(), the generic list type is built explicitly so the body is read as an
        // MdxList of RecurringPayout.
        return new AccessorResponse<MdxList<RecurringPayout>>().withResult(
                response.getBodyAs(
                        new ParameterizedTypeImpl(
                                MdxList.class,
                                com.mx.welbelio.model.mdx.model.payout.RecurringPayout.class)));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @param recurringPayout is value needed by the registered handler
     * @return results
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<RecurringPayout> create(RecurringPayout recurringPayout)
    {
        // create has no id to send; the payout itself is the only input and travels as the body.
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("create");
        request.setBody(recurringPayout);

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote create with status " + response.getStatus(), response.getStatus(), response.getException());

        return new AccessorResponse<RecurringPayout>().withResult(
                response.getBodyAs(com.mx.welbelio.model.mdx.model.payout.RecurringPayout.class));
    }

    /**
     * Method to invoke remote accessor
     * 
     * @param id is value needed by the registered handler
     * @return no return fields
     */
    @SuppressWarnings("unchecked")
    public AccessorResponse<Void> cancel(String id)
    {
        MessageParameters messageParameters = new MessageParameters();
        // cancel names the payout by id only and sends no body.
        messageParameters.put("id", id);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(messageParameters);
        request.setOperation("cancel");

        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS)
            throw new MessageError("Unable to call remote cancel with status " + response.getStatus(), response.getStatus(), response.getException());

        // Reading the body as Void means the result carries no data, since a Void reference can
        // only be null; getting past the status check above is the only sign that the cancel went
        // through.
        return new AccessorResponse<Void>().withResult(
                response.getBodyAs(Void.class));
    }

}
