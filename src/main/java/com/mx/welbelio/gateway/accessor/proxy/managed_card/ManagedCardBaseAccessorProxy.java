/*
 * Forwards every managed-card operation to the accessor returned by build(). This covers
 * activation, creation, enabling, pausing, replacement, PIN and detail updates, lookups, CVV and
 * unmasked-number reads, and listing. The constructor sets the configuration on the proxy and
 * pairs it with the target class in a construction context, from which buildAccessor draws
 * accessors. Subclasses decide in build() whether that happens per call or once. Each forwarding
 * method calls build() anew, keeps no state, and passes its arguments in and the accessor's
 * response back unchanged.
 */
package com.mx.welbelio.gateway.accessor.proxy.managed_card;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.managed_card.ManagedCardBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.managed_cards.ManagedCard;

/**
 * Proxy wrapper that delegates calls to the built accessor
 */
public abstract class ManagedCardBaseAccessorProxy extends ManagedCardBaseAccessor implements AccessorProxy
{
	/**
	 * Fixed at construction and the only source buildAccessor uses for accessors.
	 */
	private final AccessorConstructionContext<? extends ManagedCardBaseAccessor> accessorConstructionContext;

	public ManagedCardBaseAccessorProxy( AccessorConfiguration accessorConfiguration,
			Class<? extends ManagedCardBaseAccessor> clazz )
	{
		this.setConfiguration( accessorConfiguration );
		this.accessorConstructionContext = new AccessorConstructionContext<>( clazz, accessorConfiguration );
	}

	public Class<? extends ManagedCardBaseAccessor> getAccessorClass()
	{
		return this.accessorConstructionContext.getAccessorClass();
	}

	@Override
	public AccessorResponse<ManagedCard> activate(
			String cardId
	)
	{
		// Each operation resolves its accessor separately. Under a per-call build, an activate and
		// a following get on the same card id may reach different accessor objects.
		return this.build().activate( cardId );
	}

	@Override
	public AccessorResponse<ManagedCard> create(
			ManagedCard managedCard
	)
	{
		return this.build().create( managedCard );
	}

	@Override
	public AccessorResponse<Void> enable(
			String cardId
	)
	{
		return this.build().enable( cardId );
	}

	@Override
	public AccessorResponse<ManagedCard> get(
			String cardId
	)
	{
		return this.build().get( cardId );
	}

	@Override
	public AccessorResponse<ManagedCard> getCvv(
			String cardId
	)
	{
		return this.build().getCvv( cardId );
	}

	@Override
	public AccessorResponse<ManagedCard> getUnmaskedCardNumber(
			String cardId
	)
	{
		return this.build().getUnmaskedCardNumber( cardId );
	}

	@Override
	public AccessorResponse<MdxList<ManagedCard>> list()
	{
		return this.build().list();
	}

	@Override
	public AccessorResponse<Void> pause(
			String cardId
	)
	{
		return this.build().pause( cardId );
	}

	@Override
	public AccessorResponse<ManagedCard> replace(
			String cardId
	)
	{
		return this.build().replace( cardId );
	}

	@Override
	public AccessorResponse<ManagedCard> setPin(
			String cardId, ManagedCard managedCardPinUpdate
	)
	{
		// The card id and the PIN update body both pass through unchanged; the proxy itself checks
		// neither.
		return this.build().setPin( cardId, managedCardPinUpdate );
	}

	@Override
	public AccessorResponse<ManagedCard> update(
			String cardId, ManagedCard managedCard
	)
	{
		return this.build().update( cardId, managedCard );
	}

	protected ManagedCardBaseAccessor buildAccessor()
	{
		return this.accessorConstructionContext.build();
	}

	@Override
	public abstract ManagedCardBaseAccessor build();


	public AccessorConstructionContext<? extends ManagedCardBaseAccessor> getAccessorConstructionContext()
	{
		return accessorConstructionContext;
	}

}
