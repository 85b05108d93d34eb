/*
 * Exposes the remote deposit operations through the gateway behavior stack: deposit limits,
 * accounts eligible for deposit, fetching one deposit by id, listing deposits and creating a
 * deposit. Every public operation follows the same sequence. It registers a new
 * GatewayRequestContext built from the current RequestContext. It then fills that context inside a
 * withSelfClearing block with client id, model type, operation name, list flag, gateway references
 * and arguments. Finally it passes executeBehaviorStack a BlockBehavior that wraps the accessor
 * call in beforeAccessor and afterAccessor. A finally block re-registers the caller's context, and
 * the accessor is looked up through getAccessor on every call instead of being kept in a field.
 */
package com.mx.welbelio.gateway.api.remote_deposit;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.remote_deposit.RemoteDepositBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.remote_deposit.Limits;
import com.mx.welbelio.model.mdx.model.remote_deposit.RemoteDeposit;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for Remote Deposit
 */
@SuperBuilder
public class RemoteDepositGateway extends BaseMdxGateway
{
    /**
     * Default constructor
     */
    public RemoteDepositGateway()
    {
        // Delegates to the superclass no-arg constructor; any client id the operations use later
        // comes from getClientId() as the superclass supplies it.
        super();
    }

    /**
     * Constructor with clientId
     *
     * @param clientId MDX client id
     */
    public RemoteDepositGateway( String clientId )
    {
        // Hands clientId to the superclass; the operations below use getClientId() both as the
        // withSelfClearing argument and as the fallback when the context has no client id.
        super( clientId );
    }

