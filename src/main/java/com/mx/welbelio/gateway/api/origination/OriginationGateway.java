/*
 * Routes the origination steps (start, answer a challenge, and their authenticated user variants)
 * through the gateway's behavior stack to the origination accessor. Each call copies and registers
 * the caller's context, fills it with the operation, model, gateways, accessor and parameters,
 * calls the accessor between beforeAccessor and afterAccessor in the terminating block, and
 * finally makes the caller's context current again.
 */
package com.mx.welbelio.gateway.api.origination;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.origination.OriginationBaseAccessor;
import com.mx.welbelio.model.mdx.model.challenges.Challenge;
import com.mx.welbelio.model.mdx.model.origination.Origination;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for originations.
 */
@SuperBuilder
public class OriginationGateway extends BaseMdxGateway {
    /**
     * Default constructor.
     */
    public OriginationGateway() {}

    /**
     * Constructor with client override.
     *
     * @param clientId client override
     */
    public OriginationGateway(String clientId) { super( clientId); }

    /**
     * Answer a challenge of an origination
     *
     * @param  id origination ID
     * @param  challengeId challenge ID
     * @param  challenge the answered challenge
     * @return Origination | PathError
     */
    public final AccessorResponse<Origination> answerChallenge( String id, String challengeId, Challenge challenge ) {
        // The response is passed out of the lambda through this holder, because lambdas cannot
        // assign locals; it remains null if result.set is never reached.
        AtomicReference<AccessorResponse<Origination>> result = new AtomicReference<>();
        // May be null; the guarded restore in the finally block depends on that check.
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        // Registered ahead of withSelfClearing, so the call sees the copy, not the caller's
        // object.
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                // The context handed to the block must be a GatewayRequestContext, or this cast
                // throws ClassCastException.
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                // Only a missing client id is filled in; an id already set on the context is kept.
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( Origination.class );
                OriginationBaseAccessor accessor = getAccessor();
                // The operation name matches the method name, and the list flag is false because
                // one Origination is returned.
                gatewayRequestContext.setOp( "answerChallenge" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // Three values go into params under "id", "challengeId" and "challenge"; the block
                // reads each back by the same key and casts it, so a renamed key or a value of the
                // wrong type breaks the call.
                gatewayRequestContext.getParams().put( "id", id);
                gatewayRequestContext.getParams().put( "challengeId", challengeId);
                gatewayRequestContext.getParams().put( "challenge", challenge);

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    // beforeAccessor is outside the try: if it throws, the accessor is not called
                    // and afterAccessor does not run.
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // The arguments come from params, not the method's own parameters, and are
                        // passed in the order id, challengeId, challenge.
                        return accessor.answerChallenge( (String) req.getParams().get( "id" ), (String) req.getParams().get( "challengeId" ), (Challenge) req.getParams().get( "challenge" ) );
                    } finally {
                        // Runs in finally, so afterAccessor happens even when answering the
                        // challenge throws.
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                result.set( executeBehaviorStack( Origination.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            // When no context was current on entry, nothing is re-registered.
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Answer a challenge of an authenticated user's origination
     *
     * @param  userId user ID
     * @param  id origination ID
     * @param  challengeId challenge ID
     * @param  challenge the answered challenge
     * @return Origination | PathError
     */
    public final AccessorResponse<Origination> authenticatedUserAnswerChallenge( String userId, String id, String challengeId, Challenge challenge ) {
        AtomicReference<AccessorResponse<Origination>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( Origination.class );
                OriginationBaseAccessor accessor = getAccessor();
                // This variant differs from answerChallenge only by the leading userId argument
                // and its operation name.
                gatewayRequestContext.setOp( "authenticatedUserAnswerChallenge" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // "userId" is added in front of the same three keys answerChallenge uses.
                gatewayRequestContext.getParams().put( "userId", userId);
                gatewayRequestContext.getParams().put( "id", id);
                gatewayRequestContext.getParams().put( "challengeId", challengeId);
                gatewayRequestContext.getParams().put( "challenge", challenge);

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // Four values are cast back from params and passed in the order userId,
                        // id, challengeId, challenge; swapping the two String ids here would go
                        // unnoticed by the compiler.
                        return accessor.authenticatedUserAnswerChallenge( (String) req.getParams().get( "userId" ), (String) req.getParams().get( "id" ), (String) req.getParams().get( "challengeId" ), (Challenge) req.getParams().get( "challenge" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                // Response type is Origination.class, as for every operation in this class.
                result.set( executeBehaviorStack( Origination.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Start an origination for an authenticated user
     *
     * @param  userId user ID
     * @return Origination | PathError
     */
    public final AccessorResponse<Origination> authenticatedUserStart( String userId ) {
        AtomicReference<AccessorResponse<Origination>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( Origination.class );
                OriginationBaseAccessor accessor = getAccessor();
                gatewayRequestContext.setOp( "authenticatedUserStart" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );
                // userId is the only parameter; the block reads it back under the same key and
                // casts it to String.
                gatewayRequestContext.getParams().put( "userId", userId);

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // Any exception from the accessor still reaches afterAccessor through the
                        // finally below.
                        return accessor.authenticatedUserStart( (String) req.getParams().get( "userId" ) );
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                result.set( executeBehaviorStack( Origination.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Start an origination
     *
     * @return Origination | PathError
     */
    public final AccessorResponse<Origination> start() {
        AtomicReference<AccessorResponse<Origination>> result = new AtomicReference<>();
        RequestContext originalRequestContext = RequestContext.current();
        GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext( originalRequestContext ).toBuilder().build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing( getClientId(), requestContext -> {
                GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
                if ( gatewayRequestContext.getClientId() == null ) {
                    gatewayRequestContext.setClientId( getClientId() );
                }
                gatewayRequestContext.setModel( Origination.class );
                OriginationBaseAccessor accessor = getAccessor();
                // start stores no params, unlike the other three operations.
                gatewayRequestContext.setOp( "start" );
                gatewayRequestContext.setListOp( false );
                gatewayRequestContext.setGateway( root() );
                gatewayRequestContext.setCurrentGateway( this );
                gatewayRequestContext.setCurrentAccessor( accessor );

                BlockBehavior terminatingBehavior = new BlockBehavior( req -> {
                    beforeAccessor( root(), accessor, gatewayRequestContext );
                    try {
                        // Called without arguments, so nothing is read from the request's params.
                        return accessor.start();
                    } finally {
                        afterAccessor( root(), accessor, gatewayRequestContext );
                    }
                } );

                result.set( executeBehaviorStack( Origination.class, gatewayRequestContext, terminatingBehavior ) );
            });
        } finally {
            if ( originalRequestContext != null ) {
                // Restores the caller's context after the call, but only when one existed on
                // entry.
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Gets the origination accessor.
     *
     * @return origination accessor
     */
    public OriginationBaseAccessor getAccessor() {
        // The cast throws ClassCastException if the base accessor is not a BaseAccessor;
        // originations() is reached directly on it, with no crossAccount() step.
        return ( (BaseAccessor) getBaseAccessor() ).originations();
    }

    /**
     * Describe api
     *
     * @param description parent description to add to
     */
    @Override
    public final void describe( ObjectMap description ) {
        // Adds nothing to the parent's description; final keeps subclasses from changing it.
        super.describe( description );
    }
}
