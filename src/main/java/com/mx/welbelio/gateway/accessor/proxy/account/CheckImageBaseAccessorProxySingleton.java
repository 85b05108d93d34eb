/*
 * Gives the check-image proxy singleton scope: one accessor is fixed at construction and build()
 * hands back that same object on every delegated call. The accessor is either built at once
 * through the construction context or supplied by the caller. build() only reads the stored field,
 * so construction has to finish before any delegated call is made.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.account.CheckImageBaseAccessor;

/**
 * Object proxy that effects singleton scoping on behalf of the underlying accessor implementation.
 * <p>
 * In singleton scoping, the accessor is instantiated once and the same instance is provided on each access.
 */
public class CheckImageBaseAccessorProxySingleton extends CheckImageBaseAccessorProxy
{

  /**
   * Pre-built accessor instance.
   */
  private CheckImageBaseAccessor instance;

  /**
   * Constructor. The accessor instance underlying the singleton will be fully constructed and ready for use.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the CheckImageBaseAccessor underlying this proxy.
   */
  public CheckImageBaseAccessorProxySingleton(AccessorConfiguration configuration, Class<? extends CheckImageBaseAccessor> accessorClass)
  {
    // super must run first so that the construction context exists before buildAccessor() reads
    // it.
    super(configuration, accessorClass);
    // Built eagerly, so any exception raised while building comes out of this constructor rather
    // than out of the first get.
    this.instance = this.buildAccessor();
  }

  /**
   * Pre-built instance constructor. The supplied accessor provides the singleton instance.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the CheckImageBaseAccessor underlying this proxy.
   * @param instance      Pre-built instance of the underlying accessor.
   */
  public CheckImageBaseAccessorProxySingleton(AccessorConfiguration configuration, Class<? extends CheckImageBaseAccessor> accessorClass, CheckImageBaseAccessor instance)
  {
    super(configuration, accessorClass);
    // Stored as given with no check; if it is null, build() returns null and every delegated call
    // throws NullPointerException. The context from super is created but never used by build(),
    // and getAccessorClass() reports accessorClass even if instance is of another class.
    this.instance = instance;
  }

  /**
   * Returns the singleton instance of the underlying {@link CheckImageBaseAccessor}.
   *
   * @return Instance of {@link CheckImageBaseAccessor}.
   */
  @Override
  public CheckImageBaseAccessor build()
  {
    // No construction happens here; every call returns the one stored reference.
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
