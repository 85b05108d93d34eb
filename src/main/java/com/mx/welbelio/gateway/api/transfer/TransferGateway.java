/*
 * Offers get, update, start, list, create, finish and cancel for transfers, running each through
 * the inherited behavior stack. The stack ends in a block that calls the same-named method on the
 * base accessor's transfers accessor. Every method saves the caller's current RequestContext,
 * registers a GatewayRequestContext built from it, and inside withSelfClearing fills that context
 * before calling executeBehaviorStack. The context receives client id, model (cancel sets none),
 * operation name, list flag, gateway references and named parameters. The block brackets the
 * accessor call with beforeAccessor and afterAccessor. The caller's context is registered again in
 * a finally block, and the response comes out of the callback through an AtomicReference and is
 * returned.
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
import com.mx.welbelio.model.mdx.accessor.transfer.TransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Transfer;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferListOptions;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for transfers
 */
@SuperBuilder
public class TransferGateway extends BaseMdxGateway
{
    /**
     * Default constructor
     */
    public TransferGateway()
    {
        super();
    }

    /**
     * Constructor with clientId
     *
     * @param clientId MDX client id
     */
    public TransferGateway( String clientId )
    {
        super( clientId );
    }

    /**
     * Get a transfer.
     *
     * @param id Unique ID of the transfer.
     * @return AccessorResponse object containing the transfer.
     */
    public final AccessorResponse<Transfer> get( String id )
    {
      // A lambda cannot assign to an outer local variable, so the response is passed out through
      // this holder; if the callback is never run, null is returned at the end.
      AtomicReference<AccessorResponse<Transfer>> result = new AtomicReference<>();
      // Kept so it can be registered again in the finally block; it may be null when no context is
      // current, which the finally checks for.
      RequestContext originalRequestContext = RequestContext.current();

      // Derives a GatewayRequestContext from the caller's context and builds a fresh instance from
      // its builder, so the registered object is distinct from the caller's.
      GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
      // Registered before the try, so from this point the caller's context is restored even when
      // the operation throws.
      requestContextCopy.register();

      try
      {
          // The gateway's client id goes in with the callback; the callback receives the context
          // as an untyped argument and casts it on the next line.
          GatewayRequestContext.withSelfClearing( getClientId(), (args) ->
                {
                    // Throws ClassCastException if the supplied context is not a
                    // GatewayRequestContext.
                    GatewayRequestContext context = ( GatewayRequestContext ) args;

                    // An existing client id on the context wins; the gateway's id is filled in
                    // only when the context's is null, so a context holding "c1" keeps "c1".
                    if ( context.getClientId() == null )
                    {
                        context.setClientId( getClientId() );
                    }
                    context.setModel( Transfer.class );

                    // Looked up on every call and captured by the block, so the context, both
                    // hooks and the accessor call all use this same instance.
                    TransferBaseAccessor accessor = getAccessor();

                    // Single-record operations set the list flag to false; list is the only one
                    // that sets it to true.
                    context.setOp( "get" );
                    context.setListOp( false );

                    // Set gateway information in the context
                    context.setGateway( root() );
                    // Both root() and this are stored; the hooks in the block are also given
                    // root(), not this gateway.
                    context.setCurrentGateway( this );
                    context.setCurrentAccessor ( accessor );

                    // Capture incoming parameter values into the context
                    context.getParams().put( "id", id );

                    // The block is the last step executed by executeBehaviorStack and takes its
                    // arguments from the request it is handed, not from the method parameters.
                    BlockBehavior terminatingBehavior = new BlockBehavior(( req ) ->
                    {
                      // Outside the try, so an exception here means neither the accessor nor
                      // afterAccessor runs.
                      beforeAccessor( root(), accessor, context );
                      try
                      {
                          // The id is read back by the key "id" used above; a null id passes the
                          // cast, while a value of another type throws ClassCastException.
                          return accessor.get((String) req.getParams().get( "id" ));
                      }
                      finally
                      {
                          // In finally, so afterAccessor runs whether the accessor returns or
                          // throws.
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    // Transfer.class is given as the model type for every single-transfer
                    // operation; the stack's response becomes the method's result.
                    result.set( executeBehaviorStack( Transfer.class, context, terminatingBehavior ) );
                });
        }
        finally
        {
            // Also runs when the operation throws; when there was no context on entry, nothing is
            // registered again.
            if (originalRequestContext != null)
            {
                originalRequestContext.register();
            }
        }
        // Returns whatever the callback stored, or null if it stored nothing.
        return result.get();
    }

    /**
     * Update a transfer.
     *
     * @param id Unique ID of the transfer.
     * @param transfer Transfer holding the updated fields.
     * @return AccessorResponse object containing the updated transfer.
     */
    public final AccessorResponse<Transfer> update( String id, Transfer transfer )
    {
      AtomicReference<AccessorResponse<Transfer>> result = new AtomicReference<>();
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
                    context.setModel( Transfer.class );

                    TransferBaseAccessor accessor = getAccessor();

                    context.setOp( "update" );
                    context.setListOp( false );

                    // Set gateway information in the context
                    context.setGateway( root() );
                    context.setCurrentGateway( this );
                    context.setCurrentAccessor ( accessor );

                    // Capture incoming parameter values into the context
                    context.getParams().put( "id", id );
                    // The transfer goes in under "transfer" alongside the id; the block casts the
                    // two back to String and Transfer, so the key names here and there must match.
                    context.getParams().put( "transfer", transfer );

                    BlockBehavior terminatingBehavior = new BlockBehavior(( req ) ->
                    {
                      beforeAccessor( root(), accessor, context );
                      try
                      {
                          // Both arguments come from the request's params as they are when the
                          // block runs.
                          return accessor.update((String) req.getParams().get( "id" ), (Transfer) req.getParams().get( "transfer" ));
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    // Same model type as get, since update also returns a single transfer.
                    result.set( executeBehaviorStack( Transfer.class, context, terminatingBehavior ) );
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
     * Start a transfer.
     *
     * @param transfer Transfer to start.
     * @return AccessorResponse object containing the started transfer.
     */
    public final AccessorResponse<Transfer> start( Transfer transfer )
    {
      AtomicReference<AccessorResponse<Transfer>> result = new AtomicReference<>();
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
                    context.setModel( Transfer.class );

                    TransferBaseAccessor accessor = getAccessor();

                    // start differs from create only in the operation name recorded here and the
                    // accessor method called.
                    context.setOp( "start" );
                    context.setListOp( false );

                    // Set gateway information in the context
                    context.setGateway( root() );
                    context.setCurrentGateway( this );
                    context.setCurrentAccessor ( accessor );

                    // Capture incoming parameter values into the context
                    context.getParams().put( "transfer", transfer );

                    BlockBehavior terminatingBehavior = new BlockBehavior(( req ) ->
                    {
                      beforeAccessor( root(), accessor, context );
                      try
                      {
                          // Only the transfer is stored for start, with no id, so the accessor
                          // receives just the object read back from "transfer".
                          return accessor.start((Transfer) req.getParams().get( "transfer" ));
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    result.set( executeBehaviorStack( Transfer.class, context, terminatingBehavior ) );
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
     * List transfers based on the options specified.
     *
     * @param options TransferListOptions containing the parameters to the list operation.
     * @return AccessorResponse object containing a transfer list.
     */
    public final AccessorResponse<MdxList<Transfer>> list( TransferListOptions options )
    {
      AtomicReference<AccessorResponse<MdxList<Transfer>>> result = new AtomicReference<>();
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
                    context.setModel( Transfer.class );

                    TransferBaseAccessor accessor = getAccessor();

                    context.setOp( "list" );
                    // The only transfer operation that marks the context as a list operation.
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
                          // The options are read back under "options" and cast to
                          // TransferListOptions; a null value passes the cast and reaches the
                          // accessor unchanged.
                          return accessor.list((TransferListOptions) req.getParams().get( "options" ));
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    // The model type for the list is ModelList.ofClass(Transfer.class) rather than
                    // Transfer.class, matching the MdxList response.
                    result.set( executeBehaviorStack( ModelList.ofClass( Transfer.class ), context, terminatingBehavior ) );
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
     * Create a transfer.
     *
     * @param transfer Transfer to create.
     * @return AccessorResponse object containing the created transfer.
     */
    public final AccessorResponse<Transfer> create( Transfer transfer )
    {
      AtomicReference<AccessorResponse<Transfer>> result = new AtomicReference<>();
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
                    context.setModel( Transfer.class );

                    TransferBaseAccessor accessor = getAccessor();

                    context.setOp( "create" );
                    context.setListOp( false );

                    // Set gateway information in the context
                    context.setGateway( root() );
                    context.setCurrentGateway( this );
                    context.setCurrentAccessor ( accessor );

                    // Capture incoming parameter values into the context
                    context.getParams().put( "transfer", transfer );

                    BlockBehavior terminatingBehavior = new BlockBehavior(( req ) ->
                    {
                      beforeAccessor( root(), accessor, context );
                      try
                      {
                          // As with start, the single transfer stored under "transfer" is the
                          // accessor's only argument.
                          return accessor.create((Transfer) req.getParams().get( "transfer" ));
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    result.set( executeBehaviorStack( Transfer.class, context, terminatingBehavior ) );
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
     * Finish a transfer.
     *
     * @param id Unique ID of the transfer.
     * @return AccessorResponse object containing the finished transfer.
     */
    public final AccessorResponse<Transfer> finish( String id )
    {
      AtomicReference<AccessorResponse<Transfer>> result = new AtomicReference<>();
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
                    context.setModel( Transfer.class );

                    TransferBaseAccessor accessor = getAccessor();

                    // finish, like get, takes only an id and otherwise prepares the context the
                    // same way.
                    context.setOp( "finish" );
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
                          // The id stored under "id" is handed to the accessor's finish.
                          return accessor.finish((String) req.getParams().get( "id" ));
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    result.set( executeBehaviorStack( Transfer.class, context, terminatingBehavior ) );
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
     * Cancel a transfer.
     *
     * @param id Unique ID of the transfer.
     * @return An empty AccessorResponse.
     */
    public final AccessorResponse<Void> cancel( String id )
    {
      AtomicReference<AccessorResponse<Void>> result = new AtomicReference<>();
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

                    // Unlike every other operation in this class, cancel never calls setModel, so
                    // the context keeps whatever model it held when it was built.
                    TransferBaseAccessor accessor = getAccessor();

                    context.setOp( "cancel" );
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
                          // The accessor's cancel result is returned from the block unchanged; the
                          // method's response type is Void.
                          return accessor.cancel((String) req.getParams().get( "id" ));
                      }
                      finally
                      {
                          afterAccessor( root(), accessor, context );
                      }
                    });

                    // Void.class is given as the model type, matching the AccessorResponse<Void>
                    // this method returns.
                    result.set( executeBehaviorStack( Void.class, context, terminatingBehavior ) );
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
    public TransferBaseAccessor getAccessor()
    {
        // Reached in one step through transfers(); getBaseAccessor() must return a BaseAccessor or
        // the cast throws ClassCastException. Every operation calls this again instead of holding
        // the accessor in a field.
        return ( (BaseAccessor) getBaseAccessor() ).transfers();
    }

    /**
     * Adds the gateway description for the specified objectMap.
     *
     * @param description The object to which the description is added.
     */
    @Override
    public final void describe( ObjectMap description )
    {
        // Adds nothing to the parent's description; because the method is final, subclasses cannot
        // override it.
        super.describe( description );
    }
}
