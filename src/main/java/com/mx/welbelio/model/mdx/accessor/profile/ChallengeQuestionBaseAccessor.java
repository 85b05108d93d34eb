package com.mx.welbelio.model.mdx.accessor.profile;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.profile.ChallengeQuestions;

/**
 * Profile challenge questions operations, implemented by the library's caller.
 */
public abstract class ChallengeQuestionBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public ChallengeQuestionBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public ChallengeQuestionBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Updates the user's challenge questions.
     *
     * @param challengeQuestions the challenge questions
     * @return the updated challenge questions
     */
    public abstract AccessorResponse<ChallengeQuestions> update(ChallengeQuestions challengeQuestions);

    /**
     * Gets the user's challenge questions.
     *
     * @return the challenge questions
     */
    public abstract AccessorResponse<ChallengeQuestions> list();
}
