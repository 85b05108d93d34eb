package com.mx.welbelio.model.mdx.accessor;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.credit_report.CreditReportBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.location.LocationBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.managed_card.ManagedCardBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.origination.OriginationBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.products.ProductBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.remote_deposit.RemoteDepositBaseAccessor;

import lombok.Setter;

/**
 * The root accessor: holds the accessor of each area, as the program sets them, for the gateways
 * to reach.
 */
@Setter
public class BaseAccessor extends Accessor {
    private LocationBaseAccessor locations;
    private CreditReportBaseAccessor creditReports;
    private OriginationBaseAccessor originations;
    private ProductBaseAccessor products;
    private ManagedCardBaseAccessor managedCards;
    private RemoteDepositBaseAccessor remoteDeposits;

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
}
