package com.mx.welbelio.gateway.remote.ach_transfer;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.ach_transfer.AchTransferGateway;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.AchTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.AchTransfer;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.AchTransferListOptions;

/**
 * Exposes ACH transfer operations over remote messaging: get, update, list, create and cancel.
 * Each responder fails with NO_RESPONDER when configurations lacks a map named after the method,
 * and calls requireSession unless that map sets requireSession to false. It then reads an id
 * parameter and/or an AchTransfer or AchTransferListOptions body and calls the same-named
 * AchTransferGateway method. The accessor result is returned as the body of a SUCCESS response.
 * Both fields are mutable through setters and are read on every call.
 */
public class RemoteAchTransferGateway extends RemoteService<AchTransferBaseAccessor> {

  private AchTransferGateway achTransferGateway;
  /**
   * One map per enabled operation, keyed by responder name ("get", "update", "list", "create",
   * "cancel"), each optionally holding a "requireSession" flag.
   */
  private ObjectMap configurations;

  public RemoteAchTransferGateway(
      String clientId,
      AchTransferGateway achTransferGateway,
      ObjectMap configurations) {
    super(clientId);
    this.achTransferGateway = achTransferGateway;
    this.configurations = configurations;
  }

  @Responder
  @SuppressWarnings("unchecked")
  public MessageResponse get(String channel, MessageRequest messageRequest) {
    // The enablement check runs before the session check, so requests for a disabled operation get
    // NO_RESPONDER even without a session.
    if (configurations.getMap("get") == null) {
      throw new MessageError("No responder registered for get",
                              MessageStatus.NO_RESPONDER,
                              null);
    }
    // The flag falls back to true, so omitting "requireSession" from the "get" map keeps the
    // session check on.
    if (configurations.getMap("get").getAsBoolean("requireSession", true)) {
      requireSession();
    }
    // Operations on one transfer (get, update, cancel) read its id from the message parameters.
    String id = messageRequest.getMessageParameters().get("id");

    AccessorResponse<AchTransfer> result = this.achTransferGateway.get(id);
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
    // Update sends the whole AchTransfer as the body alongside the parameter id; the gateway
    // receives both as is.
    AchTransfer achTransfer =
        messageRequest.getBodyAs(AchTransfer.class);

    AccessorResponse<AchTransfer> result = this.achTransferGateway.update(id, achTransfer);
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
    // List reads no parameters; the AchTransferListOptions body is the only input passed to the
    // gateway.
    AchTransferListOptions options =
        messageRequest.getBodyAs(AchTransferListOptions.class);

    AccessorResponse<MdxList<AchTransfer>> result = this.achTransferGateway.list(options);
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
    // Create uses only the body, so any id has to come back in the gateway's result rather than
    // from the request.
    AchTransfer achTransfer =
        messageRequest.getBodyAs(AchTransfer.class);

    AccessorResponse<AchTransfer> result = this.achTransferGateway.create(achTransfer);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  @Responder
  @SuppressWarnings("unchecked")
  public MessageResponse cancel(String channel, MessageRequest messageRequest) {
    // Cancel has its own configuration key, separate from "update", so it can be enabled or left
    // open without a session independently.
    if (configurations.getMap("cancel") == null) {
      throw new MessageError("No responder registered for cancel",
                              MessageStatus.NO_RESPONDER,
                              null);
    }
    if (configurations.getMap("cancel").getAsBoolean("requireSession", true)) {
      requireSession();
    }
    String id = messageRequest.getMessageParameters().get("id");

    // With a Void result, getResult can only be null, so the reply carries a null body and SUCCESS
    // status once the gateway returns.
    AccessorResponse<Void> result = this.achTransferGateway.cancel(id);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  public AchTransferGateway getAchTransferGateway() {
    return this.achTransferGateway;
  }

  public void setAchTransferGateway(final AchTransferGateway achTransferGateway) {
    this.achTransferGateway = achTransferGateway;
  }

  public ObjectMap getConfigurations() {
    return this.configurations;
  }

  public void setConfigurations(final ObjectMap configurations) {
    this.configurations = configurations;
  }
}
