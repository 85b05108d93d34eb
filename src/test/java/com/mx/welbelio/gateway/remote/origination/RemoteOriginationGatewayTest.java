/*
 * Checks that RemoteOriginationGateway answers the four origination steps sent through
 * RemoteOriginationAccessor over the broker registered under CLIENT. The steps reach a
 * RecordingOriginations through base. Setup registers the broker and wires the accessor before
 * each test, and the request context each test registers is cleared afterwards. The first test
 * compares the returned ids and the recorded calls; the second lets ServiceRefusals check each
 * step's configuration entry on its own.
 */
package com.mx.welbelio.gateway.remote.origination;

import static com.mx.welbelio.gateway.remote.ServiceRefusals.assertEachOperationReadsItsOwnEntry;
import static com.mx.welbelio.gateway.remote.ServiceRefusals.configured;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.connect.messaging.MessageBroker;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.remote.origination.RemoteOriginationAccessor;
import com.mx.welbelio.gateway.api.origination.OriginationGateway;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.origination.OriginationBaseAccessor;
import com.mx.welbelio.model.mdx.model.challenges.Challenge;
import com.mx.welbelio.origination.RecordingOriginations;
import com.mx.welbelio.stubs.InProcessMessageBroker;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RemoteOriginationGatewayTest {
    private static final String CLIENT = "remote-origination-test";

    private final RecordingOriginations accessor = new RecordingOriginations(null);
    private final BaseAccessor base = new BaseAccessor();

    @BeforeEach
    void serve() {
        MessageBroker.register(CLIENT, new InProcessMessageBroker());
        // Without this wiring the gateway has no accessor through which to record the steps.
        base.setOriginations(accessor);
    }

    @AfterEach
    void clearContext() {
        RequestContext.clear();
    }

    @Test
    void everyStepCrossesTheBrokerToTheCallersAccessor() {
        new RemoteOriginationGateway(CLIENT, OriginationGateway.builder().baseAccessor(base).build(),
                configured("start", "answerChallenge", "authenticatedUserStart", "authenticatedUserAnswerChallenge"));
        // Registered after the gateway is built and before the requester sends anything.
        RequestContext.builder().clientId(CLIENT).session("session-1").build().register();
        RemoteOriginationAccessor requester = new RemoteOriginationAccessor();
        Challenge answer = new Challenge();
        // This id appears as the last argument in the recorded answer steps.
        answer.setId("C1");

        // start takes no arguments, so its id is just the operation name.
        assertEquals("start", requester.start().getResult().getId());
        requester.answerChallenge("O1", "C1", answer);
        requester.authenticatedUserStart("U1");
        // The id joins the operation with its arguments and then the answer's id: U1, O1, the
        // challenge id C1, and the answer's C1.
        assertEquals("authenticatedUserAnswerChallenge U1 O1 C1 C1",
                requester.authenticatedUserAnswerChallenge("U1", "O1", "C1", answer).getResult().getId());

        // Each entry ends with @ and the operation name, and the entries follow the order of the
        // calls above.
        assertEquals(List.of("start @start", "answerChallenge O1 C1 C1 @answerChallenge", "authenticatedUserStart U1 @authenticatedUserStart",
                "authenticatedUserAnswerChallenge U1 O1 C1 C1 @authenticatedUserAnswerChallenge"), accessor.calls);
    }

    @Test
    void eachStepIsRefusedOrServedByItsOwnEntry() {
        // accessor.calls::size is the count ServiceRefusals reads to see whether a request reached
        // the accessor.
        assertEachOperationReadsItsOwnEntry(CLIENT, new RemoteRequester<OriginationBaseAccessor>() {
        }, configurations -> new RemoteOriginationGateway(CLIENT, OriginationGateway.builder().baseAccessor(base).build(),
                configurations), accessor.calls::size);
    }
}
