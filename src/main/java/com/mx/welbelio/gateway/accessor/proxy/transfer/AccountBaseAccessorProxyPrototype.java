/*
 * Proxy for the transfer AccountBaseAccessor that builds an accessor through the construction
 * context each time build runs, so fromAccounts, list and toAccounts each delegate to the result
 * of a separate build.
 */
package com.mx.welbelio.gateway.accessor.proxy.transfer;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.transfer.AccountBaseAccessor;

/**
 * A prototype proxy.
 *
 * @see AccountBaseAccessorProxy
 */
public class AccountBaseAccessorProxyPrototype extends AccountBaseAccessorProxy
{

    public AccountBaseAccessorProxyPrototype( AccessorConfiguration configuration,

                                              Class<? extends AccountBaseAccessor> accessorClass )
    {
        super( configuration, accessorClass );
    }


    @Override
    public AccountBaseAccessor build()
    {
        // The proxy does not store the returned accessor, so any state it holds is dropped after
        // the call.
        return this.buildAccessor();
    }


    public String getScope()
    {
        return "prototype";
    }

}
