/*
 * Lists the fees for cross account transfers through the behavior stack. A context built from the
 * caller's request context is registered and filled with the Fee model, the list operation, the
 * gateways, the accessor and the options. The accessor's list then runs in a BlockBehavior between
 * beforeAccessor and afterAccessor, after which the caller's context is registered again if one
 * existed.
 */
package com.mx.welbelio.gateway.api.cross_account_transfer;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.FeeBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.options.FeeListOptions;
import com.mx.welbelio.model.mdx.model.transfer.Fee;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for the fees of cross account transfers.
 */
@SuperBuilder
public class FeeGateway extends BaseMdxGateway {
    /**
     * Default constructor.
     */
    public FeeGateway() {}

    /**
     * Constructor with client override.
     *
     * @param clientId client override
     */
    public FeeGateway(String clientId) { super( clientId ); }

    /**
     * Lists the fees that apply to the end user
     * 
     * @param  options list options
     * @return MdxList<Fee>
     */
    public final AccessorResponse<MdxList<Fee>> list( FeeListOptions options ) {
        // The holder carries the response out of the lambda and stays null if result.set is never
        // reached.
        AtomicReference<AccessorResponse<MdxList<Fee>>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                // A client id already on the context is kept; the gateway's own id is used only
                // when the context has none.
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( Fee.class );
                FeeBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "list" );
                // Fee listing is marked as a list operation, and the response type passed below
                // matches that.
                gatewayRequestContext.setListOp( true );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // The options object is stored under "options" and cast back to FeeListOptions in
                // the block, so the two keys must match.
                gatewayRequestContext.getParams().put( "options", options );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    // afterAccessor is in finally, so it runs even if the accessor's list throws;
                    // beforeAccessor runs first, outside the try.
                    try {
                        return accessor.list( (FeeListOptions) req.getParams().get( "options" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // ModelList.ofClass(Fee.class) tells the stack to expect a list of Fee rather than
                // a single Fee.
                result.set( executeBehaviorStack( ModelList.ofClass( Fee.class ), gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            // Nothing is re-registered when no context was current on entry.
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Gets the Fee accessor.
     *
     * @return the Fee accessor
     */
    public FeeBaseAccessor getAccessor() {
        // The cast to BaseAccessor throws ClassCastException for any other base accessor type; the
        // fees accessor is reached through crossAccount().fees().
        return ( (BaseAccessor) getBaseAccessor() ).crossAccount().fees();
    }

    /**
     * Describes this gateway.
     *
     * @param description map to describe into
     */
    @Override
    public final void describe( ObjectMap description ) {
        // Only defers to the parent; final prevents overrides.
        super.describe( description );
    }
}
