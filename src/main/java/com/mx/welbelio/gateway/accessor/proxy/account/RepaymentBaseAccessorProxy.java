/*
 * Forwards repayment listing for an account to a RepaymentBaseAccessor obtained from the abstract
 * build(). The constructor keeps the configuration on the proxy and wraps it with the
 * implementation class in a construction context. Subclasses implement build() to fix the scope,
 * using buildAccessor() as their only route to that context.
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.account.RepaymentBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Repayment;

/**
 * Abstract class for wrapping implementations of {@link RepaymentBaseAccessor} via proxy in order to inject custom
 * behavior and specify scope.
 */
public abstract class RepaymentBaseAccessorProxy extends RepaymentBaseAccessor implements AccessorProxy
{

  /**
   * Maintains context definitions for immediate and deferred construction of {@link RepaymentBaseAccessor} type
   * underlying this proxy.
   */
  private final AccessorConstructionContext<? extends RepaymentBaseAccessor> accessorConstructionContext;

  /**
   * Constructor.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the RepaymentBaseAccessor underlying this proxy.
   */
  public RepaymentBaseAccessorProxy(AccessorConfiguration configuration, Class<? extends RepaymentBaseAccessor> accessorClass)
  {
    // The proxy and the construction context below receive the same configuration object.
    this.setConfiguration(configuration);
    // Final and set once; the singleton subclass calls buildAccessor() right after this
    // constructor returns and needs the field assigned.
    this.accessorConstructionContext = new AccessorConstructionContext<>(accessorClass, configuration);
  }

  /**
   * Getter for the RepaymentBaseAccessor implementation class underlying the proxy.
   *
   * @return RepaymentBaseAccessor implementation class underlying the proxy.
   */
  public Class<? extends RepaymentBaseAccessor> getAccessorClass()
  {
    // Read from the context, so it names the class the context builds from.
    return this.accessorConstructionContext.getAccessorClass();
  }

  /**
   * Get repayments for an account by delegating to the underlying accessor.
   *
   * @param id The id of the account.
   * @return The list of repayments.
   */
  @Override
  public AccessorResponse<MdxList<Repayment>> list(String id)
  {
    // build() is resolved per call, so the scope decides which accessor lists the repayments; the
    // id and the response pass through unchanged.
    return build().list(id);
  }


  /**
   * Instantiates the underlying {@link RepaymentBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link RepaymentBaseAccessor}.
   */
  protected RepaymentBaseAccessor buildAccessor()
  {
    // Returns the context's product without storing it; retention is the subclass's decision.
    return this.accessorConstructionContext.build();
  }

  /**
   * Instantiates the underlying {@link RepaymentBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link RepaymentBaseAccessor}.
   */
  @Override
  public abstract RepaymentBaseAccessor build();

  /**
   * Getter for the deferred accessor construction context.
   *
   * @return {@link AccessorConstructionContext} definition for construction and initialization.
   */
  public AccessorConstructionContext<? extends RepaymentBaseAccessor> getAccessorConstructionContext()
  {
    // Returns the held context object itself rather than a new one.
    return this.accessorConstructionContext;
  }

}
