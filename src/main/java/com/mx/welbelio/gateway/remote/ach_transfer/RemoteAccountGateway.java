/*
 * Exposes account listing for ACH transfers over remote messaging. The single responder, list,
 * checks that a "list" entry exists in the configurations map and calls requireSession unless that
 * entry sets requireSession to false. It then converts the request body to AccountListOptions and
 * returns the AccountGateway result in a SUCCESS response. The gateway and configurations fields
 * can be replaced through setters and are read afresh on every call.
 */
package com.mx.welbelio.gateway.remote.ach_transfer;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.ach_transfer.AccountGateway;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AccountBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AccountListOptions;

public class RemoteAccountGateway extends RemoteService<AccountBaseAccessor> {

  private AccountGateway accountGateway;
  /**
   * Holds one map per enabled operation, keyed by method name; here only "list" is consulted.
   */
  private ObjectMap configurations;

  public RemoteAccountGateway(
      String clientId,
      AccountGateway accountGateway,
      ObjectMap configurations) {
    super(clientId);
    this.accountGateway = accountGateway;
    this.configurations = configurations;
  }

  @Responder
  @SuppressWarnings("unchecked")
  public MessageResponse list(String channel, MessageRequest messageRequest) {
    // Without a "list" entry the call fails with NO_RESPONDER before any session check or gateway
    // call is made.
    if (configurations.getMap("list") == null) {
      throw new MessageError("No responder registered for list",
                              MessageStatus.NO_RESPONDER,
                              null);
    }
    // requireSession is passed true as its fallback, so session enforcement stays on unless the
    // "list" map sets it to false.
    if (configurations.getMap("list").getAsBoolean("requireSession", true)) {
      requireSession();
    }
    // Unlike responders that act on one record, list reads no message parameters; all of its
    // filtering comes from the body.
    AccountListOptions options =
        messageRequest.getBodyAs(AccountListOptions.class);

    AccessorResponse<MdxList<Account>> result = this.accountGateway.list(options);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  public AccountGateway getAccountGateway() {
    return this.accountGateway;
  }

  public void setAccountGateway(final AccountGateway accountGateway) {
    this.accountGateway = accountGateway;
  }

  public ObjectMap getConfigurations() {
    return this.configurations;
  }

  public void setConfigurations(final ObjectMap configurations) {
    this.configurations = configurations;
  }
}
