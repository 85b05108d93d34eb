/*
 * Gives the check-image proxy prototype scope: build() goes back to the construction context on
 * every call and stores nothing. Each delegated get therefore works with whatever that single
 * build request returned.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.account.CheckImageBaseAccessor;

/**
 * Object proxy that effects prototype scoping on behalf of the underlying accessor implementation.
 * <p>
 * In prototype scoping, new instances of the accessor are created on each access, and prior instances are not
 * retained.
 */
public class CheckImageBaseAccessorProxyPrototype extends CheckImageBaseAccessorProxy
{

  /**
   * Constructor.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the CheckImageBaseAccessor underlying this proxy.
   */
  public CheckImageBaseAccessorProxyPrototype(AccessorConfiguration configuration, Class<? extends CheckImageBaseAccessor> accessorClass)
  {
    // Nothing is built at construction time; building is deferred until the first delegated call.
    super(configuration, accessorClass);
  }

  /**
   * Instantiates the underlying {@link CheckImageBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link CheckImageBaseAccessor}.
   */
  @Override
  public CheckImageBaseAccessor build()
  {
    // The result is not cached, so two get calls on this proxy make two separate build requests.
    return this.buildAccessor();
  }


  /**
   * Getter for the accessor scope.
   *
   * @return The accessor scope.
   */
  public String getScope()
  {
    // Fixed label for this scope.
    return "prototype";
  }

}
