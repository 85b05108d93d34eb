/*
 * Lists the amount options available for a funds transfer, given TransferAmountOptionListOptions,
 * returning an MdxList<TransferAmountOption> through the gateway behavior stack. The single
 * operation registers a new context built from the caller's RequestContext and fills it inside
 * withSelfClearing. It then runs a terminating BlockBehavior that calls the accessor between
 * beforeAccessor and afterAccessor, and restores the caller's context in a finally block.
 */
package com.mx.welbelio.gateway.api.transfer;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.AmountOptionBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.TransferAmountOption;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferAmountOptionListOptions;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for Amount options.
 */
@SuperBuilder
public class AmountOptionGateway extends BaseMdxGateway
{
    /**
     * Default constructor
     */
    public AmountOptionGateway()
    {
        super();
    }

    /**
     * Constructor with clientId
     *
     * @param clientId MDX client id
     */
    public AmountOptionGateway( String clientId )
    {
        // Hands clientId to the superclass; getClientId() later feeds withSelfClearing and the
        // context fallback.
        super( clientId );
    }

    /**
     * Returns the options available for transferring funds.
     *
     * @param options TransferAmountOptionListOptions containing the parameters for this operation.
     * @return AccessorResponse object containing a TransferAmountOption list.
     */
    public final AccessorResponse<MdxList<TransferAmountOption>> list( TransferAmountOptionListOptions options )
    {
      // The lambda cannot assign a local variable, so the response is passed out through this
      // holder.
      AtomicReference<AccessorResponse<MdxList<TransferAmountOption>>> result = new AtomicReference<>();
      RequestContext originalRequestContext = RequestContext.current();

      GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
      requestContextCopy.register();

      try
      {
          // The received object is cast to GatewayRequestContext; its client id is replaced only
          // when null.
          GatewayRequestContext.withSelfClearing( getClientId(), (args) ->
                {
                    GatewayRequestContext context = ( GatewayRequestContext ) args;

                    if ( context.getClientId() == null )
                    {
                        context.setClientId( getClientId() );
                    }
                    context.setModel( TransferAmountOption.class );

                    AmountOptionBaseAccessor accessor = getAccessor();

                    context.setOp( "list" );
                    // Model TransferAmountOption with listOp true, so the stack below gets the
                    // list wrapper type.
                    context.setListOp( true );

                    // Set gateway information in the context
                    context.setGateway( root() );
                    context.setCurrentGateway( this );
                    context.setCurrentAccessor ( accessor );

                    // Capture incoming parameter values into the context
                    context.getParams().put( "options", options );

                    BlockBehavior terminatingBehavior = new BlockBehavior(( req ) ->
                    {
                      beforeAccessor( root(), accessor, context );
                      try
                      {
                          // Options are read back from params under "options", so the value there
                          // when the block runs is what the accessor receives; afterAccessor still
                          // runs if the call throws.
                          return accessor.list((TransferAmountOptionListOptions) req.getParams().get( "options" ));
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    // ModelList.ofClass(TransferAmountOption.class) matches the
                    // MdxList<TransferAmountOption> response type.
                    result.set( executeBehaviorStack( ModelList.ofClass( TransferAmountOption.class ), context, terminatingBehavior ) );
                });
        }
        finally
        {
            // Re-registers the caller's context after success or failure; a null original is
            // skipped.
            if (originalRequestContext != null)
            {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Gets the underlying base accessor for the gateway.
     *
     * @return The accessor.
     */
    @SuppressWarnings( "OverridableMethodCallDuringObjectConstruction" )
    public AmountOptionBaseAccessor getAccessor()
    {
        // Casts the base accessor to BaseAccessor and walks to its transfer amount options
        // accessor; another type fails with ClassCastException.
        return ( (BaseAccessor) getBaseAccessor() ).transfers().transferAmountOptions();
    }

    /**
     * Adds the gateway description for the specified objectMap.
     *
     * @param description The object to which the description is added.
     */
    @Override
    public final void describe( ObjectMap description )
    {
        // Only delegates to the superclass; final prevents overriding.
        super.describe( description );
    }
}
