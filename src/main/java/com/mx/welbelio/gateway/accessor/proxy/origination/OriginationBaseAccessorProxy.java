/*
 * Passes origination flows to the accessor returned by build(): starting, answering a challenge,
 * and the variants of both that take a user id. The constructor sets the configuration on the
 * proxy and wraps the target class with it in a construction context, which buildAccessor asks for
 * accessors. Subclasses choose in build() whether that happens per call or once. Each method calls
 * build() afresh and returns the accessor's response unchanged.
 */
package com.mx.welbelio.gateway.accessor.proxy.origination;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.origination.OriginationBaseAccessor;
import com.mx.welbelio.model.mdx.model.challenges.Challenge;
import com.mx.welbelio.model.mdx.model.origination.Origination;

/**
 * Proxy wrapper that delegates calls to the built accessor
 */
public abstract class OriginationBaseAccessorProxy extends OriginationBaseAccessor implements AccessorProxy
{
	/**
	 * Set once in the constructor; here only buildAccessor and the getter read it.
	 */
	private final AccessorConstructionContext<? extends OriginationBaseAccessor> accessorConstructionContext;

	public OriginationBaseAccessorProxy( AccessorConfiguration accessorConfiguration,
			Class<? extends OriginationBaseAccessor> clazz )
	{
		this.setConfiguration( accessorConfiguration );
		this.accessorConstructionContext = new AccessorConstructionContext<>( clazz, accessorConfiguration );
	}

	public Class<? extends OriginationBaseAccessor> getAccessorClass()
	{
		return this.accessorConstructionContext.getAccessorClass();
	}

	@Override
	public AccessorResponse<Origination> answerChallenge(
			String originationId, String challengeId, Challenge answer
	)
	{
		// build() runs once per method, so a start and a later answerChallenge share an accessor
		// only when the subclass's build() returns the same instance.
		return this.build().answerChallenge( originationId, challengeId, answer );
	}

	@Override
	public AccessorResponse<Origination> authenticatedUserAnswerChallenge(
			String userId, String originationId, String challengeId, Challenge answer
	)
	{
		return this.build().authenticatedUserAnswerChallenge( userId, originationId, challengeId, answer );
	}

	@Override
	public AccessorResponse<Origination> authenticatedUserStart(
			String userId
	)
	{
		return this.build().authenticatedUserStart( userId );
	}

	@Override
	public AccessorResponse<Origination> start()
	{
		return this.build().start();
	}

	protected OriginationBaseAccessor buildAccessor()
	{
		return this.accessorConstructionContext.build();
	}

	@Override
	public abstract OriginationBaseAccessor build();


	public AccessorConstructionContext<? extends OriginationBaseAccessor> getAccessorConstructionContext()
	{
		return accessorConstructionContext;
	}

}
