/*
 * Proxy for FeeBaseAccessor that runs a construction-context build inside every build call, so
 * both list overloads, by options and by id, delegate to a separately built accessor each time.
 */
package com.mx.welbelio.gateway.accessor.proxy.transfer;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.transfer.FeeBaseAccessor;

 /**
 * A prototype proxy.
 * @see FeeBaseAccessorProxy
 */
public class FeeBaseAccessorProxyPrototype extends FeeBaseAccessorProxy
{
    
    public FeeBaseAccessorProxyPrototype( AccessorConfiguration configuration,
                Class<? extends FeeBaseAccessor> accessorClass )
    {
        super( configuration, accessorClass );
    }
    
    
    @Override
    public FeeBaseAccessor build()
    {
        return this.buildAccessor();
    }
    
    
    public String getScope()
    {
        // Marks the per-call variant; the singleton variant returns "singleton".
        return "prototype";
    }
    
}
