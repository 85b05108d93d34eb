/*
 * Proxy for RepaymentBaseAccessor that keeps one accessor, built once at construction or handed
 * in, and returns it from build, so every list by id and options goes to the same object.
 */
package com.mx.welbelio.gateway.accessor.proxy.transfer;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.transfer.RepaymentBaseAccessor;

 /**
 * A singleton proxy.
 * @see RepaymentBaseAccessorProxy
 */
public class RepaymentBaseAccessorProxySingleton extends RepaymentBaseAccessorProxy
{
    private RepaymentBaseAccessor instance;
    
    public RepaymentBaseAccessorProxySingleton( AccessorConfiguration configuration,
                Class<? extends RepaymentBaseAccessor> accessorClass )
    {
        super( configuration, accessorClass );
        // Placed after super, which creates the construction context this build uses, so failures
        // surface at construction.
        instance = this.buildAccessor();
    }
    
    public RepaymentBaseAccessorProxySingleton( AccessorConfiguration configuration,
            Class<? extends RepaymentBaseAccessor> accessorClass, RepaymentBaseAccessor instance )
    {
        super( configuration, accessorClass );
        // The supplied instance is used unchanged; null makes list throw NullPointerException.
        this.instance = instance;
    }

    @Override
    public RepaymentBaseAccessor build()
    {
        return this.instance;
    }

    public String getScope()
    {
        return "singleton";
    }
}
