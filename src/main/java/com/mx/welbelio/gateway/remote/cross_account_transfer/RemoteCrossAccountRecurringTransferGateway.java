/*
 * Exposes recurring cross-account transfer operations as message responders. Each @Responder
 * method first looks up its own name in the configurations map and fails with NO_RESPONDER when no
 * entry exists. It then calls the inherited requireSession unless configured not to, and reads the
 * id parameter and/or the body from the MessageRequest. Finally it forwards to the method of the
 * same name on the wrapped CrossAccountRecurringTransferGateway and returns that result as the
 * body of a SUCCESS response. Both fields are read on every call, so the setters affect the next
 * message handled, and exceptions from the gateway are not caught here.
 */
package com.mx.welbelio.gateway.remote.cross_account_transfer;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.cross_account_transfer.CrossAccountRecurringTransferGateway;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.CrossAccountRecurringTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.CrossAccountRecurringTransfer;

/**
 *  Remote Aggregation Point for CrossAccountRecurringTransferGateway gateways.
 */
public class RemoteCrossAccountRecurringTransferGateway extends RemoteService<CrossAccountRecurringTransferBaseAccessor>
{
  /**
   * Target of every responder below; each handler forwards to the gateway method with the same
   * name as itself.
   */
  private CrossAccountRecurringTransferGateway crossAccountRecurringTransferGateway;
  /**
   * Keyed by responder method name ("skipNext", "get", "update", "list", "delete", "create"). Each
   * value is a nested map: its presence enables that operation, and its "requireSession" entry
   * decides the session check.
   */
  private ObjectMap configurations;
  
  /**
   * clientId is handed only to the RemoteService constructor; the gateway and configurations are
   * stored as given.
   */
  public RemoteCrossAccountRecurringTransferGateway(String clientId, CrossAccountRecurringTransferGateway crossAccountRecurringTransferGateway, ObjectMap configurations) {
    super(clientId);
    this.crossAccountRecurringTransferGateway = crossAccountRecurringTransferGateway;
    this.configurations = configurations;
  }
  
