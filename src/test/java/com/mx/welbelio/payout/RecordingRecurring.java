/*
 * Stands in for a recurring payout accessor. Each override logs its op and arguments into calls
 * via RecordingPayouts.record and answers with a canned or echoed RecurringPayout.
 * RecordingPayouts builds one of these in its constructor with the same configuration, which
 * raises BUILT by one.
 */
package com.mx.welbelio.payout;

import static com.mx.welbelio.payout.RecordingPayouts.record;
import static com.mx.welbelio.payout.RecordingPayouts.respond;
import static com.mx.welbelio.payout.RecordingPayouts.respondList;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.accessor.payout.RecurringBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.RecurringPayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A caller's recurring payout accessor that records what reaches it.
 */
public class RecordingRecurring extends RecurringBaseAccessor {
    /**
     * Static counter of constructions; builds made through RecordingPayouts count too.
     */
    public static final AtomicInteger BUILT = new AtomicInteger();

    public final List<String> calls = new ArrayList<>();

    public RecordingRecurring(AccessorConfiguration configuration) {
        super(configuration);
        BUILT.incrementAndGet();
    }

    public static RecurringPayout recurringPayout(String id) {
        RecurringPayout recurringPayout = new RecurringPayout();
        recurringPayout.setId(id);
        return recurringPayout;
    }

    @Override
    public AccessorResponse<Void> cancel(String id) {
        // Void result: respond gets null after the id is logged.
        record(calls, id);
        return respond(null);
    }

    @Override
    public AccessorResponse<RecurringPayout> create(RecurringPayout recurringPayout) {
        // Reads the id before logging, so a null recurringPayout throws; the object itself is
        // echoed back.
        record(calls, recurringPayout.getId());
        return respond(recurringPayout);
    }

    @Override
    public AccessorResponse<MdxList<Frequency>> frequencies() {
        // Without a gateway context this logs "frequencies"; the answer holds one frequency with
        // id "F1".
        record(calls);
        Frequency frequency = new Frequency();
        frequency.setId("F1");
        return respondList(frequency);
    }

    @Override
    public AccessorResponse<RecurringPayout> get(String id) {
        record(calls, id);
        // Answers with a new payout carrying only the requested id.
        return respond(recurringPayout(id));
    }

    @Override
    public AccessorResponse<MdxList<RecurringPayout>> list() {
        record(calls);
        // Canned one-item list with payout "U9".
        return respondList(recurringPayout("U9"));
    }

    @Override
    public AccessorResponse<RecurringPayout> skipNext(String id) {
        record(calls, id);
        // Answers like get, with a new payout carrying the id, so the two calls differ only in the
        // logged op.
        return respond(recurringPayout(id));
    }

    @Override
    public AccessorResponse<RecurringPayout> update(String id, RecurringPayout recurringPayout) {
        // Logs both the path id and the body's id, e.g. "update U1 U2", then echoes the body.
        record(calls, id, recurringPayout.getId());
        return respond(recurringPayout);
    }
}
