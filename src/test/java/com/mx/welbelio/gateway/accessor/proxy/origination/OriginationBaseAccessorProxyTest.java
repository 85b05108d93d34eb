/*
 * Checks the origination proxies against RecordingOriginations. The prototype must build an
 * accessor per call, counted by a static counter. The singleton must pass start, answerChallenge
 * and both authenticated-user operations, with their arguments and in order, to the one accessor
 * it built.
 */
package com.mx.welbelio.gateway.accessor.proxy.origination;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.model.challenges.Challenge;
import com.mx.welbelio.origination.RecordingOriginations;

import java.util.List;

import org.junit.jupiter.api.Test;

class OriginationBaseAccessorProxyTest {
    private final AccessorConfiguration configuration = new AccessorConfiguration();

    @Test
    void thePrototypeBuildsANewAccessorForEachCall() {
        OriginationBaseAccessorProxyPrototype proxy = new OriginationBaseAccessorProxyPrototype(configuration, RecordingOriginations.class);
        // Snapshot of the shared static counter before the proxy is used.
        int before = RecordingOriginations.BUILT.get();

        // start takes no argument, and the recording accessor answers with an id equal to the
        // operation name.
        assertEquals("start", proxy.start().getResult().getId());
        proxy.authenticatedUserStart("U1");

        // start and authenticatedUserStart each built one accessor: snapshot plus 2.
        assertEquals(before + 2, RecordingOriginations.BUILT.get());
        assertSame(configuration, proxy.build().getConfiguration());
    }

    @Test
    void theSingletonKeepsOneAccessor() {
        OriginationBaseAccessorProxySingleton proxy = new OriginationBaseAccessorProxySingleton(configuration, RecordingOriginations.class);
        RecordingOriginations built = (RecordingOriginations) proxy.build();

        // Giving the challenge the id "A1" lets the recorded calls show which answer reached the
        // accessor.
        Challenge answer = new Challenge();
        answer.setId("A1");
        proxy.start();
        proxy.answerChallenge("O1", "C1", answer);
        proxy.authenticatedUserStart("U1");
        proxy.authenticatedUserAnswerChallenge("U1", "O1", "C1", answer);

        assertSame(built, proxy.build());
        // Each entry lists the user, origination and challenge ids that were passed, so a swapped
        // argument would show up here.
        assertEquals(List.of("start", "answerChallenge O1 C1 A1", "authenticatedUserStart U1", "authenticatedUserAnswerChallenge U1 O1 C1 A1"),
                built.calls);
    }
}
