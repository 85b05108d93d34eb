package com.mx.welbelio.model.mdx.accessor.cross_account_transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.AccountType;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.CrossAccountTransfer;

import lombok.Setter;

/**
 * Cross account transfer operations, implemented by the library's caller, with the accessors of
 * recurring transfers, destinations, fees and frequencies.
 */
@Setter
public abstract class CrossAccountTransferBaseAccessor extends Accessor {
    private CrossAccountRecurringTransferBaseAccessor crossAccountRecurring;
    private DestinationBaseAccessor destination;
    private FeeBaseAccessor fees;
    private FrequencyBaseAccessor frequency;

    /**
     * Creates an accessor with no configuration yet.
     */
    public CrossAccountTransferBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public CrossAccountTransferBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the recurring cross account transfer accessor.
     *
     * @return the recurring cross account transfer accessor
     */
    public CrossAccountRecurringTransferBaseAccessor crossAccountRecurring() {
        return crossAccountRecurring;
    }

    /**
     * Gets the destination account accessor.
     *
     * @return the destination account accessor
     */
    public DestinationBaseAccessor destination() {
        return destination;
    }

    /**
     * Gets the fee accessor.
     *
     * @return the fee accessor
     */
    public FeeBaseAccessor fees() {
        return fees;
    }

    /**
     * Gets the frequency accessor.
     *
     * @return the frequency accessor
     */
    public FrequencyBaseAccessor frequency() {
        return frequency;
    }

    /**
     * Lists the accounts of the end user.
     *
     * @return the accounts
     */
    public abstract AccessorResponse<MdxList<Account>> accounts();

    /**
     * Lists the account types.
     *
     * @return the account types
     */
    public abstract AccessorResponse<MdxList<AccountType>> accountTypes();

    /**
     * Gets a cross account transfer.
     *
     * @param id cross account transfer id
     * @return the cross account transfer
     */
    public abstract AccessorResponse<CrossAccountTransfer> get(String id);

    /**
     * Updates a cross account transfer.
     *
     * @param id cross account transfer id
     * @param crossAccountTransfer updated cross account transfer
     * @return the updated cross account transfer
     */
    public abstract AccessorResponse<CrossAccountTransfer> update(String id, CrossAccountTransfer crossAccountTransfer);

    /**
     * Lists cross account transfers.
     *
     * @return the cross account transfers
     */
    public abstract AccessorResponse<MdxList<CrossAccountTransfer>> list();

    /**
     * Deletes a cross account transfer.
     *
     * @param id cross account transfer id
     * @return an empty response
     */
    public abstract AccessorResponse<Void> delete(String id);

    /**
     * Creates a cross account transfer.
     *
     * @param crossAccountTransfer new cross account transfer
     * @return the created cross account transfer
     */
    public abstract AccessorResponse<CrossAccountTransfer> create(CrossAccountTransfer crossAccountTransfer);
}
