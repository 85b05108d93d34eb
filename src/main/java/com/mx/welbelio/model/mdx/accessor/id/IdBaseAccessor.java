package com.mx.welbelio.model.mdx.accessor.id;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.authorization.HtmlPage;
import com.mx.welbelio.model.mdx.model.id.Authentication;
import com.mx.welbelio.model.mdx.model.id.ForgotUsername;
import com.mx.welbelio.model.mdx.model.id.ResetPassword;
import com.mx.welbelio.model.mdx.model.id.UnlockUser;

/**
 * Identity operations (sign-in, sign-out, recovery), implemented by the library's caller.
 */
public abstract class IdBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public IdBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public IdBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Signs a user in.
     *
     * @param authentication what the user presents
     * @return the sign-in
     */
    public abstract AccessorResponse<Authentication> authenticate(Authentication authentication);

    /**
     * Signs a user in, in the 2024-02-13 form.
     *
     * @param authentication what the user presents
     * @return the sign-in
     */
    public abstract AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication> authenticate(
            com.mx.welbelio.model.mdx.model.id.v20240213.Authentication authentication);

    /**
     * Ends a session.
     *
     * @param sessionId session id
     * @return an empty response
     */
    public abstract AccessorResponse<Void> logout(String sessionId);

    /**
     * Starts a sign-in, in the 2024-02-13 form.
     *
     * @param authentication what the user presents
     * @return the sign-in started
     */
    public abstract AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication> startAuthentication(
            com.mx.welbelio.model.mdx.model.id.v20240213.Authentication authentication);

    /**
     * Starts a sign-in.
     *
     * @param authentication what the user presents
     * @return the sign-in started
     */
    public abstract AccessorResponse<Authentication> startAuthentication(Authentication authentication);

    /**
     * Signs a user in with a user key.
     *
     * @param authentication what the user presents
     * @return the sign-in
     */
    public abstract AccessorResponse<Authentication> authenticateWithUserKey(Authentication authentication);

    /**
     * Resumes a multi-factor sign-in, in the 2024-02-13 form.
     *
     * @param authentication the user's answer
     * @return the sign-in
     */
    public abstract AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication> resumeMFA(
            com.mx.welbelio.model.mdx.model.id.v20240213.Authentication authentication);

    /**
     * Resumes a multi-factor sign-in.
     *
     * @param authentication the user's answer
     * @return the sign-in
     */
    public abstract AccessorResponse<Authentication> resumeMFA(Authentication authentication);

    /**
     * Starts recovering a forgotten username.
     *
     * @return what the user must answer
     */
    public abstract AccessorResponse<ForgotUsername> forgotUsername();

    /**
     * Answers a username recovery.
     *
     * @param forgotUsername the user's answers
     * @return the recovery
     */
    public abstract AccessorResponse<ForgotUsername> answerForgotUsername(ForgotUsername forgotUsername);

    /**
     * Starts resetting a password.
     *
     * @return what the user must answer
     */
    public abstract AccessorResponse<ResetPassword> resetPassword();

    /**
     * Answers a password reset.
     *
     * @param resetPassword the user's answers
     * @return the reset
     */
    public abstract AccessorResponse<ResetPassword> answerResetPassword(ResetPassword resetPassword);

    /**
     * Unlocks a user.
     *
     * @param unlockUser the unlock request
     * @return the unlock
     */
    public abstract AccessorResponse<UnlockUser> unlockUser(UnlockUser unlockUser);

    /**
     * Handles a sign-in callback.
     *
     * @param token callback token
     * @return the page to show
     */
    public abstract AccessorResponse<HtmlPage> callback(String token);
}
