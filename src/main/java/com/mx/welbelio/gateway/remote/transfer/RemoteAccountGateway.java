/*
 * Answers remote account-listing messages by passing each one to an AccountGateway and returning
 * its result as a MessageResponse. Each responder first looks up its own entry in configurations
 * under its method name and rejects the message with NO_RESPONDER when that entry is null. It then
 * calls requireSession unless the entry's requireSession flag is false, and only after that does
 * it read the request and call the gateway.
 */
package com.mx.welbelio.gateway.remote.transfer;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.transfer.AccountGateway;
import com.mx.welbelio.model.mdx.accessor.transfer.AccountBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.transfer.options.AccountListOptions;

public class RemoteAccountGateway extends RemoteService<AccountBaseAccessor> {

  /**
   * Every responder delegates to this gateway and reads the field on each call, so a replacement
   * made through setAccountGateway applies from the next message.
   */
  private AccountGateway accountGateway;
  /**
   * Keyed by responder name ("fromAccounts", "toAccounts", "list"), and each nested map may hold a
   * requireSession boolean.
   */
  private ObjectMap configurations;

  public RemoteAccountGateway(String clientId, AccountGateway accountGateway, ObjectMap configurations) {
    super(clientId);
    this.accountGateway = accountGateway;
    this.configurations = configurations;
  }

  @Responder
  public MessageResponse fromAccounts(String orgId, MessageRequest request) {
    // For example, if configurations holds only {"list": {"requireSession": false}}, this check
    // throws NO_RESPONDER, while list runs without calling requireSession.
    if (configurations.getMap("fromAccounts") == null) {
      throw new MessageError("No responder registered for fromAccounts", MessageStatus.NO_RESPONDER, null);
    }
    // true is passed as the default value, so an entry without a requireSession key still calls
    // requireSession before the gateway is reached.
    if (configurations.getMap("fromAccounts").getAsBoolean("requireSession", true)) {
      requireSession();
    }

    AccessorResponse<MdxList<Account>> result = accountGateway.fromAccounts();

    MessageResponse response = new MessageResponse();
    // Only the AccessorResponse's result payload is copied into the body, and SUCCESS is set
    // without looking at that result.
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  @Responder
  public MessageResponse toAccounts(String orgId, MessageRequest request) {
    if (configurations.getMap("toAccounts") == null) {
      throw new MessageError("No responder registered for toAccounts", MessageStatus.NO_RESPONDER, null);
    }
    if (configurations.getMap("toAccounts").getAsBoolean("requireSession", true)) {
      requireSession();
    }

    // The source account id comes from the message parameters rather than the body and is passed
    // to toAccounts unchanged.
    String fromAccountId = request.getMessageParameters().get("fromAccountId");

    AccessorResponse<MdxList<Account>> result = accountGateway.toAccounts(fromAccountId);

    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  @Responder
  public MessageResponse list(String orgId, MessageRequest request) {
    if (configurations.getMap("list") == null) {
      throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
    }
    if (configurations.getMap("list").getAsBoolean("requireSession", true)) {
      requireSession();
    }

    // Filters are deserialized from the request body.
    AccountListOptions options = request.getBodyAs(AccountListOptions.class);

    AccessorResponse<MdxList<Account>> result = accountGateway.list(options);

    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  public AccountGateway getAccountGateway() {
    return accountGateway;
  }

  public void setAccountGateway(final AccountGateway accountGateway) {
    this.accountGateway = accountGateway;
  }

  public ObjectMap getConfigurations() {
    return configurations;
  }

  public void setConfigurations(final ObjectMap configurations) {
    this.configurations = configurations;
  }
}
