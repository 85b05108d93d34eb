/*
 * Drives all four operations of RemoteDocumentAccessor through an in-process broker to a
 * DocumentService bound to the same client id. The service records the operation, the message
 * parameters and the body of each request, and answers SUCCESS. The test compares each result the
 * accessor returns, then the recorded requests in call order. This shows how each accessor method
 * maps its arguments onto message parameters or the body.
 */
package com.mx.welbelio.gateway.accessor.remote.document;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.model.mdx.accessor.document.DocumentBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.documents.DeliveryPreferences;
import com.mx.welbelio.model.mdx.model.documents.Document;
import com.mx.welbelio.model.mdx.model.documents.DocumentSearch;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RemoteDocumentAccessorTest {
    private static final String CLIENT = "remote-document-test";

    /**
     * A document service as a program would serve it: records what arrives.
     */
    public static class DocumentService extends RemoteService<DocumentBaseAccessor> {
        /**
         * Filled in arrival order by answer(), one entry per request.
         */
        final List<String> seen = new ArrayList<>();

        DocumentService() {
            super(CLIENT);
        }

        private MessageResponse answer(MessageRequest request, Object body) {
            // Entries read "operation parameters body", so a request without a body ends in
            // "null", as get's does.
            seen.add(request.getOperation() + " " + request.getMessageParameters() + " " + request.getBody());
            MessageResponse response = new MessageResponse();
            response.setStatus(MessageStatus.SUCCESS);
            response.setBody(body);
            return response;
        }

        @Responder
        public MessageResponse updateDeliveryPreferences(String channel, MessageRequest request) {
            // Echoes the request body back, so the result equals what the accessor sent.
            return answer(request, request.getBody());
        }

        @Responder
        public MessageResponse deliveryPreferences(String channel, MessageRequest request) {
            return answer(request, request.getBody());
        }

        @Responder
        public MessageResponse get(String channel, MessageRequest request) {
            Document document = new Document();
            // The id comes from the "id" message parameter, so get("D1") returns a document whose
            // id is D1.
            document.setId(request.getMessageParameters().get("id"));
            return answer(request, document);
        }

        @Responder
        public MessageResponse list(String channel, MessageRequest request) {
            // A single Document is enough for the test to check the element type of the list
            // result.
            MdxList<Document> documents = new MdxList<>();
            documents.add(new Document());
            return answer(request, documents);
        }
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void everyOperationIsAnsweredByTheDocumentService() {
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        DocumentService service = new DocumentService();
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
        RemoteDocumentAccessor accessor = new RemoteDocumentAccessor();

        // assertEquals is used, so the echoed preferences need only equal a new instance, not be
        // the same object.
        assertEquals(new DeliveryPreferences(), accessor.updateDeliveryPreferences(new DeliveryPreferences()).getResult());
        assertEquals(new DeliveryPreferences(), accessor.deliveryPreferences(new DeliveryPreferences()).getResult());
        assertEquals("D1", accessor.get("D1").getResult().getId());
        assertEquals(Document.class, accessor.list(new DocumentSearch()).getResult().get(0).getClass());

        // get carries its id as the parameter {id=D1} and no body, while the other three carry a
        // body and an empty parameter map.
        assertEquals(List.of("updateDeliveryPreferences {} {}", "deliveryPreferences {} {}", "get {id=D1} null",
                "list {} {}"), service.seen);
    }
}
