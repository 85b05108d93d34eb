package com.mx.welbelio.model.mdx.accessor.account;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Transaction;
import com.mx.welbelio.model.mdx.model.account.TransactionSearchRequest;
import com.mx.welbelio.model.mdx.model.account.TransactionsPage;
import com.mx.welbelio.model.mdx.model.account.options.TransactionListOptions;

import lombok.Getter;
import lombok.Setter;

/**
 * Transaction operations, implemented by the library's caller; holds the check image accessor, as
 * the program sets it.
 */
public abstract class TransactionBaseAccessor extends Accessor {
    /**
     * The check image accessor set on this accessor.
     */
    @Getter
    @Setter
    private CheckImageBaseAccessor checkImages;

    /**
     * Creates an accessor with no configuration yet.
     */
    public TransactionBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public TransactionBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the check image accessor.
     *
     * @return the check image accessor
     */
    public CheckImageBaseAccessor checkImages() {
        return checkImages;
    }

    /**
     * Lists the transactions of an account.
     *
     * @param accountId              account id
     * @param transactionListOptions options
     * @return the transactions
     */
    public abstract AccessorResponse<MdxList<Transaction>> list(String accountId, TransactionListOptions transactionListOptions);

    /**
     * Lists the recent transactions of an account.
     *
     * @param accountId account id
     * @return the transactions
     */
    public abstract AccessorResponse<MdxList<Transaction>> recent(String accountId);

    /**
     * Searches the transactions of an account.
     *
     * @param accountId     account id
     * @param searchRequest search
     * @return the page of transactions found
     */
    public abstract AccessorResponse<TransactionsPage> search(String accountId, TransactionSearchRequest searchRequest);
}
