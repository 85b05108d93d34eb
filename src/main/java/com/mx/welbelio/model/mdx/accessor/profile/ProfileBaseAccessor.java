package com.mx.welbelio.model.mdx.accessor.profile;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.challenges.Challenge;
import com.mx.welbelio.model.mdx.model.profile.NewPassword;
import com.mx.welbelio.model.mdx.model.profile.NewUserName;
import com.mx.welbelio.model.mdx.model.profile.Password;
import com.mx.welbelio.model.mdx.model.profile.Profile;
import com.mx.welbelio.model.mdx.model.profile.UserName;

import lombok.Getter;
import lombok.Setter;

/**
 * Profile operations, implemented by the library's caller, with the accessors of the profile's
 * parts as the program sets them.
 */
@Setter
@Getter
public abstract class ProfileBaseAccessor extends Accessor {
    private AddressBaseAccessor addresses;
    private ChallengeQuestionBaseAccessor challengeQuestions;
    private SecurityQuestionBaseAccessor securityQuestions;
    private EmailBaseAccessor emails;
    private PhoneBaseAccessor phones;

    /**
     * Creates an accessor with no configuration yet.
     */
    public ProfileBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public ProfileBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the address accessor.
     *
     * @return the address accessor
     */
    public AddressBaseAccessor addresses() {
        return addresses;
    }

    /**
     * Gets the challenge question accessor.
     *
     * @return the challenge question accessor
     */
    public ChallengeQuestionBaseAccessor challengeQuestions() {
        return challengeQuestions;
    }

    /**
     * Gets the security question accessor.
     *
     * @return the security question accessor
     */
    public SecurityQuestionBaseAccessor securityQuestions() {
        return securityQuestions;
    }

    /**
     * Gets the email accessor.
     *
     * @return the email accessor
     */
    public EmailBaseAccessor emails() {
        return emails;
    }

    /**
     * Gets the phone accessor.
     *
     * @return the phone accessor
     */
    public PhoneBaseAccessor phones() {
        return phones;
    }

    /**
     * Changes the user name without an MFA step.
     *
     * @param userName the new user name
     * @return no result
     */
    public abstract AccessorResponse<Void> updateUserName(UserName userName);

    /**
     * Starts a password change.
     *
     * @param password the password change
     * @return the challenges to answer, if any
     */
    public abstract AccessorResponse<MdxList<Challenge>> updatePassword(Password password);

    /**
     * Resumes a password change with an answered challenge.
     *
     * @param challengeId id of the challenge answered
     * @param challenge   the answered challenge
     * @return the challenges still to answer, if any
     */
    public abstract AccessorResponse<MdxList<Challenge>> updatePasswordResume(String challengeId, Challenge challenge);

    /**
     * Changes the user name with an MFA step.
     *
     * @param userName the new user name
     * @return the user name change
     */
    public abstract AccessorResponse<NewUserName> updateUserNameWithMFA(NewUserName userName);

    /**
     * Changes the password with an MFA step.
     *
     * @param password the new password
     * @return the password change
     */
    public abstract AccessorResponse<NewPassword> updatePasswordWithMFA(NewPassword password);

    /**
     * Gets the user's profile.
     *
     * @return the profile
     */
    public abstract AccessorResponse<Profile> get();

    /**
     * Updates the user's profile.
     *
     * @param profile the profile's new values
     * @return the updated profile
     */
    public abstract AccessorResponse<Profile> update(Profile profile);
}
