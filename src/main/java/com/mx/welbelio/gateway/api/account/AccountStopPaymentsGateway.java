/*
 * Exposes list and create for an account's stop payments through the gateway pipeline, and holds a
 * child gateway for stop payment reasons. Each operation registers a copy of the caller's request
 * context, fills a GatewayRequestContext with client id, model, operation name, list flag,
 * gateways, accessor and named params, and runs the accessor call as the final BlockBehavior of
 * executeBehaviorStack. The caller's context is registered again in a finally block before the
 * response, passed out through an AtomicReference, is returned. The describe method adds the child
 * gateway's description under "gateways" when the child is set.
 */
package com.mx.welbelio.gateway.api.account;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.AccountStopPaymentsBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.StopPayment;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

@SuperBuilder
public class AccountStopPaymentsGateway extends BaseMdxGateway
{
  /**
   * Child gateway, left null by both constructors, so it has to be supplied through the builder
   * before stopPaymentReasons() is called.
   */
  AccountStopPaymentReasonsGateway stopPaymentReasons;

  public AccountStopPaymentsGateway()
  {
    super();
  }

  public AccountStopPaymentsGateway( String clientId )
  {
    super( clientId );
  }

  public AccountStopPaymentReasonsGateway stopPaymentReasons()
  {
    // The parent link is set on every call, so the child always points at this gateway when it is
    // handed out; if the field is null this throws NullPointerException.
    this.stopPaymentReasons.setParent( this );
    return this.stopPaymentReasons;
  }

  /**
   * List account stop payments.
   */
  public final AccessorResponse<MdxList<StopPayment>> list( String accountId )
  {
    // Java only lets a lambda capture effectively final locals, so the list response leaves the
    // lambda through this holder.
    AtomicReference<AccessorResponse<MdxList<StopPayment>>> result = new AtomicReference<>();

    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
    requestContextCopy.register();

    try
    {
      GatewayRequestContext.withSelfClearing( getClientId(), ( requestContext ) -> {
        GatewayRequestContext gatewayRequestContext = ( (GatewayRequestContext) requestContext );

        // An existing client id on the context is kept; the gateway's id fills in only when the
        // context has none.
        if( gatewayRequestContext.getClientId() == null )
        {
          gatewayRequestContext.setClientId( getClientId() );
        }
        gatewayRequestContext.setModel( StopPayment.class );

        AccountStopPaymentsBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp( "list" );
        gatewayRequestContext.setListOp( true );
        gatewayRequestContext.setGateway( root() );
        gatewayRequestContext.setCurrentGateway( this );
        gatewayRequestContext.setCurrentAccessor( accessor );

        // The account id is stored under "accountId" and read back by that key in the block, so
        // the accessor gets the params' value at run time, not the captured argument.
        gatewayRequestContext.getParams().put( "accountId", accountId );

        // The finally makes afterAccessor run even if the accessor throws.
        BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
          this.beforeAccessor( this.root(), accessor, gatewayRequestContext );

          try
          {
            return accessor.list( (String) req.getParams().get( "accountId" ) );
          }
          finally
          {
            this.afterAccessor( this.root(), accessor, gatewayRequestContext );
          }
        } );

        // The list flag above is true and the response type is a ModelList of StopPayment, because
        // the accessor returns a list.
        result.set( executeBehaviorStack( ModelList.ofClass( StopPayment.class ), gatewayRequestContext, terminatingBehavior ) );
      } );
    }
    finally
    {
      // Restores the caller's context on success and failure alike; with no context at entry,
      // nothing is registered back.
      if( originalRequestContext != null )
      {
        originalRequestContext.register();
      }
    }

    return result.get();
  }

  /**
   * Create account stop payment.
   */
  public final AccessorResponse<StopPayment> create( String accountId, StopPayment stopPayment )
  {
    AtomicReference<AccessorResponse<StopPayment>> result = new AtomicReference<>();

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
        gatewayRequestContext.setModel( StopPayment.class );

        AccountStopPaymentsBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp( "create" );
        // Create returns one StopPayment, so the list flag is false and the plain model class is
        // passed to executeBehaviorStack below.
        gatewayRequestContext.setListOp( false );
        gatewayRequestContext.setGateway( root() );
        gatewayRequestContext.setCurrentGateway( this );
        gatewayRequestContext.setCurrentAccessor( accessor );

        gatewayRequestContext.getParams().put( "accountId", accountId );
        // Both arguments go into params under keys the block reads back; a key that does not match
        // makes the lookup return null, which is then passed to create.
        gatewayRequestContext.getParams().put( "stopPayment", stopPayment );

        BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
          this.beforeAccessor( this.root(), accessor, gatewayRequestContext );

          try
          {
            return accessor.create( (String) req.getParams().get( "accountId" ), (StopPayment) req.getParams().get( "stopPayment" ) );
          }
          finally
          {
            this.afterAccessor( this.root(), accessor, gatewayRequestContext );
          }
        } );

        result.set( executeBehaviorStack( StopPayment.class, gatewayRequestContext, terminatingBehavior ) );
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
  public AccountStopPaymentsBaseAccessor getAccessor()
  {
    // Fails with ClassCastException if the base accessor is not a BaseAccessor.
    return ( (BaseAccessor) this.getBaseAccessor() ).accounts().accountStopPayments();
  }

  /**
   * Describe the gateway to produce documentation.
   */
  @Override
  public final void describe( com.mx.welbelio.core.common.collection.ObjectMap description )
  {
    super.describe( description );
    // The "gateways" map is created even when no child is set, so the description always carries
    // it, possibly empty.
    ObjectMap gateways = description.createMap( "gateways" );
    if( this.stopPaymentReasons != null )
    {
      gateways.put( "stopPaymentReasons", stopPaymentReasons.describe() );
    }
  }
}
