/*
 * Makes build() a fresh buildAccessor call, so every card operation asks the construction context
 * for an accessor instead of reusing one held by the proxy.
 */
package com.mx.welbelio.gateway.accessor.proxy.managed_card;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.managed_card.ManagedCardBaseAccessor;

/**
 * Proxy wrapper that builds a new accessor for every call
 */
public class ManagedCardBaseAccessorProxyPrototype extends ManagedCardBaseAccessorProxy
{
	public ManagedCardBaseAccessorProxyPrototype( AccessorConfiguration accessorConfiguration,
			Class<? extends ManagedCardBaseAccessor> clazz )
	{
		super( accessorConfiguration, clazz );
	}

	@Override
	public ManagedCardBaseAccessor build()
	{
		return this.buildAccessor();
	}

	public String getScope()
	{
		return "prototype";
	}
}
