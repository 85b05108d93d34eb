package com.mx.welbelio.gateway.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.context.RequestContext;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Goes over each operation of a remote service, started on configurations that hold an entry for
 * each of its responders and no other. Each request names only the operation, with an empty body.
 * Without a session the operation is refused and the caller's accessor is not reached; with its own
 * entry's requireSession false it is served without one; with its own entry removed it has no
 * responder, while another operation of the service is still served.
 */
public final class ServiceRefusals {
    private ServiceRefusals() {
    }

    /**
     * Asserts those rules for each operation of a service.
     *
     * @param client         the client the service serves
     * @param requester      a requester of the service's accessor type
     * @param serve          starts the service on the configurations it is given
     * @param reached        what the caller's accessor has seen, which each call reaching it changes
     */
    public static void assertEachOperationReadsItsOwnEntry(String client, RemoteRequester<?> requester,
            Function<ObjectMap, RemoteService<?>> serve, Supplier<?> reached) {
        ObjectMap configurations = new ObjectMap();
        Set<String> operations = new TreeSet<>();
        for (Method method : serve.apply(configurations).getClass().getMethods()) {
            if (method.isAnnotationPresent(Responder.class)) {
                operations.add(method.getName());
                configurations.createMap(method.getName());
            }
        }
        RequestContext withSession = RequestContext.builder().clientId(client).session("session-1").build();
        RequestContext withoutSession = RequestContext.builder().clientId(client).build();
        for (String operation : operations) {
            withoutSession.register();
            Object before = reached.get();
            assertEquals(MessageStatus.UNAUTHORIZED, send(client, requester, operation), operation);
            assertEquals(before, reached.get(), operation + " reached the accessor without a session");

            ObjectMap entry = configurations.getMap(operation);
            entry.put("requireSession", false);
            assertEquals(MessageStatus.SUCCESS, send(client, requester, operation), operation + " without a session");
            assertNotEquals(before, reached.get(), operation + " did not reach the accessor");
            entry.remove("requireSession");

            configurations.remove(operation);
            before = reached.get();
            assertEquals(MessageStatus.NO_RESPONDER, send(client, requester, operation), operation + " without its entry");
            assertEquals(before, reached.get(), operation + " reached the accessor without its entry");
            withSession.register();
            for (String other : operations) {
                if (!other.equals(operation)) {
                    assertEquals(MessageStatus.SUCCESS, send(client, requester, other), other + " while " + operation + " is off");
                    break;
                }
            }
            configurations.put(operation, entry);
        }
    }

    /**
     * Gives configurations with an entry for each operation.
     */
    public static ObjectMap configured(String... operations) {
        ObjectMap configurations = new ObjectMap();
        for (String operation : operations) {
            configurations.createMap(operation);
        }
        return configurations;
    }

    private static MessageStatus send(String client, RemoteRequester<?> requester, String operation) {
        MessageRequest request = new MessageRequest();
        request.setOperation(operation);
        request.setMessageHeaders(new MessageHeaders());
        request.setMessageParameters(new MessageParameters());
        request.setBody(new ObjectMap());
        return requester.executeRequest(client, request).getStatus();
    }
}
