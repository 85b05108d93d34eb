package com.mx.welbelio.model.mdx.accessor.transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.transfer.options.AccountListOptions;

/**
 * Transfer account operations, implemented by the library's caller.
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
     * Lists the accounts that a transfer can take funds from.
     *
     * @return the accounts
     */
    public abstract AccessorResponse<MdxList<Account>> fromAccounts();

    /**
     * Lists the accounts that a transfer from the given account can send funds to.
     *
     * @param fromAccountId id of the source account
     * @return the accounts
     */
    public abstract AccessorResponse<MdxList<Account>> toAccounts(String fromAccountId);

    /**
     * Lists accounts.
     *
     * @param options list options
     * @return the accounts
     */
    public abstract AccessorResponse<MdxList<Account>> list(AccountListOptions options);
}
