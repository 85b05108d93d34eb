package com.mx.welbelio.gateway.accessor.proxy.payout;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.payout.RecipientBaseAccessor;

public class RecipientBaseAccessorProxySingleton extends RecipientBaseAccessorProxy {

    private RecipientBaseAccessor instance;

    /**
     * Constructs proxy for singleton scope.
     *
     * @param config config
     * @param clazz  accessor class
     */
    public RecipientBaseAccessorProxySingleton(AccessorConfiguration config, Class<? extends RecipientBaseAccessor> clazz) {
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
    public RecipientBaseAccessorProxySingleton(AccessorConfiguration config, Class<? extends RecipientBaseAccessor> clazz, RecipientBaseAccessor instance) {
        super(config, clazz);
        this.instance = instance;
    }

    /**
     * Returns the single accessor instance
     *
     * @return accessor
     */
    @Override
    public RecipientBaseAccessor build() {
        return this.instance;
    }

    public String getScope() {
        return "singleton";
    }

}
