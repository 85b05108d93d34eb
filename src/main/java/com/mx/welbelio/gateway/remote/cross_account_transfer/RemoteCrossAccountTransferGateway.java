/*
 * Publishes cross-account transfer operations, including account and account-type lookups, as
 * message responders. Every handler follows the same sequence. It rejects the call with
 * NO_RESPONDER unless the configurations map has an entry under the handler's own name, and calls
 * the inherited requireSession unless that entry sets requireSession to false. It then extracts
 * the id parameter and/or deserialized body, calls the identically named method on the wrapped
 * CrossAccountTransferGateway, and wraps its result in a SUCCESS response. The gateway and
 * configuration fields are shared across handlers and re-read on each message.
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
import com.mx.welbelio.gateway.api.cross_account_transfer.CrossAccountTransferGateway;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.CrossAccountTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.AccountType;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.CrossAccountTransfer;

/**
 *  Remote Aggregation Point for CrossAccountTransferGateway gateways.
 */
public class RemoteCrossAccountTransferGateway extends RemoteService<CrossAccountTransferBaseAccessor>
{
  /**
   * Receives every forwarded call; all handlers in this class route to it, one gateway method per
   * handler.
   */
  private CrossAccountTransferGateway crossAccountTransferGateway;
  /**
   * Per-operation settings keyed by handler name: "accounts", "accountTypes", "get", "update",
   * "list", "delete", "create". A key that is absent disables that handler entirely.
   */
  private ObjectMap configurations;
  
  /**
   * clientId is used only for the superclass; the other arguments are kept as they are passed in.
   */
  public RemoteCrossAccountTransferGateway(String clientId, CrossAccountTransferGateway crossAccountTransferGateway, ObjectMap configurations) {
    super(clientId);
    this.crossAccountTransferGateway = crossAccountTransferGateway;
    this.configurations = configurations;
  }
  
  /**
   * Gets a list of accounts associated with an end user.
   * @param channel Message Channel
   * @param request MessageRequest
   * @return MessageResponse
   */
  @Responder
  public MessageResponse accounts(String channel, MessageRequest request) {
    // Checking registration first means an unconfigured "accounts" operation fails with
    // NO_RESPONDER before any session requirement is applied.
    if (this.configurations.getMap("accounts") == null) {
      throw new MessageError("No responder registered for accounts", MessageStatus.NO_RESPONDER, null);
    }
    // The default passed here is true, so {"accounts": {}} still requires a session; only an
    // explicit false skips it.
    if (this.configurations.getMap("accounts").getAsBoolean("requireSession", true)){
      this.requireSession();
    }
    // accounts and accountTypes take no parameters or body, so the request is used only by the
    // gate and session check.
    AccessorResponse<MdxList<Account>> result = this.crossAccountTransferGateway.accounts();
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    // The status is always SUCCESS once the gateway returns; a failing gateway call has to throw
    // to produce anything else.
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Gets a list of account types.
   * @param channel Message Channel
   * @param request MessageRequest
   * @return MessageResponse
   */
  @Responder
  public MessageResponse accountTypes(String channel, MessageRequest request) {
    if (this.configurations.getMap("accountTypes") == null) {
      throw new MessageError("No responder registered for accountTypes", MessageStatus.NO_RESPONDER, null);
    }
    if (this.configurations.getMap("accountTypes").getAsBoolean("requireSession", true)){
      this.requireSession();
    }
    // Returns the list of account types from the gateway as-is; no filtering or mapping happens in
    // this handler.
    AccessorResponse<MdxList<AccountType>> result = this.crossAccountTransferGateway.accountTypes();
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Get a cross account transfer.
   * @param channel Message Channel
   * @param request MessageRequest
   * @return MessageResponse
   */
  @Responder
  public MessageResponse get(String channel, MessageRequest request) {
    if (this.configurations.getMap("get") == null) {
      throw new MessageError("No responder registered for get", MessageStatus.NO_RESPONDER, null);
    }
    if (this.configurations.getMap("get").getAsBoolean("requireSession", true)){
      this.requireSession();
    }
    // The id is read from the message parameters and handed on without a presence check.
    String id = request.getMessageParameters().get("id");
    AccessorResponse<CrossAccountTransfer> result = this.crossAccountTransferGateway.get(id);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Update a cross account transfer.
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
    // update combines two inputs: the id from the parameters and a CrossAccountTransfer
    // deserialized from the body.
    CrossAccountTransfer crossAccountTransfer = request.getBodyAs(CrossAccountTransfer.class);
    AccessorResponse<CrossAccountTransfer> result = this.crossAccountTransferGateway.update(id, crossAccountTransfer);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * List cross account transfers.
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
    // Unlike get, list ignores the request contents and asks the gateway for the whole collection.
    AccessorResponse<MdxList<CrossAccountTransfer>> result = this.crossAccountTransferGateway.list();
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Delete a cross account transfer.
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
    // The Void type argument means getResult() can only return null, so a successful delete
    // responds with a null body.
    AccessorResponse<Void> result = this.crossAccountTransferGateway.delete(id);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Create a cross account transfer.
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
    // create reads only the body; the id parameter is not consulted.
    CrossAccountTransfer crossAccountTransfer = request.getBodyAs(CrossAccountTransfer.class);
    AccessorResponse<CrossAccountTransfer> result = this.crossAccountTransferGateway.create(crossAccountTransfer);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Gets the crossAccountTransferGateway.
   *
   * @return value of crossAccountTransferGateway
   */
  public CrossAccountTransferGateway getCrossAccountTransferGateway() {
    return crossAccountTransferGateway;
  }
  
  /**
   * Sets the crossAccountTransferGateway.
   *
   * @param crossAccountTransferGateway the value to set
   */
  public void setCrossAccountTransferGateway(final CrossAccountTransferGateway crossAccountTransferGateway) {
    // Takes effect for the next message, since handlers read this field on every call rather than
    // caching it.
    this.crossAccountTransferGateway = crossAccountTransferGateway;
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
    // Replacing the map can enable or disable handlers and change their session requirement for
    // subsequent messages.
    this.configurations = configurations;
  }
}
