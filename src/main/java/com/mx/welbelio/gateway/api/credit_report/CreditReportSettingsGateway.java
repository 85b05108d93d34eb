/*
 * Routes credit report settings lookups through the gateway's behavior stack to the settings
 * accessor of the credit report accessor, with the same sequence as the other generated gateways:
 * context copy, behavior stack, accessor call between beforeAccessor and afterAccessor, and the
 * caller's context made current again.
 */
package com.mx.welbelio.gateway.api.credit_report;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.credit_report.CreditReportSettingsBaseAccessor;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReportSettings;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for the user's credit report settings.
 */
@SuperBuilder
public class CreditReportSettingsGateway extends BaseMdxGateway {
    /**
     * Default constructor.
     */
    public CreditReportSettingsGateway() {}

    /**
     * Constructor with client override.
     *
     * @param clientId client override
     */
    public CreditReportSettingsGateway(String clientId) { super( clientId); }

    /**
     * Retrieve the credit report settings
     *
     * @return CreditReportSettings | PathError
     */
    public final AccessorResponse<CreditReportSettings> get() {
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
                gatewayRequestContext.setModel( CreditReportSettings.class );
                CreditReportSettingsBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "get" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        return accessor.get();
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
     * Gets the credit report settings accessor.
     *
     * @return credit report settings accessor
     */
    public CreditReportSettingsBaseAccessor getAccessor() {
        return ( (BaseAccessor) getBaseAccessor() ).creditReports().settings();
    }

    /**
     * Describe api
     *
     * @param description parent description to add to
     */
    @Override
    public final void describe( ObjectMap description ) {
        super.describe( description );
    }
}
