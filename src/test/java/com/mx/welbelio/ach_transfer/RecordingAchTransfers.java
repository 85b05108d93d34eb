/*
 * Stands in for the ACH transfer accessor and logs every call that reaches it, in order. Each
 * override describes its call, and record appends that description with the current operation name
 * to calls, keeps the context, and wraps a canned transfer. get and update reply with the id they
 * were given, list with one transfer T1, create with a transfer "new", and cancel with no result.
 */
package com.mx.welbelio.ach_transfer;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AchTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchTransfer;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchTransferListOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A caller's ACH transfer accessor that records what reaches it.
 */
public class RecordingAchTransfers extends AchTransferBaseAccessor {
    public final List<String> calls = new ArrayList<>();
    public GatewayRequestContext lastContext;

    /**
     * Public so tests can make the transfer a call is expected to return.
     */
    public static AchTransfer transfer(String id) {
        AchTransfer transfer = new AchTransfer();
        transfer.setId(id);
        return transfer;
    }

    private <T> AccessorResponse<T> record(String call, T result) {
        lastContext = (GatewayRequestContext) RequestContext.current();
        // A list operation gets a trailing "*". For example, list(null) in a list operation named
        // list logs "list null @list*".
        calls.add(call + " @" + lastContext.getOp() + (lastContext.isListOp() ? "*" : ""));
        return new AccessorResponse<T>().withResult(result);
    }

    @Override
    public AccessorResponse<AchTransfer> get(String id) {
        return record("get " + id, transfer(id));
    }

    @Override
    public AccessorResponse<AchTransfer> update(String id, AchTransfer achTransfer) {
        // Logging the body's id next to the path id lets a test confirm which object reached the
        // accessor. The reply uses only the path id.
        return record("update " + id + " " + achTransfer.getId(), transfer(id));
    }

    @Override
    public AccessorResponse<MdxList<AchTransfer>> list(AchTransferListOptions options) {
        MdxList<AchTransfer> found = new MdxList<>();
        found.add(transfer("T1"));
        return record("list " + options, found);
    }

    @Override
    public AccessorResponse<AchTransfer> create(AchTransfer achTransfer) {
        // A null body throws here, because its id is read to build the entry.
        return record("create " + achTransfer.getId(), transfer("new"));
    }

    @Override
    public AccessorResponse<Void> cancel(String id) {
        // Nothing to return for a cancel, so the response holds null.
        return record("cancel " + id, null);
    }
}
