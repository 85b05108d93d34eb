package com.mx.welbelio.gateway.accessor.proxy.profile;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.profile.AddressBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.ChallengeQuestionBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.EmailBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.PhoneBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.ProfileBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.SecurityQuestionBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.challenges.Challenge;
import com.mx.welbelio.model.mdx.model.profile.NewPassword;
import com.mx.welbelio.model.mdx.model.profile.NewUserName;
import com.mx.welbelio.model.mdx.model.profile.Password;
import com.mx.welbelio.model.mdx.model.profile.Profile;
import com.mx.welbelio.model.mdx.model.profile.UserName;

/**
 * Proxy wrapper that delegates each profile call to the accessor that {@link #build()} gives. A
 * child accessor set on the proxy wins over the built accessor's own.
 */
public abstract class ProfileBaseAccessorProxy extends ProfileBaseAccessor implements AccessorProxy {

    private final AccessorConstructionContext<? extends ProfileBaseAccessor> accessorConstructionContext;

    /**
     * Constructs the accessor proxy.
     *
     * @param configuration configuration
     * @param accessorClass class of the accessor to build
     */
    public ProfileBaseAccessorProxy(AccessorConfiguration configuration, Class<? extends ProfileBaseAccessor> accessorClass) {
        this.setConfiguration(configuration);
        this.accessorConstructionContext = new AccessorConstructionContext<>(accessorClass, configuration);
    }

    /**
     * Gets the class of the accessor built.
     *
     * @return accessor class
     */
    public Class<? extends ProfileBaseAccessor> getAccessorClass() {
        return this.accessorConstructionContext.getAccessorClass();
    }

    /**
     * Gets the address accessor: the one set on this proxy, else the built accessor's.
     *
     * @return the address accessor
     */
    @Override
    public AddressBaseAccessor addresses() {
        if (this.getAddresses() != null) {
            return this.getAddresses();
        }
        return this.build().addresses();
    }

    /**
     * Gets the challenge question accessor: the one set on this proxy, else the built accessor's.
     *
     * @return the challenge question accessor
     */
    @Override
    public ChallengeQuestionBaseAccessor challengeQuestions() {
        if (this.getChallengeQuestions() != null) {
            return this.getChallengeQuestions();
        }
        return this.build().challengeQuestions();
    }

    /**
     * Gets the security question accessor: the one set on this proxy, else the built accessor's.
     *
     * @return the security question accessor
     */
    @Override
    public SecurityQuestionBaseAccessor securityQuestions() {
        if (this.getSecurityQuestions() != null) {
            return this.getSecurityQuestions();
        }
        return this.build().securityQuestions();
    }

    /**
     * Gets the email accessor: the one set on this proxy, else the built accessor's.
     *
     * @return the email accessor
     */
    @Override
    public EmailBaseAccessor emails() {
        if (this.getEmails() != null) {
            return this.getEmails();
        }
        return this.build().emails();
    }

    /**
     * Gets the phone accessor: the one set on this proxy, else the built accessor's.
     *
     * @return the phone accessor
     */
    @Override
    public PhoneBaseAccessor phones() {
        if (this.getPhones() != null) {
            return this.getPhones();
        }
        return this.build().phones();
    }

    /**
     * Changes the user name without an MFA step.
     *
     * @param userName the new user name
     * @return no result
     */
    @Override
    public AccessorResponse<Void> updateUserName(UserName userName) {
        return this.build().updateUserName(userName);
    }

    /**
     * Starts a password change.
     *
     * @param password the password change
     * @return the challenges to answer, if any
     */
    @Override
    public AccessorResponse<MdxList<Challenge>> updatePassword(Password password) {
        return this.build().updatePassword(password);
    }

    /**
     * Resumes a password change with an answered challenge.
     *
     * @param challengeId id of the challenge answered
     * @param challenge   the answered challenge
     * @return the challenges still to answer, if any
     */
    @Override
    public AccessorResponse<MdxList<Challenge>> updatePasswordResume(String challengeId, Challenge challenge) {
        return this.build().updatePasswordResume(challengeId, challenge);
    }

    /**
     * Changes the user name with an MFA step.
     *
     * @param userName the new user name
     * @return the user name change
     */
    @Override
    public AccessorResponse<NewUserName> updateUserNameWithMFA(NewUserName userName) {
        return this.build().updateUserNameWithMFA(userName);
    }

    /**
     * Changes the password with an MFA step.
     *
     * @param password the new password
     * @return the password change
     */
    @Override
    public AccessorResponse<NewPassword> updatePasswordWithMFA(NewPassword password) {
        return this.build().updatePasswordWithMFA(password);
    }

    /**
     * Gets the user's profile.
     *
     * @return the profile
     */
    @Override
    public AccessorResponse<Profile> get() {
        return this.build().get();
    }

    /**
     * Updates the user's profile.
     *
     * @param profile the profile's new values
     * @return the updated profile
     */
    @Override
    public AccessorResponse<Profile> update(Profile profile) {
        return this.build().update(profile);
    }

    /**
     * Builds a new accessor.
     *
     * @return the accessor
     */
    protected ProfileBaseAccessor buildAccessor() {
        return this.accessorConstructionContext.build();
    }

    /**
     * Gives the accessor that takes the next call.
     *
     * @return the accessor
     */
    @Override
    public abstract ProfileBaseAccessor build();

    /**
     * Gets the context that builds the accessor.
     *
     * @return the construction context
     */
    public AccessorConstructionContext<? extends ProfileBaseAccessor> getAccessorConstructionContext() {
        return this.accessorConstructionContext;
    }

}
