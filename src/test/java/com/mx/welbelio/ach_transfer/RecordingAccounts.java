/*
 * Stands in for the ACH transfer account accessor. list() keeps the options and the gateway
 * request context it ran under, then answers with a one-item list holding an account whose id is
 * ACC1.
 */
package com.mx.welbelio.ach_transfer;

import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AccountBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AccountListOptions;

/**
 * A caller's ACH transfer account accessor that records what reaches it.
 */
public class RecordingAccounts extends AccountBaseAccessor {
    public AccountListOptions lastOptions;
    public GatewayRequestContext lastContext;

    @Override
    public AccessorResponse<MdxList<Account>> list(AccountListOptions options) {
        // Overwritten on each call, so only the latest options stay, and null options are stored
        // as null.
        lastOptions = options;
        // The cast throws ClassCastException if the current context is not a
        // GatewayRequestContext.
        lastContext = (GatewayRequestContext) RequestContext.current();
        Account account = new Account();
        account.setId("ACC1");
        MdxList<Account> found = new MdxList<>();
        found.add(account);
        return new AccessorResponse<MdxList<Account>>().withResult(found);
    }
}
