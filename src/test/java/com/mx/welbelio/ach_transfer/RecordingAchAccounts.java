/*
 * Stands in for the ACH account accessor by logging each call as a string and answering with a
 * canned account. Each override builds a description of its call and passes it, with a result, to
 * record. record reads the current gateway context, appends an entry to calls and wraps the result
 * in an AccessorResponse.
 */
package com.mx.welbelio.ach_transfer;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AchAccountBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchAccount;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchAccountListOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A caller's ACH account accessor that records what reaches it.
 */
public class RecordingAchAccounts extends AchAccountBaseAccessor {
    public final List<String> calls = new ArrayList<>();
    public GatewayRequestContext lastContext;

    /**
     * Public so tests can build the same account a call returns and compare ids.
     */
    public static AchAccount account(String id) {
        AchAccount account = new AchAccount();
        account.setId(id);
        return account;
    }

    private <T> AccessorResponse<T> record(String call, T result) {
        lastContext = (GatewayRequestContext) RequestContext.current();
        // Each entry is the description, " @", the context's operation name and a trailing "*"
        // when the context is a list operation. For example, get("X") under an operation named
        // read that is not a list gives "get X @read".
        calls.add(call + " @" + lastContext.getOp() + (lastContext.isListOp() ? "*" : ""));
        return new AccessorResponse<T>().withResult(result);
    }

    @Override
    public AccessorResponse<AchAccount> get(String id) {
        return record("get " + id, account(id));
    }

    @Override
    public AccessorResponse<AchAccount> update(String id, AchAccount achAccount) {
        // Both the path id and the body's id are logged so a test can tell them apart. The
        // returned account carries the path id, and a null body throws here.
        return record("update " + id + " " + achAccount.getId(), account(id));
    }

    @Override
    public AccessorResponse<MdxList<AchAccount>> list(AchAccountListOptions options) {
        MdxList<AchAccount> found = new MdxList<>();
        found.add(account("A1"));
        // The options join the entry through string concatenation, so the entry shows their
        // toString text, or "null" when no options are passed.
        return record("list " + options, found);
    }

    @Override
    public AccessorResponse<Void> delete(String id) {
        // The response wraps a null result, as there is nothing to return for a delete.
        return record("delete " + id, null);
    }

    @Override
    public AccessorResponse<AchAccount> create(AchAccount achAccount) {
        // The reply always has id "new", whatever id the input carried.
        return record("create " + achAccount.getId(), account("new"));
    }
}
