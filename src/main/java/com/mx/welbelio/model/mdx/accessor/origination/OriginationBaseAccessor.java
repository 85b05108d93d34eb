package com.mx.welbelio.model.mdx.accessor.origination;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.challenges.Challenge;
import com.mx.welbelio.model.mdx.model.origination.Origination;

/**
 * Origination operations, implemented by the library's caller.
 */
public abstract class OriginationBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public OriginationBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public OriginationBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Answers a challenge of an origination.
     *
     * @param originationId origination id
     * @param challengeId   challenge id
     * @param answer        the answered challenge
     * @return the origination
     */
    public abstract AccessorResponse<Origination> answerChallenge(String originationId, String challengeId, Challenge answer);

    /**
     * Answers a challenge of an authenticated user's origination.
     *
     * @param userId        user id
     * @param originationId origination id
     * @param challengeId   challenge id
     * @param answer        the answered challenge
     * @return the origination
     */
    public abstract AccessorResponse<Origination> authenticatedUserAnswerChallenge(String userId, String originationId, String challengeId, Challenge answer);

    /**
     * Starts an origination for an authenticated user.
     *
     * @param userId user id
     * @return the origination
     */
    public abstract AccessorResponse<Origination> authenticatedUserStart(String userId);

    /**
     * Starts an origination.
     *
     * @return the origination
     */
    public abstract AccessorResponse<Origination> start();
}
