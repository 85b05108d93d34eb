/*
 * Exposes a parameterless list of stop payment reasons through the gateway pipeline. The list
 * method registers a copy of the caller's request context, marks the GatewayRequestContext as a
 * list operation with StopPaymentReason as its model, and runs the accessor's list call as the
 * final BlockBehavior of executeBehaviorStack. The caller's original context is registered again
 * in a finally block, and the response is passed out of the lambda through an AtomicReference.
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
import com.mx.welbelio.model.mdx.accessor.account.AccountStopPaymentReasonsBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.StopPaymentReason;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

@SuperBuilder
public class AccountStopPaymentReasonsGateway extends BaseMdxGateway
{
  public AccountStopPaymentReasonsGateway()
  {
    super();
  }

  public AccountStopPaymentReasonsGateway( String clientId )
  {
    super( clientId );
  }

  /**
   * List stop payment reasons.
   */
  public final AccessorResponse<MdxList<StopPaymentReason>> list()
  {
    AtomicReference<AccessorResponse<MdxList<StopPaymentReason>>> result = new AtomicReference<>();

    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
    // The copy stands in for the caller's context during this call; the original is kept so the
    // finally block can register it again.
    requestContextCopy.register();

    try
    {
      GatewayRequestContext.withSelfClearing( getClientId(), ( requestContext ) -> {
        GatewayRequestContext gatewayRequestContext = ( (GatewayRequestContext) requestContext );

        // An existing client id on the context is kept; the gateway's id is used only when the
        // context has none.
        if( gatewayRequestContext.getClientId() == null )
        {
          gatewayRequestContext.setClientId( getClientId() );
        }
        gatewayRequestContext.setModel( StopPaymentReason.class );

        AccountStopPaymentReasonsBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp( "list" );
        // Unlike the single-model operations, this marks the request as a list, matching the
        // ModelList type passed to executeBehaviorStack below.
        gatewayRequestContext.setListOp( true );
        gatewayRequestContext.setGateway( root() );
        gatewayRequestContext.setCurrentGateway( this );
        gatewayRequestContext.setCurrentAccessor( accessor );

        // No params are put on the context, since the accessor's list takes no arguments; the
        // finally runs afterAccessor even if list throws.
        BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
          this.beforeAccessor( this.root(), accessor, gatewayRequestContext );

          try
          {
            return accessor.list();
          }
          finally
          {
            this.afterAccessor( this.root(), accessor, gatewayRequestContext );
          }
        } );

        // The response type is given as a ModelList of StopPaymentReason rather than the bare
        // model class, because the accessor returns a list.
        result.set( executeBehaviorStack( ModelList.ofClass( StopPaymentReason.class ), gatewayRequestContext, terminatingBehavior ) );
      } );
    }
    finally
    {
      // Restores the caller's context on success and failure alike; with no context at entry,
      // nothing is restored.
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
  public AccountStopPaymentReasonsBaseAccessor getAccessor()
  {
    // The reasons accessor sits under the stop payments accessor, so the walk goes accounts(),
    // then accountStopPayments(), then stopPaymentReasons(); a base accessor that is not a
    // BaseAccessor fails with ClassCastException.
    return ( (BaseAccessor) this.getBaseAccessor() ).accounts().accountStopPayments().stopPaymentReasons();
  }

  /**
   * Describe the gateway to produce documentation.
   */
  @Override
  public final void describe( com.mx.welbelio.core.common.collection.ObjectMap description )
  {
    super.describe( description );
  }
}
