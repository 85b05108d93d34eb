/*
 * Exposes get and update for a single overdraft through the gateway pipeline. Each operation saves
 * the caller's request context, registers a copy, and inside withSelfClearing fills a
 * GatewayRequestContext with client id, model class, operation name, gateway references and named
 * params. It then wraps the accessor call in a BlockBehavior that executeBehaviorStack runs as its
 * final step, and returns the response after the original context is registered again. The
 * accessor comes from getAccessor, which walks the base accessor tree to the overdraft accessor.
 */
package com.mx.welbelio.gateway.api.account;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.AccountOverdraftBaseAccessor;
import com.mx.welbelio.model.mdx.model.account.Overdraft;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

@SuperBuilder
public class AccountOverdraftGateway extends BaseMdxGateway
{
  public AccountOverdraftGateway()
  {
    super();
  }

  public AccountOverdraftGateway( String clientId )
  {
    super( clientId );
  }

  /**
   * Get overdraft.
   */
  public final AccessorResponse<Overdraft> get( String id )
  {
    // Java only lets a lambda capture effectively final locals, so the response leaves the lambda
    // through this holder; it stays null if the lambda never runs.
    AtomicReference<AccessorResponse<Overdraft>> result = new AtomicReference<>();

    RequestContext originalRequestContext = RequestContext.current();
    // A copy of the caller's context is registered in its place for this call, and the original
    // reference is kept so the finally block can register it again.
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
    requestContextCopy.register();

    try
    {
      GatewayRequestContext.withSelfClearing( getClientId(), ( requestContext ) -> {
        GatewayRequestContext gatewayRequestContext = ( (GatewayRequestContext) requestContext );

        // A client id already on the context takes precedence; the gateway's own id is used only
        // when none is set.
        if( gatewayRequestContext.getClientId() == null )
        {
          gatewayRequestContext.setClientId( getClientId() );
        }
        gatewayRequestContext.setModel( Overdraft.class );

        // The accessor is resolved once, and that same instance is recorded on the context and
        // called in the block, so the before and after hooks see the accessor that actually runs.
        AccountOverdraftBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp( "get" );
        gatewayRequestContext.setListOp( false );
        gatewayRequestContext.setGateway( root() );
        gatewayRequestContext.setCurrentGateway( this );
        gatewayRequestContext.setCurrentAccessor( accessor );

        gatewayRequestContext.getParams().put( "id", id );

        // This block is the last step of the behavior stack; the finally makes afterAccessor run
        // even when the accessor throws.
        BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
          this.beforeAccessor( this.root(), accessor, gatewayRequestContext );

          try
          {
            // The id is read back from the request's params rather than from the captured
            // argument, so the accessor gets whatever the params hold when the block runs.
            return accessor.get( (String) req.getParams().get( "id" ) );
          }
          finally
          {
            this.afterAccessor( this.root(), accessor, gatewayRequestContext );
          }
        } );

        result.set( executeBehaviorStack( Overdraft.class, gatewayRequestContext, terminatingBehavior ) );
      } );
    }
    finally
    {
      // Running in finally puts the caller's context back even if the pipeline throws; when there
      // was no context at entry, nothing is registered back.
      if( originalRequestContext != null )
      {
        originalRequestContext.register();
      }
    }

    return result.get();
  }

  /**
   * Update overdraft.
   */
  public final AccessorResponse<Overdraft> update( String id, Overdraft overdraft )
  {
    AtomicReference<AccessorResponse<Overdraft>> result = new AtomicReference<>();

    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
    requestContextCopy.register();

    try
    {
      GatewayRequestContext.withSelfClearing( getClientId(), ( requestContext ) -> {
        GatewayRequestContext gatewayRequestContext = ( (GatewayRequestContext) requestContext );

        if( gatewayRequestContext.getClientId() == null )
        {
          gatewayRequestContext.setClientId( getClientId() );
        }
        gatewayRequestContext.setModel( Overdraft.class );

        AccountOverdraftBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp( "update" );
        gatewayRequestContext.setListOp( false );
        gatewayRequestContext.setGateway( root() );
        gatewayRequestContext.setCurrentGateway( this );
        gatewayRequestContext.setCurrentAccessor( accessor );

        gatewayRequestContext.getParams().put( "id", id );
        // Both values are stored under fixed keys that the block reads back by the same names; a
        // key that does not match makes the lookup return null, which is then passed to the
        // accessor.
        gatewayRequestContext.getParams().put( "overdraft", overdraft );

        BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
          this.beforeAccessor( this.root(), accessor, gatewayRequestContext );

          try
          {
            return accessor.update( (String) req.getParams().get( "id" ), (Overdraft) req.getParams().get( "overdraft" ) );
          }
          finally
          {
            this.afterAccessor( this.root(), accessor, gatewayRequestContext );
          }
        } );

        result.set( executeBehaviorStack( Overdraft.class, gatewayRequestContext, terminatingBehavior ) );
      } );
    }
    finally
    {
      if( originalRequestContext != null )
      {
        originalRequestContext.register();
      }
    }

    return result.get();
  }

  /**
   * Accessor backing this gateway.
   */
  public AccountOverdraftBaseAccessor getAccessor()
  {
    // Casts the base accessor to BaseAccessor and walks accounts() to the overdraft accessor; a
    // base accessor of another type fails with ClassCastException.
    return ( (BaseAccessor) this.getBaseAccessor() ).accounts().accountOverdrafts();
  }

  /**
   * Describe the gateway to produce documentation.
   */
  @Override
  public final void describe( com.mx.welbelio.core.common.collection.ObjectMap description )
  {
    // This class has no child gateway fields, so only the superclass description is written.
    super.describe( description );
  }
}