    /**
     * Get limits.
     *
     * @return AccessorResponse object containing a Remote Deposit Limits object.
     */
    public final AccessorResponse<Limits> limits()
    {
      // A lambda cannot assign to an enclosing local variable, so the response leaves the block
      // through this holder; it stays null if the block never sets it.
      AtomicReference<AccessorResponse<Limits>> result = new AtomicReference<>();
      // Captured before the new context is registered so the finally block can put the caller's
      // context back; the finally block allows for it being null.
      RequestContext originalRequestContext = RequestContext.current();

      // A new instance is built from the current context and registered in its place, so the
      // settings below are written to this instance and not to the caller's context object.
      GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
      requestContextCopy.register();

      try
      {
          // All context setup and the stack run happen inside this block; the object it receives
          // is cast to GatewayRequestContext, so any other type fails with ClassCastException.
          GatewayRequestContext.withSelfClearing( getClientId(), (args) ->
                {
                    GatewayRequestContext context = ( GatewayRequestContext ) args;

                    // The gateway's client id is used only when the context carries none, so a
                    // client id already present in the context wins.
                    if ( context.getClientId() == null )
                    {
                        context.setClientId( getClientId() );
                    }
                    context.setModel( Limits.class );

                    // Looked up on every call through getAccessor; the same instance is stored in
                    // the context and invoked by the terminating block.
                    RemoteDepositBaseAccessor accessor = getAccessor();

                    // The operation name and list flag describe the call to the behaviors in the
                    // stack; limits returns one object, so listOp is false.
                    context.setOp( "limits" );
                    context.setListOp( false );

                    // Set gateway information in the context
                    context.setGateway( root() );
                    // Puts this gateway and its accessor into the context, where the behaviors and
                    // the before/after hooks that receive the context can read them.
                    context.setCurrentGateway( this );
                    context.setCurrentAccessor ( accessor );

                    // Terminating step of the behavior stack: beforeAccessor runs first, then the
                    // accessor call, and afterAccessor sits in a finally so it also runs when the
                    // accessor throws.
                    BlockBehavior terminatingBehavior = new BlockBehavior(( req ) ->
                    {
                      beforeAccessor( root(), accessor, context );
                      try
                      {
                          return accessor.limits();
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    // A single-object operation passes the model class itself, here Limits.class,
                    // as the response type; list operations pass ModelList.ofClass(...) instead.
                    result.set( executeBehaviorStack( Limits.class, context, terminatingBehavior ) );
                });
        }
        finally
        {
            // Runs whether the operation returned or threw; with no original context, nothing is
            // re-registered here.
            if (originalRequestContext != null)
            {
                originalRequestContext.register();
            }
        }
        // Null only if the block above never stored a response.
        return result.get();
    }

    /**
     * Gets a list of accounts accessible for Remote Deposit for the current client.
     *
     * @return AccessorResponse object containing a Remote Deposit Account list.
     */
    public final AccessorResponse<MdxList<Account>> accounts()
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
                    // The context model is the element type Account, while the stack below is
                    // given ModelList.ofClass(Account.class): op "accounts" with listOp true
                    // produces an MdxList<Account> response.
                    context.setModel( Account.class );

                    RemoteDepositBaseAccessor accessor = getAccessor();

                    context.setOp( "accounts" );
                    context.setListOp( true );

                    // Set gateway information in the context
                    context.setGateway( root() );
                    context.setCurrentGateway( this );
                    context.setCurrentAccessor ( accessor );

                    BlockBehavior terminatingBehavior = new BlockBehavior(( req ) ->
                    {
                      beforeAccessor( root(), accessor, context );
                      try
                      {
                          // Nothing is placed in the context params for this operation, so the
                          // accessor call takes no arguments.
                          return accessor.accounts();
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    // Passing the list wrapper type instead of Account.class is what matches the
                    // MdxList<Account> response type held in result.
                    result.set( executeBehaviorStack( ModelList.ofClass( Account.class ), context, terminatingBehavior ) );
                });
        }
        finally
        {
            if (originalRequestContext != null)
            {
                // Restores the caller's context even when the stack threw, so the caller does not
                // continue with this method's context registered.
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Gets a specific Remote Deposit by ID.
     *
     * @param id Unique ID of the desired Remote Deposit.
     * @return AccessorResponse object containing a Remote Deposit object.
     */
    public final AccessorResponse<RemoteDeposit> get( String id )
    {
      AtomicReference<AccessorResponse<RemoteDeposit>> result = new AtomicReference<>();
      RequestContext originalRequestContext = RequestContext.current();

      GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
      requestContextCopy.register();

      try
      {
          GatewayRequestContext.withSelfClearing( getClientId(), (args) ->
                {
                    GatewayRequestContext context = ( GatewayRequestContext ) args;

                    // Same fallback as in the other operations: the gateway client id is written
                    // only when the context has none.
                    if ( context.getClientId() == null )
                    {
                        context.setClientId( getClientId() );
                    }
                    context.setModel( RemoteDeposit.class );

                    RemoteDepositBaseAccessor accessor = getAccessor();

                    context.setOp( "get" );
                    context.setListOp( false );

                    // Set gateway information in the context
                    context.setGateway( root() );
                    context.setCurrentGateway( this );
                    context.setCurrentAccessor ( accessor );

                    // Capture incoming parameter values into the context
                    context.getParams().put( "id", id );

                    BlockBehavior terminatingBehavior = new BlockBehavior(( req ) ->
                    {
                      beforeAccessor( root(), accessor, context );
                      try
                      {
                          // The id is read back from the request's params, not from the captured
                          // argument, so the value held under "id" when the block runs is what the
                          // accessor gets; a non-String value there fails the cast.
                          return accessor.get((String) req.getParams().get( "id" ));
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    // A single deposit is returned, so the plain RemoteDeposit class is the
                    // response type.
                    result.set( executeBehaviorStack( RemoteDeposit.class, context, terminatingBehavior ) );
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
     * Returns a list of previously created Remote Deposits.
     *
     * @return AccessorResponse object containing a Remote Deposit list.
     */
    public final AccessorResponse<MdxList<RemoteDeposit>> list()
    {
      AtomicReference<AccessorResponse<MdxList<RemoteDeposit>>> result = new AtomicReference<>();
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
                    context.setModel( RemoteDeposit.class );

                    RemoteDepositBaseAccessor accessor = getAccessor();

                    context.setOp( "list" );
                    // Differs from accounts only in model, operation name and accessor method;
                    // both are parameterless list operations.
                    context.setListOp( true );

                    // Set gateway information in the context
                    context.setGateway( root() );
                    context.setCurrentGateway( this );
                    context.setCurrentAccessor ( accessor );

                    BlockBehavior terminatingBehavior = new BlockBehavior(( req ) ->
                    {
                      beforeAccessor( root(), accessor, context );
                      try
                      {
                          return accessor.list();
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    // The list wrapper of RemoteDeposit matches the MdxList<RemoteDeposit>
                    // response type.
                    result.set( executeBehaviorStack( ModelList.ofClass( RemoteDeposit.class ), context, terminatingBehavior ) );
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
     * Creates a Remote Deposit.
     *
     * @param remoteDeposit Remote Deposit model object for the create operation.
     * @return AccessorResponse object containing a Remote Deposit object.
     */
    public final AccessorResponse<RemoteDeposit> create( RemoteDeposit remoteDeposit )
    {
      AtomicReference<AccessorResponse<RemoteDeposit>> result = new AtomicReference<>();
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
                    // The context model for create is the same RemoteDeposit type that the
                    // accessor returns.
                    context.setModel( RemoteDeposit.class );

                    RemoteDepositBaseAccessor accessor = getAccessor();

                    context.setOp( "create" );
                    context.setListOp( false );

                    // Set gateway information in the context
                    context.setGateway( root() );
                    context.setCurrentGateway( this );
                    context.setCurrentAccessor ( accessor );

                    // Capture incoming parameter values into the context
                    context.getParams().put( "remoteDeposit", remoteDeposit );

                    BlockBehavior terminatingBehavior = new BlockBehavior(( req ) ->
                    {
                      beforeAccessor( root(), accessor, context );
                      try
                      {
                          // The model object is read from params under the same "remoteDeposit"
                          // key stored above; nothing here checks it, so a null argument reaches
                          // the accessor as null.
                          return accessor.create((RemoteDeposit) req.getParams().get( "remoteDeposit" ));
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    // The single created deposit is returned, so RemoteDeposit.class is the
                    // response type.
                    result.set( executeBehaviorStack( RemoteDeposit.class, context, terminatingBehavior ) );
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
    public RemoteDepositBaseAccessor getAccessor()
    {
        // Casts the gateway's base accessor to BaseAccessor and returns its remote deposit
        // accessor; a base accessor of another type fails with ClassCastException.
        return ( (BaseAccessor) getBaseAccessor() ).remoteDeposits();
    }

    /**
     * Adds the gateway description for the specified objectMap.
     *
     * @param description The object to which the description is added.
     */
    @Override
    public final void describe( ObjectMap description )
    {
        // Adds nothing of its own to the description; being final, it cannot be overridden by
        // subclasses.
        super.describe( description );
    }
}
