/*
 * Proxy for SecurityQuestionBaseAccessor that fixes one accessor at construction, either built
 * once by the construction context or supplied by the caller, and returns it from build, so every
 * list and update the base class delegates reaches the same object.
 */
package com.mx.welbelio.gateway.accessor.proxy.profile;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.profile.SecurityQuestionBaseAccessor;

 /**
 * A singleton proxy.
 * @see SecurityQuestionBaseAccessorProxy
 */
public class SecurityQuestionBaseAccessorProxySingleton extends SecurityQuestionBaseAccessorProxy
{
    private SecurityQuestionBaseAccessor instance;
    
    public SecurityQuestionBaseAccessorProxySingleton( AccessorConfiguration configuration,
                Class<? extends SecurityQuestionBaseAccessor> accessorClass )
    {
        super( configuration, accessorClass );
        // The base constructor has already created the construction context this call reads, and
        // building here means any failure is thrown when the proxy is made, not on first use.
        instance = this.buildAccessor();
    }
    
    public SecurityQuestionBaseAccessorProxySingleton( AccessorConfiguration configuration,
            Class<? extends SecurityQuestionBaseAccessor> accessorClass, SecurityQuestionBaseAccessor instance )
    {
        super( configuration, accessorClass );
        // A supplied instance skips the construction context entirely; if it is null, the base's
        // list and update throw NullPointerException on this.build().
        this.instance = instance;
    }

    @Override
    public SecurityQuestionBaseAccessor build()
    {
        return this.instance;
    }

    public String getScope()
    {
        return "singleton";
    }
}
