/*
 * Lists the frequencies available to cross account transfers through the behavior stack. A context
 * built from the caller's request context is registered and filled with the Frequency model, the
 * list operation, the gateways and the accessor; no parameters are stored. The accessor's
 * argument-free list runs inside a BlockBehavior between beforeAccessor and afterAccessor, and the
 * caller's context is registered again afterwards if one existed.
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
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.FrequencyBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for the frequencies that recurring cross account transfers may repeat at.
 */
@SuperBuilder
public class FrequencyGateway extends BaseMdxGateway {
    /**
     * Default constructor.
     */
    public FrequencyGateway() {}

    /**
     * Constructor with client override.
     *
     * @param clientId client override
     */
    public FrequencyGateway(String clientId) { super( clientId ); }

    /**
     * Lists the transfer frequencies
     * 
     * @return MdxList<Frequency>
     */
    public final AccessorResponse<MdxList<Frequency>> list(  ) {
        // The lambda cannot assign a local, so the response leaves the block through this holder;
        // it is null if the block never sets it.
        AtomicReference<AccessorResponse<MdxList<Frequency>>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                // Keeps any client id the context already carries and falls back to this gateway's
                // id.
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( Frequency.class );
                FrequencyBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "list" );
                // This single operation is a list operation, so the flag is true.
                gatewayRequestContext.setListOp( true );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // No params are read here, since listing frequencies takes no arguments.
                        return accessor.list(  );
                    } finally {
                        // In finally, so afterAccessor still runs when the accessor throws.
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // The list response type is built from Frequency.class with ModelList.ofClass.
                result.set( executeBehaviorStack( ModelList.ofClass( Frequency.class ), gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                // Without a context on entry, the one registered for this call is left current.
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Gets the Frequency accessor.
     *
     * @return the Frequency accessor
     */
    public FrequencyBaseAccessor getAccessor() {
        // Casts to BaseAccessor, throwing ClassCastException for other types, and reaches the
        // frequency accessor through crossAccount().frequency().
        return ( (BaseAccessor) getBaseAccessor() ).crossAccount().frequency();
    }

    /**
     * Describes this gateway.
     *
     * @param description map to describe into
     */
    @Override
    public final void describe( ObjectMap description ) {
        // Delegates to the parent only; final prevents overriding.
        super.describe( description );
    }
}
