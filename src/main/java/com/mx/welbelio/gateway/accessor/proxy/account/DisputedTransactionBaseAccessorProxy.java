/*
 * Forwards every disputed-transaction operation to a DisputedTransactionBaseAccessor returned by
 * the abstract build(). Subclasses fix the scope by deciding how build() obtains that target,
 * reaching the construction context only through buildAccessor(). The constructor stores the
 * configuration and wraps it with the implementation class in that context. Every operation is
 * keyed first by disputeId, and most also by the transaction's own id. Both values and any request
 * body reach the target unchanged, and its response is returned unchanged.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.account.DisputedTransactionBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.dispute.DisputedTransaction;

/**
 * Abstract class for wrapping implementations of {@link DisputedTransactionBaseAccessor} via proxy in order to inject
 * custom behavior and specify scope.
 */
public abstract class DisputedTransactionBaseAccessorProxy extends DisputedTransactionBaseAccessor implements AccessorProxy
{

  /**
   * Maintains context definitions for immediate and deferred construction of {@link DisputedTransactionBaseAccessor}
   * type underlying this proxy.
   */
  private final AccessorConstructionContext<? extends DisputedTransactionBaseAccessor> accessorConstructionContext;

  /**
   * Constructor.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the DisputedTransactionBaseAccessor underlying this proxy.
   */
  public DisputedTransactionBaseAccessorProxy(AccessorConfiguration configuration, Class<? extends DisputedTransactionBaseAccessor> accessorClass)
  {
    // The same configuration object is kept on the proxy and passed to the construction context
    // below.
    this.setConfiguration(configuration);
    // Final and assigned once; the singleton subclass calls buildAccessor() immediately after this
    // constructor returns and relies on the field being set.
    this.accessorConstructionContext = new AccessorConstructionContext<>(accessorClass, configuration);
  }

  /**
   * Getter for the DisputedTransactionBaseAccessor implementation class underlying the proxy.
   *
   * @return DisputedTransactionBaseAccessor implementation class underlying the proxy.
   */
  public Class<? extends DisputedTransactionBaseAccessor> getAccessorClass()
  {
    // Read back from the context, so the reported class is the one the context builds from.
    return this.accessorConstructionContext.getAccessorClass();
  }

  /**
   * Add a disputed transaction to a dispute.
   *
   * @param disputeId           Dispute ID.
   * @param disputedTransaction the disputed transaction to add.
   * @return The created disputed transaction.
   */
  @Override
  public AccessorResponse<DisputedTransaction> create(String disputeId, DisputedTransaction disputedTransaction)
  {
    // build() runs per call, so the scope decides which accessor object creates the transaction;
    // disputeId and the body pass through as given.
    return build().create(disputeId, disputedTransaction);
  }

  /**
   * Delete a disputed transaction.
   *
   * @param disputeId Dispute ID.
   * @param id        Disputed transaction ID.
   * @return Nothing.
   */
  @Override
  public AccessorResponse<Void> delete(String disputeId, String id)
  {
    // Delete returns a Void response; nothing in the proxy inspects it before handing it back.
    return build().delete(disputeId, id);
  }

  /**
   * Lookup a disputed transaction by its ID.
   *
   * @param disputeId Dispute ID.
   * @param id        Disputed transaction ID.
   * @return The disputed transaction for a particular dispute.
   */
  @Override
  public AccessorResponse<DisputedTransaction> get(String disputeId, String id)
  {
    // disputeId and id are forwarded in the same order they arrive; swapping them here would
    // silently look up the wrong record.
    return build().get(disputeId, id);
  }

  /**
   * List disputed transactions within a dispute.
   *
   * @param disputeId Dispute ID.
   * @return A list of disputed transactions for a particular dispute.
   */
  @Override
  public AccessorResponse<MdxList<DisputedTransaction>> list(String disputeId)
  {
    // A separate build() call from any preceding operation, so under prototype scope listing after
    // creating involves two build requests.
    return build().list(disputeId);
  }

  /**
   * Update a disputed transaction.
   *
   * @param disputeId           Dispute ID.
   * @param id                  Disputed transaction ID.
   * @param disputedTransaction disputedTransaction to make the update to.
   * @return The updated disputed transaction.
   */
  @Override
  public AccessorResponse<DisputedTransaction> update(String disputeId, String id, DisputedTransaction disputedTransaction)
  {
    // The three arguments are forwarded as given; the proxy does not check that id matches any
    // identifier inside disputedTransaction.
    return build().update(disputeId, id, disputedTransaction);
  }


  /**
   * Instantiates the underlying {@link DisputedTransactionBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link DisputedTransactionBaseAccessor}.
   */
  protected DisputedTransactionBaseAccessor buildAccessor()
  {
    // Returns the context's product and keeps no reference; whether to retain it is the subclass's
    // choice.
    return this.accessorConstructionContext.build();
  }

  /**
   * Instantiates the underlying {@link DisputedTransactionBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link DisputedTransactionBaseAccessor}.
   */
  @Override
  public abstract DisputedTransactionBaseAccessor build();

  /**
   * Getter for the deferred accessor construction context.
   *
   * @return {@link AccessorConstructionContext} definition for construction and initialization.
   */
  public AccessorConstructionContext<? extends DisputedTransactionBaseAccessor> getAccessorConstructionContext()
  {
    // Returns the held context object itself, not a fresh one.
    return this.accessorConstructionContext;
  }

}
