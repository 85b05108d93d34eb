/*
 * Exposes credit report operations over remote messaging. Each request becomes a call on an
 * injected CreditReportGateway, and the accessor's result is returned as a SUCCESS
 * MessageResponse. Every responder gates itself on its own entry in the configurations map and
 * throws NO_RESPONDER if the entry is missing. It calls requireSession() unless the entry sets
 * requireSession to false. Only get reads a request parameter, reportId; list, subscribe and
 * unsubscribe take nothing from the request. subscribe and unsubscribe both return
 * CreditReportSettings from the gateway.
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
import com.mx.welbelio.gateway.api.credit_report.CreditReportGateway;
import com.mx.welbelio.model.mdx.accessor.credit_report.CreditReportBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReport;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReportSettings;

/**
 * Credit Reports
 */
public class RemoteCreditReportGateway extends RemoteService<CreditReportBaseAccessor> {

    /**
     * RemoteCreditReportGateway constructor.
     *
     * @param clientId - The id of the client used for message propagation
     */
    @SuppressWarnings("unused")
    public RemoteCreditReportGateway(String clientId, CreditReportGateway creditReportGateway,
        ObjectMap configurations) {
        // Hands the clientId to RemoteService and stores the gateway and configuration map as
        // given, with no null checks.
        super(clientId);
        this.creditReportGateway = creditReportGateway;
        this.configurations = configurations;
    }

    /**
     * Unsubscribe from Credit Report Monitoring
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse unsubscribe(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("unsubscribe") == null) {
            // unsubscribe is refused here unless the configuration has an "unsubscribe" entry, so
            // the gateway is never reached for a disabled operation.
            throw new MessageError("No responder registered for unsubscribe", MessageStatus.NO_RESPONDER, null);
        }

        // With true as the fallback, only an explicit false in the entry lets unsubscribe run
        // without a session.
        if (configurations.getMap("unsubscribe").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Invoke Gateway
        AccessorResponse<CreditReportSettings> result = creditReportGateway.unsubscribe();

        // Assemble Response
        MessageResponse response = new MessageResponse();
        // The body is the CreditReportSettings the gateway returns from unsubscribe, so the caller
        // receives the resulting settings rather than an empty reply.
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Obtain a Particular Credit Report
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse get(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("get") == null) {
            throw new MessageError("No responder registered for get", MessageStatus.NO_RESPONDER, null);
        }

        if (configurations.getMap("get").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Get Parameters
        String reportId = request.getMessageParameters().get("reportId");

        // Invoke Gateway
        AccessorResponse<CreditReport> result = creditReportGateway.get(reportId);

        // Assemble Response
        MessageResponse response = new MessageResponse();
        // The report for reportId is returned as the gateway produced it; exceptions from the
        // gateway are not caught and reach the caller instead of a response.
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * List Credit Reports
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse list(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("list") == null) {
            // Enabling "get" does not enable "list"; each operation needs its own key, so a map
            // with only "get" makes this throw NO_RESPONDER.
            throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
        }

        if (configurations.getMap("list").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Invoke Gateway
        AccessorResponse<MdxList<CreditReport>> result = creditReportGateway.list();

        // Assemble Response
        MessageResponse response = new MessageResponse();
        // The MdxList of reports goes back unchanged; neither the request body nor its parameters
        // are consulted for this call.
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Subscribe to Credit Report Monitoring
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse subscribe(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("subscribe") == null) {
            throw new MessageError("No responder registered for subscribe", MessageStatus.NO_RESPONDER, null);
        }

        if (configurations.getMap("subscribe").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Invoke Gateway
        AccessorResponse<CreditReportSettings> result = creditReportGateway.subscribe();

        // Assemble Response
        MessageResponse response = new MessageResponse();
        // Like unsubscribe, subscribe returns the gateway's CreditReportSettings, letting the
        // caller read the settings after the change.
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Returns the configured creditReportGateway.
     *
     * @return configured creditReportGateway.
     */
    public CreditReportGateway getCreditReportGateway() {
        return creditReportGateway;
    }

    /**
     * Configures creditReportGateway.
     *
     * @param creditReportGateway - creditReportGateway to configure.
     */
    public void setCreditReportGateway(final CreditReportGateway creditReportGateway) {
        // Replacing the gateway affects the next request, since every responder reads the field
        // when it runs.
        this.creditReportGateway = creditReportGateway;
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
        // A new map changes which operations are enabled and which require a session on all later
        // calls; null makes every responder fail on its first getMap lookup.
        this.configurations = configurations;
    }

    private CreditReportGateway creditReportGateway;

    /**
     * Keyed by operation name (unsubscribe, get, list, subscribe), each value holding the nested
     * requireSession flag.
     */
    private ObjectMap configurations;
}
