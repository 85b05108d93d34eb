/*
 * Keeps one ProfileBaseAccessor for the proxy's whole life, either built once through the
 * inherited buildAccessor or handed in by the caller, and returns that same object from every
 * build call.
 */
package com.mx.welbelio.gateway.accessor.proxy.profile;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.profile.ProfileBaseAccessor;

 /**
 * A singleton proxy.
 * @see ProfileBaseAccessorProxy
 */
public class ProfileBaseAccessorProxySingleton extends ProfileBaseAccessorProxy
{
    private ProfileBaseAccessor instance;
    
    public ProfileBaseAccessorProxySingleton( AccessorConfiguration configuration,
                Class<? extends ProfileBaseAccessor> accessorClass )
    {
        super( configuration, accessorClass );
        // Runs after super has taken the configuration and accessor class, and it is the only
        // build this class performs.
        instance = this.buildAccessor();
    }
    
    public ProfileBaseAccessorProxySingleton( AccessorConfiguration configuration,
            Class<? extends ProfileBaseAccessor> accessorClass, ProfileBaseAccessor instance )
    {
        super( configuration, accessorClass );
        // The caller's object is used as given and buildAccessor is never called; if it is null,
        // build returns null.
        this.instance = instance;
    }

    @Override
    public ProfileBaseAccessor build()
    {
        return this.instance;
    }

    public String getScope()
    {
        return "singleton";
    }
}
