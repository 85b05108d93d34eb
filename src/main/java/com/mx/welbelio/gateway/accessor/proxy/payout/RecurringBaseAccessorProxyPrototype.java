package com.mx.welbelio.gateway.accessor.proxy.payout;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.payout.RecurringBaseAccessor;

public class RecurringBaseAccessorProxyPrototype extends RecurringBaseAccessorProxy {

    /**
     * Constructs proxy for prototype scope.
     *
     * @param config config
     * @param clazz  accessor class
     */
    public RecurringBaseAccessorProxyPrototype(AccessorConfiguration config, Class<? extends RecurringBaseAccessor> clazz) {
        super(config, clazz);
    }

    /**
     * Builds an instance of the accessor
     *
     * @return accessor
     */
    @Override
    public RecurringBaseAccessor build() {
        return this.buildAccessor();
    }

    public String getScope() {
        return "prototype";
    }

}
