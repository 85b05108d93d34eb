/*
 * Exposes a transaction gateway over remote messaging. Each responder first checks that its
 * operation has an entry in the configurations map, and calls requireSession unless that entry
 * turns it off. It then reads the account id from the message parameters, plus a typed body where
 * needed, and calls the matching TransactionGateway method. The result goes into a MessageResponse
 * marked SUCCESS. Both fields are read on every call, so instances swapped in through the setters
 * take effect for the next request.
 */
package com.mx.welbelio.gateway.remote.account;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.account.TransactionGateway;
import com.mx.welbelio.model.mdx.accessor.account.TransactionBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Transaction;
import com.mx.welbelio.model.mdx.model.account.TransactionSearchRequest;
import com.mx.welbelio.model.mdx.model.account.TransactionsPage;
import com.mx.welbelio.model.mdx.model.account.options.TransactionListOptions;

public class RemoteTransactionGateway extends RemoteService<TransactionBaseAccessor> {

  /**
   * Target of every responder call; replacing it through setTransactionGateway changes which
   * gateway all later requests reach.
   */
  private TransactionGateway transactionGateway;
  /**
   * Per-operation settings keyed by the responder's own method name ("recent", "list", "search"),
   * each holding an optional "requireSession" flag.
   */
  private ObjectMap configurations;

  public RemoteTransactionGateway(
      String clientId,
      TransactionGateway transactionGateway,
      ObjectMap configurations) {
    super(clientId);
    this.transactionGateway = transactionGateway;
    this.configurations = configurations;
  }

  @Responder
  @SuppressWarnings("unchecked")
  public MessageResponse recent(String channel, MessageRequest messageRequest) {
    // A missing "recent" entry means the operation is not enabled: the request fails with
    // NO_RESPONDER before any session check or gateway call is made.
    if (configurations.getMap("recent") == null) {
      throw new MessageError("No responder registered for recent",
                              MessageStatus.NO_RESPONDER,
                              null);
    }
    // The flag is read with true as its fallback, so a "recent" map without "requireSession" still
    // enforces the session; only an explicit false skips it.
    if (configurations.getMap("recent").getAsBoolean("requireSession", true)) {
      requireSession();
    }
    // The account id travels as a message parameter rather than in the body; recent sends no body
    // at all.
    String accountId = messageRequest.getMessageParameters().get("accountId");

    AccessorResponse<MdxList<Transaction>> result =
        this.transactionGateway.recent(accountId);
    MessageResponse response = new MessageResponse();
    // Only the accessor's result object is copied into the body, and the status is set to SUCCESS
    // whenever the gateway call returns.
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  @Responder
  @SuppressWarnings("unchecked")
  public MessageResponse list(String channel, MessageRequest messageRequest) {
    if (configurations.getMap("list") == null) {
      throw new MessageError("No responder registered for list",
                              MessageStatus.NO_RESPONDER,
                              null);
    }
    if (configurations.getMap("list").getAsBoolean("requireSession", true)) {
      requireSession();
    }
    String accountId = messageRequest.getMessageParameters().get("accountId");
    // The body is converted to TransactionListOptions and passed to the gateway together with the
    // account id taken from the parameters.
    TransactionListOptions transactionListOptions =
        messageRequest.getBodyAs(TransactionListOptions.class);

    AccessorResponse<MdxList<Transaction>> result =
        this.transactionGateway.list(accountId, transactionListOptions);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  @Responder
  @SuppressWarnings("unchecked")
  public MessageResponse search(String channel, MessageRequest messageRequest) {
    if (configurations.getMap("search") == null) {
      throw new MessageError("No responder registered for search",
                              MessageStatus.NO_RESPONDER,
                              null);
    }
    if (configurations.getMap("search").getAsBoolean("requireSession", true)) {
      requireSession();
    }
    String accountId = messageRequest.getMessageParameters().get("accountId");
    // Search sends its criteria as a TransactionSearchRequest body and gets back a
    // TransactionsPage rather than an MdxList, so the response body is a single page object.
    TransactionSearchRequest searchRequest =
        messageRequest.getBodyAs(TransactionSearchRequest.class);

    AccessorResponse<TransactionsPage> result =
        this.transactionGateway.search(accountId, searchRequest);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  public TransactionGateway getTransactionGateway() {
    return this.transactionGateway;
  }

  public void setTransactionGateway(final TransactionGateway transactionGateway) {
    this.transactionGateway = transactionGateway;
  }

  public ObjectMap getConfigurations() {
    return this.configurations;
  }

  public void setConfigurations(final ObjectMap configurations) {
    this.configurations = configurations;
  }
}
