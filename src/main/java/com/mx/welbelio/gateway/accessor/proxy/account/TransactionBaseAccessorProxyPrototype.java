/*
 * Gives the transaction proxy prototype scope: build() asks the construction context for an
 * accessor on every call and stores none. Each delegated listing or search, and each fallback
 * lookup of check images, therefore starts its own build request.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.account.TransactionBaseAccessor;

/**
 * Object proxy that effects prototype scoping on behalf of the underlying accessor implementation.
 * <p>
 * In prototype scoping, new instances of the accessor are created on each access, and prior instances are not
 * retained.
 */
public class TransactionBaseAccessorProxyPrototype extends TransactionBaseAccessorProxy
{

  /**
   * Constructor.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the TransactionBaseAccessor underlying this proxy.
   */
  public TransactionBaseAccessorProxyPrototype(AccessorConfiguration configuration, Class<? extends TransactionBaseAccessor> accessorClass)
  {
    // No accessor is built here; building waits for the first delegated call.
    super(configuration, accessorClass);
  }

  /**
   * Instantiates the underlying {@link TransactionBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link TransactionBaseAccessor}.
   */
  @Override
  public TransactionBaseAccessor build()
  {
    // Not cached: calling list and then search through this proxy makes two separate build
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
