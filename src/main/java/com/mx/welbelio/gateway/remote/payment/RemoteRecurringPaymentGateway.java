/*
 * Serves remote requests for recurring payments, covering the list of frequencies plus create,
 * get, update, list and cancel, by delegating to a RecurringPaymentGateway. Each responder checks
 * the configurations map for an entry under its own name and throws a NO_RESPONDER MessageError
 * when it is missing. It runs requireSession unless that entry sets requireSession to false, then
 * pulls an id parameter, a RecurringPayment body, or both from the request. The gateway's result
 * becomes the response body with SUCCESS status. For example, {frequencies: {requireSession:
 * false}, list: {}} serves frequencies without a session and list with one, and rejects get,
 * update, create and cancel.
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
import com.mx.welbelio.gateway.api.payment.RecurringPaymentGateway;
import com.mx.welbelio.model.mdx.accessor.payment.RecurringPaymentBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.RecurringPayment;

/**
 *  Exposes the operations of a {@link RecurringPaymentGateway} as remote responders
 */
public class RemoteRecurringPaymentGateway extends RemoteService<RecurringPaymentBaseAccessor>
{
    /**
     * Every responder calls this object directly, with no caching or retries in between.
     */
    private RecurringPaymentGateway     recurringPaymentGateway;
    /**
     * Maps responder names to option maps; only the requireSession option is read here.
     */
    private ObjectMap                   configurations;

    public RemoteRecurringPaymentGateway( final String clientId,
    final RecurringPaymentGateway recurringPaymentGateway, final ObjectMap configurations )
    {
        super( clientId );
        this.recurringPaymentGateway = recurringPaymentGateway;
        this.configurations = configurations;
    }

    @Responder
    public MessageResponse frequencies( final String channel, final MessageRequest request )
    {
        // The frequencies entry enables only this responder; create and update need their own
        // entries.
        if ( this.configurations.getMap( "frequencies" ) == null )
        {
            throw new MessageError(
                    "No responder registered for frequencies",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        // Leaving out requireSession keeps the default of true in force, so even a frequencies
        // lookup needs a session unless the flag is set to false.
        if ( this.configurations.getMap( "frequencies" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        // No request data is read; the list of Frequency values comes back exactly as the gateway
        // returns it.
        final AccessorResponse<MdxList<Frequency>> result = this.recurringPaymentGateway.frequencies();

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse get( final String channel, final MessageRequest request )
    {
        if ( this.configurations.getMap( "get" ) == null )
        {
            throw new MessageError(
                    "No responder registered for get",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "get" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        // The id parameter goes to the gateway without any presence or format check.
        final String id = request.getMessageParameters().get( "id" );

        final AccessorResponse<RecurringPayment> result = this.recurringPaymentGateway.get( id );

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

        // The body is converted to a RecurringPayment through getBodyAs and sent alongside the id
        // parameter; this method never compares the two.
        final RecurringPayment recurringPayment = request.getBodyAs( RecurringPayment.class );

        final AccessorResponse<RecurringPayment> result = this.recurringPaymentGateway.update( id, recurringPayment );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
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

        final AccessorResponse<MdxList<RecurringPayment>> result = this.recurringPaymentGateway.list();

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

        // create reads only the body and consults no id parameter, unlike get, update and cancel.
        final RecurringPayment recurringPayment = request.getBodyAs( RecurringPayment.class );

        final AccessorResponse<RecurringPayment> result = this.recurringPaymentGateway.create( recurringPayment );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse cancel( final String channel, final MessageRequest request )
    {
        // A missing cancel entry rejects the request before the session check or the id lookup
        // runs.
        if ( this.configurations.getMap( "cancel" ) == null )
        {
            throw new MessageError(
                    "No responder registered for cancel",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "cancel" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        final String id = request.getMessageParameters().get( "id" );

        // Void has no instances in ordinary code, so a successful cancel returns SUCCESS with an
        // empty body.
        final AccessorResponse<Void> result = this.recurringPaymentGateway.cancel( id );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    public RecurringPaymentGateway getRecurringPaymentGateway()
    {
        return recurringPaymentGateway;
    }

    public void setRecurringPaymentGateway( final RecurringPaymentGateway recurringPaymentGateway )
    {
        // Swapping the gateway reroutes all six responders at once.
        this.recurringPaymentGateway = recurringPaymentGateway;
    }

    public ObjectMap getConfigurations()
    {
        return configurations;
    }

    /**
     * A replacement map takes effect on the next request, because responders look up their entries
     * on every call. A null map makes each responder fail with NullPointerException.
     */
    public void setConfigurations( final ObjectMap configurations )
    {
        this.configurations = configurations;
    }
}
