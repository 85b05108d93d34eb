package com.mx.welbelio.model.mdx.accessor.profile;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.profile.SecurityQuestions;

/**
 * Profile security questions operations, implemented by the library's caller.
 */
public abstract class SecurityQuestionBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public SecurityQuestionBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public SecurityQuestionBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Updates the user's security questions.
     *
     * @param securityQuestions the security questions
     * @return the updated security questions
     */
    public abstract AccessorResponse<SecurityQuestions> update(SecurityQuestions securityQuestions);

    /**
     * Gets the user's security questions.
     *
     * @return the security questions
     */
    public abstract AccessorResponse<SecurityQuestions> list();
}
