/*
 * Forwards every dispute operation to a DisputeBaseAccessor obtained from the abstract build(),
 * which subclasses implement to fix the scope. The constructor saves the configuration and wraps
 * the implementation class in a construction context, and buildAccessor() is the subclasses' only
 * route to that context. The disputed-transactions subservice is the one member that is not a
 * plain pass-through: a subservice set on the proxy wins, and only when none is set is the built
 * accessor asked for its own.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.account.DisputeBaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.DisputedTransactionBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.dispute.Dispute;

/**
 * Abstract class for wrapping implementations of {@link DisputeBaseAccessor} via proxy in order to inject custom
 * behavior and specify scope.
 */
public abstract class DisputeBaseAccessorProxy extends DisputeBaseAccessor implements AccessorProxy
{

  /**
   * Maintains context definitions for immediate and deferred construction of {@link DisputeBaseAccessor} type underlying
   * this proxy.
   */
  private final AccessorConstructionContext<? extends DisputeBaseAccessor> accessorConstructionContext;

  /**
   * Constructor.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the DisputeBaseAccessor underlying this proxy.
   */
  public DisputeBaseAccessorProxy(AccessorConfiguration configuration, Class<? extends DisputeBaseAccessor> accessorClass)
  {
    // The configuration is kept on the proxy and also given to the construction context below, so
    // both hold the same object.
    this.setConfiguration(configuration);
    // Final and set once; buildAccessor() in the singleton subclass runs right after this
    // constructor and needs the field assigned.
    this.accessorConstructionContext = new AccessorConstructionContext<>(accessorClass, configuration);
  }

  /**
   * Getter for the DisputeBaseAccessor implementation class underlying the proxy.
   *
   * @return DisputeBaseAccessor implementation class underlying the proxy.
   */
  public Class<? extends DisputeBaseAccessor> getAccessorClass()
  {
    // Taken from the context, so it always names the class the context was created with.
    return this.accessorConstructionContext.getAccessorClass();
  }

  /**
   * Cancel a dispute.
   *
   * @param id Dispute ID.
   * @return Nothing.
   */
  @Override
  public AccessorResponse<Void> cancel(String id)
  {
    // Each operation calls build() on its own, so a cancel followed by a get makes two separate
    // build() calls; under prototype scope those are two build requests.
    return build().cancel(id);
  }

  /**
   * Lookup the Disputed Transactions for accessing nested Disputed Transaction endpoints. A locally set subservice
   * takes precedence over the one of the underlying accessor.
   *
   * @return the Disputed Transactions subservice.
   */
  @Override
  public DisputedTransactionBaseAccessor disputedTransactions()
  {
    // The proxy's own subservice field is checked first, so a subservice set on the proxy is
    // returned even when the underlying accessor would supply a different one.
    if (this.getDisputedTransactions() != null)
    {
      // The getter is called again rather than cached in a local variable; the value is read from
      // the same field.
      return this.getDisputedTransactions();
    }
    // Fallback path: the target is built only to ask it for its subservice, so under prototype
    // scope every lookup without a local subservice costs one build request.
    return this.build().disputedTransactions();
  }

  /**
   * Lookup a dispute by ID.
   *
   * @param id Dispute ID.
   * @return The dispute matching the supplied ID.
   */
  @Override
  public AccessorResponse<Dispute> get(String id)
  {
    // Pure delegation: the id goes to the target unchanged and its response comes back unchanged.
    return build().get(id);
  }

  /**
   * List disputes.
   *
   * @return A list of disputes.
   */
  @Override
  public AccessorResponse<MdxList<Dispute>> list()
  {
    return build().list();
  }

  /**
   * Start a dispute.
   *
   * @param dispute Dispute object.
   * @return The created dispute.
   */
  @Override
  public AccessorResponse<Dispute> start(Dispute dispute)
  {
    // The dispute object passes to the target as is; any identifier or state it receives is set by
    // the target, not here.
    return build().start(dispute);
  }

  /**
   * Submit a dispute.
   *
   * @param id Dispute ID.
   * @return The submitted dispute.
   */
  @Override
  public AccessorResponse<Dispute> submit(String id)
  {
    return build().submit(id);
  }

  /**
   * Update a dispute.
   *
   * @param id      Dispute ID
   * @param dispute Dispute object containing the updates.
   * @return The updated dispute.
   */
  @Override
  public AccessorResponse<Dispute> update(String id, Dispute dispute)
  {
    // id and dispute are passed separately and unchanged; the proxy does not check that they refer
    // to the same dispute.
    return build().update(id, dispute);
  }


  /**
   * Instantiates the underlying {@link DisputeBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link DisputeBaseAccessor}.
   */
  protected DisputeBaseAccessor buildAccessor()
  {
    // Hands back whatever the context builds and keeps no reference; retention is up to the
    // subclass.
    return this.accessorConstructionContext.build();
  }

  /**
   * Instantiates the underlying {@link DisputeBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link DisputeBaseAccessor}.
   */
  @Override
  public abstract DisputeBaseAccessor build();

  /**
   * Getter for the deferred accessor construction context.
   *
   * @return {@link AccessorConstructionContext} definition for construction and initialization.
   */
  public AccessorConstructionContext<? extends DisputeBaseAccessor> getAccessorConstructionContext()
  {
    // Returns the held context object itself rather than a new one.
    return this.accessorConstructionContext;
  }

}
