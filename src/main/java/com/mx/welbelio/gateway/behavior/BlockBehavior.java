package com.mx.welbelio.gateway.behavior;

import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;

import java.lang.reflect.Type;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The bottom of a behavior stack: runs a block that calls the accessor.
 */
public class BlockBehavior implements Behavior {
    private final Function<GatewayRequestContext, AccessorResponse<?>> block;

    /**
     * Creates the behavior.
     *
     * @param block calls the accessor with the context's parameters
     */
    public BlockBehavior(Function<GatewayRequestContext, AccessorResponse<?>> block) {
        this.block = block;
    }

    @Override
    public AccessorResponse<?> execute(Type model, GatewayRequestContext context, Supplier<AccessorResponse<?>> next) {
        return block.apply(context);
    }
}
