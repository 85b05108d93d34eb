/*
 * Gives the disputed-transaction proxy singleton scope: one accessor is fixed during construction,
 * either built at once through the construction context or supplied by the caller. build() returns
 * that same reference on every delegated call, so every operation through this proxy shares one
 * accessor object and whatever state it holds.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.account.DisputedTransactionBaseAccessor;

/**
 * Object proxy that effects singleton scoping on behalf of the underlying accessor implementation.
 * <p>
 * In singleton scoping, the accessor is instantiated once and the same instance is provided on each access.
 */
public class DisputedTransactionBaseAccessorProxySingleton extends DisputedTransactionBaseAccessorProxy
{

  /**
   * Pre-built accessor instance.
   */
  private DisputedTransactionBaseAccessor instance;

  /**
   * Constructor. The accessor instance underlying the singleton will be fully constructed and ready for use.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the DisputedTransactionBaseAccessor underlying this proxy.
   */
  public DisputedTransactionBaseAccessorProxySingleton(AccessorConfiguration configuration, Class<? extends DisputedTransactionBaseAccessor> accessorClass)
  {
    // super must complete first so that the construction context exists before buildAccessor()
    // reads it.
    super(configuration, accessorClass);
    // Built eagerly, so an exception raised while building is thrown from this constructor rather
    // than from the first delegated operation.
    this.instance = this.buildAccessor();
  }

  /**
   * Pre-built instance constructor. The supplied accessor provides the singleton instance.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the DisputedTransactionBaseAccessor underlying this proxy.
   * @param instance      Pre-built instance of the underlying accessor.
   */
  public DisputedTransactionBaseAccessorProxySingleton(AccessorConfiguration configuration, Class<? extends DisputedTransactionBaseAccessor> accessorClass, DisputedTransactionBaseAccessor instance)
  {
    super(configuration, accessorClass);
    // Stored without a check; if it is null, build() returns null and each delegated call throws
    // NullPointerException. The context that super creates is never used by build(), and
    // getAccessorClass() reports accessorClass even if instance belongs to another class.
    this.instance = instance;
  }

  /**
   * Returns the singleton instance of the underlying {@link DisputedTransactionBaseAccessor}.
   *
   * @return Instance of {@link DisputedTransactionBaseAccessor}.
   */
  @Override
  public DisputedTransactionBaseAccessor build()
  {
    // Nothing is constructed here; every call returns the single stored reference.
    return this.instance;
  }

  /**
   * Getter for the accessor scope.
   *
   * @return The accessor scope.
   */
  public String getScope()
  {
    return "singleton";
  }

}
