/*
 * Sends the device verification methods list request through an in-process message broker to a
 * RemoteService that is bound to the same client id. The check is that the accessor's result has
 * the service's two items, typed as VerificationMethod. The broker registration, the service and
 * the registered request context all use CLIENT, and the accessor is called only after all three
 * are in place. The request context is cleared after the test.
 */
package com.mx.welbelio.gateway.accessor.remote.device;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.model.mdx.accessor.device.VerificationMethodsBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.device.VerificationMethod;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RemoteDeviceAccessorTest {
    /**
     * One client id ties together the broker registration, the service and the request context.
     */
    private static final String CLIENT = "remote-device-test";

    /**
     * A verification methods service as a program would serve it.
     */
    public static class VerificationMethodsService extends RemoteService<VerificationMethodsBaseAccessor> {
        VerificationMethodsService() {
            // Passing CLIENT binds this service to the client that the broker is registered under.
            super(CLIENT);
        }

        @Responder
        public MessageResponse list(String channel, MessageRequest request) {
            // The list responder answers SUCCESS with a list of two empty VerificationMethod
            // objects; the test's size check expects exactly these two.
            MdxList<VerificationMethod> methods = new MdxList<>();
            methods.add(new VerificationMethod());
            methods.add(new VerificationMethod());
            MessageResponse response = new MessageResponse();
            response.setStatus(MessageStatus.SUCCESS);
            response.setBody(methods);
            return response;
        }
    }

    @AfterEach
    void clearContext() {
        // RequestContext.clear() runs after each test so the context registered by the test is not
        // left behind.
        RequestContext.clear();
    }

    @Test
    void theDevicesVerificationMethodsAreListedByTheirService() {
        // The broker is registered for CLIENT, then the service is created, then a context with
        // the same client id and a session is registered.
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        new VerificationMethodsService();
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();

        List<VerificationMethod> methods = new RemoteDeviceAccessor().verificationMethods().list().getResult();

        assertEquals(2, methods.size());
        // The class check shows that the elements came back as VerificationMethod objects rather
        // than as some other type.
        assertEquals(VerificationMethod.class, methods.get(0).getClass());
    }
}
