/*
 * Serves remote bill requests by passing them to a BillGateway and wrapping each accessor result
 * in a MessageResponse. Both responders follow one order: find the configurations entry named
 * after the responder, throw a NO_RESPONDER MessageError if it is absent, call requireSession
 * unless that entry sets requireSession to false, call the gateway, and return its result. Every
 * responder shares the configurations map and reads it on each call, so it must be set before
 * requests arrive.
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
import com.mx.welbelio.gateway.api.payment.BillGateway;
import com.mx.welbelio.model.mdx.accessor.payment.BillBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.Bill;

/**
 *  Exposes the operations of a {@link BillGateway} as remote responders
 */
public class RemoteBillGateway extends RemoteService<BillBaseAccessor>
{
    private BillGateway     billGateway;
    private ObjectMap       configurations;

    public RemoteBillGateway( final String clientId, final BillGateway billGateway, final ObjectMap configurations )
    {
        super( clientId );
        this.billGateway = billGateway;
        this.configurations = configurations;
    }

    @Responder
    public MessageResponse get( final String channel, final MessageRequest request )
    {
        // The key is the responder's own name. An absent entry turns this operation off before any
        // session check or gateway call runs.
        if ( this.configurations.getMap( "get" ) == null )
        {
            throw new MessageError(
                    "No responder registered for get",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        // Because the default is true, an entry such as {get: {}} still demands a session. Only an
        // explicit requireSession of false skips the check.
        if ( this.configurations.getMap( "get" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        final String id = request.getMessageParameters().get( "id" );

        final AccessorResponse<Bill> result = this.billGateway.get( id );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        // SUCCESS is set unconditionally. Any failure from requireSession or the gateway is thrown
        // as an exception and never becomes a status on this response.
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

        final AccessorResponse<MdxList<Bill>> result = this.billGateway.list();

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    public BillGateway getBillGateway()
    {
        return billGateway;
    }

    public void setBillGateway( final BillGateway billGateway )
    {
        this.billGateway = billGateway;
    }

    public ObjectMap getConfigurations()
    {
        return configurations;
    }

    public void setConfigurations( final ObjectMap configurations )
    {
        this.configurations = configurations;
    }
}
