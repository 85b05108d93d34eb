/*
 * Forwards check-image lookups to a CheckImageBaseAccessor that it knows only as an implementation
 * class plus configuration. The constructor stores the configuration on the proxy and wraps the
 * class and configuration in a construction context. Each get call first asks the abstract build()
 * for a target, then delegates to it. Subclasses fix the scope by how build() obtains that target,
 * and they reach the context only through buildAccessor().
 */
package com.mx.welbelio.gateway.accessor.proxy.account;

import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.configuration.AccessorConstructionContext;
import com.mx.welbelio.gateway.configuration.AccessorProxy;
import com.mx.welbelio.model.mdx.accessor.account.CheckImageBaseAccessor;
import com.mx.welbelio.model.mdx.model.check.CheckImage;
import com.mx.welbelio.model.mdx.model.check.options.CheckImageGetOptions;

/**
 * Abstract class for wrapping implementations of {@link CheckImageBaseAccessor} via proxy in order to inject custom
 * behavior and specify scope.
 */
public abstract class CheckImageBaseAccessorProxy extends CheckImageBaseAccessor implements AccessorProxy
{

  /**
   * Maintains context definitions for immediate and deferred construction of {@link CheckImageBaseAccessor} type
   * underlying this proxy.
   */
  private final AccessorConstructionContext<? extends CheckImageBaseAccessor> accessorConstructionContext;

  /**
   * Constructor.
   *
   * @param configuration Configuration for this Accessor.
   * @param accessorClass Class implementing the CheckImageBaseAccessor underlying this proxy.
   */
  public CheckImageBaseAccessorProxy(AccessorConfiguration configuration, Class<? extends CheckImageBaseAccessor> accessorClass)
  {
    // The proxy keeps the same configuration object that is handed to the construction context on
    // the next line, so both views of the configuration agree.
    this.setConfiguration(configuration);
    // Assigned once here and final; subclass constructors call buildAccessor(), which depends on
    // this field already being set when super returns.
    this.accessorConstructionContext = new AccessorConstructionContext<>(accessorClass, configuration);
  }

  /**
   * Getter for the CheckImageBaseAccessor implementation class underlying the proxy.
   *
   * @return CheckImageBaseAccessor implementation class underlying the proxy.
   */
  public Class<? extends CheckImageBaseAccessor> getAccessorClass()
  {
    // Reads the class from the context rather than from a separate field, so the reported class
    // and the built class come from one place.
    return this.accessorConstructionContext.getAccessorClass();
  }

  /**
   * Looks up a particular check image by delegating to the underlying accessor.
   *
   * @param accountId     The account ID.
   * @param transactionId The transaction ID of the transaction.
   * @param checkNumber   The check number of the transaction.
   * @param options       Check image get options.
   * @return The check image for the requested check.
   */
  @Override
  public AccessorResponse<CheckImage> get(String accountId, String transactionId, String checkNumber, CheckImageGetOptions options)
  {
    // build() is resolved on every call, so the subclass's scope decides which accessor object
    // serves this lookup; arguments and response pass through unchanged.
    return build().get(accountId, transactionId, checkNumber, options);
  }




  /**
   * Instantiates the underlying {@link CheckImageBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link CheckImageBaseAccessor}.
   */
  protected CheckImageBaseAccessor buildAccessor()
  {
    // Returns whatever the context produces and keeps no reference to it; holding on to the result
    // is left to the subclass.
    return this.accessorConstructionContext.build();
  }

  /**
   * Instantiates the underlying {@link CheckImageBaseAccessor} using execution context specified internally.
   *
   * @return Instance of {@link CheckImageBaseAccessor}.
   */
  @Override
  public abstract CheckImageBaseAccessor build();

  /**
   * Getter for the deferred accessor construction context.
   *
   * @return {@link AccessorConstructionContext} definition for construction and initialization.
   */
  public AccessorConstructionContext<? extends CheckImageBaseAccessor> getAccessorConstructionContext()
  {
    // Returns the held context object itself, not a new one.
    return this.accessorConstructionContext;
  }

}
