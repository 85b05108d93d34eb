/*
 * Forwards managed-card operations to a remote service for the client of the current request.
 * Every method follows one path: it builds a fresh MessageParameters, holding the card id under
 * "id" whenever one card is targeted, and a new empty MessageHeaders. It sets an operation string
 * equal to the method name and adds a ManagedCard body only for create, update and setPin. The
 * request goes through the inherited executeRequest with the client id from RequestContext, and
 * any status other than SUCCESS is rethrown as MessageError carrying the reply's status and
 * exception. Otherwise the body is converted to the declared result type; the class holds no
 * fields, so the methods share no state and need no call order.
 */
package com.mx.welbelio.gateway.accessor.remote.managed_card;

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
import com.mx.welbelio.model.mdx.accessor.managed_card.ManagedCardBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.managed_cards.ManagedCard;

public class RemoteManagedCardAccessor extends RemoteRequester<ManagedCardBaseAccessor>
{

    /*--------------------------------------------------------------------------------------------
     * pause
     *------------------------------------------------------------------------------------------*/
    public AccessorResponse<Void> pause(String managedCardId)
    {
        MessageParameters messageParameters = new MessageParameters();
        // Only the card id is sent: pause carries no body, and its outcome shows only through the
        // reply status.
        messageParameters.put("id", managedCardId);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders( new MessageHeaders() );
        request.setMessageParameters( messageParameters );
        request.setOperation( "pause" );
        // The client id is passed beside the request rather than inside it, and it is read from
        // RequestContext on each call, so the request always targets the client of the request now
        // running.
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS) {
            // The message names the operation and the failing status, and the reply's exception is
            // handed to MessageError along with the status rather than being dropped.
            throw new MessageError("Unable to call remote pause with status " + response.getStatus(), response.getStatus(), response.getException());
        }

