/*
 * Forwards transaction listing, recent-transaction lookup and search to a TransactionBaseAccessor
 * returned by the abstract build(), which subclasses implement to fix the scope. The constructor
 * keeps the configuration and wraps it with the implementation class in a construction context,
 * and buildAccessor() is the subclasses' route to that context. The check-image subservice is not
 * a plain pass-through: one set on the proxy takes precedence. Only when none is set is the built
 * accessor asked for its own.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.account.CheckImageBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.TransactionBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Transaction;
import com.mx.welbelio.model.mdx.model.account.TransactionSearchRequest;
import com.mx.welbelio.model.mdx.model.account.TransactionsPage;
import com.mx.welbelio.model.mdx.model.account.options.TransactionListOptions;

/**
 * Abstract class for wrapping implementations of {@link TransactionBaseAccessor} via proxy in order to inject custom
 * behavior and specify scope.
 */
public abstract class TransactionBaseAccessorProxy extends TransactionBaseAccessor implements AccessorProxy
{

  /**
   * Maintains context definitions for immediate and deferred construction of {@link TransactionBaseAccessor} type
   * underlying this proxy.
   */
  private final AccessorConstructionContext<? extends TransactionBaseAccessor> accessorConstructionContext;

  /**
   * Constructor.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the TransactionBaseAccessor underlying this proxy.
   */
  public TransactionBaseAccessorProxy(AccessorConfiguration configuration, Class<? extends TransactionBaseAccessor> accessorClass)
  {
    // The same configuration object goes to the proxy here and to the construction context on the
    // next line.
    this.setConfiguration(configuration);
    // Final and assigned once; the singleton subclass calls buildAccessor() immediately after this
    // constructor returns, so the field must already be set.
    this.accessorConstructionContext = new AccessorConstructionContext<>(accessorClass, configuration);
  }

  /**
   * Getter for the TransactionBaseAccessor implementation class underlying the proxy.
   *
   * @return TransactionBaseAccessor implementation class underlying the proxy.
   */
  public Class<? extends TransactionBaseAccessor> getAccessorClass()
  {
    // Read from the context, so it always names the class the context was created with.
    return this.accessorConstructionContext.getAccessorClass();
  }

  /**
   * Subservice for accessing Check Images associated with transactions. A locally set subservice takes precedence over
   * the one of the underlying accessor.
   *
   * @return the check image subservice
   */
  @Override
  public CheckImageBaseAccessor checkImages()
  {
    // The proxy's own field is consulted first, so a check-image subservice set on the proxy is
    // returned even if the underlying accessor has a different one.
    if (this.getCheckImages() != null)
    {
      // Reads the same field again rather than holding the first read in a local variable.
      return this.getCheckImages();
    }
    // Fallback path: the target is built only to obtain its subservice, so under prototype scope
    // each such lookup costs one build request.
    return this.build().checkImages();
  }

  /**
   * List transactions for an account.
   *
   * @param accountId              the account ID of the account for which to retrieve the transactions.
   * @param transactionListOptions Options for the listing.
   * @return The list of transactions for the account.
   */
  @Override
  public AccessorResponse<MdxList<Transaction>> list(String accountId, TransactionListOptions transactionListOptions)
  {
    // The options object is forwarded as is; this proxy does not inspect or default it.
    return build().list(accountId, transactionListOptions);
  }

  /**
   * Get recent transactions for an account.
   *
   * @param accountId the ID of the account to get transactions for.
   * @return The recent transactions.
   */
  @Override
  public AccessorResponse<MdxList<Transaction>> recent(String accountId)
  {
    // A separate build() call from any other operation, so under prototype scope recent and list
    // on this proxy make two build requests.
    return build().recent(accountId);
  }

  /**
   * Search transactions for an account.
   *
   * @param accountId     the account ID of the account for which to retrieve the transactions.
   * @param searchRequest Search request object.
   * @return Paged transactions
   */
  @Override
  public AccessorResponse<TransactionsPage> search(String accountId, TransactionSearchRequest searchRequest)
  {
    // The search request and the returned page pass through unchanged; paging is handled entirely
    // by the target.
    return build().search(accountId, searchRequest);
  }


  /**
   * Instantiates the underlying {@link TransactionBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link TransactionBaseAccessor}.
   */
  protected TransactionBaseAccessor buildAccessor()
  {
    // Returns the context's product and keeps no reference; whether to retain it is up to the
    // subclass.
    return this.accessorConstructionContext.build();
  }

  /**
   * Instantiates the underlying {@link TransactionBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link TransactionBaseAccessor}.
   */
  @Override
  public abstract TransactionBaseAccessor build();

  /**
   * Getter for the deferred accessor construction context.
   *
   * @return {@link AccessorConstructionContext} definition for construction and initialization.
   */
  public AccessorConstructionContext<? extends TransactionBaseAccessor> getAccessorConstructionContext()
  {
    // Returns the held context object itself, not a new one.
    return this.accessorConstructionContext;
  }

}
