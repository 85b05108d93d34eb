/*
 * Proxy for AmountOptionBaseAccessor whose build performs a new construction-context build on each
 * call, and the base class's list forwards its query options to whatever that call returns.
 */
package com.mx.welbelio.gateway.accessor.proxy.transfer;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.transfer.AmountOptionBaseAccessor;

 /**
 * A prototype proxy.
 * @see AmountOptionBaseAccessorProxy
 */
public class AmountOptionBaseAccessorProxyPrototype extends AmountOptionBaseAccessorProxy
{
    
    public AmountOptionBaseAccessorProxyPrototype( AccessorConfiguration configuration,
                Class<? extends AmountOptionBaseAccessor> accessorClass )
    {
        super( configuration, accessorClass );
    }
    
    
    @Override
    public AmountOptionBaseAccessor build()
    {
        return this.buildAccessor();
    }
    
    
    public String getScope()
    {
        // Contrasts with the "singleton" scope of the class that reuses one accessor.
        return "prototype";
    }
    
}
