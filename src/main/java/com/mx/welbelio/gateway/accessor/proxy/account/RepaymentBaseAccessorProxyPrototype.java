/*
 * Gives the repayment proxy prototype scope: build() requests an accessor from the construction
 * context on every call and keeps none. Each delegated list call therefore uses the result of its
 * own build request.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.model.mdx.accessor.account.RepaymentBaseAccessor;

/**
 * Object proxy that effects prototype scoping on behalf of the underlying accessor implementation.
 * <p>
 * In prototype scoping, new instances of the accessor are created on each access, and prior instances are not
 * retained.
 */
public class RepaymentBaseAccessorProxyPrototype extends RepaymentBaseAccessorProxy
{

  /**
   * Constructor.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the RepaymentBaseAccessor underlying this proxy.
   */
  public RepaymentBaseAccessorProxyPrototype(AccessorConfiguration configuration, Class<? extends RepaymentBaseAccessor> accessorClass)
  {
    // No accessor is built here; building waits for the first delegated call.
    super(configuration, accessorClass);
  }

  /**
   * Instantiates the underlying {@link RepaymentBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link RepaymentBaseAccessor}.
   */
  @Override
  public RepaymentBaseAccessor build()
  {
    // Not cached, so listing repayments twice through this proxy makes two separate build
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
