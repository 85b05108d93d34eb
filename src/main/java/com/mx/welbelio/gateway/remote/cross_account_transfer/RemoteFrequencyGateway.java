/*
 * Publishes the list of transfer frequencies as a message responder. The list handler throws
 * NO_RESPONDER when the configurations map has no "list" entry, and calls the inherited
 * requireSession unless that entry sets requireSession to false. It then returns the wrapped
 * FrequencyGateway's list as the body of a SUCCESS response, reading nothing else from the
 * request.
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
import com.mx.welbelio.gateway.api.cross_account_transfer.FrequencyGateway;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.FrequencyBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;

/**
 *  Remote Aggregation Point for FrequencyGateway gateways.
 */
public class RemoteFrequencyGateway extends RemoteService<FrequencyBaseAccessor>
{
  private FrequencyGateway frequencyGateway;
  /**
   * Only the "list" entry matters here; an absent entry disables the sole responder of this class.
   */
  private ObjectMap configurations;
  
  public RemoteFrequencyGateway(String clientId, FrequencyGateway frequencyGateway, ObjectMap configurations) {
    super(clientId);
    this.frequencyGateway = frequencyGateway;
    this.configurations = configurations;
  }
  
  /**
   * Lists transfer frequencies.
   * @param channel Message Channel
   * @param request MessageRequest
   * @return MessageResponse
   */
  @Responder
  public MessageResponse list(String channel, MessageRequest request) {
    // Registration is checked before the session, so an unconfigured list fails the same way with
    // or without a session.
    if (this.configurations.getMap("list") == null) {
      throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
    }
    // The default passed is true, so {"list": {}} requires a session and only {"list":
    // {"requireSession": false}} skips it.
    if (this.configurations.getMap("list").getAsBoolean("requireSession", true)){
      this.requireSession();
    }
    // Neither parameters nor body are read; the gateway decides the full set of frequencies.
    AccessorResponse<MdxList<Frequency>> result = this.frequencyGateway.list();
    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    
    return response;
  }
  
  /**
   * Gets the frequencyGateway.
   *
   * @return value of frequencyGateway
   */
  public FrequencyGateway getFrequencyGateway() {
    return frequencyGateway;
  }
  
  /**
   * Sets the frequencyGateway.
   *
   * @param frequencyGateway the value to set
   */
  public void setFrequencyGateway(final FrequencyGateway frequencyGateway) {
    this.frequencyGateway = frequencyGateway;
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
    // Replacing the map can switch list off, or change its session requirement, for the following
    // messages.
    this.configurations = configurations;
  }
}
