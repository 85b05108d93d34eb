/*
 * Gateway for a profile's security questions, offering update and list. Both follow the same
 * request-context steps: they register a context built from the current one, record the op name,
 * model and accessor, and run the behavior stack. The stack ends in a SecurityQuestionBaseAccessor
 * reached through profiles().securityQuestions(), and the caller's context is registered again
 * afterwards. It owns no child gateways, so its builder carries only the base fields.
 */
package com.mx.welbelio.gateway.api.profile;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.profile.SecurityQuestionBaseAccessor;
import com.mx.welbelio.model.mdx.model.profile.SecurityQuestions;

import java.util.concurrent.atomic.AtomicReference;

public class SecurityQuestionGateway extends BaseMdxGateway {

  public SecurityQuestionGateway() {}

  public SecurityQuestionGateway(String clientId) {
    super(clientId);
  }

  /**
   * Sends a full SecurityQuestions object under the key securityQuestions and returns the
   * accessor's SecurityQuestions response. listOp is false because a single object comes back.
   */
  public final AccessorResponse<SecurityQuestions> update(final SecurityQuestions securityQuestions) {
    final AtomicReference<AccessorResponse<SecurityQuestions>> result = new AtomicReference<>();
    final RequestContext originalRequestContext = RequestContext.current();
    // The caller's context is kept while a context built from it is registered; the finally block
    // restores the original only when one existed.
    final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(this.getClientId(), requestContext -> {
        final GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        // An id already on the context is kept; this gateway's id is used only when it is missing.
        if (gatewayRequestContext.getClientId() == null) {
          gatewayRequestContext.setClientId(this.getClientId());
        }
        gatewayRequestContext.setModel(SecurityQuestions.class);
        final SecurityQuestionBaseAccessor accessor = getAccessor();

        gatewayRequestContext.setOp("update");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("securityQuestions", securityQuestions);

        // afterAccessor is in a finally block, so it pairs with beforeAccessor even when the
        // accessor throws.
        final BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);

          try {
            // The argument is read back from the request params, so a value a behavior puts under
            // this key is what gets sent.
            return accessor.update(((SecurityQuestions) req.getParams().get("securityQuestions")));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        result.set(executeBehaviorStack(SecurityQuestions.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();

  }

  /**
   * list returns one SecurityQuestions object rather than an MdxList, so listOp is false. No
   * params are recorded because the accessor takes no arguments.
   */
  public final AccessorResponse<SecurityQuestions> list() {
    final AtomicReference<AccessorResponse<SecurityQuestions>> result = new AtomicReference<>();
    final RequestContext originalRequestContext = RequestContext.current();
    final GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext).toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(this.getClientId(), requestContext -> {
        final GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        if (gatewayRequestContext.getClientId() == null) {
          gatewayRequestContext.setClientId(this.getClientId());
        }
        gatewayRequestContext.setModel(SecurityQuestions.class);
        final SecurityQuestionBaseAccessor accessor = getAccessor();

        gatewayRequestContext.setOp("list");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);

        final BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);

          try {
            return accessor.list();
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });

        result.set(executeBehaviorStack(SecurityQuestions.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();

  }

  /**
   * Resolved through profiles() on every call. If getBaseAccessor() is not a BaseAccessor, the
   * cast throws; if profiles() returns null, the chained call throws NullPointerException.
   */
  public SecurityQuestionBaseAccessor getAccessor() {
    return ((BaseAccessor) getBaseAccessor()).profiles().securityQuestions();
  }

  /**
   * Get a text description of the resources and operations available in this gateway.
   *
   * @param description currently building description.
   */
  @Override
  public final void describe(final ObjectMap description) {
    // Adds nothing to the base description, since this gateway has no child gateways to list.
    super.describe(description);
  }

    /**
     * Only the base fields come from the builder.
     */
    protected SecurityQuestionGateway(final SecurityQuestionGatewayBuilder<?, ?> b) {
        super(b);
    }


    public static SecurityQuestionGatewayBuilder<?, ?> builder() {
        return new SecurityQuestionGatewayBuilderImpl();
    }

    private static final class SecurityQuestionGatewayBuilderImpl extends SecurityQuestionGatewayBuilder<SecurityQuestionGateway, SecurityQuestionGatewayBuilderImpl> {
        @Override
        protected SecurityQuestionGatewayBuilderImpl self() {
            return this;
        }

        @Override
        public SecurityQuestionGateway build() {
            return new SecurityQuestionGateway(this);
        }
    }

    /**
     * C and B keep inherited setters returning the concrete builder type; this builder adds no
     * fields of its own.
     */
    public abstract static class SecurityQuestionGatewayBuilder<C extends SecurityQuestionGateway, B extends SecurityQuestionGatewayBuilder<C, B>> extends BaseMdxGateway.BaseMdxGatewayBuilder<C, B> {
        @Override
        protected abstract B self();

        @Override
        public abstract C build();

        @Override
        public String toString() {
            return "SecurityQuestionGateway.SecurityQuestionGatewayBuilder(super=" + super.toString() + ")";
        }
    }
}
