/*
 * Answers remote merchant queries by passing them to a MerchantGateway: categories takes no input,
 * list filters by a name parameter, and search filters by a merchantCategoryId parameter. Each
 * responder first checks that the configurations map holds an entry under its own name and throws
 * a NO_RESPONDER MessageError if it does not. It then calls requireSession unless that entry's
 * requireSession flag is false, and wraps the gateway's result in a SUCCESS response. The map is
 * read on every request, so {categories: {requireSession: false}, list: {}} enables categories
 * without a session, enables list with one, and leaves search rejected.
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
import com.mx.welbelio.gateway.api.payment.MerchantGateway;
import com.mx.welbelio.model.mdx.accessor.payment.MerchantBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payment.Merchant;
import com.mx.welbelio.model.mdx.model.payment.MerchantCategory;

/**
 *  Exposes the operations of a {@link MerchantGateway} as remote responders
 */
public class RemoteMerchantGateway extends RemoteService<MerchantBaseAccessor>
{
    private MerchantGateway     merchantGateway;
    private ObjectMap           configurations;

    public RemoteMerchantGateway( final String clientId, final MerchantGateway merchantGateway,
    final ObjectMap configurations )
    {
        super( clientId );
        this.merchantGateway = merchantGateway;
        this.configurations = configurations;
    }

    @Responder
    public MessageResponse categories( final String channel, final MessageRequest request )
    {
        // Only the presence of the categories entry decides whether this responder is enabled. The
        // entry's contents only tune the session check below.
        if ( this.configurations.getMap( "categories" ) == null )
        {
            throw new MessageError(
                    "No responder registered for categories",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        // Reading requireSession with a default of true keeps the session check on for entries
        // that leave out the flag.
        if ( this.configurations.getMap( "categories" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        // The gateway is called with no arguments, so nothing from the request shapes the result.
        final AccessorResponse<MdxList<MerchantCategory>> result = this.merchantGateway.categories();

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

        // The name parameter goes to the gateway without any check. How a missing or blank name is
        // handled is left to MerchantGateway.list.
        final String name = request.getMessageParameters().get( "name" );

        final AccessorResponse<MdxList<Merchant>> result = this.merchantGateway.list( name );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse search( final String channel, final MessageRequest request )
    {
        if ( this.configurations.getMap( "search" ) == null )
        {
            throw new MessageError(
                    "No responder registered for search",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "search" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        // The merchantCategoryId parameter goes straight to the gateway without validation, in the
        // same way list passes name.
        final String merchantCategoryId = request.getMessageParameters().get( "merchantCategoryId" );

        final AccessorResponse<MdxList<Merchant>> result = this.merchantGateway.search( merchantCategoryId );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    public MerchantGateway getMerchantGateway()
    {
        return merchantGateway;
    }

    public void setMerchantGateway( final MerchantGateway merchantGateway )
    {
        this.merchantGateway = merchantGateway;
    }

    public ObjectMap getConfigurations()
    {
        return configurations;
    }

    /**
     * A replacement map takes effect on the next request, since responders never cache their
     * configuration entries.
     */
    public void setConfigurations( final ObjectMap configurations )
    {
        this.configurations = configurations;
    }
}
