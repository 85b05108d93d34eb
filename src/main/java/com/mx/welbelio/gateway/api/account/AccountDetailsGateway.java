package com.mx.welbelio.gateway.api.account;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.AccountDetailsBaseAccessor;
import com.mx.welbelio.model.mdx.model.account.AccountDetails;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

@SuperBuilder
public class AccountDetailsGateway extends BaseMdxGateway {

  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public AccountDetailsGateway() {
    super();
  }

  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public AccountDetailsGateway(String clientId) {
    super(clientId);
  }

  /**
   * Get detailed information for a single account
   * 
   */
  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public final AccessorResponse<AccountDetails> get(String id) {
    AtomicReference<AccessorResponse<AccountDetails>> result = new AtomicReference<>();
    RequestContext originalRequestContext = RequestContext.current();
    GatewayRequestContext requestContextCopy = GatewayRequestContext.fromRequestContext(originalRequestContext)
      .toBuilder().build();
    requestContextCopy.register();
    try {
      GatewayRequestContext.withSelfClearing(getClientId(), requestContext -> {
        GatewayRequestContext gatewayRequestContext = (GatewayRequestContext) requestContext;
        if (gatewayRequestContext.getClientId() == null) {
          gatewayRequestContext.setClientId(getClientId());
        }
        gatewayRequestContext.setModel(AccountDetails.class);
        AccountDetailsBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("get");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("id", id);
        BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            return accessor.get((String) req.getParams().get("id"));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });
        result.set(executeBehaviorStack(AccountDetails.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  public AccountDetailsBaseAccessor getAccessor() {
    return ((BaseAccessor) getBaseAccessor()).accounts().accountDetails();
  }

  @Override
  public final void describe(ObjectMap description) {
    super.describe(description);
  }

}
