package com.mx.welbelio.model.mdx.accessor.ach_transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AccountListOptions;

/**
 * Operations on the accounts that ACH transfers may use, implemented by the library's caller.
 */
public abstract class AccountBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public AccountBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public AccountBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Lists accounts.
     *
     * @param options list options
     * @return the accounts
     */
    public abstract AccessorResponse<MdxList<Account>> list(AccountListOptions options);
}
