/*
 * Proxy for AmountOptionBaseAccessor that stores one accessor at construction and returns it from
 * build, so every list call forwarded by the base class reaches the same object.
 */
package com.mx.welbelio.gateway.accessor.proxy.transfer;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.transfer.AmountOptionBaseAccessor;

 /**
 * A singleton proxy.
 * @see AmountOptionBaseAccessorProxy
 */
public class AmountOptionBaseAccessorProxySingleton extends AmountOptionBaseAccessorProxy
{
    /**
     * Assigned once in a constructor and never changed afterwards by this class.
     */
    private AmountOptionBaseAccessor instance;
    
    public AmountOptionBaseAccessorProxySingleton( AccessorConfiguration configuration,
                Class<? extends AmountOptionBaseAccessor> accessorClass )
    {
        super( configuration, accessorClass );
        // Built eagerly after super has created the construction context, so errors from that
        // build propagate out of the constructor.
        instance = this.buildAccessor();
    }
    
    public AmountOptionBaseAccessorProxySingleton( AccessorConfiguration configuration,
            Class<? extends AmountOptionBaseAccessor> accessorClass, AmountOptionBaseAccessor instance )
    {
        super( configuration, accessorClass );
        // The caller-built accessor is used as it is; null here makes list throw
        // NullPointerException.
        this.instance = instance;
    }

    @Override
    public AmountOptionBaseAccessor build()
    {
        return this.instance;
    }

    public String getScope()
    {
        return "singleton";
    }
}
