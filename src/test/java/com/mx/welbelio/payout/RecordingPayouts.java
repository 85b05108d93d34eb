/*
 * Stands in for a payout accessor and holds the helpers its sibling recording accessors import
 * statically. record writes one string per call into a given list, and respond and respondList
 * wrap a result in an AccessorResponse. The constructor wires a RecordingRecipients, which wires
 * its own RecordingPayoutMethods, and a RecordingRecurring under this accessor. One construction
 * therefore yields a small tree of recording accessors.
 */
package com.mx.welbelio.payout;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.payout.Payout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A caller's payout accessor that records what reaches it; it holds a recording recipient and
 * recurring accessor of its own.
 */
public class RecordingPayouts extends PayoutBaseAccessor {
    public static final AtomicInteger BUILT = new AtomicInteger();

    public final List<String> calls = new ArrayList<>();

    /**
     * One construction raises four counters by one each: this BUILT, RecordingRecipients.BUILT,
     * RecordingPayoutMethods.BUILT and RecordingRecurring.BUILT.
     */
    public RecordingPayouts(AccessorConfiguration configuration) {
        super(configuration);
        BUILT.incrementAndGet();
        // The children receive the same configuration object that this accessor got.
        setRecipients(new RecordingRecipients(configuration));
        setRecurring(new RecordingRecurring(configuration));
    }

    /**
     * Records the arguments that reached an accessor, after the gateway's operation name (the
     * accessor's own operation, the caller of this method, when no gateway made the call).
     */
    static void record(List<String> calls, Object... args) {
        RequestContext context = RequestContext.current();
        // skip(1) drops the frame of record itself, so findFirst is the accessor method that
        // called it; without a gateway context, cancel("P1") logs "cancel P1".
        StringBuilder call = new StringBuilder(context instanceof GatewayRequestContext ? ((GatewayRequestContext) context).getOp()
                : StackWalker.getInstance().walk(frames -> frames.skip(1).findFirst().get().getMethodName()));
        for (Object arg : args) {
            // Each argument follows one space, and a null argument is appended as "null"; with no
            // arguments the entry is the op name alone, e.g. "accounts".
            call.append(' ').append(arg);
        }
        calls.add(call.toString());
    }

    static <T> AccessorResponse<T> respond(T result) {
        // Builds a new response each call; a null result is used for the Void methods.
        return new AccessorResponse<T>().withResult(result);
    }

    /**
     * Wraps a one-item MdxList in a response.
     */
    static <T> AccessorResponse<MdxList<T>> respondList(T item) {
        MdxList<T> list = new MdxList<>();
        list.add(item);
        return respond(list);
    }

    public static Payout payout(String id) {
        Payout payout = new Payout();
        payout.setId(id);
        return payout;
    }

    @Override
    public AccessorResponse<MdxList<Account>> accounts() {
        record(calls);
        Account account = new Account();
        account.setId("A1");
        // Answers with one account whose id is "A1".
        return respondList(account);
    }

    @Override
    public AccessorResponse<Void> cancel(String id) {
        record(calls, id);
        return respond(null);
    }

    @Override
    public AccessorResponse<Payout> create(Payout payout) {
        // payout.getId() is read, so a null payout throws before anything is logged.
        record(calls, payout.getId());
        return respond(payout);
    }

    @Override
    public AccessorResponse<Void> enroll() {
        record(calls);
        return respond(null);
    }

    @Override
    public AccessorResponse<Payout> get(String id) {
        record(calls, id);
        // Answers with a new payout carrying only the requested id.
        return respond(payout(id));
    }

    @Override
    public AccessorResponse<MdxList<Payout>> list() {
        record(calls);
        // Canned one-item list with payout "P9".
        return respondList(payout("P9"));
    }
}
