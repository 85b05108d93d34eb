/*
 * Keeps one origination accessor for the proxy's lifetime and returns it from build(), so a start
 * and later challenge answers all reach the same object.
 */
package com.mx.welbelio.gateway.accessor.proxy.origination;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.origination.OriginationBaseAccessor;

/**
 * Proxy wrapper that delegates to a single accessor instance
 */
public class OriginationBaseAccessorProxySingleton extends OriginationBaseAccessorProxy
{
	private OriginationBaseAccessor instance;

	public OriginationBaseAccessorProxySingleton( AccessorConfiguration accessorConfiguration,
			Class<? extends OriginationBaseAccessor> clazz )
	{
		super( accessorConfiguration, clazz );
		// Must follow super, which creates the construction context buildAccessor reads; an
		// exception from that context propagates out of this constructor.
		this.instance = this.buildAccessor();
	}

	public OriginationBaseAccessorProxySingleton( AccessorConfiguration accessorConfiguration,
			Class<? extends OriginationBaseAccessor> clazz, OriginationBaseAccessor instance )
	{
		super( accessorConfiguration, clazz );
		// The given instance is used as is, while the context is still built from clazz, so
		// getAccessorClass reports clazz whatever the instance's type.
		this.instance = instance;
	}

	@Override
	public OriginationBaseAccessor build()
	{
		return this.instance;
	}

	public String getScope()
	{
		return "singleton";
	}
}
