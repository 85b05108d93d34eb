/*
 * Handles remote payee create, read, update, delete and list requests by delegating to a
 * PayeeGateway and returning its result as the response body. Each responder is gated by an entry
 * named after the method in the configurations map. A missing entry throws a NO_RESPONDER
 * MessageError, and the entry's requireSession flag, true unless set otherwise, decides whether
 * requireSession runs. Only after both checks does the method read its inputs (the id message
 * parameter, a Payee body, or both), so a disabled or session-less call never parses the request.
 * All five responders share the gateway and configurations fields.
 */
package com.mx.welbelio.gateway.remote.payment;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.payment.PayeeGateway;
import com.mx.welbelio.model.mdx.accessor.payment.PayeeBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.Payee;

/**
 *  Exposes the operations of a {@link PayeeGateway} as remote responders
 */
public class RemotePayeeGateway extends RemoteService<PayeeBaseAccessor>
{
    private PayeeGateway        payeeGateway;
    private ObjectMap           configurations;

    public RemotePayeeGateway( final String clientId, final PayeeGateway payeeGateway,
    final ObjectMap configurations )
    {
        super( clientId );
        this.payeeGateway = payeeGateway;
        this.configurations = configurations;
    }

    @Responder
    public MessageResponse get( final String channel, final MessageRequest request )
    {
        // get and the other responders each use their own key, so enabling get does not enable
        // update or delete.
        if ( this.configurations.getMap( "get" ) == null )
        {
            throw new MessageError(
                    "No responder registered for get",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        // An entry like {get: {requireSession: false}} lets get run without a session, while
        // responders whose entries lack the flag still require one.
        if ( this.configurations.getMap( "get" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        final String id = request.getMessageParameters().get( "id" );

        final AccessorResponse<Payee> result = this.payeeGateway.get( id );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse update( final String channel, final MessageRequest request )
    {
        if ( this.configurations.getMap( "update" ) == null )
        {
            throw new MessageError(
                    "No responder registered for update",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "update" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        final String id = request.getMessageParameters().get( "id" );

        // The body is converted to a Payee through getBodyAs. The id from the parameters and any
        // id inside the body are passed separately and are never compared here.
        final Payee payee = request.getBodyAs( Payee.class );

        final AccessorResponse<Payee> result = this.payeeGateway.update( id, payee );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        // The status is SUCCESS whenever the gateway returns. Failures reach the caller only as
        // exceptions thrown from requireSession or the gateway.
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse list( final String channel, final MessageRequest request )
    {
        if ( this.configurations.getMap( "list" ) == null )
        {
            throw new MessageError(
                    "No responder registered for list",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "list" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        // list reads nothing from the request; whatever PayeeGateway.list returns is sent back
        // unchanged.
        final AccessorResponse<MdxList<Payee>> result = this.payeeGateway.list();

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse delete( final String channel, final MessageRequest request )
    {
        if ( this.configurations.getMap( "delete" ) == null )
        {
            throw new MessageError(
                    "No responder registered for delete",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "delete" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        final String id = request.getMessageParameters().get( "id" );

        // Void has no instances in ordinary code, so a successful delete answers with an empty
        // body and SUCCESS status.
        final AccessorResponse<Void> result = this.payeeGateway.delete( id );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse create( final String channel, final MessageRequest request )
    {
        if ( this.configurations.getMap( "create" ) == null )
        {
            throw new MessageError(
                    "No responder registered for create",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "create" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        // create reads only the body and no id parameter, unlike update and delete.
        final Payee payee = request.getBodyAs( Payee.class );

        final AccessorResponse<Payee> result = this.payeeGateway.create( payee );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    public PayeeGateway getPayeeGateway()
    {
        return payeeGateway;
    }

    public void setPayeeGateway( final PayeeGateway payeeGateway )
    {
        this.payeeGateway = payeeGateway;
    }

    public ObjectMap getConfigurations()
    {
        return configurations;
    }

    /**
     * Swapping the configurations changes which responders are enabled for all later requests. A
     * null map makes every responder fail with a NullPointerException at its first lookup.
     */
    public void setConfigurations( final ObjectMap configurations )
    {
        this.configurations = configurations;
    }
}
