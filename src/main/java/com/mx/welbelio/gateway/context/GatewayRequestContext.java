package com.mx.welbelio.gateway.context;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.Accessor;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

/**
 * The request context of a gateway call: the operation, its model, the gateways and accessor it
 * goes through, and its parameters.
 */
@Getter
@Setter
@SuperBuilder(toBuilder = true)
public class GatewayRequestContext extends RequestContext {
    private String op;
    private boolean listOp;
    private Class<?> model;
    private BaseMdxGateway gateway;
    private BaseMdxGateway currentGateway;
    private Accessor currentAccessor;

    /**
     * Parameters of the operation, by name.
     */
    @Setter(AccessLevel.NONE)
    @Builder.Default
    private Map<String, Object> params = new HashMap<>();

    /**
     * Makes a new gateway context from a caller's context. The new one has its own parameters, so
     * nothing set on it reaches the caller's object.
     *
     * @param context caller's context, or null
     * @return the new context, empty when context is null
     */
    public static GatewayRequestContext fromRequestContext(RequestContext context) {
        if (context instanceof GatewayRequestContext) {
            GatewayRequestContext gatewayContext = (GatewayRequestContext) context;
            return gatewayContext.toBuilder().params(new HashMap<>(gatewayContext.getParams())).build();
        }
        GatewayRequestContext copy = builder().build();
        if (context != null) {
            copy.setClientId(context.getClientId());
            copy.setSession(context.getSession());
        }
        return copy;
    }

    /**
     * Runs a block with the current context, registering a new one for the client when none is
     * current, and clears the thread's context when the block ends.
     *
     * @param clientId client of the context registered when none is current
     * @param block    takes the current context
     */
    public static void withSelfClearing(String clientId, Consumer<RequestContext> block) {
        RequestContext context = current();
        if (context == null) {
            context = builder().clientId(clientId).build();
            context.register();
        }
        try {
            block.accept(context);
        } finally {
            clear();
        }
    }
}
