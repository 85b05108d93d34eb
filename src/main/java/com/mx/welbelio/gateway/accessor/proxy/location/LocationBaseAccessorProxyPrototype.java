/*
 * Makes build() call buildAccessor every time, so each get or search asks the construction context
 * for an accessor rather than reusing one held by the proxy.
 */
package com.mx.welbelio.gateway.accessor.proxy.location;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.location.LocationBaseAccessor;

/**
 * Proxy wrapper that builds a new accessor for every call
 */
public class LocationBaseAccessorProxyPrototype extends LocationBaseAccessorProxy
{
	public LocationBaseAccessorProxyPrototype( AccessorConfiguration accessorConfiguration,
			Class<? extends LocationBaseAccessor> clazz )
	{
		super( accessorConfiguration, clazz );
	}

	@Override
	public LocationBaseAccessor build()
	{
		return this.buildAccessor();
	}

	public String getScope()
	{
		return "prototype";
	}
}
