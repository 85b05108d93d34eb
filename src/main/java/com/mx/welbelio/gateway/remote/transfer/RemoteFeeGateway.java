/*
 * Answers remote fee-listing messages by delegating to a FeeGateway through two responders. list
 * builds options from the request body, and listById takes an id from the message parameters and
 * calls the gateway's String overload of list. Each responder is gated by its own configurations
 * entry, which must exist and can turn off the requireSession call. Both return only the gateway
 * result's payload with SUCCESS status.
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
import com.mx.welbelio.gateway.api.transfer.FeeGateway;
import com.mx.welbelio.model.mdx.accessor.transfer.FeeBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.Fee;
import com.mx.welbelio.model.mdx.model.transfer.options.FeeListOptions;

public class RemoteFeeGateway extends RemoteService<FeeBaseAccessor> {

  private FeeGateway feeGateway;
  /**
   * Nested maps keyed by "list" and "listById"; enabling one responder does not enable the other.
   */
  private ObjectMap configurations;

  public RemoteFeeGateway(String clientId, FeeGateway feeGateway, ObjectMap configurations) {
    super(clientId);
    this.feeGateway = feeGateway;
    this.configurations = configurations;
  }

  @Responder
  public MessageResponse list(String orgId, MessageRequest request) {
    // A null entry means this responder rejects the message with NO_RESPONDER before any session
    // check or gateway call.
    if (configurations.getMap("list") == null) {
      throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
    }
    if (configurations.getMap("list").getAsBoolean("requireSession", true)) {
      requireSession();
    }

    FeeListOptions options = request.getBodyAs(FeeListOptions.class);

    AccessorResponse<MdxList<Fee>> result = feeGateway.list(options);

    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  @Responder
  public MessageResponse listById(String orgId, MessageRequest request) {
    // listById is gated separately, so configurations like {"list": {}} make list work while
    // listById throws NO_RESPONDER.
    if (configurations.getMap("listById") == null) {
      throw new MessageError("No responder registered for listById", MessageStatus.NO_RESPONDER, null);
    }
    if (configurations.getMap("listById").getAsBoolean("requireSession", true)) {
      requireSession();
    }

    // The id is read from message parameters, not deserialized from the body.
    String id = request.getMessageParameters().get("id");

    // This is the String overload of list, unlike the options-based call in the list responder
    // above.
    AccessorResponse<MdxList<Fee>> result = feeGateway.list(id);

    MessageResponse response = new MessageResponse();
    response.setBody(result.getResult());
    response.setStatus(MessageStatus.SUCCESS);
    return response;
  }

  public FeeGateway getFeeGateway() {
    return feeGateway;
  }

  public void setFeeGateway(final FeeGateway feeGateway) {
    this.feeGateway = feeGateway;
  }

  public ObjectMap getConfigurations() {
    return configurations;
  }

  public void setConfigurations(final ObjectMap configurations) {
    this.configurations = configurations;
  }
}
