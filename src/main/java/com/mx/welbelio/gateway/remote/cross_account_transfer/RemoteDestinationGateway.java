/*
 * Serves destination account operations over messaging. Each @Responder method is enabled only
 * when the configurations map holds an entry under its own name, otherwise it throws NO_RESPONDER.
 * Unless that entry sets requireSession to false, it calls the inherited requireSession. It then
 * gathers the id parameter and/or body and delegates to the matching DestinationGateway method,
 * returning the result as the body of a SUCCESS response. The gateway and configurations fields
 * are shared by all handlers and consulted on each call.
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
import com.mx.welbelio.gateway.api.cross_account_transfer.DestinationGateway;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.DestinationBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.DestinationAccount;

/**
 *  Remote Aggregation Point for DestinationGateway gateways.
 */
public class RemoteDestinationGateway extends RemoteService<DestinationBaseAccessor>
{
  /**
   * Every handler forwards to the DestinationGateway method that shares its name.
   */
  private DestinationGateway destinationGateway;
  /**
   * Holds one nested map per operation ("get", "update", "list", "delete", "create"); an absent
   * key means that handler refuses every message.
   */
  private ObjectMap configurations;
  
  public RemoteDestinationGateway(String clientId, DestinationGateway destinationGateway, ObjectMap configurations) {
    super(clientId);
    this.destinationGateway = destinationGateway;
    this.configurations = configurations;
  }
  
  /**
   * Get a destination account.
   * @param channel Message Channel
   * @param request MessageRequest
   * @return MessageResponse
   */
  @Responder
  public MessageResponse get(String channel, MessageRequest request) {
    // The registration check precedes the session check, so an unregistered "get" fails the same
    // way with or without a session.
    if (this.configurations.getMap("get") == null) {
      throw new MessageError("No responder registered for get", MessageStatus.NO_RESPONDER, null);
    }
    // With true as the supplied default, the session is required unless the "get" entry says
    // requireSession is false.
    if (this.configurations.getMap("get").getAsBoolean("requireSession", true)){
      this.requireSession();
    }
    // The destination id is a message parameter, not part of the body, and is not checked for
    // presence here.
    String id = request.getMessageParameters().get("id");
    AccessorResponse<DestinationAccount> result = this.destinationGateway.get(id);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Update a destination account.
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
    // The updated DestinationAccount comes from the body while its id comes from the parameters;
    // the gateway receives both.
    DestinationAccount destinationAccount = request.getBodyAs(DestinationAccount.class);
    AccessorResponse<DestinationAccount> result = this.destinationGateway.update(id, destinationAccount);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * List destination accounts.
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
    // No request data is read; the full destination list is returned as the response body.
    AccessorResponse<MdxList<DestinationAccount>> result = this.destinationGateway.list();
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Delete a destination account.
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
    // Since Void has no instances, the body set below is always null for a successful delete.
    AccessorResponse<Void> result = this.destinationGateway.delete(id);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Create a destination account.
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
    // create takes its DestinationAccount from the body alone; no id parameter is read.
    DestinationAccount destinationAccount = request.getBodyAs(DestinationAccount.class);
    AccessorResponse<DestinationAccount> result = this.destinationGateway.create(destinationAccount);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Gets the destinationGateway.
   *
   * @return value of destinationGateway
   */
  public DestinationGateway getDestinationGateway() {
    return destinationGateway;
  }
  
  /**
   * Sets the destinationGateway.
   *
   * @param destinationGateway the value to set
   */
  public void setDestinationGateway(final DestinationGateway destinationGateway) {
    // Later messages go to the new gateway because the field is read fresh by each handler.
    this.destinationGateway = destinationGateway;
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
    // A different map changes which operations respond and whether they need a session from the
    // next message onward.
    this.configurations = configurations;
  }
}
