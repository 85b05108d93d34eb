/*
 * Stands in for a caller's origination accessor in tests. Each of the four operations builds its
 * call text from its arguments and passes it to one record step. That step logs the text, adding
 * the gateway op when the context is a GatewayRequestContext, and answers an origination whose id
 * is the bare text. The static counter counts instances built.
 */
package com.mx.welbelio.origination;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.origination.OriginationBaseAccessor;
import com.mx.welbelio.model.mdx.model.challenges.Challenge;
import com.mx.welbelio.model.mdx.model.origination.Origination;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A caller's origination accessor that records each call as "operation args @contextOp" and
 * answers with an origination whose id is that call.
 */
public class RecordingOriginations extends OriginationBaseAccessor {
    /**
     * Shared across all instances and tests, and counts each construction.
     */
    public static final AtomicInteger BUILT = new AtomicInteger();

    public final List<String> calls = new ArrayList<>();

    public RecordingOriginations(AccessorConfiguration configuration) {
        super(configuration);
        BUILT.incrementAndGet();
    }

    private AccessorResponse<Origination> record(String call) {
        RequestContext context = RequestContext.current();
        // Adds " @op" only for gateway contexts. For example, start() under op start logs "start
        // @start".
        calls.add(context instanceof GatewayRequestContext ? call + " @" + ((GatewayRequestContext) context).getOp() : call);
        Origination origination = new Origination();
        // The id is the bare call text, such as "start", with no op suffix.
        origination.setId(call);
        return new AccessorResponse<Origination>().withResult(origination);
    }

    @Override
    public AccessorResponse<Origination> answerChallenge(String originationId, String challengeId, Challenge answer) {
        // Only the answer's id is logged, not the rest of the challenge.
        return record("answerChallenge " + originationId + " " + challengeId + " " + answer.getId());
    }

    @Override
    public AccessorResponse<Origination> authenticatedUserAnswerChallenge(String userId, String originationId, String challengeId, Challenge answer) {
        return record("authenticatedUserAnswerChallenge " + userId + " " + originationId + " " + challengeId + " " + answer.getId());
    }

    @Override
    public AccessorResponse<Origination> authenticatedUserStart(String userId) {
        return record("authenticatedUserStart " + userId);
    }

    @Override
    public AccessorResponse<Origination> start() {
        return record("start");
    }
}
