/*
 * Exposes create, read, update, list and delete for ACH accounts over remote messaging. Every
 * responder follows the same order: it fails with NO_RESPONDER when configurations lacks a map
 * named after the method, and calls requireSession unless that map sets requireSession to false.
 * It then gathers the id from the message parameters and/or an AchAccount or AchAccountListOptions
 * body and calls the same-named AchAccountGateway method. The accessor result is returned as the
 * body of a SUCCESS response, and both fields can be swapped through setters between calls.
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
import com.mx.welbelio.gateway.api.ach_transfer.AchAccountGateway;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AchAccountBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchAccount;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchAccountListOptions;

public class RemoteAchAccountGateway extends RemoteService<AchAccountBaseAccessor> {

  private AchAccountGateway achAccountGateway;
  /**
   * Keys are the responder names ("get", "update", "list", "delete", "create"); removing one
   * disables just that operation.
   */
  private ObjectMap configurations;

  public RemoteAchAccountGateway(
      String clientId,
      AchAccountGateway achAccountGateway,
      ObjectMap configurations) {
    super(clientId);
    this.achAccountGateway = achAccountGateway;
    this.configurations = configurations;
  }

  @Responder
  @SuppressWarnings("unchecked")
  public MessageResponse get(String channel, MessageRequest messageRequest) {
    // The enablement check comes first, so a disabled operation never reaches requireSession or
    // the gateway.
    if (configurations.getMap("get") == null) {
      throw new MessageError("No responder registered for get",
                              MessageStatus.NO_RESPONDER,
                              null);
    }
    // With true as the fallback, a "get" map that omits "requireSession" still enforces the
    // session.
    if (configurations.getMap("get").getAsBoolean("requireSession", true)) {
      requireSession();
    }
    // Single-record operations (get, update, delete) take the record id from the message
    // parameters, not from the body.
    String id = messageRequest.getMessageParameters().get("id");

    AccessorResponse<AchAccount> result = this.achAccountGateway.get(id);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  @Responder
  @SuppressWarnings("unchecked")
  public MessageResponse update(String channel, MessageRequest messageRequest) {
    if (configurations.getMap("update") == null) {
      throw new MessageError("No responder registered for update",
                              MessageStatus.NO_RESPONDER,
                              null);
    }
    if (configurations.getMap("update").getAsBoolean("requireSession", true)) {
      requireSession();
    }
    String id = messageRequest.getMessageParameters().get("id");
    // Update pairs the parameter id with a full AchAccount body, and both are passed to the
    // gateway as received.
    AchAccount achAccount =
        messageRequest.getBodyAs(AchAccount.class);

    AccessorResponse<AchAccount> result = this.achAccountGateway.update(id, achAccount);
    MessageResponse response = new MessageResponse();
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
    // List takes no id; the AchAccountListOptions body carries whatever filtering the caller
    // supplies.
    AchAccountListOptions options =
        messageRequest.getBodyAs(AchAccountListOptions.class);

    AccessorResponse<MdxList<AchAccount>> result = this.achAccountGateway.list(options);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  @Responder
  @SuppressWarnings("unchecked")
  public MessageResponse delete(String channel, MessageRequest messageRequest) {
    if (configurations.getMap("delete") == null) {
      throw new MessageError("No responder registered for delete",
                              MessageStatus.NO_RESPONDER,
                              null);
    }
    if (configurations.getMap("delete").getAsBoolean("requireSession", true)) {
      requireSession();
    }
    String id = messageRequest.getMessageParameters().get("id");

    // The result type is Void, which has no instances, so getResult can only yield null and the
    // response body is null while the status is still SUCCESS.
    AccessorResponse<Void> result = this.achAccountGateway.delete(id);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  @Responder
  @SuppressWarnings("unchecked")
  public MessageResponse create(String channel, MessageRequest messageRequest) {
    if (configurations.getMap("create") == null) {
      throw new MessageError("No responder registered for create",
                              MessageStatus.NO_RESPONDER,
                              null);
    }
    if (configurations.getMap("create").getAsBoolean("requireSession", true)) {
      requireSession();
    }
    // Create takes only the AchAccount body; no id parameter is read, since the gateway returns
    // the created record.
    AchAccount achAccount =
        messageRequest.getBodyAs(AchAccount.class);

    AccessorResponse<AchAccount> result = this.achAccountGateway.create(achAccount);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  public AchAccountGateway getAchAccountGateway() {
    return this.achAccountGateway;
  }

  public void setAchAccountGateway(final AchAccountGateway achAccountGateway) {
    this.achAccountGateway = achAccountGateway;
  }

  public ObjectMap getConfigurations() {
    return this.configurations;
  }

  public void setConfigurations(final ObjectMap configurations) {
    this.configurations = configurations;
  }
}
