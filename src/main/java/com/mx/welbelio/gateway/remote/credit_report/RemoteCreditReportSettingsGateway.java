/*
 * Answers remote requests for credit report settings by calling an injected
 * CreditReportSettingsGateway and returning the settings as a SUCCESS MessageResponse. The single
 * get responder takes nothing from the request. It checks for a "get" entry in the configurations
 * map, throws NO_RESPONDER when it is absent, and calls requireSession() unless that entry sets
 * requireSession to false. Both dependencies are set at construction and may be replaced through
 * setters.
 */
package com.mx.welbelio.gateway.remote.credit_report;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.credit_report.CreditReportSettingsGateway;
import com.mx.welbelio.model.mdx.accessor.credit_report.CreditReportSettingsBaseAccessor;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReportSettings;

/**
 * Credit Report Settings
 */
public class RemoteCreditReportSettingsGateway extends RemoteService<CreditReportSettingsBaseAccessor> {

    /**
     * RemoteCreditReportSettingsGateway constructor.
     *
     * @param clientId - The id of the client used for message propagation
     */
    @SuppressWarnings("unused")
    public RemoteCreditReportSettingsGateway(String clientId,
        CreditReportSettingsGateway creditReportSettingsGateway, ObjectMap configurations) {
        // Hands the clientId to RemoteService and stores both dependencies as given, with no null
        // checks.
        super(clientId);
        this.creditReportSettingsGateway = creditReportSettingsGateway;
        this.configurations = configurations;
    }

    /**
     * Obtain Credit Report Settings
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse get(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("get") == null) {
            // Fails before any session check, so an unconfigured operation reports NO_RESPONDER
            // rather than a session error.
            throw new MessageError("No responder registered for get", MessageStatus.NO_RESPONDER, null);
        }

        // true is the fallback, so a "get" entry without the flag still requires a session.
        if (configurations.getMap("get").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Invoke Gateway
        AccessorResponse<CreditReportSettings> result = creditReportSettingsGateway.get();

        // Assemble Response
        MessageResponse response = new MessageResponse();
        // Settings are returned as the gateway produced them; gateway exceptions propagate
        // uncaught instead of becoming a response.
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Returns the configured creditReportSettingsGateway.
     *
     * @return configured creditReportSettingsGateway.
     */
    public CreditReportSettingsGateway getCreditReportSettingsGateway() {
        return creditReportSettingsGateway;
    }

    /**
     * Configures creditReportSettingsGateway.
     *
     * @param creditReportSettingsGateway - creditReportSettingsGateway to configure.
     */
    public void setCreditReportSettingsGateway(final CreditReportSettingsGateway creditReportSettingsGateway) {
        // Takes effect on the next get request, since the responder reads the field when it runs.
        this.creditReportSettingsGateway = creditReportSettingsGateway;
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
        // Must be non-null before get runs, because get calls getMap on it first.
        this.configurations = configurations;
    }

    private CreditReportSettingsGateway creditReportSettingsGateway;

    private ObjectMap configurations;
}
