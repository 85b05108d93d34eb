package com.mx.welbelio.gateway.accessor.proxy.payout;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutMethodBaseAccessor;

public class PayoutMethodBaseAccessorProxySingleton extends PayoutMethodBaseAccessorProxy {

    private PayoutMethodBaseAccessor instance;

    /**
     * Constructs proxy for singleton scope.
     *
     * @param config config
     * @param clazz  accessor class
     */
    public PayoutMethodBaseAccessorProxySingleton(AccessorConfiguration config, Class<? extends PayoutMethodBaseAccessor> clazz) {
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
    public PayoutMethodBaseAccessorProxySingleton(AccessorConfiguration config, Class<? extends PayoutMethodBaseAccessor> clazz, PayoutMethodBaseAccessor instance) {
        super(config, clazz);
        this.instance = instance;
    }

    /**
     * Returns the single accessor instance
     *
     * @return accessor
     */
    @Override
    public PayoutMethodBaseAccessor build() {
        return this.instance;
    }

    public String getScope() {
        return "singleton";
    }

}
