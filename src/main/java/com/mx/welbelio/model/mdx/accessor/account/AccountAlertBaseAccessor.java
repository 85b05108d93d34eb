package com.mx.welbelio.model.mdx.accessor.account;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.account.alerts.AccountAlert;
import com.mx.welbelio.model.mdx.model.account.alerts.DeliveryMethod;

/**
 * Account alert operations, implemented by the library's caller.
 */
public abstract class AccountAlertBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public AccountAlertBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public AccountAlertBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Lists the accounts that the session has alert access to.
     *
     * @return the accounts
     */
    public abstract AccessorResponse<MdxList<Account>> accounts();

    /**
     * Lists the recipients that can receive an alert of an account.
     *
     * @param accountId account id
     * @param alertId   alert id
     * @return the delivery methods
     */
    public abstract AccessorResponse<MdxList<DeliveryMethod>> deliveryMethods(String accountId, String alertId);

    /**
     * Gets an alert of an account.
     *
     * @param accountId account id
     * @param alertId   alert id
     * @return the alert
     */
    public abstract AccessorResponse<AccountAlert> get(String accountId, String alertId);

    /**
     * Updates or creates an alert of an account.
     *
     * @param accountId    account id
     * @param accountAlert alert
     * @return the alert
     */
    public abstract AccessorResponse<AccountAlert> update(String accountId, AccountAlert accountAlert);

    /**
     * Lists the alerts of an account.
     *
     * @param accountId account id
     * @return the alerts
     */
    public abstract AccessorResponse<MdxList<AccountAlert>> list(String accountId);
}
