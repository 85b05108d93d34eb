package com.mx.welbelio.gateway.accessor.proxy.payout;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutMethodBaseAccessor;

public class PayoutMethodBaseAccessorProxyPrototype extends PayoutMethodBaseAccessorProxy {

    /**
     * Constructs proxy for prototype scope.
     *
     * @param config config
     * @param clazz  accessor class
     */
    public PayoutMethodBaseAccessorProxyPrototype(AccessorConfiguration config, Class<? extends PayoutMethodBaseAccessor> clazz) {
        super(config, clazz);
    }

    /**
     * Builds an instance of the accessor
     *
     * @return accessor
     */
    @Override
    public PayoutMethodBaseAccessor build() {
        return this.buildAccessor();
    }

    public String getScope() {
        return "prototype";
    }

}
