/*
 * Stands in for a recipient accessor. Each override logs its arguments through
 * RecordingPayouts.record into calls and answers through respond or respondList. Its constructor
 * attaches a RecordingPayoutMethods, so one build raises this BUILT and
 * RecordingPayoutMethods.BUILT by one each. RecordingPayouts constructs one of these for itself.
 */
package com.mx.welbelio.payout;

import static com.mx.welbelio.payout.RecordingPayouts.record;
import static com.mx.welbelio.payout.RecordingPayouts.respond;
import static com.mx.welbelio.payout.RecordingPayouts.respondList;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.accessor.payout.RecipientBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.Recipient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A caller's recipient accessor that records what reaches it; it holds a recording payout method
 * accessor of its own.
 */
public class RecordingRecipients extends RecipientBaseAccessor {
    /**
     * Static counter of constructions, including those made by the RecordingPayouts constructor.
     */
    public static final AtomicInteger BUILT = new AtomicInteger();

    public final List<String> calls = new ArrayList<>();

    public RecordingRecipients(AccessorConfiguration configuration) {
        super(configuration);
        BUILT.incrementAndGet();
        setPayoutMethods(new RecordingPayoutMethods(configuration));
    }

    public static Recipient recipient(String id) {
        Recipient recipient = new Recipient();
        recipient.setId(id);
        return recipient;
    }

    @Override
    public AccessorResponse<Recipient> create(Recipient recipient) {
        // Logs the recipient's id; a null recipient throws before anything is recorded.
        record(calls, recipient.getId());
        return respond(recipient);
    }

    @Override
    public AccessorResponse<Void> delete(String id) {
        record(calls, id);
        return respond(null);
    }

    @Override
    public AccessorResponse<Recipient> get(String id) {
        record(calls, id);
        // Answers with a new recipient carrying only the requested id.
        return respond(recipient(id));
    }

    @Override
    public AccessorResponse<MdxList<Recipient>> list(boolean includePayoutMethods) {
        // The flag is logged as text, e.g. "list true"; the answer is the same one-item list with
        // recipient "R9" for either value.
        record(calls, includePayoutMethods);
        return respondList(recipient("R9"));
    }

    @Override
    public AccessorResponse<Recipient> update(String id, Recipient recipient) {
        // Logs the path id then the body's id, e.g. "update R1 R2"; the body is echoed as the
        // result.
        record(calls, id, recipient.getId());
        return respond(recipient);
    }
}
