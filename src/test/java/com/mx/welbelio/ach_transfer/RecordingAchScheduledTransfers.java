/*
 * Stands in for the scheduled ACH transfer accessor, logging each get, update, list, create and
 * cancel call and answering with canned transfers. Each override describes its call and hands that
 * description and a result to record. record stores the current gateway context, appends the entry
 * to the shared calls list and wraps the result. Entries keep call order, so a test can compare
 * the whole list.
 */
package com.mx.welbelio.ach_transfer;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.ach_scheduled_transfer.AchScheduledTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchScheduledTransfer;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchScheduledTransferListOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A caller's scheduled ACH transfer accessor that records what reaches it.
 */
public class RecordingAchScheduledTransfers extends AchScheduledTransferBaseAccessor {
    /**
     * Grows for the life of this object, and nothing here clears it.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Holds the context of the latest call only.
     */
    public GatewayRequestContext lastContext;

    /**
     * Lets tests build the transfer a call returns, to compare ids.
     */
    public static AchScheduledTransfer scheduled(String id) {
        AchScheduledTransfer transfer = new AchScheduledTransfer();
        transfer.setId(id);
        return transfer;
    }

    private <T> AccessorResponse<T> record(String call, T result) {
        lastContext = (GatewayRequestContext) RequestContext.current();
        // Entry format is the description, " @", the operation name, then "*" for a list
        // operation. For example, cancel("S2") during a non-list operation named cancel logs
        // "cancel S2 @cancel".
        calls.add(call + " @" + lastContext.getOp() + (lastContext.isListOp() ? "*" : ""));
        return new AccessorResponse<T>().withResult(result);
    }

    @Override
    public AccessorResponse<AchScheduledTransfer> get(String id) {
        return record("get " + id, scheduled(id));
    }

    @Override
    public AccessorResponse<AchScheduledTransfer> update(String id, AchScheduledTransfer achScheduledTransfer) {
        // Records the path id before the body's id. A null body throws NullPointerException before
        // anything is logged.
        return record("update " + id + " " + achScheduledTransfer.getId(), scheduled(id));
    }

    @Override
    public AccessorResponse<MdxList<AchScheduledTransfer>> list(AchScheduledTransferListOptions options) {
        MdxList<AchScheduledTransfer> found = new MdxList<>();
        found.add(scheduled("S1"));
        // Null options show as "null" in the entry. The one returned item always has id S1.
        return record("list " + options, found);
    }

    @Override
    public AccessorResponse<AchScheduledTransfer> create(AchScheduledTransfer achScheduledTransfer) {
        // The input's id is logged, but the reply is a fresh transfer with id "new".
        return record("create " + achScheduledTransfer.getId(), scheduled("new"));
    }

    @Override
    public AccessorResponse<Void> cancel(String id) {
        // Cancel has no result, so null is wrapped.
        return record("cancel " + id, null);
    }
}
