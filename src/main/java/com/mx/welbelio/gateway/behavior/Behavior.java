package com.mx.welbelio.gateway.behavior;

import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;

import java.lang.reflect.Type;
import java.util.function.Supplier;

/**
 * One step of a gateway's behavior stack.
 */
public interface Behavior {
    /**
     * Handles a gateway call.
     *
     * @param model   model type of the call
     * @param context the call's prepared context
     * @param next    runs the rest of the stack
     * @return the call's response
     */
    AccessorResponse<?> execute(Type model, GatewayRequestContext context, Supplier<AccessorResponse<?>> next);
}
