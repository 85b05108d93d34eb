/*
 * Serves remote requests for credit score factors. It reads report and factor ids from the message
 * parameters, calls an injected ScoreFactorGateway, and returns its result as a SUCCESS
 * MessageResponse. Each responder requires its own "get" or "list" entry in the configurations map
 * and throws NO_RESPONDER if it is missing. It calls requireSession() unless the entry sets
 * requireSession to false. get needs both reportId and factorId, while list needs only reportId
 * and returns the factors the gateway gives for that report.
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
import com.mx.welbelio.gateway.api.credit_report.ScoreFactorGateway;
import com.mx.welbelio.model.mdx.accessor.credit_report.ScoreFactorBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.credit_report.CreditReportScoreFactor;

/**
 * Score Factors
 */
public class RemoteScoreFactorGateway extends RemoteService<ScoreFactorBaseAccessor> {

    /**
     * RemoteScoreFactorGateway constructor.
     *
     * @param clientId - The id of the client used for message propagation
     */
    @SuppressWarnings("unused")
    public RemoteScoreFactorGateway(String clientId, ScoreFactorGateway scoreFactorGateway,
        ObjectMap configurations) {
        // Hands the clientId to RemoteService and stores both dependencies as given, with no null
        // checks.
        super(clientId);
        this.scoreFactorGateway = scoreFactorGateway;
        this.configurations = configurations;
    }

    /**
     * Retrieves a Particular Score Factor
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse get(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("get") == null) {
            // Without a "get" entry the call stops here, before any session check or parameter
            // read.
            throw new MessageError("No responder registered for get", MessageStatus.NO_RESPONDER, null);
        }

        // The fallback true keeps the session requirement in force unless the "get" entry
        // explicitly disables it.
        if (configurations.getMap("get").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Get Parameters
        String reportId = request.getMessageParameters().get("reportId");
        // Both ids are passed to the gateway in this order, reportId first and factorId second, so
        // swapping the parameter names would swap the arguments.
        String factorId = request.getMessageParameters().get("factorId");

        // Invoke Gateway
        AccessorResponse<CreditReportScoreFactor> result = scoreFactorGateway.get(reportId, factorId);

        // Assemble Response
        MessageResponse response = new MessageResponse();
        // The single factor is returned as the gateway produced it; gateway exceptions reach the
        // caller uncaught.
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Retrieves All Score Factors
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse list(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("list") == null) {
            throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
        }

        // "list" is checked separately from "get", so enabling one operation does not enable the
        // other.
        if (configurations.getMap("list").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Get Parameters
        String reportId = request.getMessageParameters().get("reportId");

        // Invoke Gateway
        AccessorResponse<MdxList<CreditReportScoreFactor>> result = scoreFactorGateway.list(reportId);

        // Assemble Response
        MessageResponse response = new MessageResponse();
        // The body is the MdxList of factors for reportId; no factor id is read for this call.
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Returns the configured scoreFactorGateway.
     *
     * @return configured scoreFactorGateway.
     */
    public ScoreFactorGateway getScoreFactorGateway() {
        return scoreFactorGateway;
    }

    /**
     * Configures scoreFactorGateway.
     *
     * @param scoreFactorGateway - scoreFactorGateway to configure.
     */
    public void setScoreFactorGateway(final ScoreFactorGateway scoreFactorGateway) {
        // Takes effect on the next request, since both responders read the field at call time.
        this.scoreFactorGateway = scoreFactorGateway;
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

    private ScoreFactorGateway scoreFactorGateway;

    /**
     * Keyed by operation name; a null map makes every request fail on the first getMap call.
     */
    private ObjectMap configurations;
}
