/*
 * Runs authorization creation and callback handling through the gateway's behavior stack rather
 * than calling the accessor directly. Each operation copies and registers the current request
 * context. It then fills a GatewayRequestContext with the model class, operation name, list flag,
 * gateways, accessor and named params. A terminating BlockBehavior makes the actual accessor call
 * between beforeAccessor and afterAccessor. The stack's result is passed out of the lambda through
 * an AtomicReference, and the original context is registered again in a finally block, even when
 * the call throws.
 */
package com.mx.welbelio.gateway.api.authorization;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.authorization.AuthorizationBaseAccessor;
import com.mx.welbelio.model.mdx.model.authorization.Authorization;
import com.mx.welbelio.model.mdx.model.authorization.HtmlPage;

import java.util.concurrent.atomic.AtomicReference;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * Gateway wrapper end point for Authorization methods.
 */
@SuperBuilder
@NoArgsConstructor
public class AuthorizationGateway extends BaseMdxGateway {
    /**
     * Constructor with client override
     *
     * @param clientId client override
     */
    public AuthorizationGateway(String clientId) {
        // The id is handed to the base gateway; the operations below read it back through
        // getClientId().
        super(clientId);
    }

    /**
     * Create an authorization
     *
     * @param authorization authorization
     * @return accessor response
     */
    public final AccessorResponse<Authorization> create(final Authorization authorization) {
        AtomicReference<AccessorResponse<Authorization>> result = new AtomicReference<>();
        // Kept so it can be registered again once the call ends.
        final RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
        // toBuilder().build() makes a fresh context object, so settings made during this call land
        // on the copy and not on the caller's context.
        requestContext = requestContext.toBuilder().build();
        requestContext.register();
        try {
            // The work runs inside withSelfClearing, given this gateway's client id; the context
            // the lambda receives is cast to GatewayRequestContext to set gateway fields.
            GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
                final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
                // A client id already on the context wins; the gateway's own id is only a fallback
                // when the context has none.
                if (requestContextFinal.getClientId() == null) {
                    requestContextFinal.setClientId(getClientId());
                }
                requestContextFinal.setModel(Authorization.class);
                // The accessor is fetched once per call and shared by the context and the
                // terminating behavior, so both refer to the same instance.
                final AuthorizationBaseAccessor accessor = this.getAccessor();
                requestContextFinal.setOp("create");
                requestContextFinal.setListOp(false);
                requestContextFinal.setGateway(this.root());
                requestContextFinal.setCurrentGateway(this);
                requestContextFinal.setCurrentAccessor(accessor);
                // Arguments are stored by name in the params map so behaviors in the stack can see
                // them.
                requestContextFinal.getParams().put("authorization", authorization);
                // The terminating behavior is the end of the stack, where the accessor is actually
                // called.
                final BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
                    this.beforeAccessor(this.root(), accessor, requestContextFinal);
                    try {
                        // The argument is read back from the request's params rather than the
                        // captured variable, so the call uses whatever the params hold when the
                        // block runs.
                        return accessor.create((Authorization) req.getParams().get("authorization"));
                    } finally {
                        // afterAccessor sits in a finally block, so it runs even when the accessor
                        // throws.
                        this.afterAccessor(this.root(), accessor, requestContextFinal);
                    }
                });
                // A lambda cannot assign a local variable, so the stack's result is passed out
                // through the AtomicReference.
                result.set(this.executeBehaviorStack(Authorization.class, requestContextFinal, terminatingBehavior));
            });
        } finally {
            // Re-registering the original context in finally restores it for the caller even if
            // the call threw; a null original is skipped.
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Process an authorization callback
     *
     * @param token callback token
     * @return accessor response
     */
    public final AccessorResponse<HtmlPage> callback(final String token) {
        AtomicReference<AccessorResponse<HtmlPage>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContext = GatewayRequestContext.fromRequestContext(originalRequestContext);
        requestContext = requestContext.toBuilder().build();
        requestContext.register();
        try {
            GatewayRequestContext.withSelfClearing(getClientId(), (r) -> {
                final GatewayRequestContext requestContextFinal = (GatewayRequestContext) r;
                if (requestContextFinal.getClientId() == null) {
                    requestContextFinal.setClientId(getClientId());
                }
                // The callback's result model is HtmlPage, not Authorization, and the behavior
                // stack is told so through setModel and executeBehaviorStack.
                requestContextFinal.setModel(HtmlPage.class);
                final AuthorizationBaseAccessor accessor = this.getAccessor();
                requestContextFinal.setOp("callback");
                requestContextFinal.setListOp(false);
                requestContextFinal.setGateway(this.root());
                requestContextFinal.setCurrentGateway(this);
                requestContextFinal.setCurrentAccessor(accessor);
                // The token is stored under the "token" param and read back by that key in the
                // behavior below.
                requestContextFinal.getParams().put("token", token);
                final BlockBehavior terminatingBehavior = new BlockBehavior((req) -> {
                    this.beforeAccessor(this.root(), accessor, requestContextFinal);
                    try {
                        return accessor.callback((String) req.getParams().get("token"));
                    } finally {
                        this.afterAccessor(this.root(), accessor, requestContextFinal);
                    }
                });
                result.set(this.executeBehaviorStack(HtmlPage.class, requestContextFinal, terminatingBehavior));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }
        return result.get();
    }

    /**
     * Accesses the authorization accessor
     *
     * @return Authorization Accessor
     */
    public AuthorizationBaseAccessor getAccessor() {
        // The authorization accessor is reached through the base accessor on every call, not
        // cached on the gateway.
        return ((BaseAccessor) this.getBaseAccessor()).authorizations();
    }

    /**
     * Describe api
     *
     * @param description parent description to add to
     */
    @Override
    public final void describe(final ObjectMap description) {
        // Marked final so subclasses cannot change the description; it adds nothing beyond the
        // base gateway's.
        super.describe(description);
    }
}
