/*
 * Proxy for RemoteDepositBaseAccessor that holds one accessor, built once at construction or
 * passed in, and returns it from build each time, so accounts, create, get, limits and list all
 * delegate to the same object.
 */
package com.mx.welbelio.gateway.accessor.proxy.remote_deposit;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.remote_deposit.RemoteDepositBaseAccessor;

/**
 * A singleton proxy.
 *
 * @see RemoteDepositBaseAccessorProxy
 */
public class RemoteDepositBaseAccessorProxySingleton extends RemoteDepositBaseAccessorProxy
{

    /**
     * Not final, but assigned only in the constructors.
     */
    private RemoteDepositBaseAccessor instance;


    public RemoteDepositBaseAccessorProxySingleton( AccessorConfiguration configuration,
                                                    Class<? extends RemoteDepositBaseAccessor> accessorClass )
    {
        super( configuration, accessorClass );
        // Runs after super has set up the construction context it relies on, so a build failure
        // surfaces from this constructor.
        instance = this.buildAccessor();
    }

    public RemoteDepositBaseAccessorProxySingleton( AccessorConfiguration configuration,
                                                    Class<? extends RemoteDepositBaseAccessor> accessorClass,
                                                    RemoteDepositBaseAccessor instance )
    {
        super( configuration, accessorClass );
        // Super still creates the context, but it is not used for this instance; a null here makes
        // every delegated call throw NullPointerException.
        this.instance = instance;
    }


    @Override
    public RemoteDepositBaseAccessor build()
    {
        return this.instance;
    }


    public String getScope()
    {
        return "singleton";
    }

}
