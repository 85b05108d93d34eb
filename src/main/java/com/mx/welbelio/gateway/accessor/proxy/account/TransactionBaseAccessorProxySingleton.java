/*
 * Gives the transaction proxy singleton scope: one accessor is fixed during construction, either
 * built at once through the construction context or supplied by the caller. build() returns that
 * same reference on every delegated call, including the fallback check-image lookup, so all calls
 * share one accessor and any state it keeps.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.account.TransactionBaseAccessor;

/**
 * Object proxy that effects singleton scoping on behalf of the underlying accessor implementation.
 * <p>
 * In singleton scoping, the accessor is instantiated once and the same instance is provided on each access.
 */
public class TransactionBaseAccessorProxySingleton extends TransactionBaseAccessorProxy
{

  /**
   * Pre-built accessor instance.
   */
  private TransactionBaseAccessor instance;

  /**
   * Constructor. The accessor instance underlying the singleton will be fully constructed and ready for use.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the TransactionBaseAccessor underlying this proxy.
   */
  public TransactionBaseAccessorProxySingleton(AccessorConfiguration configuration, Class<? extends TransactionBaseAccessor> accessorClass)
  {
    // super must run first so that the construction context is in place before buildAccessor()
    // reads it.
    super(configuration, accessorClass);
    // Built eagerly, so an exception thrown while building surfaces from this constructor rather
    // than from the first transaction call.
    this.instance = this.buildAccessor();
  }

  /**
   * Pre-built instance constructor. The supplied accessor provides the singleton instance.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the TransactionBaseAccessor underlying this proxy.
   * @param instance      Pre-built instance of the underlying accessor.
   */
  public TransactionBaseAccessorProxySingleton(AccessorConfiguration configuration, Class<? extends TransactionBaseAccessor> accessorClass, TransactionBaseAccessor instance)
  {
    super(configuration, accessorClass);
    // Stored without a check; if it is null, build() returns null and every delegated call throws
    // NullPointerException. The context from super goes unused by build(), and getAccessorClass()
    // reports accessorClass even if instance is of another class.
    this.instance = instance;
  }

  /**
   * Returns the singleton instance of the underlying {@link TransactionBaseAccessor}.
   *
   * @return Instance of {@link TransactionBaseAccessor}.
   */
  @Override
  public TransactionBaseAccessor build()
  {
    // Nothing is constructed here; every call yields the single stored reference.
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
