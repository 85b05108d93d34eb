/*
 * Fetches a single credit report score factor or lists all factors of a report. Each call goes
 * through the gateway's behavior stack and ends at the accessor that getAccessor returns. Both
 * methods follow the same steps: register a new context built from the caller's, fill a
 * GatewayRequestContext with client ID, model, operation name and arguments, wrap the accessor
 * call in a terminating BlockBehavior, run the stack, and finally make the caller's context
 * current again. Arguments travel in the context's params map, so each method's put and get key
 * names must match.
 */
package com.mx.welbelio.gateway.api.credit_report;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.credit_report.ScoreFactorBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReportScoreFactor;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for the factors that influenced a credit report's score.
 */
@SuperBuilder
public class ScoreFactorGateway extends BaseMdxGateway {
    public ScoreFactorGateway() {}

    public ScoreFactorGateway(String clientId) { super( clientId); }

    

    /**
     * Retrieve a credit report score factor
     * 
     * @param  reportId report ID
     * @param  factorId score factor ID
     * @return CreditReportScoreFactor | PathError
     */
    
    public final AccessorResponse<CreditReportScoreFactor> get( String reportId, String factorId ) {
        // A lambda can only capture effectively final locals and cannot assign them, so the
        // response is passed out of it through this holder.
        AtomicReference<AccessorResponse<CreditReportScoreFactor>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        // A new context object built from the caller's is registered as current, so the settings
        // written below go onto it rather than onto the caller's instance.
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                // A client ID already on the context wins; the gateway's own ID is used only when
                // none is set.
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
            
                gatewayRequestContext.setModel( CreditReportScoreFactor.class );
            
                // The accessor is looked up once, so the accessor recorded on the context is the
                // same one the terminating block calls.
                ScoreFactorBaseAccessor accessor = getAccessor();
            
            
                // The operation name and the list flag tell behaviors in the stack which call this
                // is; get sets the flag false, list sets it true.
                gatewayRequestContext.setOp( "get" );
            
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // These keys are read back by name in the block below; renaming one side without
                // the other hands the accessor null.
                gatewayRequestContext.getParams().put( "reportId", reportId);
                gatewayRequestContext.getParams().put( "factorId", factorId);
            
                // The terminating behavior is the last step of the stack and the only one that
                // reaches the accessor. It reads its arguments from the request's params, not the
                // method's parameters, so a behavior that rewrites those entries first changes
                // what the accessor gets. A value of another type fails the String cast.
                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        return accessor.get( (String) req.getParams().get( "reportId" ), (String) req.getParams().get( "factorId" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                
                result.set( executeBehaviorStack( CreditReportScoreFactor.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            // Runs whether or not the stack threw; when there was no context on entry, nothing is
            // re-registered.
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        
        return result.get();
    }
    
    

    /**
     * List the score factors of a credit report
     * 
     * @param  reportId report ID
     * @return MdxList<CreditReportScoreFactor> | PathError
     */
    
    public final AccessorResponse<MdxList<CreditReportScoreFactor>> list( String reportId ) {
        AtomicReference<AccessorResponse<MdxList<CreditReportScoreFactor>>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();
        
        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
            
                gatewayRequestContext.setModel( CreditReportScoreFactor.class );
            
                ScoreFactorBaseAccessor accessor = getAccessor();
            
            
                gatewayRequestContext.setOp( "list" );
            
                gatewayRequestContext.setListOp( true );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                gatewayRequestContext.getParams().put( "reportId", reportId);
            
                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        return accessor.list( (String) req.getParams().get( "reportId" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );
                
                // The list variant describes its result as a list of score factors, matching the
                // MdxList the accessor returns.
                result.set( executeBehaviorStack( ModelList.ofClass( CreditReportScoreFactor.class ), gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }
        
        return result.get();
    }
    
    
    
    /**
     * Gets CreditReportScoreFactor Accessor
     */
    public ScoreFactorBaseAccessor getAccessor() {
        // Walks from the configured base accessor to its score factor accessor; the cast fails if
        // the configured accessor is not a BaseAccessor.
        return ( (BaseAccessor) getBaseAccessor() ).creditReports().scoreFactors();
    }

    /**
     * The method is final and only delegates, so subclasses cannot change how this gateway
     * describes itself.
     */
    @Override
    public final void describe( ObjectMap description ) {
        super.describe( description );
    }
}
