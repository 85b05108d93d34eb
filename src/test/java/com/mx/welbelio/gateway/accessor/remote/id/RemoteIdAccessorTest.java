/*
 * Drives every operation of RemoteIdAccessor through an in-process broker to an IdService bound to
 * the same client id. The service records each operation name with its message parameters.
 * Arguments of the v20240213 Authentication type are routed to the operations whose names end in
 * 20240213, while the plain type goes to the unsuffixed ones. A second test switches the reply
 * status and expects the accessor to throw a MessageError that carries that status.
 */
package com.mx.welbelio.gateway.accessor.remote.id;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.model.mdx.accessor.id.IdBaseAccessor;
import com.mx.welbelio.model.mdx.model.authorization.HtmlPage;
import com.mx.welbelio.model.mdx.model.id.Authentication;
import com.mx.welbelio.model.mdx.model.id.ForgotUsername;
import com.mx.welbelio.model.mdx.model.id.ResetPassword;
import com.mx.welbelio.model.mdx.model.id.UnlockUser;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RemoteIdAccessorTest {
    private static final String CLIENT = "remote-id-test";

    /**
     * An id service as a program would serve it: records what arrives and answers with the body,
     * or with an empty model where the request has none.
     */
    public static class IdService extends RemoteService<IdBaseAccessor> {
        /**
         * One entry per request, operation name then parameters, in arrival order.
         */
        final List<String> seen = new ArrayList<>();
        /**
         * Not final, so a test can change the reply status before calling; every responder reads
         * it through answer().
         */
        MessageStatus status = MessageStatus.SUCCESS;

        IdService() {
            super(CLIENT);
        }

        MessageResponse answer(MessageRequest request) {
            seen.add(request.getOperation() + " " + request.getMessageParameters());
            MessageResponse response = new MessageResponse();
            response.setStatus(status);
            // For example, forgotUsername() sends no body, the reply body is an empty Map, and the
            // result equals a new ForgotUsername.
            response.setBody(request.getBody() == null ? Map.of() : request.getBody());
            return response;
        }

        @Responder public MessageResponse authenticate(String c, MessageRequest r) { return answer(r); }
        /**
         * The suffixed responders receive the calls made with the v20240213 Authentication.
         */
        @Responder public MessageResponse authenticate20240213(String c, MessageRequest r) { return answer(r); }
        @Responder public MessageResponse startAuthentication(String c, MessageRequest r) { return answer(r); }
        @Responder public MessageResponse startAuthentication20240213(String c, MessageRequest r) { return answer(r); }
        @Responder public MessageResponse authenticateWithUserKey(String c, MessageRequest r) { return answer(r); }
        @Responder public MessageResponse resumeMFA(String c, MessageRequest r) { return answer(r); }
        @Responder public MessageResponse resumeMFA20240213(String c, MessageRequest r) { return answer(r); }
        @Responder public MessageResponse forgotUsername(String c, MessageRequest r) { return answer(r); }
        @Responder public MessageResponse answerForgotUsername(String c, MessageRequest r) { return answer(r); }
        @Responder public MessageResponse resetPassword(String c, MessageRequest r) { return answer(r); }
        @Responder public MessageResponse answerResetPassword(String c, MessageRequest r) { return answer(r); }
        @Responder public MessageResponse unlockUser(String c, MessageRequest r) { return answer(r); }
        @Responder public MessageResponse callback(String c, MessageRequest r) { return answer(r); }

        @Responder
        public MessageResponse logout(String c, MessageRequest r) {
            MessageResponse response = answer(r);
            // The body is cleared after answer() records the request, so logout's result is null.
            response.setBody(null);
            return response;
        }
    }

    /**
     * serve() creates a new service before each test; JUnit by default also creates a new test
     * instance for each test method, so each test gets its own accessor.
     */
    private IdService service;
    private final RemoteIdAccessor accessor = new RemoteIdAccessor();

    @BeforeEach
    void serve() {
        // Broker first, then the service, then the request context with the same client id, all
        // before any accessor call.
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        service = new IdService();
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void everyOperationIsAnsweredByTheIdService() {
        // Fully qualified because it shares its simple name with the imported Authentication.
        com.mx.welbelio.model.mdx.model.id.v20240213.Authentication versioned =
                new com.mx.welbelio.model.mdx.model.id.v20240213.Authentication();

        assertEquals(new Authentication(), accessor.authenticate(new Authentication()).getResult());
        // The argument's type picks the overload, so this call reaches authenticate20240213, as
        // the recorded list shows.
        assertEquals(versioned, accessor.authenticate(versioned).getResult());
        // The session id travels as the sessionId message parameter, and the reply body is null.
        assertNull(accessor.logout("session-9").getResult());
        // The versioned call comes before the plain one here, which is why
        // startAuthentication20240213 precedes startAuthentication in the recorded list.
        assertEquals(versioned, accessor.startAuthentication(versioned).getResult());
        assertEquals(new Authentication(), accessor.startAuthentication(new Authentication()).getResult());
        assertEquals(new Authentication(), accessor.authenticateWithUserKey(new Authentication()).getResult());
        assertEquals(versioned, accessor.resumeMFA(versioned).getResult());
        assertEquals(new Authentication(), accessor.resumeMFA(new Authentication()).getResult());
        assertEquals(new ForgotUsername(), accessor.forgotUsername().getResult());
        assertEquals(new ForgotUsername(), accessor.answerForgotUsername(new ForgotUsername()).getResult());
        assertEquals(new ResetPassword(), accessor.resetPassword().getResult());
        assertEquals(new ResetPassword(), accessor.answerResetPassword(new ResetPassword()).getResult());
        assertEquals(new UnlockUser(), accessor.unlockUser(new UnlockUser()).getResult());
        // The callback token travels as the token message parameter, and the empty reply body
        // gives an HtmlPage equal to a new one.
        assertEquals(new HtmlPage(), accessor.callback("token-1").getResult());

        // Only logout and callback carry message parameters; every other operation records an
        // empty map.
        assertEquals(List.of("authenticate {}", "authenticate20240213 {}", "logout {sessionId=session-9}",
                "startAuthentication20240213 {}", "startAuthentication {}", "authenticateWithUserKey {}",
                "resumeMFA20240213 {}", "resumeMFA {}", "forgotUsername {}", "answerForgotUsername {}",
                "resetPassword {}", "answerResetPassword {}", "unlockUser {}", "callback {token=token-1}"), service.seen);
    }

    @Test
    void aReplyThatIsNotASuccessIsThrownWithItsStatus() {
        // Set before the call, so the responder replies UNAUTHORIZED instead of SUCCESS.
        service.status = MessageStatus.UNAUTHORIZED;

        MessageError error = assertThrows(MessageError.class, () -> accessor.authenticate(new Authentication()));
        // The thrown MessageError reports the status that the service replied with.
        assertEquals(MessageStatus.UNAUTHORIZED, error.getStatus());
    }
}
