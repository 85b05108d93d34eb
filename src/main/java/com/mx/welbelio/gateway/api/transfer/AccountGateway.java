/*
 * Exposes the account lookups used for transfers: accounts usable as a transfer source, accounts
 * usable as a destination for a given source, and a list driven by AccountListOptions. Each
 * returns an MdxList<Account> through the gateway behavior stack. Each operation registers a new
 * GatewayRequestContext built from the current RequestContext, then fills it inside
 * withSelfClearing with client id, model Account, operation name, listOp true and any argument
 * under a params key. A terminating BlockBehavior calls the transfer account accessor between
 * beforeAccessor and afterAccessor. The caller's context is re-registered in a finally block, and
 * the response leaves the lambda through an AtomicReference.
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
import com.mx.welbelio.model.mdx.accessor.transfer.AccountBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.transfer.options.AccountListOptions;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for account details
 */
@SuperBuilder
public class AccountGateway extends BaseMdxGateway
{
    /**
     * Default constructor
     */
    public AccountGateway()
    {
        // Delegates to the superclass no-arg constructor; the client id used later comes from
        // getClientId().
        super();
    }

    /**
     * Constructor with clientId
     *
     * @param clientId MDX client id
     */
    public AccountGateway( String clientId )
    {
        // Hands clientId to the superclass; getClientId() is then passed to withSelfClearing and
        // used when the context lacks a client id.
        super( clientId );
    }

    /**
     * Get a list of accounts that can be used as the source account for a transfer.
     *
     * @return AccessorResponse object containing an account list.
     */
    public final AccessorResponse<MdxList<Account>> fromAccounts()
    {
      // Holder for the response, because the lambda cannot assign a local variable; read after the
      // block returns.
      AtomicReference<AccessorResponse<MdxList<Account>>> result = new AtomicReference<>();
      RequestContext originalRequestContext = RequestContext.current();

      // Registers a new instance built from the caller's context, so the settings below go to that
      // instance; the finally block re-registers the original.
      GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
      requestContextCopy.register();

      try
      {
          // The received object is cast to GatewayRequestContext; a different type fails with
          // ClassCastException.
          GatewayRequestContext.withSelfClearing( getClientId(), (args) ->
                {
                    GatewayRequestContext context = ( GatewayRequestContext ) args;

                    // A client id already in the context takes precedence; the gateway's own is
                    // used only when it is null.
                    if ( context.getClientId() == null )
                    {
                        context.setClientId( getClientId() );
                    }
                    context.setModel( Account.class );

                    AccountBaseAccessor accessor = getAccessor();

                    context.setOp( "fromAccounts" );
                    // All three operations here are list operations, so each sets listOp to true
                    // with model Account.
                    context.setListOp( true );

                    // Set gateway information in the context
                    context.setGateway( root() );
                    context.setCurrentGateway( this );
                    context.setCurrentAccessor ( accessor );

                    // Last step of the stack: afterAccessor is in a finally, so it runs after
                    // beforeAccessor even if fromAccounts throws.
                    BlockBehavior terminatingBehavior = new BlockBehavior(( req ) ->
                    {
                      beforeAccessor( root(), accessor, context );
                      try
                      {
                          return accessor.fromAccounts();
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    // The response type is the list wrapper ModelList.ofClass(Account.class),
                    // matching MdxList<Account>.
                    result.set( executeBehaviorStack( ModelList.ofClass( Account.class ), context, terminatingBehavior ) );
                });
        }
        finally
        {
            // Restores the caller's context on both normal return and exception; a null original
            // is skipped.
            if (originalRequestContext != null)
            {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Get a list of accounts that can be used as the destination account for a transfer.
     *
     * @param fromAccountId Unique ID of the source account for the transfer.
     * @return AccessorResponse object containing an account list.
     */
    public final AccessorResponse<MdxList<Account>> toAccounts( String fromAccountId )
    {
      AtomicReference<AccessorResponse<MdxList<Account>>> result = new AtomicReference<>();
      RequestContext originalRequestContext = RequestContext.current();

      GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
      requestContextCopy.register();

      try
      {
          GatewayRequestContext.withSelfClearing( getClientId(), (args) ->
                {
                    GatewayRequestContext context = ( GatewayRequestContext ) args;

                    if ( context.getClientId() == null )
                    {
                        context.setClientId( getClientId() );
                    }
                    context.setModel( Account.class );

                    // Looked up again on every call instead of being stored in a field.
                    AccountBaseAccessor accessor = getAccessor();

                    context.setOp( "toAccounts" );
                    context.setListOp( true );

                    // Set gateway information in the context
                    context.setGateway( root() );
                    context.setCurrentGateway( this );
                    context.setCurrentAccessor ( accessor );

                    // Capture incoming parameter values into the context
                    context.getParams().put( "fromAccountId", fromAccountId );

                    BlockBehavior terminatingBehavior = new BlockBehavior(( req ) ->
                    {
                      beforeAccessor( root(), accessor, context );
                      try
                      {
                          // The source account id is read back from the request's params under
                          // "fromAccountId", so the value held there when the block runs is what
                          // the accessor gets; a non-String there fails the cast.
                          return accessor.toAccounts((String) req.getParams().get( "fromAccountId" ));
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    result.set( executeBehaviorStack( ModelList.ofClass( Account.class ), context, terminatingBehavior ) );
                });
        }
        finally
        {
            if (originalRequestContext != null)
            {
                // Re-registers the original context captured at the start of this call.
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * List available accounts based on the options specified.
     *
     * @param options AccountListOptions containing the parameters to the list operation.
     * @return AccessorResponse object containing an account list.
     */
    public final AccessorResponse<MdxList<Account>> list( AccountListOptions options )
    {
      AtomicReference<AccessorResponse<MdxList<Account>>> result = new AtomicReference<>();
      RequestContext originalRequestContext = RequestContext.current();

      GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
      requestContextCopy.register();

      try
      {
          GatewayRequestContext.withSelfClearing( getClientId(), (args) ->
                {
                    GatewayRequestContext context = ( GatewayRequestContext ) args;

                    if ( context.getClientId() == null )
                    {
                        context.setClientId( getClientId() );
                    }
                    context.setModel( Account.class );

                    AccountBaseAccessor accessor = getAccessor();

                    context.setOp( "list" );
                    // Operation name "list" with listOp true; the options object is the only
                    // argument.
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
                          // The options are taken from params under "options" and cast back to
                          // AccountListOptions; a null argument reaches the accessor as null,
                          // since nothing here checks it.
                          return accessor.list((AccountListOptions) req.getParams().get( "options" ));
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    // Same list wrapper type as the other two operations, since all return
                    // accounts.
                    result.set( executeBehaviorStack( ModelList.ofClass( Account.class ), context, terminatingBehavior ) );
                });
        }
        finally
        {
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
    public AccountBaseAccessor getAccessor()
    {
        // Casts the base accessor to BaseAccessor and walks to its transfer accounts accessor; a
        // base accessor of another type fails with ClassCastException.
        return ( (BaseAccessor) getBaseAccessor() ).transfers().accounts();
    }

    /**
     * Adds the gateway description for the specified objectMap.
     *
     * @param description The object to which the description is added.
     */
    @Override
    public final void describe( ObjectMap description )
    {
        // Only delegates to the superclass; final prevents subclasses from changing it.
        super.describe( description );
    }
}
