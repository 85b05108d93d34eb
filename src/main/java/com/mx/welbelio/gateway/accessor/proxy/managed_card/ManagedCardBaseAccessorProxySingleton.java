/*
 * Keeps one managed-card accessor for the proxy's lifetime and returns it from build(), so every
 * card operation goes to that same object.
 */
package com.mx.welbelio.gateway.accessor.proxy.managed_card;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.managed_card.ManagedCardBaseAccessor;

/**
 * Proxy wrapper that delegates to a single accessor instance
 */
public class ManagedCardBaseAccessorProxySingleton extends ManagedCardBaseAccessorProxy
{
	private ManagedCardBaseAccessor instance;

	public ManagedCardBaseAccessorProxySingleton( AccessorConfiguration accessorConfiguration,
			Class<? extends ManagedCardBaseAccessor> clazz )
	{
		super( accessorConfiguration, clazz );
		// Must follow super, which creates the construction context buildAccessor reads; an
		// exception from that context propagates out of this constructor.
		this.instance = this.buildAccessor();
	}

	public ManagedCardBaseAccessorProxySingleton( AccessorConfiguration accessorConfiguration,
			Class<? extends ManagedCardBaseAccessor> clazz, ManagedCardBaseAccessor instance )
	{
		super( accessorConfiguration, clazz );
		// The given instance is used as is, while the context is still built from clazz, so
		// getAccessorClass reports clazz whatever the instance's type.
		this.instance = instance;
	}

	@Override
	public ManagedCardBaseAccessor build()
	{
		return this.instance;
	}

	public String getScope()
	{
		return "singleton";
	}
}
