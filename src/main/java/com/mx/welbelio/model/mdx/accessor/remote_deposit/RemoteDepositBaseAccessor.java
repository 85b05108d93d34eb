package com.mx.welbelio.model.mdx.accessor.remote_deposit;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.remote_deposit.Limits;
import com.mx.welbelio.model.mdx.model.remote_deposit.RemoteDeposit;

/**
 * Remote deposit operations, implemented by the library's caller.
 */
public abstract class RemoteDepositBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public RemoteDepositBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public RemoteDepositBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Lists the accounts that take remote deposits.
     *
     * @return the accounts
     */
    public abstract AccessorResponse<MdxList<Account>> accounts();

    /**
     * Creates a remote deposit.
     *
     * @param remoteDeposit the deposit to create
     * @return the created deposit
     */
    public abstract AccessorResponse<RemoteDeposit> create(RemoteDeposit remoteDeposit);

    /**
     * Gets a remote deposit.
     *
     * @param id remote deposit id
     * @return the deposit
     */
    public abstract AccessorResponse<RemoteDeposit> get(String id);

    /**
     * Gets the remote deposit limits.
     *
     * @return the limits
     */
    public abstract AccessorResponse<Limits> limits();

    /**
     * Lists the remote deposits.
     *
     * @return the deposits
     */
    public abstract AccessorResponse<MdxList<RemoteDeposit>> list();
}
