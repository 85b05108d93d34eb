/*
 * Proxy for SecurityQuestionBaseAccessor whose build asks the construction context for an accessor
 * on every call, so each list or update that the base class delegates goes through its own build
 * rather than a stored object.
 */
package com.mx.welbelio.gateway.accessor.proxy.profile;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.profile.SecurityQuestionBaseAccessor;

 /**
 * A prototype proxy.
 * @see SecurityQuestionBaseAccessorProxy
 */
public class SecurityQuestionBaseAccessorProxyPrototype extends SecurityQuestionBaseAccessorProxy
{
    
    public SecurityQuestionBaseAccessorProxyPrototype( AccessorConfiguration configuration,
                Class<? extends SecurityQuestionBaseAccessor> accessorClass )
    {
        super( configuration, accessorClass );
    }
    
    
    @Override
    public SecurityQuestionBaseAccessor build()
    {
        // No result is kept, so a second call repeats the construction context's build.
        return this.buildAccessor();
    }
    
    
    public String getScope()
    {
        return "prototype";
    }
    
}
