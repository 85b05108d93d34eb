package com.mx.welbelio.gateway.accessor.proxy.payout;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.payout.RecurringBaseAccessor;

public class RecurringBaseAccessorProxySingleton extends RecurringBaseAccessorProxy {

    private RecurringBaseAccessor instance;

    /**
     * Constructs proxy for singleton scope.
     *
     * @param config config
     * @param clazz  accessor class
     */
    public RecurringBaseAccessorProxySingleton(AccessorConfiguration config, Class<? extends RecurringBaseAccessor> clazz) {
        super(config, clazz);
        this.instance = this.buildAccessor();
    }

    /**
     * Constructs proxy for singleton scope.
     *
     * @param config   config
     * @param clazz    accessor class
     * @param instance accessor instance
     */
    public RecurringBaseAccessorProxySingleton(AccessorConfiguration config, Class<? extends RecurringBaseAccessor> clazz, RecurringBaseAccessor instance) {
        super(config, clazz);
        this.instance = instance;
    }

    /**
     * Returns the single accessor instance
     *
     * @return accessor
     */
    @Override
    public RecurringBaseAccessor build() {
        return this.instance;
    }

    public String getScope() {
        return "singleton";
    }

}
