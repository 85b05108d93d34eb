/*
 * Routes credit report lookups, listings and monitoring subscriptions through the gateway's
 * behavior stack to the credit report accessor. Each call copies and registers the caller's
 * context, fills it with the operation, model, gateways, accessor and parameters, calls the
 * accessor between beforeAccessor and afterAccessor in the terminating block, and finally makes
 * the caller's context current again.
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
import com.mx.welbelio.model.mdx.accessor.credit_report.CreditReportBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReport;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReportSettings;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for credit reports and credit report monitoring.
 */
@SuperBuilder
public class CreditReportGateway extends BaseMdxGateway {
    /**
     * Default constructor.
     */
    public CreditReportGateway() {}

    /**
     * Constructor with client override.
     *
     * @param clientId client override
     */
    public CreditReportGateway(String clientId) { super( clientId); }

    /**
     * Retrieve a credit report
     *
     * @param  reportId report ID
     * @return CreditReport | PathError
     */
    public final AccessorResponse<CreditReport> get( String reportId ) {
        AtomicReference<AccessorResponse<CreditReport>> result = new AtomicReference<>();
        // The caller's context is saved before the copy is registered, so the finally block below
        // can make it current again.
        RequestContext originalRequestContext = RequestContext.current();
        // toBuilder().build() yields a new GatewayRequestContext object carrying the values taken
        // from the caller's context. Setter calls on this object change its fields, not those of
        // the original object.
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        // The copy is registered before withSelfClearing is entered. The caller's context is put
        // back only by the finally block, whether the call returns or throws.
        requestContextCopy.register();

        try {
            // The lambda can only capture effectively final locals, so the response is passed out
            // through this AtomicReference holder. The lambda fills it and the method reads it
            // once withSelfClearing has returned.
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                // A client ID already on the context wins, and this gateway's client ID is only a
                // fallback. Example: a context holding "a" with a gateway holding "b" keeps "a"; a
                // context holding null takes "b".
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( CreditReport.class );
                // The accessor is resolved through getAccessor on every call rather than cached.
                // That one instance is both stored on the context and invoked by the terminating
                // block.
                CreditReportBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "get" );
                // The list flag is false because get returns a single CreditReport; list below
                // sets it to true.
                gatewayRequestContext.setListOp( false );
                // The context records both the root gateway and this gateway, so behaviors can
                // tell the top of the gateway tree from the one handling the call.
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // The argument reaches the accessor only through this params map. The terminating
                // block reads it back under the same "reportId" key, so both key strings must stay
                // identical.
                gatewayRequestContext.getParams().put( "reportId", reportId);

                // The accessor call is wrapped in a BlockBehavior that is handed to
                // executeBehaviorStack as the terminating step, so the other behaviors in the
                // stack run around it.
                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    // beforeAccessor sits outside the try. If it throws, neither the accessor nor
                    // afterAccessor runs.
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // The ID is read from the request's params, not from the captured method
                        // argument. The value stored under "reportId" when this block runs is what
                        // the accessor gets, and the cast fails if it is not a String.
                        return accessor.get( (String) req.getParams().get( "reportId" ) );
                    } finally {
                        // afterAccessor runs whether the accessor returns normally or throws.
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // The result class given to the stack is CreditReport.class for this single-object
                // operation. Whatever response the stack produces is stored in the holder.
                result.set( executeBehaviorStack( CreditReport.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            // When no context was current at entry, nothing is re-registered here.
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        // Returns the response stored by the lambda. If result.set was never reached without an
        // exception, the holder still holds null and so does this return value.
        return result.get();
    }

    /**
     * List credit reports
     *
     * @return MdxList&lt;CreditReport&gt; | PathError
     */
    public final AccessorResponse<MdxList<CreditReport>> list() {
        // The same context-copy and behavior-stack sequence as get, but with no parameters and a
        // list response.
        AtomicReference<AccessorResponse<MdxList<CreditReport>>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( CreditReport.class );
                CreditReportBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "list" );
                // The list flag is true because the accessor returns an MdxList of reports rather
                // than one report.
                gatewayRequestContext.setListOp( true );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // No params are written or read, so the accessor is called with no
                        // arguments.
                        return accessor.list();
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // The result type is ModelList.ofClass(CreditReport.class) rather than the plain
                // class, matching the MdxList wrapper the accessor returns.
                result.set( executeBehaviorStack( ModelList.ofClass( CreditReport.class ), gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Subscribe to credit report monitoring
     *
     * @return CreditReportSettings | PathError
     */
    public final AccessorResponse<CreditReportSettings> subscribe() {
        AtomicReference<AccessorResponse<CreditReportSettings>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                // The model is set to CreditReportSettings, not CreditReport, because subscribing
                // answers with the monitoring settings even though the credit report accessor
                // handles it.
                gatewayRequestContext.setModel( CreditReportSettings.class );
                CreditReportBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "subscribe" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // subscribe takes no arguments, so nothing is placed in the params map for
                        // this operation.
                        return accessor.subscribe();
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // The result class CreditReportSettings.class matches the model set above.
                result.set( executeBehaviorStack( CreditReportSettings.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Unsubscribe from credit report monitoring
     *
     * @return CreditReportSettings | PathError
     */
    public final AccessorResponse<CreditReportSettings> unsubscribe() {
        AtomicReference<AccessorResponse<CreditReportSettings>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                // As in subscribe, the model and the result type are CreditReportSettings.
                gatewayRequestContext.setModel( CreditReportSettings.class );
                CreditReportBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "unsubscribe" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // This mirrors subscribe, and only the op name and the accessor method
                        // differ.
                        return accessor.unsubscribe();
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                result.set( executeBehaviorStack( CreditReportSettings.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Gets the credit report accessor.
     *
     * @return credit report accessor
     */
    public CreditReportBaseAccessor getAccessor() {
        // The base accessor is cast to BaseAccessor, which throws ClassCastException for any other
        // type. Its creditReports() child accessor serves every operation of this gateway.
        return ( (BaseAccessor) getBaseAccessor() ).creditReports();
    }

    /**
     * Describe api
     *
     * @param description parent description to add to
     */
    @Override
    public final void describe( ObjectMap description ) {
        // This only delegates to the parent. Being final, it cannot be overridden by subclasses.
        super.describe( description );
    }
}
