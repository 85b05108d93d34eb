/*
 * Stands in for a payout method accessor. Each override logs the recipient id and other ids into
 * calls through RecordingPayouts.record, then answers through respond or respondList.
 * RecordingRecipients builds one of these in its constructor, so a recipient accessor arrives with
 * a recording payout method accessor attached.
 */
package com.mx.welbelio.payout;

import static com.mx.welbelio.payout.RecordingPayouts.record;
import static com.mx.welbelio.payout.RecordingPayouts.respond;
import static com.mx.welbelio.payout.RecordingPayouts.respondList;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutMethodBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.PayoutMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A caller's payout method accessor that records what reaches it.
 */
public class RecordingPayoutMethods extends PayoutMethodBaseAccessor {
    /**
     * Static, so it counts constructions across instances and keeps rising between tests unless a
     * test resets it.
     */
    public static final AtomicInteger BUILT = new AtomicInteger();

    public final List<String> calls = new ArrayList<>();

    public RecordingPayoutMethods(AccessorConfiguration configuration) {
        super(configuration);
        BUILT.incrementAndGet();
    }

    public static PayoutMethod payoutMethod(String id) {
        PayoutMethod payoutMethod = new PayoutMethod();
        payoutMethod.setId(id);
        return payoutMethod;
    }

    @Override
    public AccessorResponse<PayoutMethod> create(String recipientId, PayoutMethod payoutMethod) {
        // Logs ids rather than the object; a null payoutMethod throws here before anything is
        // recorded. Under gateway op create, recipient R1 and method M1 log "create R1 M1".
        record(calls, recipientId, payoutMethod.getId());
        // Echoes the passed-in object as the result.
        return respond(payoutMethod);
    }

    @Override
    public AccessorResponse<Void> delete(String recipientId, String id) {
        record(calls, recipientId, id);
        return respond(null);
    }

    @Override
    public AccessorResponse<PayoutMethod> get(String recipientId, String id) {
        record(calls, recipientId, id);
        // Answers with a new method carrying only the requested id.
        return respond(payoutMethod(id));
    }

    @Override
    public AccessorResponse<MdxList<PayoutMethod>> list(String recipientId) {
        record(calls, recipientId);
        // Answers with a one-item list holding method "M9", whatever the recipient id.
        return respondList(payoutMethod("M9"));
    }

    @Override
    public AccessorResponse<PayoutMethod> update(String recipientId, String id, PayoutMethod payoutMethod) {
        // Logs recipient, path id and body id in that order, e.g. "update R1 M1 M2".
        record(calls, recipientId, id, payoutMethod.getId());
        return respond(payoutMethod);
    }
}
