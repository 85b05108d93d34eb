/*
 * Offers six operations on recurring cross account transfers: skip the next occurrence, get,
 * update, list, delete and create. Each goes through the gateway's behavior stack to the accessor
 * from getAccessor. Every method repeats one sequence: register a new context built from the
 * caller's, and record on it the client ID, model, operation name, list flag, gateways, accessor
 * and arguments. It then wraps the accessor call in a terminating BlockBehavior, runs the stack,
 * and re-registers the caller's context in a finally block. The context is the state shared by the
 * method, the behaviors and the accessor hooks. Each method's params keys must be the ones its
 * block reads back.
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
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.CrossAccountRecurringTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.CrossAccountRecurringTransfer;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for recurring (scheduled) cross account transfers.
 */
@SuperBuilder
public class CrossAccountRecurringTransferGateway extends BaseMdxGateway {
    public CrossAccountRecurringTransferGateway() {}

    /**
     * The client ID given here is passed to withSelfClearing and used as the fallback when the
     * request context carries none.
     */
    public CrossAccountRecurringTransferGateway(String clientId) { super( clientId); }

    

    /**
     * Skip the next occurrence of a recurring cross account transfer
     * 
     * @param  id cross account recurring transfer ID
     * @return CrossAccountRecurringTransfer | PathError
     */
    
