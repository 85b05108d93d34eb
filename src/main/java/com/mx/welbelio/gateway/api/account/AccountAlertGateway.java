package com.mx.welbelio.gateway.api.account;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.AccountAlertBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.account.alerts.AccountAlert;
import com.mx.welbelio.model.mdx.model.account.alerts.DeliveryMethod;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

@SuperBuilder
public class AccountAlertGateway extends BaseMdxGateway {

  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public AccountAlertGateway() {
    super();
  }

  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public AccountAlertGateway(String clientId) {
    super(clientId);
  }

  /**
   * List accounts the supplied accessToken contains alert access for distinate on alert type and recipient
   * 
   */
  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public final AccessorResponse<MdxList<Account>> accounts() {
    AtomicReference<AccessorResponse<MdxList<Account>>> result = new AtomicReference<>();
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
        gatewayRequestContext.setModel(Account.class);
        AccountAlertBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("accounts");
        gatewayRequestContext.setListOp(true);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            return accessor.accounts();
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });
        result.set(executeBehaviorStack(ModelList.ofClass(Account.class), gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  /**
   * A list of recipients that can receive account alerts.
   * 
   */
  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public final AccessorResponse<MdxList<DeliveryMethod>> deliveryMethods(String accountId, String alertId) {
    AtomicReference<AccessorResponse<MdxList<DeliveryMethod>>> result = new AtomicReference<>();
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
        gatewayRequestContext.setModel(DeliveryMethod.class);
        AccountAlertBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("deliveryMethods");
        gatewayRequestContext.setListOp(true);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("accountId", accountId);
        gatewayRequestContext.getParams().put("alertId", alertId);
        BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            return accessor.deliveryMethods((String) req.getParams().get("accountId"), (String) req.getParams().get("alertId"));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });
        result.set(executeBehaviorStack(ModelList.ofClass(DeliveryMethod.class), gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  /**
   * Get an alert for an account.
   * 
   */
  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public final AccessorResponse<AccountAlert> get(String accountId, String alertId) {
    AtomicReference<AccessorResponse<AccountAlert>> result = new AtomicReference<>();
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
        gatewayRequestContext.setModel(AccountAlert.class);
        AccountAlertBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("get");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("accountId", accountId);
        gatewayRequestContext.getParams().put("alertId", alertId);
        BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            return accessor.get((String) req.getParams().get("accountId"), (String) req.getParams().get("alertId"));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });
        result.set(executeBehaviorStack(AccountAlert.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  /**
   * Update or create an alert recipient
   * 
   */
  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public final AccessorResponse<AccountAlert> update(String accountId, AccountAlert accountAlert) {
    AtomicReference<AccessorResponse<AccountAlert>> result = new AtomicReference<>();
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
        gatewayRequestContext.setModel(AccountAlert.class);
        AccountAlertBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("update");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("accountId", accountId);
        gatewayRequestContext.getParams().put("accountAlert", accountAlert);
        BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            return accessor.update((String) req.getParams().get("accountId"), (AccountAlert) req.getParams().get("accountAlert"));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });
        result.set(executeBehaviorStack(AccountAlert.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  /**
   * Get all alert recipients for an account.
   * 
   */
  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public final AccessorResponse<MdxList<AccountAlert>> list(String accountId) {
    AtomicReference<AccessorResponse<MdxList<AccountAlert>>> result = new AtomicReference<>();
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
        gatewayRequestContext.setModel(AccountAlert.class);
        AccountAlertBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("list");
        gatewayRequestContext.setListOp(true);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("accountId", accountId);
        BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            return accessor.list((String) req.getParams().get("accountId"));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });
        result.set(executeBehaviorStack(ModelList.ofClass(AccountAlert.class), gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  public AccountAlertBaseAccessor getAccessor() {
    return ((BaseAccessor) getBaseAccessor()).accounts().accountAlerts();
  }

  @Override
  public final void describe(ObjectMap description) {
    super.describe(description);
  }

}
