/*
 * Keeps one location accessor for the proxy's lifetime and returns it from build(), so every get
 * and search reaches the same object.
 */
package com.mx.welbelio.gateway.accessor.proxy.location;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.location.LocationBaseAccessor;

/**
 * Proxy wrapper that delegates to a single accessor instance
 */
public class LocationBaseAccessorProxySingleton extends LocationBaseAccessorProxy
{
	private LocationBaseAccessor instance;

	public LocationBaseAccessorProxySingleton( AccessorConfiguration accessorConfiguration,
			Class<? extends LocationBaseAccessor> clazz )
	{
		super( accessorConfiguration, clazz );
		// Must follow super, which creates the construction context that buildAccessor reads; an
		// exception from that context propagates out of this constructor.
		this.instance = this.buildAccessor();
	}

	public LocationBaseAccessorProxySingleton( AccessorConfiguration accessorConfiguration,
			Class<? extends LocationBaseAccessor> clazz, LocationBaseAccessor instance )
	{
		super( accessorConfiguration, clazz );
		// The supplied instance is used as is, while the context is still built from clazz, so
		// getAccessorClass reports clazz whatever the instance's type.
		this.instance = instance;
	}

	@Override
	public LocationBaseAccessor build()
	{
		return this.instance;
	}

	public String getScope()
	{
		return "singleton";
	}
}
