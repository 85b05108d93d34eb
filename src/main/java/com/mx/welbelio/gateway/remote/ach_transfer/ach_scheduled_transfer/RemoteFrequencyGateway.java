/*
 * Serves remote list requests for the frequencies allowed on scheduled ACH transfers. It passes
 * options from the request body to an injected FrequencyGateway and returns its list as a
 * successful MessageResponse. The single responder first requires a "list" entry in the
 * configurations map. It then enforces a session unless that entry sets requireSession to false,
 * and only then calls the gateway. The gateway and configurations are set in the constructor and
 * may be swapped through setters.
 */
package com.mx.welbelio.gateway.remote.ach_transfer.ach_scheduled_transfer;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.ach_transfer.ach_scheduled_transfer.FrequencyGateway;
import com.mx.welbelio.model.mdx.accessor.ach_transfer.ach_scheduled_transfer.FrequencyBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.ach_transfer.options.FrequencyListOptions;

/**
 * Frequencies allowed for Scheduled ACH Transfers.
 */
public class RemoteFrequencyGateway extends RemoteService<FrequencyBaseAccessor> {

    /**
     * RemoteFrequencyGateway constructor.
     *
     * @param clientId - The id of the client used for message propagation
     */
    @SuppressWarnings("unused")
    public RemoteFrequencyGateway(String clientId, FrequencyGateway frequencyGateway, ObjectMap configurations) {
        super(clientId);
        this.frequencyGateway = frequencyGateway;
        this.configurations = configurations;
    }

    /**
     * List the available frequencies.
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse list(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("list") == null) {
            // Without a "list" entry the request is refused with NO_RESPONDER before any session
            // check or gateway call happens.
            throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
        }

        // true is the fallback, so the session is required unless the entry explicitly sets
        // requireSession to false.
        if (configurations.getMap("list").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Get Parameters
        FrequencyListOptions frequencyListOptions = request.getBodyAs(FrequencyListOptions.class);

        // Invoke Gateway
        AccessorResponse<MdxList<Frequency>> result = frequencyGateway.list(frequencyListOptions);

        // Assemble Response
        MessageResponse response = new MessageResponse();
        // The gateway's MdxList becomes the body as returned; gateway exceptions are not caught,
        // so they reach the caller instead of a response.
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Returns the configured frequencyGateway.
     *
     * @return configured frequencyGateway.
     */
    public FrequencyGateway getFrequencyGateway() {
        return frequencyGateway;
    }

    /**
     * Configures frequencyGateway.
     *
     * @param frequencyGateway - frequencyGateway to configure.
     */
    public void setFrequencyGateway(final FrequencyGateway frequencyGateway) {
        // Takes effect on the next list request, since the responder reads the field when it runs.
        this.frequencyGateway = frequencyGateway;
    }

    /**
     * Returns the configured configurations.
     *
     * @return configured configurations.
     */
    public ObjectMap getConfigurations() {
        return configurations;
    }

    /**
     * Configures configurations.
     *
     * @param configurations - configurations to configure.
     */
    public void setConfigurations(final ObjectMap configurations) {
        this.configurations = configurations;
    }

    private FrequencyGateway frequencyGateway;

    /**
     * Must be non-null before list runs, because list calls getMap on it first; only the "list"
     * entry and its nested requireSession flag are read.
     */
    private ObjectMap configurations;
}
