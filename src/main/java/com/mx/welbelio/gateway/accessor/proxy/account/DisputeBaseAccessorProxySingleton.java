/*
 * Gives the dispute proxy singleton scope: one DisputeBaseAccessor is fixed during construction,
 * either built through the construction context or passed in by the caller. build() then returns
 * that same reference for every delegated operation, so state kept inside the accessor is shared
 * by all calls made through this proxy.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.account.DisputeBaseAccessor;

/**
 * Object proxy that effects singleton scoping on behalf of the underlying accessor implementation.
 * <p>
 * In singleton scoping, the accessor is instantiated once and the same instance is provided on each access.
 */
public class DisputeBaseAccessorProxySingleton extends DisputeBaseAccessorProxy
{

  /**
   * Pre-built accessor instance.
   */
  private DisputeBaseAccessor instance;

  /**
   * Constructor. The accessor instance underlying the singleton will be fully constructed and ready for use.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the DisputeBaseAccessor underlying this proxy.
   */
  public DisputeBaseAccessorProxySingleton(AccessorConfiguration configuration, Class<? extends DisputeBaseAccessor> accessorClass)
  {
    // super has to run first so that the construction context is in place before buildAccessor()
    // uses it.
    super(configuration, accessorClass);
    // Built eagerly, so an exception thrown while building surfaces from this constructor rather
    // than from a later dispute call.
    this.instance = this.buildAccessor();
  }

  /**
   * Pre-built instance constructor. The supplied accessor provides the singleton instance.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the DisputeBaseAccessor underlying this proxy.
   * @param instance      Pre-built instance of the underlying accessor.
   */
  public DisputeBaseAccessorProxySingleton(AccessorConfiguration configuration, Class<? extends DisputeBaseAccessor> accessorClass, DisputeBaseAccessor instance)
  {
    super(configuration, accessorClass);
    // Stored without a check; a null instance makes build() return null and each delegated call
    // throw NullPointerException. The context from super is never used by build(), and
    // getAccessorClass() still reports accessorClass whatever the instance's class is.
    this.instance = instance;
  }

  /**
   * Returns the singleton instance of the underlying {@link DisputeBaseAccessor}.
   *
   * @return Instance of {@link DisputeBaseAccessor}.
   */
  @Override
  public DisputeBaseAccessor build()
  {
    // No building occurs here; every call yields the single stored reference.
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
