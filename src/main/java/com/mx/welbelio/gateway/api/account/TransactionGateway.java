package com.mx.welbelio.gateway.api.account;

import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.model.ModelList;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.BaseMdxGateway;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.behavior.BlockBehavior;
import com.mx.welbelio.gateway.context.GatewayRequestContext;
import com.mx.welbelio.model.mdx.accessor.BaseAccessor;
import com.mx.welbelio.model.mdx.accessor.account.TransactionBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Transaction;
import com.mx.welbelio.model.mdx.model.account.TransactionSearchRequest;
import com.mx.welbelio.model.mdx.model.account.TransactionsPage;
import com.mx.welbelio.model.mdx.model.account.options.TransactionListOptions;

import java.util.concurrent.atomic.AtomicReference;

import lombok.experimental.SuperBuilder;

/**
 * Gateway for the transactions of an account.
 */
@SuperBuilder
public class TransactionGateway extends BaseMdxGateway {

  /**
   * Creates a gateway with no client of its own.
   */
  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public TransactionGateway() {
    super();
  }

  /**
   * Creates a gateway for a client.
   *
   * @param clientId client used when the request context has none
   */
  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public TransactionGateway(String clientId) {
    super(clientId);
  }

  /**
   * List transactions for an account.
   *
   * @param accountId              account id
   * @param transactionListOptions options of the listing
   * @return accessor response
   */
  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public final AccessorResponse<MdxList<Transaction>> list(String accountId, TransactionListOptions transactionListOptions) {
    AtomicReference<AccessorResponse<MdxList<Transaction>>> result = new AtomicReference<>();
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
        gatewayRequestContext.setModel(Transaction.class);
        TransactionBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("list");
        gatewayRequestContext.setListOp(true);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("accountId", accountId);
        gatewayRequestContext.getParams().put("transactionListOptions", transactionListOptions);
        BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            return accessor.list((String) req.getParams().get("accountId"), (TransactionListOptions) req.getParams().get("transactionListOptions"));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });
        result.set(executeBehaviorStack(ModelList.ofClass(Transaction.class), gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  /**
   * Get recent transactions for an account.
   *
   * @param accountId account id
   * @return accessor response
   */
  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public final AccessorResponse<MdxList<Transaction>> recent(String accountId) {
    AtomicReference<AccessorResponse<MdxList<Transaction>>> result = new AtomicReference<>();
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
        gatewayRequestContext.setModel(Transaction.class);
        TransactionBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("recent");
        gatewayRequestContext.setListOp(true);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("accountId", accountId);
        BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            return accessor.recent((String) req.getParams().get("accountId"));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });
        result.set(executeBehaviorStack(ModelList.ofClass(Transaction.class), gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  /**
   * Search transactions for an account.
   *
   * @param accountId     account id
   * @param searchRequest search
   * @return accessor response
   */
  @javax.annotation.Generated("com.mx.welbelio.generation.GeneratedJavaGateway")
  public final AccessorResponse<TransactionsPage> search(String accountId, TransactionSearchRequest searchRequest) {
    AtomicReference<AccessorResponse<TransactionsPage>> result = new AtomicReference<>();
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
        gatewayRequestContext.setModel(TransactionsPage.class);
        TransactionBaseAccessor accessor = getAccessor();
        gatewayRequestContext.setOp("search");
        gatewayRequestContext.setListOp(false);
        gatewayRequestContext.setGateway(root());
        gatewayRequestContext.setCurrentGateway(this);
        gatewayRequestContext.setCurrentAccessor(accessor);
        gatewayRequestContext.getParams().put("accountId", accountId);
        gatewayRequestContext.getParams().put("searchRequest", searchRequest);
        BlockBehavior terminatingBehavior = new BlockBehavior(req -> {
          beforeAccessor(root(), accessor, gatewayRequestContext);
          try {
            return accessor.search((String) req.getParams().get("accountId"), (TransactionSearchRequest) req.getParams().get("searchRequest"));
          } finally {
            afterAccessor(root(), accessor, gatewayRequestContext);
          }
        });
        result.set(executeBehaviorStack(TransactionsPage.class, gatewayRequestContext, terminatingBehavior));
      });
    } finally {
      if (originalRequestContext != null) {
        originalRequestContext.register();
      }
    }
    return result.get();
  }

  /**
   * Accesses the transaction accessor.
   *
   * @return the transaction accessor
   */
  public TransactionBaseAccessor getAccessor() {
    return ((BaseAccessor) getBaseAccessor()).accounts().transactions();
  }

  /**
   * Describes the gateway.
   *
   * @param description description to add to
   */
  @Override
  public final void describe(ObjectMap description) {
    super.describe(description);
  }

}
