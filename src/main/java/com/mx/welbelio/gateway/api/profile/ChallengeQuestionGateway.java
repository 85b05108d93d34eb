/*
 * Reads and updates a profile's set of challenge questions, routing both calls through the
 * behavior stack to the challenge-questions accessor reached through the profiles accessor. Each
 * method registers a copy of the current request context. Inside a withSelfClearing callback it
 * sets client id, model, operation name and gateway references. It runs the stack with a block
 * that calls the accessor between beforeAccessor and afterAccessor, and it registers the caller's
 * context again afterwards. Both operations return one ChallengeQuestions object.
 */
package com.mx.welbelio.gateway.api.profile;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.ChallengeQuestionBaseAccessor;
import com.mx.welbelio.model.mdx.model.profile.ChallengeQuestions;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway handling operations for Challenge Questions (challenge_questions).
 */
@SuperBuilder
public class ChallengeQuestionGateway extends BaseMdxGateway {

    public ChallengeQuestionGateway() {
        super();
    }

    public ChallengeQuestionGateway(String clientId) {
        super(clientId);
    }

    /**
     * Submits a ChallengeQuestions body. It is the only argument and reaches the accessor through
     * params under "challengeQuestions".
     */
    final public AccessorResponse<ChallengeQuestions> update(
            ChallengeQuestions challengeQuestions
    ) {
        // The holder lets the callback hand its response back out of the lambda.
        final AtomicReference<AccessorResponse<ChallengeQuestions>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();

        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing(getClientId(), _requestContext -> {
                final GatewayRequestContext requestContext = (GatewayRequestContext) _requestContext;
                // The gateway's client id is applied only when the context has none.
                if (requestContext.getClientId() == null) {
                    requestContext.setClientId(getClientId());
                }
                requestContext.setModel(ChallengeQuestions.class);

                final ChallengeQuestionBaseAccessor accessor = getAccessor();

                requestContext.setOp("update");
                requestContext.setListOp(false);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                requestContext.getParams().put("challengeQuestions", challengeQuestions);

                // The accessor receives the value cast back from req's params, not the method
                // parameter directly.
                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.update(
                            (ChallengeQuestions) req.getParams().get("challengeQuestions")
                        );
                    } finally {
                    // Placed in finally so the after-hook runs whether the update succeeds or
                    // throws.
                    afterAccessor(root(), accessor, requestContext);
                    }
                });

                result.set(executeBehaviorStack(ChallengeQuestions.class, requestContext, terminatingBehavior));
            });
        } finally {
            // Restores the caller's context after the call; if there was none at entry, nothing is
            // registered.
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Returns a single ChallengeQuestions object, not an MdxList, and takes no arguments, so no
     * params are added.
     */
    final public AccessorResponse<ChallengeQuestions> list(
    ) {
        final AtomicReference<AccessorResponse<ChallengeQuestions>> result = new AtomicReference<>();
        final RequestContext originalRequestContext = RequestContext.current();

        GatewayRequestContext requestContextCopy = GatewayRequestContext
                .fromRequestContext(originalRequestContext)
                .toBuilder()
                .build();
        requestContextCopy.register();

        try {
            GatewayRequestContext.withSelfClearing(getClientId(), _requestContext -> {
                final GatewayRequestContext requestContext = (GatewayRequestContext) _requestContext;
                if (requestContext.getClientId() == null) {
                    requestContext.setClientId(getClientId());
                }
                requestContext.setModel(ChallengeQuestions.class);

                final ChallengeQuestionBaseAccessor accessor = getAccessor();

                requestContext.setOp("list");
                // listOp is false because the response is one object, even though the operation
                // name is "list".
                requestContext.setListOp(false);

                requestContext.setGateway(root());
                requestContext.setCurrentGateway(this);
                requestContext.setCurrentAccessor(accessor);

                BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
                    beforeAccessor(root(), accessor, requestContext);
                    try {
                        return accessor.list(
                        );
                    } finally {
                    afterAccessor(root(), accessor, requestContext);
                    }
                });

                // ChallengeQuestions.class, not a ModelList, describes the response to the stack,
                // matching the single-object return type.
                result.set(executeBehaviorStack(ChallengeQuestions.class, requestContext, terminatingBehavior));
            });
        } finally {
            if (originalRequestContext != null) {
                originalRequestContext.register();
            }
        }

        return result.get();
    }

    /**
     * Navigates from the base accessor through profiles() to the challenge-questions accessor on
     * every call.
     */
    public ChallengeQuestionBaseAccessor getAccessor() {
        return ((BaseAccessor) getBaseAccessor()).profiles().challengeQuestions();
    }

    /**
     * Final delegation; subclasses cannot add to the base description.
     */
    @Override
    final public void describe(ObjectMap description) {
        super.describe(description);
    }

}
