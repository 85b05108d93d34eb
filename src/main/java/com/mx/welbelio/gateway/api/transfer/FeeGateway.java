/*
 * Lists transfer fees by passing each call through the gateway's behavior stack and, at its end,
 * the fee accessor reached through the transfers branch of the base accessor. Each list overload
 * works the same way. It registers a copy of the current request context and fills in the client,
 * model, operation, gateway, accessor and call parameters. It then runs the behaviors with a block
 * that calls the accessor, and it re-registers the caller's original context when it returns.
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
import com.mx.welbelio.model.mdx.accessor.transfer.FeeBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Fee;
import com.mx.welbelio.model.mdx.model.transfer.options.FeeListOptions;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

@SuperBuilder
public class FeeGateway extends BaseMdxGateway
{

  public FeeGateway()
  {
    super();
  }

  public FeeGateway( String clientId )
  {
    super( clientId );
  }


  // region List

  public final AccessorResponse<MdxList<Fee>> list( FeeListOptions options )
  {
    // The result is set from inside a lambda, which cannot assign a local variable, so it is held
    // in an AtomicReference and read out after the block finishes.
    AtomicReference<AccessorResponse<MdxList<Fee>>> result = new AtomicReference<>();

    // The caller's context is kept so it can be re-registered in the finally block. The registered
    // copy lets this call change its own context fields without touching the original object.
    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext )
        .toBuilder().build();
    requestContextCopy.register();

    try {
      GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
        GatewayRequestContext ctx = (GatewayRequestContext) requestContext;
        // A client id already on the context wins, so the gateway's own id is only a fallback.
        if ( ctx.getClientId() == null ) {
          ctx.setClientId( getClientId() );
        }

        ctx.setModel( Fee.class );

        FeeBaseAccessor accessor = getAccessor();

        // These fields, together with the model set above, tell behaviors in the stack which
        // operation and list call is running and which gateway and accessor serve it.
        ctx.setOp( "list" );
        ctx.setListOp( true );
        ctx.setGateway( root() );
        ctx.setCurrentGateway( this );
        ctx.setCurrentAccessor( accessor );
        // The argument travels in params under a fixed key, and the terminating block reads it
        // back from that same key.
        ctx.getParams().put( "options", options );

        // afterAccessor sits in a finally block, so it runs whether the accessor returns or
        // throws.
        BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
          beforeAccessor( root(), accessor, ctx );
          try {
            // The options are read from the request's params, not from the captured argument. The
            // accessor therefore gets whatever the params hold when the stack reaches this block.
            // A value under "options" that is not a FeeListOptions fails the cast.
            return accessor.list( (FeeListOptions) req.getParams().get( "options" ) );
          } finally {
            afterAccessor( root(), accessor, ctx );
          }
        } );

        // The behavior stack wraps the terminating block, and its response becomes this method's
        // return value.
        result.set( executeBehaviorStack(
            ModelList.ofClass( Fee.class ),
            ctx,
            terminatingBehavior
        ) );
      } );
    } finally {
      // When there was no context before the call, nothing is re-registered here.
      if ( originalRequestContext != null ) {
        originalRequestContext.register();
      }
    }

    return result.get();
  }

  /**
   * This is the same flow as the options overload, but the fee list is looked up by id, passed
   * under the "id" params key.
   */
  public final AccessorResponse<MdxList<Fee>> list( String id )
  {
    AtomicReference<AccessorResponse<MdxList<Fee>>> result = new AtomicReference<>();

    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext )
        .toBuilder().build();
    requestContextCopy.register();

    try {
      GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
        GatewayRequestContext ctx = (GatewayRequestContext) requestContext;
        if ( ctx.getClientId() == null ) {
          ctx.setClientId( getClientId() );
        }

        ctx.setModel( Fee.class );

        FeeBaseAccessor accessor = getAccessor();

        ctx.setOp( "list" );
        ctx.setListOp( true );
        ctx.setGateway( root() );
        ctx.setCurrentGateway( this );
        ctx.setCurrentAccessor( accessor );
        ctx.getParams().put( "id", id );

        BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
          beforeAccessor( root(), accessor, ctx );
          try {
            return accessor.list( (String) req.getParams().get( "id" ) );
          } finally {
            afterAccessor( root(), accessor, ctx );
          }
        } );

        result.set( executeBehaviorStack(
            ModelList.ofClass( Fee.class ),
            ctx,
            terminatingBehavior
        ) );
      } );
    } finally {
      if ( originalRequestContext != null ) {
        originalRequestContext.register();
      }
    }

    return result.get();
  }

  // endregion


  public FeeBaseAccessor getAccessor()
  {
    // Fails with a ClassCastException if the configured base accessor is not a BaseAccessor.
    return ( (BaseAccessor) this.getBaseAccessor() ).transfers().fees();
  }

  // region Describe

  @Override
  public final void describe( final ObjectMap description )
  {
    // Adds nothing beyond the superclass description. The method is final, so subclasses cannot
    // extend it.
    super.describe( description );
  }

  // endregion
}
