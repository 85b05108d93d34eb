/*
 * Answers remote transfer messages (get, update, start, list, create, finish, cancel) by
 * delegating each to the matching TransferGateway method. Every responder checks its own
 * configurations entry, named like the method: a null entry throws NO_RESPONDER, and otherwise
 * requireSession is called unless the entry's requireSession is false. Inputs are taken from the
 * message parameters ("id"), from the request body deserialized as Transfer or
 * TransferListOptions, or from both for update. The gateway result's payload becomes the response
 * body with SUCCESS status, and any exception from the gateway or requireSession propagates out of
 * the responder.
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
import com.mx.welbelio.gateway.api.transfer.TransferGateway;
import com.mx.welbelio.model.mdx.accessor.transfer.TransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Transfer;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferListOptions;

public class RemoteTransferGateway extends RemoteService<TransferBaseAccessor> {

  /**
   * Read on every message, so setTransferGateway takes effect for the next message handled.
   */
  private TransferGateway transferGateway;
  /**
   * Maps each responder name to its own settings; a responder is available only when its key is
   * present, so {"get": {}, "list": {}} enables just those two responders, both with sessions
   * required.
   */
  private ObjectMap configurations;

  public RemoteTransferGateway(String clientId, TransferGateway transferGateway, ObjectMap configurations) {
    super(clientId);
    this.transferGateway = transferGateway;
    this.configurations = configurations;
  }

  @Responder
  public MessageResponse get(String orgId, MessageRequest request) {
    if (configurations.getMap("get") == null) {
      throw new MessageError("No responder registered for get", MessageStatus.NO_RESPONDER, null);
    }
    // Passing true as the default keeps the session requirement on unless configuration explicitly
    // sets it to false.
    if (configurations.getMap("get").getAsBoolean("requireSession", true)) {
      requireSession();
    }

    // The transfer id comes from the message parameters.
    String id = request.getMessageParameters().get("id");

    AccessorResponse<Transfer> result = transferGateway.get(id);

    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  @Responder
  public MessageResponse update(String orgId, MessageRequest request) {
    if (configurations.getMap("update") == null) {
      throw new MessageError("No responder registered for update", MessageStatus.NO_RESPONDER, null);
    }
    if (configurations.getMap("update").getAsBoolean("requireSession", true)) {
      requireSession();
    }

    // update is the only responder here that combines a parameter id with a deserialized Transfer
    // body.
    String id = request.getMessageParameters().get("id");
    Transfer transfer = request.getBodyAs(Transfer.class);

    AccessorResponse<Transfer> result = transferGateway.update(id, transfer);

    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  @Responder
  public MessageResponse start(String orgId, MessageRequest request) {
    if (configurations.getMap("start") == null) {
      throw new MessageError("No responder registered for start", MessageStatus.NO_RESPONDER, null);
    }
    if (configurations.getMap("start").getAsBoolean("requireSession", true)) {
      requireSession();
    }

    // start and create both take a full Transfer from the body; they differ only in which gateway
    // method receives it.
    Transfer transfer = request.getBodyAs(Transfer.class);

    AccessorResponse<Transfer> result = transferGateway.start(transfer);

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

    // List filters are deserialized from the body as TransferListOptions.
    TransferListOptions options = request.getBodyAs(TransferListOptions.class);

    AccessorResponse<MdxList<Transfer>> result = transferGateway.list(options);

    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  @Responder
  public MessageResponse create(String orgId, MessageRequest request) {
    if (configurations.getMap("create") == null) {
      throw new MessageError("No responder registered for create", MessageStatus.NO_RESPONDER, null);
    }
    if (configurations.getMap("create").getAsBoolean("requireSession", true)) {
      requireSession();
    }

    Transfer transfer = request.getBodyAs(Transfer.class);

    AccessorResponse<Transfer> result = transferGateway.create(transfer);

    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  @Responder
  public MessageResponse finish(String orgId, MessageRequest request) {
    if (configurations.getMap("finish") == null) {
      throw new MessageError("No responder registered for finish", MessageStatus.NO_RESPONDER, null);
    }
    if (configurations.getMap("finish").getAsBoolean("requireSession", true)) {
      requireSession();
    }

    // finish needs only the id and sends no body to the gateway.
    String id = request.getMessageParameters().get("id");

    AccessorResponse<Transfer> result = transferGateway.finish(id);

    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  @Responder
  public MessageResponse cancel(String orgId, MessageRequest request) {
    if (configurations.getMap("cancel") == null) {
      throw new MessageError("No responder registered for cancel", MessageStatus.NO_RESPONDER, null);
    }
    if (configurations.getMap("cancel").getAsBoolean("requireSession", true)) {
      requireSession();
    }

    String id = request.getMessageParameters().get("id");

    // cancel's result is typed Void, so its payload can only be null.
    AccessorResponse<Void> result = transferGateway.cancel(id);

    MessageResponse response = new MessageResponse();
    // The body set here therefore carries no data, and callers see only the SUCCESS status.
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  public TransferGateway getTransferGateway() {
    return transferGateway;
  }

  public void setTransferGateway(final TransferGateway transferGateway) {
    this.transferGateway = transferGateway;
  }

  public ObjectMap getConfigurations() {
    return configurations;
  }

  public void setConfigurations(final ObjectMap configurations) {
    this.configurations = configurations;
  }
}
