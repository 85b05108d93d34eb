/*
 * Exposes managed-card operations such as pause, get, update, create and list as gateway calls,
 * each of which runs through a behavior stack before it reaches the managed-card accessor. Every
 * operation registers a rebuilt copy of the caller's request context. It then fills a gateway
 * request context with the op name, list flag, model class, gateway references and arguments. The
 * accessor call is wrapped in a terminating BlockBehavior, and executeBehaviorStack runs the
 * stack. The response comes out through an AtomicReference, and the caller's original context is
 * registered again before the method returns.
 */
package com.mx.welbelio.gateway.api.managed_card;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.managed_card.ManagedCardBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.managed_cards.ManagedCard;

import java.util.concurrent.atomic.AtomicReference;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * Gateway whose public operations are final and all follow one template. The Lombok annotations
 * add a builder that chains with the superclass builder, and a no-argument constructor alongside
 * the client-id one.
 */
@SuperBuilder
@NoArgsConstructor
public class ManagedCardGateway extends BaseMdxGateway {
    /**
     * Hands the client id to the superclass. Operations read it back through getClientId(), both
     * to open the self-clearing context and to fill in a client id the context lacks.
     */
    public ManagedCardGateway( String clientId ) {
        super( clientId );
    }

    /**
     * Pause a managed card
     */
    @SuppressWarnings( "unused" )
    public final AccessorResponse<Void> pause( String id ) {
        // Lambdas can only capture effectively final locals, so the callback cannot assign a local
        // result. This holder carries the behavior stack's response out of the callback instead.
        AtomicReference<AccessorResponse<Void>> result = new AtomicReference<>();
        // Captured before anything is registered, so the finally block can put the caller's
        // context back once the operation ends.
        RequestContext originalRequestContext = RequestContext.current();
        // Builds a gateway context from the caller's context and rebuilds it through
        // toBuilder().build(), giving a new object to register as the current context for the
        // duration of the call.
        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext( originalRequestContext ).toBuilder().build();
        // From here the copy is the current context. Only the finally block below puts the
        // caller's context back.
        requestContextCopy.register();
        // The try/finally makes the caller's context get re-registered even if the behavior stack
        // or the accessor throws.
        try {
            // Runs the callback with a request context and this gateway's client id. Everything
            // the operation does happens inside that callback.
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                // The callback is typed on the base request context, so it is cast to reach the
                // gateway-specific setters. A context of another type would throw
                // ClassCastException here.
                GatewayRequestContext gatewayRequestContext = ( GatewayRequestContext ) requestContext;
                // Fills the client id only when the context has none, so a client id the context
                // already carries wins over this gateway's own.
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                // The accessor is resolved once per call. That same instance is recorded on the
                // context, captured by the terminating behavior, and passed to beforeAccessor and
                // afterAccessor.
                ManagedCardBaseAccessor accessor = getAccessor();
                // Unlike the operations that return a ManagedCard, pause sets no model class on
                // the context; its response type is Void.
                gatewayRequestContext.setOp( "pause" );
                // The list flag is false for every operation except list.
                gatewayRequestContext.setListOp( false );
                // root() goes in as the gateway and this instance as the current gateway, so the
                // context holds both references separately.
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // Arguments travel in the params map under fixed keys, and the terminating
                // behavior reads them back by the same key. A key renamed here must be renamed
                // there too.
                gatewayRequestContext.getParams().put( "id", id );

                // The terminating behavior is the last step of the stack and the only place the
                // accessor is called. It reads the id from the request it is given, not from the
                // captured argument, so the accessor receives whatever value the params hold at
                // that point.
                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    // beforeAccessor and afterAccessor receive root(), the accessor and this
                    // method's gateway context, not req. The finally block runs afterAccessor even
                    // when the accessor throws. If beforeAccessor throws, both the accessor call
                    // and afterAccessor are skipped.
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        return accessor.pause( ( java.lang.String ) req.getParams().get( "id" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                // Void.class tells the stack this response carries no model. The response the
                // stack returns is stored for the outer method to return.
                result.set( executeBehaviorStack( Void.class, gatewayRequestContext, terminatingBehavior ) );
            } );
        } finally {
            // When no context was current at entry, nothing is re-registered here.
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        // Returns the response the callback stored. The method gets here only after
        // withSelfClearing has returned and the caller's context has been restored.
        return result.get();
    }

    /**
     * Get the unmasked PAN for a managed card
     */
    @SuppressWarnings( "unused" )
    public final AccessorResponse<ManagedCard> getUnmaskedCardNumber( String id ) {
        AtomicReference<AccessorResponse<ManagedCard>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        try {
            // Same template as pause. The model class, op name, accessor method and response type
            // are what differ.
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = ( GatewayRequestContext ) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                // Setting the model class to ManagedCard separates this operation from pause and
                // enable, which leave it unset.
                gatewayRequestContext.setModel( ManagedCard.class );
                ManagedCardBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "getUnmaskedCardNumber" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                gatewayRequestContext.getParams().put( "id", id );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // The response is typed as a ManagedCard, so the result comes back inside
                        // that model rather than as a bare value.
                        return accessor
                                .getUnmaskedCardNumber( ( java.lang.String ) req.getParams().get( "id" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                // ManagedCard.class matches the model class set on the context above. The two are
                // set separately, so changing one without the other lets them disagree.
                result.set( executeBehaviorStack( ManagedCard.class, gatewayRequestContext,
                    terminatingBehavior ) );
            } );
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Get the CVV for a managed card
     */
    @SuppressWarnings( "unused" )
    public final AccessorResponse<ManagedCard> getCvv( String id ) {
        AtomicReference<AccessorResponse<ManagedCard>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        try {
            // Same template as getUnmaskedCardNumber; only the op string and the accessor method
            // differ.
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = ( GatewayRequestContext ) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( ManagedCard.class );
                ManagedCardBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "getCvv" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                gatewayRequestContext.getParams().put( "id", id );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // The id is read back from the params and cast to String. Any other type
                        // stored under that key would fail the cast here.
                        return accessor.getCvv( ( java.lang.String ) req.getParams().get( "id" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                result.set( executeBehaviorStack( ManagedCard.class, gatewayRequestContext,
                    terminatingBehavior ) );
            } );
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Set the PIN of a managed card
     */
    @SuppressWarnings( "unused" )
    public final AccessorResponse<ManagedCard> setPin( String id, ManagedCard card ) {
        AtomicReference<AccessorResponse<ManagedCard>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = ( GatewayRequestContext ) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( ManagedCard.class );
                ManagedCardBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "setPin" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                gatewayRequestContext.getParams().put( "id", id );
                // Both arguments go into the map before the stack runs, so it holds id and card
                // together while the behaviors execute.
                gatewayRequestContext.getParams().put( "card", card );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // Both values are cast back from the map. A null card is stored and passed
                        // on as null, since the cast does not reject it.
                        return accessor.setPin( ( java.lang.String ) req.getParams().get( "id" ),
                            ( com.mx.welbelio.model.mdx.model.managed_cards.ManagedCard ) req
                                    .getParams().get( "card" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                result.set( executeBehaviorStack( ManagedCard.class, gatewayRequestContext,
                    terminatingBehavior ) );
            } );
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Activate a managed card
     */
    @SuppressWarnings( "unused" )
    public final AccessorResponse<ManagedCard> activate( String id ) {
        AtomicReference<AccessorResponse<ManagedCard>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = ( GatewayRequestContext ) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( ManagedCard.class );
                ManagedCardBaseAccessor accessor = getAccessor();
                // Records activate as the op. Unlike enable and pause, which return Void, this
                // operation returns a ManagedCard response.
                gatewayRequestContext.setOp( "activate" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                gatewayRequestContext.getParams().put( "id", id );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        return accessor.activate( ( java.lang.String ) req.getParams().get( "id" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                result.set( executeBehaviorStack( ManagedCard.class, gatewayRequestContext,
                    terminatingBehavior ) );
            } );
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Get details of a specific managed card
     */
    @SuppressWarnings( "unused" )
    public final AccessorResponse<ManagedCard> get( String id ) {
        AtomicReference<AccessorResponse<ManagedCard>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = ( GatewayRequestContext ) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( ManagedCard.class );
                ManagedCardBaseAccessor accessor = getAccessor();
                // The op name recorded here mirrors the method name, as it does for every
                // operation in this class.
                gatewayRequestContext.setOp( "get" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                gatewayRequestContext.getParams().put( "id", id );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        return accessor.get( ( java.lang.String ) req.getParams().get( "id" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                result.set( executeBehaviorStack( ManagedCard.class, gatewayRequestContext,
                    terminatingBehavior ) );
            } );
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Update a specific managed card.
     */
    @SuppressWarnings( "unused" )
    public final AccessorResponse<ManagedCard> update( String id, ManagedCard card ) {
        AtomicReference<AccessorResponse<ManagedCard>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = ( GatewayRequestContext ) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( ManagedCard.class );
                ManagedCardBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "update" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                gatewayRequestContext.getParams().put( "id", id );
                // update stores the same id and card keys as setPin. Only the op name and the
                // accessor method tell the two apart.
                gatewayRequestContext.getParams().put( "card", card );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        return accessor.update( ( java.lang.String ) req.getParams().get( "id" ),
                            ( com.mx.welbelio.model.mdx.model.managed_cards.ManagedCard ) req
                                    .getParams().get( "card" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                result.set( executeBehaviorStack( ManagedCard.class, gatewayRequestContext,
                    terminatingBehavior ) );
            } );
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Replace a card
     */
    @SuppressWarnings( "unused" )
    public final AccessorResponse<ManagedCard> replace( String id ) {
        AtomicReference<AccessorResponse<ManagedCard>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = ( GatewayRequestContext ) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( ManagedCard.class );
                ManagedCardBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "replace" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                gatewayRequestContext.getParams().put( "id", id );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // replace passes only the id and gets back a ManagedCard response.
                        return accessor.replace( ( java.lang.String ) req.getParams().get( "id" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                result.set( executeBehaviorStack( ManagedCard.class, gatewayRequestContext,
                    terminatingBehavior ) );
            } );
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * List all managed cards.
     */
    @SuppressWarnings( "unused" )
    public final AccessorResponse<MdxList<ManagedCard>> list() {
        AtomicReference<AccessorResponse<MdxList<ManagedCard>>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = ( GatewayRequestContext ) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( ManagedCard.class );
                ManagedCardBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "list" );
                // list is the only operation that sets the list flag to true, and the only one
                // that stores no params.
                gatewayRequestContext.setListOp( true );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // No params are read here, because accessor.list() takes no arguments.
                        return accessor.list();
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                // ModelList.ofClass wraps ManagedCard so the stack is given a list type, matching
                // the MdxList return type. The context's model stays the element class
                // ManagedCard.
                result.set( executeBehaviorStack( ModelList.ofClass( ManagedCard.class ),
                    gatewayRequestContext, terminatingBehavior ) );
            } );
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Create a new managed card
     */
    @SuppressWarnings( "unused" )
    public final AccessorResponse<ManagedCard> create( ManagedCard card ) {
        AtomicReference<AccessorResponse<ManagedCard>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = ( GatewayRequestContext ) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( ManagedCard.class );
                ManagedCardBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "create" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // create stores only the card, so the params map has no id entry for this
                // operation.
                gatewayRequestContext.getParams().put( "card", card );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        return accessor.create( ( com.mx.welbelio.model.mdx.model.managed_cards.ManagedCard ) req
                                .getParams().get( "card" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                result.set( executeBehaviorStack( ManagedCard.class, gatewayRequestContext,
                    terminatingBehavior ) );
            } );
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Enable a managed card
     */
    @SuppressWarnings( "unused" )
    public final AccessorResponse<Void> enable( String id ) {
        AtomicReference<AccessorResponse<Void>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = ( GatewayRequestContext ) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                // Like pause, enable sets no model class and expects a Void response.
                ManagedCardBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "enable" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                gatewayRequestContext.getParams().put( "id", id );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        return accessor.enable( ( java.lang.String ) req.getParams().get( "id" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                // Void.class pairs with this method's Void return type.
                result.set( executeBehaviorStack( Void.class, gatewayRequestContext,
                    terminatingBehavior ) );
            } );
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Looked up anew on each call: the base accessor is cast to BaseAccessor and its
     * managedCards() result is returned. A base accessor of another type throws
     * ClassCastException. The method is not final, so a subclass may supply a different accessor,
     * and every operation picks it up through getAccessor().
     */
    public com.mx.welbelio.model.mdx.accessor.managed_card.ManagedCardBaseAccessor getAccessor() {
        return ( ( com.mx.welbelio.model.mdx.accessor.BaseAccessor ) getBaseAccessor() )
                .managedCards();
    }

    /**
     * Adds nothing to the superclass description. Because it is final, subclasses cannot change
     * what this gateway describes.
     */
    @Override
    public final void describe( ObjectMap description ) {
        super.describe( description );
    }
}
