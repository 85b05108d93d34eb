package com.mx.welbelio.gateway.accessor.proxy.payout;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutBaseAccessor;

public class PayoutBaseAccessorProxySingleton extends PayoutBaseAccessorProxy {

    private PayoutBaseAccessor instance;

    /**
     * Constructs proxy for singleton scope.
     *
     * @param config config
     * @param clazz  accessor class
     */
    public PayoutBaseAccessorProxySingleton(AccessorConfiguration config, Class<? extends PayoutBaseAccessor> clazz) {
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
    public PayoutBaseAccessorProxySingleton(AccessorConfiguration config, Class<? extends PayoutBaseAccessor> clazz, PayoutBaseAccessor instance) {
        super(config, clazz);
        this.instance = instance;
    }

    /**
     * Returns the single accessor instance
     *
     * @return accessor
     */
    @Override
    public PayoutBaseAccessor build() {
        return this.instance;
    }

    public String getScope() {
        return "singleton";
    }

}
