/*
 * Exposes get, update, list, delete and create for destination accounts. Each operation sends its
 * call through the gateway's behavior stack to the accessor reached through
 * crossAccount().destination(). Every operation follows the same sequence: it registers a context
 * built from the caller's request context, then fills the context inside withSelfClearing with the
 * client id, operation name, list flag, gateways, accessor and arguments. It then hands
 * executeBehaviorStack a BlockBehavior that calls the accessor between beforeAccessor and
 * afterAccessor. The arguments travel in the context's params map and are read back by key inside
 * that block. A finally block registers the caller's original context again, when there was one.
 */
package com.mx.welbelio.gateway.api.cross_account_transfer;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.DestinationBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.DestinationAccount;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for the destination accounts of cross account transfers.
 */
@SuperBuilder
public class DestinationGateway extends BaseMdxGateway {
    /**
     * Default constructor.
     */
    public DestinationGateway() {}

    /**
     * Constructor with client override.
     *
     * @param clientId client override
     */
    public DestinationGateway(String clientId) { super( clientId ); }

    /**
     * Retrieves a destination account
     * 
     * @param  id destination account ID
     * @return DestinationAccount
     */
    public final AccessorResponse<DestinationAccount> get( String id ) {
        // A lambda can only read effectively final locals, so the response is carried out of the
        // withSelfClearing block through this holder; it stays null if the block never reaches
        // result.set.
        AtomicReference<AccessorResponse<DestinationAccount>> result = new AtomicReference<>();
        // Captured before anything else is registered so that the finally block can put it back;
        // it may be null, which is why that restore is guarded.
        RequestContext originalRequestContext = RequestContext.current();
        // toBuilder().build() gives a new context holding the caller's values, distinct from the
        // caller's own object.
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        // The copy is registered before withSelfClearing runs, and the finally block registers the
        // original again afterwards, so this order must be kept.
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                // The block receives a RequestContext; a context of any other type fails this cast
                // with ClassCastException.
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                // A client id already on the context wins, and this gateway's id only fills a gap;
                // a context carrying client "a" stays "a" even on a gateway built with "b".
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                // Model, operation name and list flag describe this request on the context before
                // the stack runs; get is a single-record operation, so the flag is false.
                gatewayRequestContext.setModel( DestinationAccount.class );
                // Resolved once, so the same instance is stored as the current accessor and later
                // called inside the block.
                DestinationBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "get" );
                gatewayRequestContext.setListOp( false );
                // root() is recorded as the gateway and this instance as the current gateway;
                // root() is also what beforeAccessor and afterAccessor receive.
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // The block reads the id back from req.getParams() under the key "id", so the key
                // written here must match, and a non-String value under it would fail the cast
                // there.
                gatewayRequestContext.getParams().put( "id", id );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    // beforeAccessor sits outside the try, so if it throws, neither accessor.get
                    // nor afterAccessor runs.
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        return accessor.get( (String) req.getParams().get( "id" ) );
                    } finally {
                        // Placed in finally, so afterAccessor runs whether accessor.get returns
                        // normally or throws.
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // The stack is given DestinationAccount.class as the response type, the same class
                // set as the model above.
                result.set( executeBehaviorStack( DestinationAccount.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            // If there was no current context on entry, nothing is registered here, and the
            // context registered for this call is left in place.
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Updates a destination account
     * 
     * @param  id destination account ID
     * @param  destinationAccount updated destination account
     * @return DestinationAccount
     */
    public final AccessorResponse<DestinationAccount> update( String id, DestinationAccount destinationAccount ) {
        AtomicReference<AccessorResponse<DestinationAccount>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( DestinationAccount.class );
                DestinationBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "update" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // Two values travel in params here, the id and the updated account, each under its
                // own key.
                gatewayRequestContext.getParams().put( "id", id );
                gatewayRequestContext.getParams().put( "destinationAccount", destinationAccount );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // The id and the body passed to the accessor are taken from params, not
                        // from the method arguments directly, and each is cast back; a value of
                        // another type under either key throws ClassCastException.
                        return accessor.update( (String) req.getParams().get( "id" ), (DestinationAccount) req.getParams().get( "destinationAccount" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // The response type matches get's, since update returns the changed account.
                result.set( executeBehaviorStack( DestinationAccount.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Lists destination accounts
     * 
     * @return MdxList<DestinationAccount>
     */
    public final AccessorResponse<MdxList<DestinationAccount>> list(  ) {
        AtomicReference<AccessorResponse<MdxList<DestinationAccount>>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( DestinationAccount.class );
                DestinationBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "list" );
                // This is the only operation in the class that sets the list flag to true; the
                // other four set it to false.
                gatewayRequestContext.setListOp( true );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // Listing takes no arguments, so nothing is put into params for this
                        // operation.
                        return accessor.list(  );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // ModelList.ofClass(DestinationAccount.class) replaces the plain class that get,
                // update and create pass, matching the MdxList result.
                result.set( executeBehaviorStack( ModelList.ofClass( DestinationAccount.class ), gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Deletes a destination account
     * 
     * @param  id destination account ID
     * @return Void
     */
    public final AccessorResponse<Void> delete( String id ) {
        AtomicReference<AccessorResponse<Void>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                // Unlike the other four operations, delete sets no model on the context before
                // fetching the accessor.
                DestinationBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "delete" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                gatewayRequestContext.getParams().put( "id", id );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        return accessor.delete( (String) req.getParams().get( "id" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // Void.class is the response type, in line with the AccessorResponse<Void> this
                // method returns.
                result.set( executeBehaviorStack( Void.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Creates a destination account
     * 
     * @param  destinationAccount new destination account
     * @return DestinationAccount
     */
    public final AccessorResponse<DestinationAccount> create( DestinationAccount destinationAccount ) {
        AtomicReference<AccessorResponse<DestinationAccount>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( DestinationAccount.class );
                DestinationBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "create" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // Only the new account goes into params; create stores no id.
                gatewayRequestContext.getParams().put( "destinationAccount", destinationAccount );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // The account is cast back from params, so a non-DestinationAccount value
                        // stored under this key throws ClassCastException.
                        return accessor.create( (DestinationAccount) req.getParams().get( "destinationAccount" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                result.set( executeBehaviorStack( DestinationAccount.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Gets the Destination accessor.
     *
     * @return the Destination accessor
     */
    public DestinationBaseAccessor getAccessor() {
        // Each call casts the base accessor to BaseAccessor and walks
        // crossAccount().destination(); a base accessor of another type throws ClassCastException.
        return ( (BaseAccessor) getBaseAccessor() ).crossAccount().destination();
    }

    /**
     * Describes this gateway.
     *
     * @param description map to describe into
     */
    @Override
    public final void describe( ObjectMap description ) {
        // Adds nothing beyond the parent's description, and being final it cannot be changed by
        // subclasses.
        super.describe( description );
    }
}
