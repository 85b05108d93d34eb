/*
 * Makes build() call buildAccessor every time, so each start or challenge answer asks the
 * construction context for an accessor instead of reusing one held by the proxy.
 */
package com.mx.welbelio.gateway.accessor.proxy.origination;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.origination.OriginationBaseAccessor;

/**
 * Proxy wrapper that builds a new accessor for every call
 */
public class OriginationBaseAccessorProxyPrototype extends OriginationBaseAccessorProxy
{
	public OriginationBaseAccessorProxyPrototype( AccessorConfiguration accessorConfiguration,
			Class<? extends OriginationBaseAccessor> clazz )
	{
		super( accessorConfiguration, clazz );
	}

	@Override
	public OriginationBaseAccessor build()
	{
		return this.buildAccessor();
	}

	public String getScope()
	{
		return "prototype";
	}
}
