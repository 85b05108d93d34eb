/*
 * Serves cross account transfers: listing the user's accounts and the account types, and getting,
 * updating, listing, deleting and creating transfers, each routed through the gateway's behavior
 * stack to the accessor returned by crossAccount(). Each public operation saves the current
 * request context, registers a rebuilt copy, and fills a gateway context inside withSelfClearing
 * with a client ID fallback, op name, list flag, root and current gateway, accessor and arguments,
 * plus a model for all but delete. It then runs executeBehaviorStack with a terminating block that
 * calls the accessor between beforeAccessor and afterAccessor. Arguments reach the accessor
 * through the context's params map under keys named like the method parameters. A finally block
 * re-registers the caller's context whenever there was one.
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
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.CrossAccountTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.AccountType;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.CrossAccountTransfer;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for cross account transfers, with the accounts and account types they may use.
 */
@SuperBuilder
public class CrossAccountTransferGateway extends BaseMdxGateway {
    /**
     * Default constructor.
     */
    public CrossAccountTransferGateway() {}

    /**
     * Constructor with client override.
     *
     * @param clientId client override
     */
    public CrossAccountTransferGateway(String clientId) { super( clientId ); }

    /**
     * Lists the accounts of the end user
     * 
     * @return MdxList<Account>
     */
    public final AccessorResponse<MdxList<Account>> accounts(  ) {
        // The lambda cannot assign to a local, so an AtomicReference carries the response out of
        // it.
        AtomicReference<AccessorResponse<MdxList<Account>>> result = new AtomicReference<>();
        // The caller's context is kept so it can be registered again after the call, even on
        // failure.
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        // The copy is registered before withSelfClearing runs.
        requestContextCopy.register();

        // The try/finally pairs the copy registration above with re-registering the caller's
        // context below.
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                // The cast throws ClassCastException if withSelfClearing supplies a RequestContext
                // that is not a GatewayRequestContext.
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                // The gateway's client ID is used only when the context has none. A context
                // already naming a client keeps it.
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                // The model is Account, not CrossAccountTransfer, because this operation returns
                // the user's accounts.
                gatewayRequestContext.setModel( Account.class );
                CrossAccountTransferBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "accounts" );
                // The list flag is true since an MdxList comes back.
                gatewayRequestContext.setListOp( true );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );

                // The terminating block is the last step of the behavior stack and the only place
                // the accessor is actually called.
                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    // Because beforeAccessor is outside the try, an exception from it skips both
                    // the accessor and afterAccessor.
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // No arguments are passed, so the params map is not used for this
                        // operation.
                        return accessor.accounts(  );
                    } finally {
                        // afterAccessor runs even when the accessor throws.
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // A list result is described by ModelList.ofClass(Account.class) rather than
                // Account.class.
                result.set( executeBehaviorStack( ModelList.ofClass( Account.class ), gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            // Without a context at entry there is nothing to restore.
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        // The response set by the lambda is returned. If result.set was never reached, this is
        // null.
        return result.get();
    }

    /**
     * Lists the account types
     * 
     * @return MdxList<AccountType>
     */
    public final AccessorResponse<MdxList<AccountType>> accountTypes(  ) {
        // This has the same shape as accounts; only the model, the op name and the list element
        // type differ.
        AtomicReference<AccessorResponse<MdxList<AccountType>>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                // The model is AccountType, matching the element type handed to ModelList.ofClass
                // further down.
                gatewayRequestContext.setModel( AccountType.class );
                CrossAccountTransferBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "accountTypes" );
                // The list flag is true because account types come back as an MdxList.
                gatewayRequestContext.setListOp( true );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        return accessor.accountTypes(  );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // The list response type is built from AccountType.class.
                result.set( executeBehaviorStack( ModelList.ofClass( AccountType.class ), gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Retrieves a cross account transfer
     * 
     * @param  id cross account transfer ID
     * @return CrossAccountTransfer
     */
    public final AccessorResponse<CrossAccountTransfer> get( String id ) {
        // This is the first operation here that carries an argument, so the params map comes into
        // play.
        AtomicReference<AccessorResponse<CrossAccountTransfer>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( CrossAccountTransfer.class );
                CrossAccountTransferBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "get" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // The ID is stored under "id". The terminating block reads that same key, so
                // renaming one side alone breaks the lookup.
                gatewayRequestContext.getParams().put( "id", id );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // The value is taken from the request's params at the moment the block
                        // runs and cast to String. A non-String value under "id" raises
                        // ClassCastException.
                        return accessor.get( (String) req.getParams().get( "id" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // A single transfer is expected, so the plain CrossAccountTransfer.class is given
                // as the result type.
                result.set( executeBehaviorStack( CrossAccountTransfer.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Updates a cross account transfer
     * 
     * @param  id cross account transfer ID
     * @param  crossAccountTransfer updated cross account transfer
     * @return CrossAccountTransfer
     */
    public final AccessorResponse<CrossAccountTransfer> update( String id, CrossAccountTransfer crossAccountTransfer ) {
        // update combines an ID and a transfer body, and both travel through the params map.
        AtomicReference<AccessorResponse<CrossAccountTransfer>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( CrossAccountTransfer.class );
                CrossAccountTransferBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "update" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // Both arguments are written before the terminating block is created; it reads
                // them only later, when the stack reaches it.
                gatewayRequestContext.getParams().put( "id", id );
                // The transfer object is stored under "crossAccountTransfer", the key read back in
                // the terminating block.
                gatewayRequestContext.getParams().put( "crossAccountTransfer", crossAccountTransfer );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // Each param is cast back to its expected type. A value of another type
                        // under either key raises ClassCastException before the accessor is
                        // called.
                        return accessor.update( (String) req.getParams().get( "id" ), (CrossAccountTransfer) req.getParams().get( "crossAccountTransfer" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // update answers with the transfer object, hence CrossAccountTransfer.class as the
                // result type.
                result.set( executeBehaviorStack( CrossAccountTransfer.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Lists cross account transfers
     * 
     * @return MdxList<CrossAccountTransfer>
     */
    public final AccessorResponse<MdxList<CrossAccountTransfer>> list(  ) {
        // list uses the same sequence as accounts, with transfers as the element type.
        AtomicReference<AccessorResponse<MdxList<CrossAccountTransfer>>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( CrossAccountTransfer.class );
                CrossAccountTransferBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "list" );
                // The list flag is true for this listing operation, as for accounts and
                // accountTypes.
                gatewayRequestContext.setListOp( true );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // The transfer list needs no arguments, so none are passed to the
                        // accessor.
                        return accessor.list(  );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // Transfers are wrapped as ModelList.ofClass(CrossAccountTransfer.class) to match
                // the MdxList response.
                result.set( executeBehaviorStack( ModelList.ofClass( CrossAccountTransfer.class ), gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Deletes a cross account transfer
     * 
     * @param  id cross account transfer ID
     * @return Void
     */
    public final AccessorResponse<Void> delete( String id ) {
        // delete answers with AccessorResponse<Void>, so no transfer comes back.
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
                // No setModel call comes before this, unlike the other operations, so the
                // context's model is whatever it already held.
                CrossAccountTransferBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "delete" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // Only the ID is needed, stored under the "id" key that the terminating block
                // reads.
                gatewayRequestContext.getParams().put( "id", id );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        return accessor.delete( (String) req.getParams().get( "id" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // Void.class is passed as the result type because the response carries no model
                // object.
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
     * Creates a cross account transfer
     * 
     * @param  crossAccountTransfer new cross account transfer
     * @return CrossAccountTransfer
     */
    public final AccessorResponse<CrossAccountTransfer> create( CrossAccountTransfer crossAccountTransfer ) {
        // create takes only the new transfer, with no ID argument.
        AtomicReference<AccessorResponse<CrossAccountTransfer>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( CrossAccountTransfer.class );
                CrossAccountTransferBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "create" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // Only the "crossAccountTransfer" key is written; no "id" entry is set for create.
                gatewayRequestContext.getParams().put( "crossAccountTransfer", crossAccountTransfer );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // The transfer read from params is cast back and handed to the accessor's
                        // create.
                        return accessor.create( (CrossAccountTransfer) req.getParams().get( "crossAccountTransfer" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // The created transfer is expected back, typed as CrossAccountTransfer.class.
                result.set( executeBehaviorStack( CrossAccountTransfer.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Gets the CrossAccountTransfer accessor.
     *
     * @return the CrossAccountTransfer accessor
     */
    public CrossAccountTransferBaseAccessor getAccessor() {
        // The base accessor is cast to BaseAccessor, and its crossAccount() child serves every
        // operation of this gateway, including accounts and accountTypes.
        return ( (BaseAccessor) getBaseAccessor() ).crossAccount();
    }

    /**
     * Describes this gateway.
     *
     * @param description map to describe into
     */
    @Override
    public final void describe( ObjectMap description ) {
        // This adds nothing to the parent's description. Because it is final, subclasses cannot
        // extend it.
        super.describe( description );
    }
}
