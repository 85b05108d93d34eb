package com.mx.welbelio.model.mdx.accessor;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.account.AccountBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AchTransferBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.authorization.AuthorizationBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.credit_report.CreditReportBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.CrossAccountTransferBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.id.IdBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.location.LocationBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.managed_card.ManagedCardBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.origination.OriginationBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payment.PaymentBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.products.ProductBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.ProfileBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.remote_deposit.RemoteDepositBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.transfer.TransferBaseAccessor;

import lombok.Setter;

/**
 * The root accessor: holds the accessor of each area, as the program sets them, for the gateways
 * to reach.
 */
@Setter
public class BaseAccessor extends Accessor {
    private LocationBaseAccessor locations;
    private IdBaseAccessor id;
    private AuthorizationBaseAccessor authorizations;
    private AchTransferBaseAccessor achTransfers;
    private PayoutBaseAccessor payouts;
    private PaymentBaseAccessor payments;
    private ProfileBaseAccessor profiles;
    private AccountBaseAccessor accounts;
    private CreditReportBaseAccessor creditReports;
    private OriginationBaseAccessor originations;
    private ProductBaseAccessor products;
    private ManagedCardBaseAccessor managedCards;
    private RemoteDepositBaseAccessor remoteDeposits;
    private CrossAccountTransferBaseAccessor crossAccount;
    private TransferBaseAccessor transfers;

    /**
     * Creates a root accessor with no configuration yet.
     */
    public BaseAccessor() {
    }

    /**
     * Creates a root accessor.
     *
     * @param configuration configuration
     */
    public BaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the location accessor.
     *
     * @return the location accessor
     */
    public LocationBaseAccessor locations() {
        return locations;
    }

    /**
     * Gets the identity accessor.
     *
     * @return the identity accessor
     */
    public IdBaseAccessor id() {
        return id;
    }

    /**
     * Gets the authorization accessor.
     *
     * @return the authorization accessor
     */
    public AuthorizationBaseAccessor authorizations() {
        return authorizations;
    }

    /**
     * Gets the ACH transfer accessor.
     *
     * @return the ACH transfer accessor
     */
    public AchTransferBaseAccessor achTransfers() {
        return achTransfers;
    }

    /**
     * Gets the payout accessor.
     *
     * @return the payout accessor
     */
    public PayoutBaseAccessor payouts() {
        return payouts;
    }

    /**
     * Gets the payment accessor.
     *
     * @return the payment accessor
     */
    public PaymentBaseAccessor payments() {
        return payments;
    }

    /**
     * Gets the profile accessor.
     *
     * @return the profile accessor
     */
    public ProfileBaseAccessor profiles() {
        return profiles;
    }

    /**
     * Gets the account accessor.
     *
     * @return the account accessor
     */
    public AccountBaseAccessor accounts() {
        return accounts;
    }

    /**
     * Gets the credit report accessor.
     *
     * @return the credit report accessor
     */
    public CreditReportBaseAccessor creditReports() {
        return creditReports;
    }

    /**
     * Gets the origination accessor.
     *
     * @return the origination accessor
     */
    public OriginationBaseAccessor originations() {
        return originations;
    }

    /**
     * Gets the product accessor.
     *
     * @return the product accessor
     */
    public ProductBaseAccessor products() {
        return products;
    }

    /**
     * Gets the managed card accessor.
     *
     * @return the managed card accessor
     */
    public ManagedCardBaseAccessor managedCards() {
        return managedCards;
    }

    /**
     * Gets the remote deposit accessor.
     *
     * @return the remote deposit accessor
     */
    public RemoteDepositBaseAccessor remoteDeposits() {
        return remoteDeposits;
    }

    /**
     * Gets the cross account transfer accessor.
     *
     * @return the cross account transfer accessor
     */
    public CrossAccountTransferBaseAccessor crossAccount() {
        return crossAccount;
    }

    /**
     * Gets the transfer accessor.
     *
     * @return the transfer accessor
     */
    public TransferBaseAccessor transfers() {
        return transfers;
    }
}
