/*
 * Lists the repayments for a given id through the gateway's behavior stack. The list call
 * registers a copy of the current request context and records the model, operation, gateway,
 * accessor, id and options on it. It then runs the behaviors with a terminating block that calls
 * the repayment accessor, and afterwards re-registers the original context.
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
import com.mx.welbelio.model.mdx.accessor.transfer.RepaymentBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Repayment;
import com.mx.welbelio.model.mdx.model.transfer.options.RepaymentListOptions;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

@SuperBuilder
public class RepaymentGateway extends BaseMdxGateway
{

  public RepaymentGateway()
  {
    super();
  }

  public RepaymentGateway( String clientId )
  {
    super( clientId );
  }


  // region List

  public final AccessorResponse<MdxList<Repayment>> list( String id, RepaymentListOptions options )
  {
    // A lambda cannot assign a local variable, so the response is held in an AtomicReference and
    // read after the block completes.
    AtomicReference<AccessorResponse<MdxList<Repayment>>> result = new AtomicReference<>();

    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext )
        .toBuilder().build();
    requestContextCopy.register();

    try {
      // The gateway's client id is only applied below when the context has none of its own.
      GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
        GatewayRequestContext ctx = (GatewayRequestContext) requestContext;
        if ( ctx.getClientId() == null ) {
          ctx.setClientId( getClientId() );
        }

        ctx.setModel( Repayment.class );

        RepaymentBaseAccessor accessor = getAccessor();

        ctx.setOp( "list" );
        ctx.setListOp( true );
        ctx.setGateway( root() );
        ctx.setCurrentGateway( this );
        ctx.setCurrentAccessor( accessor );
        // Both arguments are stored under separate keys so behaviors can inspect or replace them
        // before the accessor runs.
        ctx.getParams().put( "id", id );
        ctx.getParams().put( "options", options );

        // beforeAccessor and afterAccessor bracket the accessor call. The finally block guarantees
        // afterAccessor even when the accessor throws.
        BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
          beforeAccessor( root(), accessor, ctx );
          try {
            // Arguments are read back from the request's params with casts, so a behavior that
            // stores another type under "id" or "options" causes a ClassCastException here.
            return accessor.list(
                (String) req.getParams().get( "id" ),
                (RepaymentListOptions) req.getParams().get( "options" )
            );
          } finally {
            afterAccessor( root(), accessor, ctx );
          }
        } );

        result.set( executeBehaviorStack(
            ModelList.ofClass( Repayment.class ),
            ctx,
            terminatingBehavior
        ) );
      } );
    } finally {
      // The saved context is re-registered only when one existed before the call.
      if ( originalRequestContext != null ) {
        originalRequestContext.register();
      }
    }

    return result.get();
  }

  // endregion


  public RepaymentBaseAccessor getAccessor()
  {
    // Reaches the repayment accessor through the transfers branch. This requires the base accessor
    // to be a BaseAccessor.
    return ( (BaseAccessor) this.getBaseAccessor() ).transfers().repayments();
  }

  // region Describe

  @Override
  public final void describe( final ObjectMap description )
  {
    super.describe( description );
  }

  // endregion
}