    public final AccessorResponse<CrossAccountRecurringTransfer> skipNext( String id ) {
        // The response leaves the lambda through this holder because captured locals must be
        // effectively final.
        AtomicReference<AccessorResponse<CrossAccountRecurringTransfer>> result = new AtomicReference<>();
        // The caller's context is kept so the finally block can make it current again; a null here
        // is tolerated there.
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        // Once registered, the copy is the current context, so writes during this call land on a
        // different object from the one the caller holds.
        requestContextCopy.register();
        
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                // Only a missing client ID is filled in; one set by the caller is left as it is.
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
            
                gatewayRequestContext.setModel( CrossAccountRecurringTransfer.class );
            
                // Fetched once and used for both the context and the terminating block, so hooks
                // and the call see the same accessor.
                CrossAccountRecurringTransferBaseAccessor accessor = getAccessor();
            
            
                // Behaviors see the operation name, which matches the accessor method invoked
                // below; the list flag stays false because one transfer is affected.
                gatewayRequestContext.setOp( "skipNext" );
            
                gatewayRequestContext.setListOp( false );
                // Both the root gateway and this gateway are recorded, so behaviors can reach
                // either one.
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // The accessor gets the transfer ID from this entry, not from the parameter
                // directly.
                gatewayRequestContext.getParams().put( "id", id);
            
                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    // beforeAccessor runs just before the accessor call, after any behaviors ahead
                    // of this block have run.
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // If a behavior changes the "id" entry, a different transfer has its next
                        // occurrence skipped; a non-String value fails the cast.
                        return accessor.skipNext( (String) req.getParams().get( "id" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                
                // The result is typed as a single transfer, matching the return type of skipNext.
                result.set( executeBehaviorStack( CrossAccountRecurringTransfer.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            // Runs even when the stack throws, so the caller's context is always current again on
            // return.
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        
        return result.get();
    }
    
    

    /**
     * Retrieves a recurring cross account transfer
     * 
     * @param  id cross account recurring transfer ID
     * @return CrossAccountRecurringTransfer | PathError
     */
    
    public final AccessorResponse<CrossAccountRecurringTransfer> get( String id ) {
        AtomicReference<AccessorResponse<CrossAccountRecurringTransfer>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
            
                gatewayRequestContext.setModel( CrossAccountRecurringTransfer.class );
            
                CrossAccountRecurringTransferBaseAccessor accessor = getAccessor();
            
            
                // With the list flag false, behaviors can tell get apart from list, though both
                // only read data.
                gatewayRequestContext.setOp( "get" );
            
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                gatewayRequestContext.getParams().put( "id", id);
            
                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // The ID comes back out of params, so the same key must be used here and
                        // in the put above.
                        return accessor.get( (String) req.getParams().get( "id" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                
                // The response is described as one transfer; list uses ModelList.ofClass instead.
                result.set( executeBehaviorStack( CrossAccountRecurringTransfer.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        
        return result.get();
    }
    
    

    /**
     * Update a recurring cross account transfer
     * 
     * @param  id cross account recurring transfer ID
     * @param  crossAccountRecurringTransfer updated recurring transfer
     * @return CrossAccountRecurringTransfer | PathError
     */
    
    public final AccessorResponse<CrossAccountRecurringTransfer> update( String id, CrossAccountRecurringTransfer crossAccountRecurringTransfer ) {
        AtomicReference<AccessorResponse<CrossAccountRecurringTransfer>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
            
                gatewayRequestContext.setModel( CrossAccountRecurringTransfer.class );
            
                CrossAccountRecurringTransferBaseAccessor accessor = getAccessor();
            
            
                // Update carries two arguments, the ID and the new transfer body, both stored in
                // params for behaviors to read or replace.
                gatewayRequestContext.setOp( "update" );
            
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                gatewayRequestContext.getParams().put( "id", id);
                // The body is stored by reference under its own key; the block below reads this
                // entry back rather than the parameter.
                gatewayRequestContext.getParams().put( "crossAccountRecurringTransfer", crossAccountRecurringTransfer);
            
                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // Both arguments are cast back from params. A behavior that stores a value
                        // of another type under either key makes this call throw
                        // ClassCastException before the accessor runs. afterAccessor still runs.
                        return accessor.update( (String) req.getParams().get( "id" ), (CrossAccountRecurringTransfer) req.getParams().get( "crossAccountRecurringTransfer" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                
                // The response is typed as the updated transfer.
                result.set( executeBehaviorStack( CrossAccountRecurringTransfer.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        
        return result.get();
    }
    
    

    /**
     * List cross account recurring transfers
     * 
     * @return MdxList<CrossAccountRecurringTransfer> | PathError
     */
    
    public final AccessorResponse<MdxList<CrossAccountRecurringTransfer>> list(  ) {
        AtomicReference<AccessorResponse<MdxList<CrossAccountRecurringTransfer>>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
            
                gatewayRequestContext.setModel( CrossAccountRecurringTransfer.class );
            
                CrossAccountRecurringTransferBaseAccessor accessor = getAccessor();
            
            
                gatewayRequestContext.setOp( "list" );
            
                // The list flag is true and no params are added, since list takes no arguments.
                gatewayRequestContext.setListOp( true );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
            
                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // The accessor is called with no arguments; the terminating block needs
                        // nothing from params.
                        return accessor.list(  );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                
                // ModelList.ofClass describes a list of transfers, matching the MdxList result.
                result.set( executeBehaviorStack( ModelList.ofClass( CrossAccountRecurringTransfer.class ), gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        
        return result.get();
    }
    
    

    /**
     * Delete a recurring cross account transfer
     * 
     * @param  id cross account recurring transfer ID
     * @return Void | PathError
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
            
                
                // Unlike the other methods, delete sets no model class; the response type is given
                // only as Void.class below.
                CrossAccountRecurringTransferBaseAccessor accessor = getAccessor();
            
            
                gatewayRequestContext.setOp( "delete" );
            
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // The "id" entry is the only argument and is what the block passes to delete.
                gatewayRequestContext.getParams().put( "id", id);
            
                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // Whatever the accessor returns becomes the stack's result; with Void it
                        // carries no body.
                        return accessor.delete( (String) req.getParams().get( "id" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                
                // Void.class tells the stack that a successful delete returns no model.
                result.set( executeBehaviorStack( Void.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                // Restores the caller's context after the delete, whether or not it succeeded.
                originalRequestContext.register();
            }
        }
        
        return result.get();
    }
    
    

    /**
     * Create a recurring cross account transfer
     * 
     * @param  crossAccountRecurringTransfer new recurring transfer definition
     * @return CrossAccountRecurringTransfer | PathError
     */
    
    public final AccessorResponse<CrossAccountRecurringTransfer> create( CrossAccountRecurringTransfer crossAccountRecurringTransfer ) {
        AtomicReference<AccessorResponse<CrossAccountRecurringTransfer>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
            
                gatewayRequestContext.setModel( CrossAccountRecurringTransfer.class );
            
                CrossAccountRecurringTransferBaseAccessor accessor = getAccessor();
            
            
                gatewayRequestContext.setOp( "create" );
            
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // Create has no ID argument; the whole transfer definition goes into params under
                // one key.
                gatewayRequestContext.getParams().put( "crossAccountRecurringTransfer", crossAccountRecurringTransfer);
            
                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // The definition is read back from params, so a behavior can replace it
                        // before the accessor receives it.
                        return accessor.create( (CrossAccountRecurringTransfer) req.getParams().get( "crossAccountRecurringTransfer" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                
                // The response is typed as a single transfer, matching create's return type.
                result.set( executeBehaviorStack( CrossAccountRecurringTransfer.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        
        // Returns what the stack produced; if the stack threw, the exception propagates after the
        // finally block and this line is not reached.
        return result.get();
    }
    
    
    
    /**
     * Gets CrossAccountRecurringTransfer Accessor
     */
    public CrossAccountRecurringTransferBaseAccessor getAccessor() {
        // Walks from the configured base accessor through crossAccount to its recurring accessor;
        // the cast fails if the configured accessor is not a BaseAccessor.
        return ( (BaseAccessor) getBaseAccessor() ).crossAccount().crossAccountRecurring();
    }

    /**
     * The method is final and only delegates, so subclasses cannot change this gateway's
     * description.
     */
    @Override
    public final void describe( ObjectMap description ) {
        super.describe( description );
    }
}
