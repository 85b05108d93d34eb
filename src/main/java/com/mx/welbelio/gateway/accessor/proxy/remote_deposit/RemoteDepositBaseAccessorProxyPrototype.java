/*
 * Proxy for RemoteDepositBaseAccessor that calls buildAccessor inside build, so accounts, create,
 * get, limits and list, as delegated by the base class, each trigger their own
 * construction-context build and nothing is kept between calls.
 */
package com.mx.welbelio.gateway.accessor.proxy.remote_deposit;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.remote_deposit.RemoteDepositBaseAccessor;

/**
 * A prototype proxy.
 *
 * @see RemoteDepositBaseAccessorProxy
 */
public class RemoteDepositBaseAccessorProxyPrototype extends RemoteDepositBaseAccessorProxy
{

    public RemoteDepositBaseAccessorProxyPrototype( AccessorConfiguration configuration,

                                                    Class<? extends RemoteDepositBaseAccessor> accessorClass )
    {
        super( configuration, accessorClass );
    }


    @Override
    public RemoteDepositBaseAccessor build()
    {
        return this.buildAccessor();
    }


    public String getScope()
    {
        // Marks this per-call variant; the singleton variant returns "singleton".
        return "prototype";
    }

}
