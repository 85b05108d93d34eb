/*
 * Gives the dispute proxy prototype scope: build() asks the construction context for an accessor
 * on every call and keeps none. Each delegated dispute operation, including the fallback lookup of
 * the disputed-transactions subservice, therefore starts its own build request.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.account.DisputeBaseAccessor;

/**
 * Object proxy that effects prototype scoping on behalf of the underlying accessor implementation.
 * <p>
 * In prototype scoping, new instances of the accessor are created on each access, and prior instances are not
 * retained.
 */
public class DisputeBaseAccessorProxyPrototype extends DisputeBaseAccessorProxy
{

  /**
   * Constructor.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the DisputeBaseAccessor underlying this proxy.
   */
  public DisputeBaseAccessorProxyPrototype(AccessorConfiguration configuration, Class<? extends DisputeBaseAccessor> accessorClass)
  {
    // No accessor is built here; the first build happens on the first delegated call.
    super(configuration, accessorClass);
  }

  /**
   * Instantiates the underlying {@link DisputeBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link DisputeBaseAccessor}.
   */
  @Override
  public DisputeBaseAccessor build()
  {
    // The result is not stored, so start and then submit on this proxy make two separate build
    // requests.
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
