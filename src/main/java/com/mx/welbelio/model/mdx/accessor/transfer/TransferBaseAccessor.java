package com.mx.welbelio.model.mdx.accessor.transfer;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.accessor.transfer.recurring_transfer.RecurringTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Transfer;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferListOptions;

import lombok.Setter;

/**
 * Transfer operations, implemented by the library's caller; holds the accessors of the transfer
 * area, as the program sets them.
 */
@Setter
public abstract class TransferBaseAccessor extends Accessor {
    private AccountBaseAccessor accounts;
    private FeeBaseAccessor fees;
    private RepaymentBaseAccessor repayments;
    private AmountOptionBaseAccessor transferAmountOptions;
    private RecurringTransferBaseAccessor recurring;

    /**
     * Creates an accessor with no configuration yet.
     */
    public TransferBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public TransferBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the transfer account accessor.
     *
     * @return the account accessor
     */
    public AccountBaseAccessor accounts() {
        return accounts;
    }

    /**
     * Gets the transfer fee accessor.
     *
     * @return the fee accessor
     */
    public FeeBaseAccessor fees() {
        return fees;
    }

    /**
     * Gets the repayment accessor.
     *
     * @return the repayment accessor
     */
    public RepaymentBaseAccessor repayments() {
        return repayments;
    }

    /**
     * Gets the transfer amount option accessor.
     *
     * @return the amount option accessor
     */
    public AmountOptionBaseAccessor transferAmountOptions() {
        return transferAmountOptions;
    }

    /**
     * Gets the recurring transfer accessor.
     *
     * @return the recurring transfer accessor
     */
    public RecurringTransferBaseAccessor recurring() {
        return recurring;
    }

    /**
     * Gets a transfer.
     *
     * @param id transfer id
     * @return the transfer
     */
    public abstract AccessorResponse<Transfer> get(String id);

    /**
     * Updates a transfer.
     *
     * @param id       transfer id
     * @param transfer the updated fields
     * @return the updated transfer
     */
    public abstract AccessorResponse<Transfer> update(String id, Transfer transfer);

    /**
     * Starts a transfer.
     *
     * @param transfer the transfer
     * @return the started transfer
     */
    public abstract AccessorResponse<Transfer> start(Transfer transfer);

    /**
     * Lists transfers.
     *
     * @param options list options
     * @return the transfers
     */
    public abstract AccessorResponse<MdxList<Transfer>> list(TransferListOptions options);

    /**
     * Creates a transfer.
     *
     * @param transfer the transfer
     * @return the created transfer
     */
    public abstract AccessorResponse<Transfer> create(Transfer transfer);

    /**
     * Finishes a transfer.
     *
     * @param id transfer id
     * @return the finished transfer
     */
    public abstract AccessorResponse<Transfer> finish(String id);

    /**
     * Cancels a transfer.
     *
     * @param id transfer id
     * @return an empty response
     */
    public abstract AccessorResponse<Void> cancel(String id);
}
