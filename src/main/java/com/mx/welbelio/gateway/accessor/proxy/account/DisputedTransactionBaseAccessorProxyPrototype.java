/*
 * Gives the disputed-transaction proxy prototype scope: build() asks the construction context for
 * an accessor on every call and stores nothing. Each delegated create, get, list, update or delete
 * therefore runs against the result of its own build request.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.account.DisputedTransactionBaseAccessor;

/**
 * Object proxy that effects prototype scoping on behalf of the underlying accessor implementation.
 * <p>
 * In prototype scoping, new instances of the accessor are created on each access, and prior instances are not
 * retained.
 */
public class DisputedTransactionBaseAccessorProxyPrototype extends DisputedTransactionBaseAccessorProxy
{

  /**
   * Constructor.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the DisputedTransactionBaseAccessor underlying this proxy.
   */
  public DisputedTransactionBaseAccessorProxyPrototype(AccessorConfiguration configuration, Class<? extends DisputedTransactionBaseAccessor> accessorClass)
  {
    // No accessor is built here; building waits for the first delegated call.
    super(configuration, accessorClass);
  }

  /**
   * Instantiates the underlying {@link DisputedTransactionBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link DisputedTransactionBaseAccessor}.
   */
  @Override
  public DisputedTransactionBaseAccessor build()
  {
    // Not cached: a create followed by a list on this proxy makes two separate build requests.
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
