/*
 * Checks that the authorization service, built on an in-process broker, passes create and callback
 * requests to the accessor it was given, and that each operation is refused or served by its own
 * configuration entry. serve builds the service over an anonymous accessor that records each
 * argument in seen, then adds an entry for both operations. send builds a raw request carrying the
 * operation, the body and a token parameter. executeRequest returns responses carrying their
 * status rather than throwing, so the tests assert on that status.
 */
package com.mx.welbelio.gateway.remote.authorization;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.authorization.AuthorizationGateway;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.authorization.AuthorizationBaseAccessor;
import com.mx.welbelio.model.mdx.model.authorization.Authorization;
import com.mx.welbelio.model.mdx.model.authorization.HtmlPage;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RemoteAuthorizationGatewayTest {
    private static final String CLIENT = "remote-authorization-test";

    /**
     * Arguments the accessor received, in order: the Authorization from create and the token from
     * callback. A refused request never adds to it.
     */
    private final List<Object> seen = new ArrayList<>();
    private final ObjectMap configurations = new ObjectMap();
    private final RemoteRequester<AuthorizationBaseAccessor> requester = new RemoteRequester<>() {
    };

    @BeforeEach
    void serve() {
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        BaseAccessor base = new BaseAccessor();
        // Only create and callback are overridden; the tests send no other operation.
        base.setAuthorizations(new AuthorizationBaseAccessor() {
            @Override
            public AccessorResponse<Authorization> create(Authorization authorization) {
                seen.add(authorization);
                return new AccessorResponse<Authorization>().withResult(new Authorization());
            }

            @Override
            public AccessorResponse<HtmlPage> callback(String token) {
                seen.add(token);
                return new AccessorResponse<HtmlPage>().withResult(new HtmlPage());
            }
        });
        new RemoteAuthorizationGateway(CLIENT, AuthorizationGateway.builder().baseAccessor(base).build(), configurations);
        // The entries are added after the service is built, and one is removed in a test with the
        // results changing to match. So the service reads configurations on each request rather
        // than once at construction.
        configurations.createMap("create");
        configurations.createMap("callback");
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    private MessageResponse send(String operation, Object body, String token) {
        MessageRequest request = new MessageRequest();
        request.setOperation(operation);
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(new MessageParameters());
        // The token goes in as a message parameter even when it is null, as for create, whose
        // accessor method takes no token.
        request.getMessageParameters().put("token", token);
        request.setBody(body);
        return requester.executeRequest(CLIENT, request);
    }

    @Test
    void createAndCallbackReachTheCallersAccessor() {
        MessageResponse created = send("create", new Authorization(), null);
        assertEquals(MessageStatus.SUCCESS, created.getStatus());
        assertEquals(new Authorization(), created.getBodyAs(Authorization.class));
        assertEquals(List.of(new Authorization()), seen);

        MessageResponse page = send("callback", null, "token-1");
        assertEquals(MessageStatus.SUCCESS, page.getStatus());
        assertEquals(new HtmlPage(), page.getBodyAs(HtmlPage.class));
        assertEquals("token-1", seen.get(1));
    }

    @Test
    void eachOperationReadsItsOwnEntry() {
        // Registers a context without a session. create, whose entry sets nothing, answers
        // UNAUTHORIZED, while callback, whose entry sets requireSession to false, still succeeds.
        RequestContext.builder().clientId(CLIENT).build().register();
        configurations.getMap("callback").put("requireSession", false);

        assertEquals(MessageStatus.UNAUTHORIZED, send("create", new Authorization(), null).getStatus());
        assertEquals(MessageStatus.SUCCESS, send("callback", null, "token-2").getStatus());

        // With its entry gone, callback has no responder at all. seen holds only token-2, so
        // neither refused request reached the accessor.
        configurations.remove("callback");
        assertEquals(MessageStatus.NO_RESPONDER, send("callback", null, "token-3").getStatus());
        assertEquals(List.of("token-2"), seen);
    }
}
