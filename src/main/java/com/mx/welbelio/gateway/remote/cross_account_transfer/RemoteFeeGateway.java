/*
 * Offers the fee listing operation as a message responder. The list handler refuses the call with
 * NO_RESPONDER unless the configurations map has a "list" entry, and applies the inherited
 * requireSession unless that entry sets requireSession to false. It then deserializes
 * FeeListOptions from the request body, passes them to the wrapped FeeGateway, and returns the
 * fees as the body of a SUCCESS response.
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
import com.mx.welbelio.gateway.api.cross_account_transfer.FeeGateway;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.FeeBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.options.FeeListOptions;
import com.mx.welbelio.model.mdx.model.transfer.Fee;

/**
 *  Remote Aggregation Point for FeeGateway gateways.
 */
public class RemoteFeeGateway extends RemoteService<FeeBaseAccessor>
{
  private FeeGateway feeGateway;
  /**
   * Only the "list" key is consulted; its nested map enables the handler and holds the
   * requireSession flag.
   */
  private ObjectMap configurations;
  
  public RemoteFeeGateway(String clientId, FeeGateway feeGateway, ObjectMap configurations) {
    super(clientId);
    this.feeGateway = feeGateway;
    this.configurations = configurations;
  }
  
  /**
   * Lists fees applicable to the end user.
   * @param channel Message Channel
   * @param request MessageRequest
   * @return MessageResponse
   */
  @Responder
  public MessageResponse list(String channel, MessageRequest request) {
    if (this.configurations.getMap("list") == null) {
      throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
    }
    // true is the default supplied, so a "list" entry with no requireSession value still requires
    // a session.
    if (this.configurations.getMap("list").getAsBoolean("requireSession", true)){
      this.requireSession();
    }
    // Filtering options arrive in the body rather than as message parameters; the fully qualified
    // class is the same FeeListOptions that is imported.
    FeeListOptions options = request.getBodyAs(com.mx.welbelio.model.mdx.model.cross_account_transfer.options.FeeListOptions.class);
    AccessorResponse<MdxList<Fee>> result = this.feeGateway.list(options);
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    // SUCCESS is set whenever the gateway returns; failures must surface as exceptions from the
    // gateway call.
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Gets the feeGateway.
   *
   * @return value of feeGateway
   */
  public FeeGateway getFeeGateway() {
    return feeGateway;
  }
  
  /**
   * Sets the feeGateway.
   *
   * @param feeGateway the value to set
   */
  public void setFeeGateway(final FeeGateway feeGateway) {
    // The next message uses the new gateway, since list reads this field on every call.
    this.feeGateway = feeGateway;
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
    this.configurations = configurations;
  }
}
