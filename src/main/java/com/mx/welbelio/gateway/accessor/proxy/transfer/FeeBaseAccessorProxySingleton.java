/*
 * Proxy for FeeBaseAccessor that fixes one accessor at construction, either built or supplied, and
 * returns it from build for both list overloads.
 */
package com.mx.welbelio.gateway.accessor.proxy.transfer;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.transfer.FeeBaseAccessor;

 /**
 * A singleton proxy.
 * @see FeeBaseAccessorProxy
 */
public class FeeBaseAccessorProxySingleton extends FeeBaseAccessorProxy
{
    private FeeBaseAccessor instance;
    
    public FeeBaseAccessorProxySingleton( AccessorConfiguration configuration,
                Class<? extends FeeBaseAccessor> accessorClass )
    {
        super( configuration, accessorClass );
        // Needs the context the super constructor has just set up, and the single build happens
        // here rather than on the first list call.
        instance = this.buildAccessor();
    }
    
    public FeeBaseAccessorProxySingleton( AccessorConfiguration configuration,
            Class<? extends FeeBaseAccessor> accessorClass, FeeBaseAccessor instance )
    {
        super( configuration, accessorClass );
        // Bypasses the construction context; a null argument makes both list overloads throw
        // NullPointerException.
        this.instance = instance;
    }

    @Override
    public FeeBaseAccessor build()
    {
        return this.instance;
    }

    public String getScope()
    {
        return "singleton";
    }
}
