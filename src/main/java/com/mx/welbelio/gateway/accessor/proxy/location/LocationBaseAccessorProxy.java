/*
 * Routes each location lookup and search through the accessor returned by build(), and subclasses
 * decide when a real accessor is made. The constructor sets the configuration on the proxy itself
 * and pairs the target class with that same configuration in a construction context. buildAccessor
 * asks that context for an accessor. get and search keep no state of their own and return whatever
 * the built accessor returns.
 */
package com.mx.welbelio.gateway.accessor.proxy.location;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.location.LocationBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.location.Location;
import com.mx.welbelio.model.mdx.model.location.LocationSearch;

/**
 * Proxy wrapper that delegates calls to the built accessor
 */
public abstract class LocationBaseAccessorProxy extends LocationBaseAccessor implements AccessorProxy
{
	/**
	 * Created once in the constructor and never reassigned; subclasses reach it only through
	 * buildAccessor or the getter.
	 */
	private final AccessorConstructionContext<? extends LocationBaseAccessor> accessorConstructionContext;

	public LocationBaseAccessorProxy( AccessorConfiguration accessorConfiguration,
			Class<? extends LocationBaseAccessor> clazz )
	{
		this.setConfiguration( accessorConfiguration );
		this.accessorConstructionContext = new AccessorConstructionContext<>( clazz, accessorConfiguration );
	}

	public Class<? extends LocationBaseAccessor> getAccessorClass()
	{
		return this.accessorConstructionContext.getAccessorClass();
	}

	@Override
	public AccessorResponse<Location> get(
			String locationId
	)
	{
		return this.build().get( locationId );
	}

	@Override
	public AccessorResponse<MdxList<Location>> search(
			LocationSearch locationSearch
	)
	{
		return this.build().search( locationSearch );
	}

	protected LocationBaseAccessor buildAccessor()
	{
		return this.accessorConstructionContext.build();
	}

	@Override
	public abstract LocationBaseAccessor build();


	public AccessorConstructionContext<? extends LocationBaseAccessor> getAccessorConstructionContext()
	{
		return accessorConstructionContext;
	}

}
