package com.mx.welbelio.gateway.accessor.proxy.payout;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutBaseAccessor;

public class PayoutBaseAccessorProxyPrototype extends PayoutBaseAccessorProxy {

    /**
     * Constructs proxy for prototype scope.
     *
     * @param config config
     * @param clazz  accessor class
     */
    public PayoutBaseAccessorProxyPrototype(AccessorConfiguration config, Class<? extends PayoutBaseAccessor> clazz) {
        super(config, clazz);
    }

    /**
     * Builds an instance of the accessor
     *
     * @return accessor
     */
    @Override
    public PayoutBaseAccessor build() {
        return this.buildAccessor();
    }

    public String getScope() {
        return "prototype";
    }

}
