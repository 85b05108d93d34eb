/*
 * Exposes frequency listing as a remote message responder: an incoming request is checked against
 * the "list" entry in the configuration map, its body is turned into list options, and those are
 * passed to the wrapped frequency gateway, whose result becomes the response body. The gateway and
 * configuration are set in the constructor and can be replaced through setters.
 */
package com.mx.welbelio.gateway.remote.transfer.recurring_transfer;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.transfer.recurring_transfer.FrequencyGateway;
import com.mx.welbelio.model.mdx.accessor.transfer.recurring_transfer.FrequencyBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.transfer.options.FrequencyListOptions;

public class RemoteFrequencyGateway extends RemoteService<FrequencyBaseAccessor> {

    /**
     * Performs the actual list call; each request reads this field afresh, so a replacement set
     * through the setter applies to later requests.
     */
    private FrequencyGateway frequencyGateway;
    /**
     * Keyed by operation name; only the "list" entry is read, and its absence disables the
     * operation.
     */
    private ObjectMap configurations;

    public RemoteFrequencyGateway(
        String clientId,
        FrequencyGateway frequencyGateway,
        ObjectMap configurations
    ) {
        super(clientId);
        this.frequencyGateway = frequencyGateway;
        this.configurations = configurations;
    }

    @SuppressWarnings("unused")
    @Responder
    public MessageResponse list(String channel, MessageRequest request) {
        // A missing "list" entry means the operation is not enabled, so the call fails with
        // NO_RESPONDER before any session check or body parsing.
        if (configurations.getMap("list") == null) {
            throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
        }
        // The second argument makes requireSession default to true when the entry omits it; only
        // an explicit false skips the session check.
        if (configurations.getMap("list").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }
        FrequencyListOptions options = request.getBodyAs(FrequencyListOptions.class);
        AccessorResponse<MdxList<Frequency>> result = frequencyGateway.list(options);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        // Status is SUCCESS on every normal return; exceptions from the gateway are not caught
        // here and propagate to the caller.
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }


    public FrequencyGateway getFrequencyGateway() {
        return frequencyGateway;
    }

    public void setFrequencyGateway(final FrequencyGateway frequencyGateway) {
        this.frequencyGateway = frequencyGateway;
    }

    public ObjectMap getConfigurations() {
        return configurations;
    }

    public void setConfigurations(final ObjectMap configurations) {
        this.configurations = configurations;
    }
}
