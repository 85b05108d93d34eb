package com.mx.welbelio.model.mdx.accessor.account;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;

import lombok.Setter;

/**
 * The account accessor: holds the accessor of each account operation group, as the program sets
 * them, for the account gateways to reach.
 */
@Setter
public abstract class AccountBaseAccessor extends Accessor {
    private AccountAlertBaseAccessor accountAlerts;
    private AccountDetailsBaseAccessor accountDetails;
    private AccountOverdraftBaseAccessor accountOverdrafts;
    private AccountOwnerBaseAccessor accountOwners;
    private AccountStopPaymentsBaseAccessor accountStopPayments;
    private TransactionBaseAccessor transactions;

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
     * Gets the account alert accessor.
     *
     * @return the account alert accessor
     */
    public AccountAlertBaseAccessor accountAlerts() {
        return accountAlerts;
    }

    /**
     * Gets the account details accessor.
     *
     * @return the account details accessor
     */
    public AccountDetailsBaseAccessor accountDetails() {
        return accountDetails;
    }

    /**
     * Gets the account overdraft accessor.
     *
     * @return the account overdraft accessor
     */
    public AccountOverdraftBaseAccessor accountOverdrafts() {
        return accountOverdrafts;
    }

    /**
     * Gets the account owner accessor.
     *
     * @return the account owner accessor
     */
    public AccountOwnerBaseAccessor accountOwners() {
        return accountOwners;
    }

    /**
     * Gets the account stop payment accessor.
     *
     * @return the account stop payment accessor
     */
    public AccountStopPaymentsBaseAccessor accountStopPayments() {
        return accountStopPayments;
    }

    /**
     * Gets the transaction accessor.
     *
     * @return the transaction accessor
     */
    public TransactionBaseAccessor transactions() {
        return transactions;
    }
}
