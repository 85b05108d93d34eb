/*
 * Checks that each IdGateway operation, including both overloads of the methods that take an
 * Authentication, reaches the caller's id accessor. RecordingId overrides each IdBaseAccessor
 * method and tags the call with the operation name read from the current GatewayRequestContext. It
 * returns its argument, or a new object where the method takes none. The test calls every gateway
 * method once and then compares the ordered list of tags.
 */
package com.mx.welbelio.gateway.api.id;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.id.IdBaseAccessor;
import com.mx.welbelio.model.mdx.model.authorization.HtmlPage;
import com.mx.welbelio.model.mdx.model.id.Authentication;
import com.mx.welbelio.model.mdx.model.id.ForgotUsername;
import com.mx.welbelio.model.mdx.model.id.ResetPassword;
import com.mx.welbelio.model.mdx.model.id.UnlockUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class IdGatewayTest {
    /**
     * A caller's id accessor that records the operation and argument that reach it and answers
     * with the argument.
     */
    static class RecordingId extends IdBaseAccessor {
        /**
         * Each entry is "operation tag". The tag is "plain" or "v20240213" for the Authentication
         * overloads, an id or token where the method takes one, and a fixed word otherwise.
         */
        final List<String> seen = new ArrayList<>();

        /**
         * The cast assumes the current context is a GatewayRequestContext while the gateway is
         * calling. A plain RequestContext would throw ClassCastException, and no current context
         * would throw NullPointerException at getOp.
         */
        private <T> AccessorResponse<T> answer(Object argument, T result) {
            seen.add(((GatewayRequestContext) RequestContext.current()).getOp() + " " + argument);
            // The result goes back inside a new AccessorResponse, so the gateway's getResult()
            // returns this exact object.
            return new AccessorResponse<T>().withResult(result);
        }

        public AccessorResponse<Authentication> authenticate(Authentication a) {
            // The "plain" tag, unlike "v20240213", shows which Authentication overload the gateway
            // chose.
            return answer("plain", a);
        }

        public AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication> authenticate(
                com.mx.welbelio.model.mdx.model.id.v20240213.Authentication a) {
            return answer("v20240213", a);
        }

        public AccessorResponse<Void> logout(String sessionId) {
            // logout returns a null result and records the session id it was given.
            return answer(sessionId, null);
        }

        public AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication> startAuthentication(
                com.mx.welbelio.model.mdx.model.id.v20240213.Authentication a) {
            return answer("v20240213", a);
        }

        public AccessorResponse<Authentication> startAuthentication(Authentication a) {
            return answer("plain", a);
        }

        public AccessorResponse<Authentication> authenticateWithUserKey(Authentication a) {
            return answer("plain", a);
        }

        public AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication> resumeMFA(
                com.mx.welbelio.model.mdx.model.id.v20240213.Authentication a) {
            return answer("v20240213", a);
        }

        public AccessorResponse<Authentication> resumeMFA(Authentication a) {
            return answer("plain", a);
        }

        public AccessorResponse<ForgotUsername> forgotUsername() {
            // Methods with no argument record "-" and answer with a new object, so the test can
            // check only its class.
            return answer("-", new ForgotUsername());
        }

        public AccessorResponse<ForgotUsername> answerForgotUsername(ForgotUsername f) {
            return answer("answer", f);
        }

        public AccessorResponse<ResetPassword> resetPassword() {
            return answer("-", new ResetPassword());
        }

        public AccessorResponse<ResetPassword> answerResetPassword(ResetPassword r) {
            return answer("answer", r);
        }

        public AccessorResponse<UnlockUser> unlockUser(UnlockUser u) {
            return answer("unlock", u);
        }

        public AccessorResponse<HtmlPage> callback(String token) {
            // callback records the token it was given and answers with a new HtmlPage.
            return answer(token, new HtmlPage());
        }
    }

    @Test
    void everyOperationReachesTheCallersIdAccessor() {
        RecordingId accessor = new RecordingId();
        BaseAccessor base = new BaseAccessor();
        base.setId(accessor);
        // The gateway has its own client id, but no caller context is registered in this test.
        IdGateway gateway = IdGateway.builder().clientId("id-client").baseAccessor(base).build();
        Authentication plain = new Authentication();
        // The fully qualified name is needed because this versioned Authentication has the same
        // simple name as the imported plain one.
        com.mx.welbelio.model.mdx.model.id.v20240213.Authentication versioned =
                new com.mx.welbelio.model.mdx.model.id.v20240213.Authentication();
        ForgotUsername forgotUsername = new ForgotUsername();
        ResetPassword resetPassword = new ResetPassword();
        UnlockUser unlockUser = new UnlockUser();

        assertSame(plain, gateway.authenticate(plain).getResult());
        // Because the argument's static type is the versioned class, the versioned overload is
        // chosen. The identity check shows the object passed through unchanged.
        assertSame(versioned, gateway.authenticate(versioned).getResult());
        gateway.logout("session-9");
        assertSame(versioned, gateway.startAuthentication(versioned).getResult());
        assertSame(plain, gateway.startAuthentication(plain).getResult());
        assertSame(plain, gateway.authenticateWithUserKey(plain).getResult());
        assertSame(versioned, gateway.resumeMFA(versioned).getResult());
        assertSame(plain, gateway.resumeMFA(plain).getResult());
        // The accessor creates a new ForgotUsername here, so only its class can be compared.
        assertEquals(ForgotUsername.class, gateway.forgotUsername().getResult().getClass());
        assertSame(forgotUsername, gateway.answerForgotUsername(forgotUsername).getResult());
        assertEquals(ResetPassword.class, gateway.resetPassword().getResult().getClass());
        assertSame(resetPassword, gateway.answerResetPassword(resetPassword).getResult());
        assertSame(unlockUser, gateway.unlockUser(unlockUser).getResult());
        assertEquals(HtmlPage.class, gateway.callback("token-1").getResult().getClass());

        // The order matches the calls above, and each tag shows which accessor overload the
        // gateway reached.
        assertEquals(List.of("authenticate plain", "authenticate v20240213", "logout session-9",
                "startAuthentication v20240213", "startAuthentication plain", "authenticateWithUserKey plain",
                "resumeMFA v20240213", "resumeMFA plain", "forgotUsername -", "answerForgotUsername answer",
                "resetPassword -", "answerResetPassword answer", "unlockUser unlock", "callback token-1"), accessor.seen);
    }
}
