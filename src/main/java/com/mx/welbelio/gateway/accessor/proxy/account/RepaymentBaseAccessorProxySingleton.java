/*
 * Gives the repayment proxy singleton scope: one accessor is fixed during construction, either
 * built at once through the construction context or supplied by the caller. build() returns that
 * same reference for every delegated list call, so all calls share one accessor and any state it
 * holds.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.account.RepaymentBaseAccessor;

/**
 * Object proxy that effects singleton scoping on behalf of the underlying accessor implementation.
 * <p>
 * In singleton scoping, the accessor is instantiated once and the same instance is provided on each access.
 */
public class RepaymentBaseAccessorProxySingleton extends RepaymentBaseAccessorProxy
{

  /**
   * Pre-built accessor instance.
   */
  private RepaymentBaseAccessor instance;

  /**
   * Constructor. The accessor instance underlying the singleton will be fully constructed and ready for use.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the RepaymentBaseAccessor underlying this proxy.
   */
  public RepaymentBaseAccessorProxySingleton(AccessorConfiguration configuration, Class<? extends RepaymentBaseAccessor> accessorClass)
  {
    // super must run first so that the construction context exists before buildAccessor() uses it.
    super(configuration, accessorClass);
    // Built eagerly, so an exception raised while building comes out of this constructor rather
    // than out of the first list call.
    this.instance = this.buildAccessor();
  }

  /**
   * Pre-built instance constructor. The supplied accessor provides the singleton instance.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the RepaymentBaseAccessor underlying this proxy.
   * @param instance      Pre-built instance of the underlying accessor.
   */
  public RepaymentBaseAccessorProxySingleton(AccessorConfiguration configuration, Class<? extends RepaymentBaseAccessor> accessorClass, RepaymentBaseAccessor instance)
  {
    super(configuration, accessorClass);
    // Stored without a check; a null instance makes build() return null and each delegated call
    // throw NullPointerException. The context from super is never used by build(), and
    // getAccessorClass() reports accessorClass whatever the instance's class is.
    this.instance = instance;
  }

  /**
   * Returns the singleton instance of the underlying {@link RepaymentBaseAccessor}.
   *
   * @return Instance of {@link RepaymentBaseAccessor}.
   */
  @Override
  public RepaymentBaseAccessor build()
  {
    // No construction here; every call returns the one stored reference.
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
