/*
 * Checks that the four steps of OriginationGateway reach a RecordingOriginations accessor. The
 * recorder logs each step as "name arguments @op", where the arguments are the path ids followed
 * by the challenge body's id.
 */
package com.mx.welbelio.gateway.api.origination;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.model.challenges.Challenge;
import com.mx.welbelio.origination.RecordingOriginations;

import java.util.List;

import org.junit.jupiter.api.Test;

class OriginationGatewayTest {
    @Test
    void everyOriginationStepReachesTheAccessor() {
        RecordingOriginations accessor = new RecordingOriginations(null);
        BaseAccessor base = new BaseAccessor();
        base.setOriginations(accessor);
        OriginationGateway gateway = OriginationGateway.builder().baseAccessor(base).build();
        Challenge answer = new Challenge();
        // The body is given id "C1" so the record can show it next to the path's challenge id.
        // That is why "C1" appears twice in the answerChallenge entries.
        answer.setId("C1");

        // The recorder answers start with an origination whose id is "start".
        assertEquals("start", gateway.start().getResult().getId());
        gateway.answerChallenge("O1", "C1", answer);
        gateway.authenticatedUserStart("U1");
        gateway.authenticatedUserAnswerChallenge("U1", "O1", "C1", answer);

        // Each entry ends with "@" and the operation name that the gateway put in the context.
        assertEquals(List.of("start @start", "answerChallenge O1 C1 C1 @answerChallenge", "authenticatedUserStart U1 @authenticatedUserStart",
                "authenticatedUserAnswerChallenge U1 O1 C1 C1 @authenticatedUserAnswerChallenge"), accessor.calls);
    }
}