        // Void has no instances, so the only value getBodyAs can yield here is null. A caller
        // learns that pause succeeded only because no MessageError was thrown.
        return new AccessorResponse<Void>().withResult(response.getBodyAs(Void.class));
    }
    /*--------------------------------------------------------------------------------------------
     * getUnmaskedCardNumber
     *------------------------------------------------------------------------------------------*/
    public AccessorResponse<ManagedCard> getUnmaskedCardNumber(String managedCardId)
    {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", managedCardId);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders( new MessageHeaders() );
        request.setMessageParameters( messageParameters );
        // The requests built in this class differ mainly in this operation string, and each method
        // uses its own name for it, so copying a method without changing the string would repeat
        // the copied operation.
        request.setOperation( "getUnmaskedCardNumber" );
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote getUnmaskedCardNumber with status " + response.getStatus(), response.getStatus(), response.getException());
        }

        // The reply body is converted whole to ManagedCard, and this method does no further
        // handling of its fields.
        return new AccessorResponse<ManagedCard>().withResult(response.getBodyAs(ManagedCard.class));
    }
    /*--------------------------------------------------------------------------------------------
     * getCvv
     *------------------------------------------------------------------------------------------*/
    public AccessorResponse<ManagedCard> getCvv(String managedCardId)
    {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", managedCardId);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders( new MessageHeaders() );
        request.setMessageParameters( messageParameters );
        // This has the same request shape as getUnmaskedCardNumber and differs only in the
        // operation name. Both return a full ManagedCard, and the caller reads the wanted field
        // from it.
        request.setOperation( "getCvv" );
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote getCvv with status " + response.getStatus(), response.getStatus(), response.getException());
        }

        return new AccessorResponse<ManagedCard>().withResult(response.getBodyAs(ManagedCard.class));
    }
    /*--------------------------------------------------------------------------------------------
     * setPin
     *------------------------------------------------------------------------------------------*/
    public AccessorResponse<ManagedCard> setPin(String managedCardId, ManagedCard managedCard)
    {
        MessageParameters messageParameters = new MessageParameters();
        // The id parameter picks the card while the body carries the new values, and both are set
        // before executeRequest because the request is sent as it stands at that point.
        messageParameters.put("id", managedCardId);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders( new MessageHeaders() );
        request.setMessageParameters( messageParameters );
        request.setOperation( "setPin" );
        // A null managedCard is not checked here and would be passed to setBody as given.
        request.setBody( managedCard );
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote setPin with status " + response.getStatus(), response.getStatus(), response.getException());
        }

        return new AccessorResponse<ManagedCard>().withResult(response.getBodyAs(ManagedCard.class));
    }
    /*--------------------------------------------------------------------------------------------
     * activate
     *------------------------------------------------------------------------------------------*/
    public AccessorResponse<ManagedCard> activate(String managedCardId)
    {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", managedCardId);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders( new MessageHeaders() );
        request.setMessageParameters( messageParameters );
        // Unlike pause and enable, activate expects a ManagedCard back, so its reply body is
        // converted to one rather than to Void.
        request.setOperation( "activate" );
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote activate with status " + response.getStatus(), response.getStatus(), response.getException());
        }

        return new AccessorResponse<ManagedCard>().withResult(response.getBodyAs(ManagedCard.class));
    }
    /*--------------------------------------------------------------------------------------------
     * get
     *------------------------------------------------------------------------------------------*/
    public AccessorResponse<ManagedCard> get(String managedCardId)
    {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", managedCardId);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders( new MessageHeaders() );
        request.setMessageParameters( messageParameters );
        // The id-only get here matches the location accessor's get, differing only in the result
        // type passed to getBodyAs.
        request.setOperation( "get" );
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote get with status " + response.getStatus(), response.getStatus(), response.getException());
        }

        return new AccessorResponse<ManagedCard>().withResult(response.getBodyAs(ManagedCard.class));
    }
    /*--------------------------------------------------------------------------------------------
     * update
     *------------------------------------------------------------------------------------------*/
    public AccessorResponse<ManagedCard> update(String managedCardId, ManagedCard managedCard)
    {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", managedCardId);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders( new MessageHeaders() );
        request.setMessageParameters( messageParameters );
        request.setOperation( "update" );
        // The id in the parameters and any id held inside the body are both sent as given, and
        // this method does not reconcile them.
        request.setBody( managedCard );
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote update with status " + response.getStatus(), response.getStatus(), response.getException());
        }

        return new AccessorResponse<ManagedCard>().withResult(response.getBodyAs(ManagedCard.class));
    }
    /*--------------------------------------------------------------------------------------------
     * replace
     *------------------------------------------------------------------------------------------*/
    public AccessorResponse<ManagedCard> replace(String managedCardId)
    {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", managedCardId);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders( new MessageHeaders() );
        request.setMessageParameters( messageParameters );
        // Only the id is sent, and the ManagedCard returned is whatever the reply body holds.
        request.setOperation( "replace" );
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote replace with status " + response.getStatus(), response.getStatus(), response.getException());
        }

        return new AccessorResponse<ManagedCard>().withResult(response.getBodyAs(ManagedCard.class));
    }
    /*--------------------------------------------------------------------------------------------
     * list
     *------------------------------------------------------------------------------------------*/
    public AccessorResponse<MdxList<ManagedCard>> list()
    {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders( new MessageHeaders() );
        request.setMessageParameters( messageParameters );
        // With no id and no body, the cards returned depend only on the client id passed to
        // executeRequest.
        request.setOperation( "list" );
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote list with status " + response.getStatus(), response.getStatus(), response.getException());
        }

        // The parameterized type stands for MdxList<ManagedCard>, which keeps the element type
        // that erasure would drop, so the entries can be converted as ManagedCard.
        return new AccessorResponse<MdxList<ManagedCard>>().withResult(response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, ManagedCard.class)));
    }
    /*--------------------------------------------------------------------------------------------
     * create
     *------------------------------------------------------------------------------------------*/
    public AccessorResponse<ManagedCard> create(ManagedCard managedCard)
    {
        MessageParameters messageParameters = new MessageParameters();
        // create names no existing card, so the parameter map stays empty, unlike the id-based
        // methods above.
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders( new MessageHeaders() );
        request.setMessageParameters( messageParameters );
        request.setOperation( "create" );
        // All of the new card's data travels in the body, and the reply is converted back to a
        // ManagedCard as the created card.
        request.setBody( managedCard );
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote create with status " + response.getStatus(), response.getStatus(), response.getException());
        }

        return new AccessorResponse<ManagedCard>().withResult(response.getBodyAs(ManagedCard.class));
    }
    /*--------------------------------------------------------------------------------------------
     * enable
     *------------------------------------------------------------------------------------------*/
    public AccessorResponse<Void> enable(String managedCardId)
    {
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("id", managedCardId);
        MessageRequest request = new MessageRequest();
        request.setMessageHeaders( new MessageHeaders() );
        request.setMessageParameters( messageParameters );
        request.setOperation( "enable" );
        // This is the same id-only request as pause, with a different operation string.
        MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);

        if (response.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote enable with status " + response.getStatus(), response.getStatus(), response.getException());
        }

        // As with pause, the result can only be null, so to see the card after enabling it, get
        // has to be called separately.
        return new AccessorResponse<Void>().withResult(response.getBodyAs(Void.class));
    }
}
