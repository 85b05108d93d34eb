package com.mx.welbelio.gateway.accessor.proxy.payout;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.payout.RecipientBaseAccessor;

public class RecipientBaseAccessorProxyPrototype extends RecipientBaseAccessorProxy {

    /**
     * Constructs proxy for prototype scope.
     *
     * @param config config
     * @param clazz  accessor class
     */
    public RecipientBaseAccessorProxyPrototype(AccessorConfiguration config, Class<? extends RecipientBaseAccessor> clazz) {
        super(config, clazz);
    }

    /**
     * Builds an instance of the accessor
     *
     * @return accessor
     */
    @Override
    public RecipientBaseAccessor build() {
        return this.buildAccessor();
    }

    public String getScope() {
        return "prototype";
    }

}
