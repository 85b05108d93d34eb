/*
 * Stands in for a remote deposit accessor. Each override passes a call string to record, which
 * logs it into calls and returns a RemoteDeposit whose id is that string. The gateway op is
 * appended to the log entry only when a gateway context is current. get("D1") under gateway op get
 * logs "get D1 @get" and answers a deposit with id "get D1"; without a gateway context the entry
 * is plain "get D1".
 */
package com.mx.welbelio.remote_deposit;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.remote_deposit.RemoteDepositBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.remote_deposit.Limits;
import com.mx.welbelio.model.mdx.model.remote_deposit.RemoteDeposit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A caller's remote deposit accessor that records each call as "operation args @contextOp" and
 * answers with a deposit whose id is that call.
 */
public class RecordingRemoteDeposits extends RemoteDepositBaseAccessor {
    /**
     * Static counter of constructions, shared across instances.
     */
    public static final AtomicInteger BUILT = new AtomicInteger();

    public final List<String> calls = new ArrayList<>();

    public RecordingRemoteDeposits(AccessorConfiguration configuration) {
        super(configuration);
        BUILT.incrementAndGet();
    }

    private RemoteDeposit record(String call) {
        RequestContext context = RequestContext.current();
        // The instanceof check lets calls made without a gateway run; they log the bare call
        // string.
        calls.add(context instanceof GatewayRequestContext ? call + " @" + ((GatewayRequestContext) context).getOp() : call);
        RemoteDeposit deposit = new RemoteDeposit();
        // The id is the call string without the "@op" suffix.
        deposit.setId(call);
        return deposit;
    }

    @Override
    public AccessorResponse<MdxList<Account>> accounts() {
        // The deposit that record returns is dropped here; the answer is one empty Account.
        record("accounts");
        MdxList<Account> accounts = new MdxList<>();
        accounts.add(new Account());
        return new AccessorResponse<MdxList<Account>>().withResult(accounts);
    }

    @Override
    public AccessorResponse<RemoteDeposit> create(RemoteDeposit remoteDeposit) {
        // remoteDeposit.getId() is read, so a null deposit throws; input id D1 answers a deposit
        // with id "create D1".
        return new AccessorResponse<RemoteDeposit>().withResult(record("create " + remoteDeposit.getId()));
    }

    @Override
    public AccessorResponse<RemoteDeposit> get(String id) {
        return new AccessorResponse<RemoteDeposit>().withResult(record("get " + id));
    }

    @Override
    public AccessorResponse<Limits> limits() {
        record("limits");
        // Logs "limits" and answers an empty Limits.
        return new AccessorResponse<Limits>().withResult(new Limits());
    }

    @Override
    public AccessorResponse<MdxList<RemoteDeposit>> list() {
        MdxList<RemoteDeposit> deposits = new MdxList<>();
        // The single list item is the deposit that record builds, with id "list".
        deposits.add(record("list"));
        return new AccessorResponse<MdxList<RemoteDeposit>>().withResult(deposits);
    }
}
