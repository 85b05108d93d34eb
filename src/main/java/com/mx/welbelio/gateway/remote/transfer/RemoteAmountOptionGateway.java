/*
 * Answers remote messages that list transfer amount options by delegating to an
 * AmountOptionGateway. The list responder is enabled only when configurations has a "list" entry,
 * and it calls requireSession unless that entry sets requireSession to false. It then deserializes
 * the body into list options, calls the gateway and wraps the gateway's result payload in a
 * SUCCESS response.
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
import com.mx.welbelio.gateway.api.transfer.AmountOptionGateway;
import com.mx.welbelio.model.mdx.accessor.transfer.AmountOptionBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.TransferAmountOption;
import com.mx.welbelio.model.mdx.model.transfer.options.TransferAmountOptionListOptions;

public class RemoteAmountOptionGateway extends RemoteService<AmountOptionBaseAccessor> {

  private AmountOptionGateway amountOptionGateway;
  /**
   * Holds one nested map per responder name; only the "list" key is read here.
   */
  private ObjectMap configurations;

  public RemoteAmountOptionGateway(String clientId, AmountOptionGateway amountOptionGateway,
      ObjectMap configurations) {
    super(clientId);
    this.amountOptionGateway = amountOptionGateway;
    this.configurations = configurations;
  }

  @Responder
  public MessageResponse list(String orgId, MessageRequest request) {
    if (configurations.getMap("list") == null) {
      throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
    }
    // The missing-key default is true, so sessions are required unless the entry explicitly
    // disables them.
    if (configurations.getMap("list").getAsBoolean("requireSession", true)) {
      requireSession();
    }

    // The options object is built from the request body and passed to the gateway without changes.
    TransferAmountOptionListOptions options = request.getBodyAs(TransferAmountOptionListOptions.class);

    AccessorResponse<MdxList<TransferAmountOption>> result = amountOptionGateway.list(options);

    MessageResponse response = new MessageResponse();
    // The body is the gateway result's payload, and the status is always SUCCESS once the gateway
    // call returns.
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  public AmountOptionGateway getAmountOptionGateway() {
    return amountOptionGateway;
  }

  public void setAmountOptionGateway(final AmountOptionGateway amountOptionGateway) {
    this.amountOptionGateway = amountOptionGateway;
  }

  public ObjectMap getConfigurations() {
    return configurations;
  }

  public void setConfigurations(final ObjectMap configurations) {
    this.configurations = configurations;
  }
}
