/*
 * Proxy for RepaymentBaseAccessor whose build asks the construction context for an accessor on
 * each call, so every list by id and options is served by the result of its own build.
 */
package com.mx.welbelio.gateway.accessor.proxy.transfer;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.transfer.RepaymentBaseAccessor;

 /**
 * A prototype proxy.
 * @see RepaymentBaseAccessorProxy
 */
public class RepaymentBaseAccessorProxyPrototype extends RepaymentBaseAccessorProxy
{
    
    public RepaymentBaseAccessorProxyPrototype( AccessorConfiguration configuration,
                Class<? extends RepaymentBaseAccessor> accessorClass )
    {
        super( configuration, accessorClass );
    }
    
    
    @Override
    public RepaymentBaseAccessor build()
    {
        // The returned accessor is not stored, so the next call builds again.
        return this.buildAccessor();
    }
    
    
    public String getScope()
    {
        return "prototype";
    }
    
}