  /**
   * Skip the next occurrence of the recurring transfer.
   * @param channel Message Channel
   * @param request MessageRequest
   * @return MessageResponse
   */
  @Responder
  public MessageResponse skipNext(String channel, MessageRequest request) {
    // The existence check runs before the session check, so an operation with no "skipNext" entry
    // is rejected without touching the session or the gateway.
    if (this.configurations.getMap("skipNext") == null) {
      throw new MessageError("No responder registered for skipNext", MessageStatus.NO_RESPONDER, null);
    }
    // true is supplied as the default value, so a session is required unless the entry sets
    // requireSession to false. For example, {"skipNext": {}} requires one, while {"skipNext":
    // {"requireSession": false}} does not.
    if (this.configurations.getMap("skipNext").getAsBoolean("requireSession", true)){
      this.requireSession();
    }
    // The id is taken from the message parameters, not the body; no presence check is made before
    // it is passed to the gateway.
    String id = request.getMessageParameters().get("id");
    AccessorResponse<CrossAccountRecurringTransfer> result = this.crossAccountRecurringTransferGateway.skipNext(id);
    MessageResponse response = new MessageResponse();
    // Only getResult() is copied into the body, and the status is set to SUCCESS whenever the
    // gateway call returns without throwing.
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  /**
   * Get a recurring transfer.
   * @param channel Message Channel
   * @param request MessageRequest
   * @return MessageResponse
   */
  @Responder
  public MessageResponse get(String channel, MessageRequest request) {
    if (this.configurations.getMap("get") == null) {
      throw new MessageError("No responder registered for get", MessageStatus.NO_RESPONDER, null);
    }
    // Same gate as skipNext, keyed on "get"; a missing "get" entry never reaches this line.
    if (this.configurations.getMap("get").getAsBoolean("requireSession", true)){
      this.requireSession();
    }
    String id = request.getMessageParameters().get("id");
    AccessorResponse<CrossAccountRecurringTransfer> result = this.crossAccountRecurringTransferGateway.get(id);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Update a recurring transfer.
   * @param channel Message Channel
   * @param request MessageRequest
   * @return MessageResponse
   */
  @Responder
  public MessageResponse update(String channel, MessageRequest request) {
    if (this.configurations.getMap("update") == null) {
      throw new MessageError("No responder registered for update", MessageStatus.NO_RESPONDER, null);
    }
    if (this.configurations.getMap("update").getAsBoolean("requireSession", true)){
      this.requireSession();
    }
    String id = request.getMessageParameters().get("id");
    // The body is deserialized into a CrossAccountRecurringTransfer, while the id still comes from
    // the parameters; both are passed together to the gateway.
    CrossAccountRecurringTransfer crossAccountRecurringTransfer = request.getBodyAs(CrossAccountRecurringTransfer.class);
    AccessorResponse<CrossAccountRecurringTransfer> result = this.crossAccountRecurringTransferGateway.update(id, crossAccountRecurringTransfer);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * List recurring transfers.
   * @param channel Message Channel
   * @param request MessageRequest
   * @return MessageResponse
   */
  @Responder
  public MessageResponse list(String channel, MessageRequest request) {
    if (this.configurations.getMap("list") == null) {
      throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
    }
    if (this.configurations.getMap("list").getAsBoolean("requireSession", true)){
      this.requireSession();
    }
    // list reads nothing from the request; the request only matters for the configuration gate and
    // the session check above.
    AccessorResponse<MdxList<CrossAccountRecurringTransfer>> result = this.crossAccountRecurringTransferGateway.list();
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Delete a recurring transfer.
   * @param channel Message Channel
   * @param request MessageRequest
   * @return MessageResponse
   */
  @Responder
  public MessageResponse delete(String channel, MessageRequest request) {
    if (this.configurations.getMap("delete") == null) {
      throw new MessageError("No responder registered for delete", MessageStatus.NO_RESPONDER, null);
    }
    if (this.configurations.getMap("delete").getAsBoolean("requireSession", true)){
      this.requireSession();
    }
    String id = request.getMessageParameters().get("id");
    // Void has no instances, so getResult() can only be null and the response body of a successful
    // delete is always null.
    AccessorResponse<Void> result = this.crossAccountRecurringTransferGateway.delete(id);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Create a cross account recurring transfer.
   * @param channel Message Channel
   * @param request MessageRequest
   * @return MessageResponse
   */
  @Responder
  public MessageResponse create(String channel, MessageRequest request) {
    if (this.configurations.getMap("create") == null) {
      throw new MessageError("No responder registered for create", MessageStatus.NO_RESPONDER, null);
    }
    if (this.configurations.getMap("create").getAsBoolean("requireSession", true)){
      this.requireSession();
    }
    // create uses only the body; no id parameter is read.
    CrossAccountRecurringTransfer crossAccountRecurringTransfer = request.getBodyAs(CrossAccountRecurringTransfer.class);
    AccessorResponse<CrossAccountRecurringTransfer> result = this.crossAccountRecurringTransferGateway.create(crossAccountRecurringTransfer);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Gets the crossAccountRecurringTransferGateway.
   *
   * @return value of crossAccountRecurringTransferGateway
   */
  public CrossAccountRecurringTransferGateway getCrossAccountRecurringTransferGateway() {
    return crossAccountRecurringTransferGateway;
  }
  
  /**
   * Sets the crossAccountRecurringTransferGateway.
   *
   * @param crossAccountRecurringTransferGateway the value to set
   */
  public void setCrossAccountRecurringTransferGateway(final CrossAccountRecurringTransferGateway crossAccountRecurringTransferGateway) {
    // Every responder reads this field per call, so replacing it redirects all later messages to
    // the new gateway.
    this.crossAccountRecurringTransferGateway = crossAccountRecurringTransferGateway;
  }

  /**
   * Gets the configurations.
   *
   * @return value of configurations
   */
  public ObjectMap getConfigurations() {
    return configurations;
  }
  
  /**
   * Sets the configurations.
   *
   * @param configurations the value to set
   */
  public void setConfigurations(final ObjectMap configurations) {
    // A new map changes which responders are enabled and whether they require a session from the
    // next message on.
    this.configurations = configurations;
  }
}
