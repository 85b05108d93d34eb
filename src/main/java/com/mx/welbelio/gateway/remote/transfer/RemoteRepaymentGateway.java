/*
 * Answers remote repayment-listing messages by delegating to a RepaymentGateway. The list
 * responder requires a "list" entry in configurations and calls requireSession unless that entry
 * sets requireSession to false. It takes an id from the message parameters and options from the
 * request body, passes both to the gateway, and returns the gateway result's payload with SUCCESS
 * status.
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
import com.mx.welbelio.gateway.api.transfer.RepaymentGateway;
import com.mx.welbelio.model.mdx.accessor.transfer.RepaymentBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Repayment;
import com.mx.welbelio.model.mdx.model.transfer.options.RepaymentListOptions;

public class RemoteRepaymentGateway extends RemoteService<RepaymentBaseAccessor> {

  private RepaymentGateway repaymentGateway;
  /**
   * Only the "list" key of this map is consulted.
   */
  private ObjectMap configurations;

  public RemoteRepaymentGateway(String clientId, RepaymentGateway repaymentGateway, ObjectMap configurations) {
    super(clientId);
    this.repaymentGateway = repaymentGateway;
    this.configurations = configurations;
  }

  @Responder
  public MessageResponse list(String orgId, MessageRequest request) {
    if (configurations.getMap("list") == null) {
      throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
    }
    // The default of true means an empty "list" entry still calls requireSession.
    if (configurations.getMap("list").getAsBoolean("requireSession", true)) {
      requireSession();
    }

    // Two inputs come from different parts of the request: the id from the message parameters and
    // the filters from the deserialized body.
    String id = request.getMessageParameters().get("id");
    RepaymentListOptions options = request.getBodyAs(RepaymentListOptions.class);

    AccessorResponse<MdxList<Repayment>> result = repaymentGateway.list(id, options);

    MessageResponse response = new MessageResponse();
    // Only the payload is forwarded, and SUCCESS is set regardless of its content.
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  public RepaymentGateway getRepaymentGateway() {
    return repaymentGateway;
  }

  public void setRepaymentGateway(final RepaymentGateway repaymentGateway) {
    this.repaymentGateway = repaymentGateway;
  }

  public ObjectMap getConfigurations() {
    return configurations;
  }

  public void setConfigurations(final ObjectMap configurations) {
    this.configurations = configurations;
  }
}
