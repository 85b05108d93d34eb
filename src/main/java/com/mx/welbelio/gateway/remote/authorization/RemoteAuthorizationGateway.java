/*
 * Handles remote messaging for authorizations. create passes an Authorization from the request
 * body to an injected AuthorizationGateway. callback passes a token parameter and returns the
 * gateway's HtmlPage. Both responders check for their own entry in the configurations map and fail
 * with NO_RESPONDER if it is missing. They call requireSession() unless that entry sets
 * requireSession to false, then wrap the gateway's result in a SUCCESS response. The gateway and
 * configurations are set at construction and can be replaced through setters.
 */
package com.mx.welbelio.gateway.remote.authorization;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.authorization.AuthorizationGateway;
import com.mx.welbelio.model.mdx.accessor.authorization.AuthorizationBaseAccessor;
import com.mx.welbelio.model.mdx.model.authorization.Authorization;
import com.mx.welbelio.model.mdx.model.authorization.HtmlPage;

/**
 * Authorizations
 */
public class RemoteAuthorizationGateway extends RemoteService<AuthorizationBaseAccessor> {

    /**
     * RemoteAuthorizationGateway constructor.
     *
     * @param clientId - The id of the client used for message propagation
     */
    @SuppressWarnings("unused")
    public RemoteAuthorizationGateway(String clientId, AuthorizationGateway authorizationGateway,
        ObjectMap configurations) {
        // Hands the clientId to RemoteService and stores both dependencies as given, with no null
        // checks.
        super(clientId);
        this.authorizationGateway = authorizationGateway;
        this.configurations = configurations;
    }

    /**
     * Create an Authorization
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse create(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("create") == null) {
            // Without a "create" entry the call is refused before any session check, so the
            // gateway is never reached for a disabled operation.
            throw new MessageError("No responder registered for create", MessageStatus.NO_RESPONDER, null);
        }

        // The fallback true means sessions are enforced unless the "create" entry explicitly
        // disables them.
        if (configurations.getMap("create").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Get Parameters
        Authorization authorization = request.getBodyAs(Authorization.class);

        // Invoke Gateway
        AccessorResponse<Authorization> result = authorizationGateway.create(authorization);

        // Assemble Response
        MessageResponse response = new MessageResponse();
        // The authorization returned by the gateway, not the one from the request body, is sent
        // back; gateway exceptions propagate uncaught.
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Process an Authorization Callback
     *
     * @param channel The messaging channel this request arrived from.
     * @param request The message request.
     */
    @SuppressWarnings({"unused", "unchecked"})
    @Responder
    public MessageResponse callback(final String channel, final MessageRequest request) {
        // Protected Operation - Require authentication
        if (configurations.getMap("callback") == null) {
            throw new MessageError("No responder registered for callback", MessageStatus.NO_RESPONDER, null);
        }

        // This reads the "callback" entry independently of "create", so setting requireSession to
        // false only under "callback" lets the callback run without a session while create still
        // requires one.
        if (configurations.getMap("callback").getAsBoolean("requireSession", true)) {
            requireSession();
        }

        // Get Parameters
        String token = request.getMessageParameters().get("token");

        // Invoke Gateway
        AccessorResponse<HtmlPage> result = authorizationGateway.callback(token);

        // Assemble Response
        MessageResponse response = new MessageResponse();
        // The body is the HtmlPage the gateway produced for the token; SUCCESS is the only status
        // this method ever sets.
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Returns the configured authorizationGateway.
     *
     * @return configured authorizationGateway.
     */
    public AuthorizationGateway getAuthorizationGateway() {
        return authorizationGateway;
    }

    /**
     * Configures authorizationGateway.
     *
     * @param authorizationGateway - authorizationGateway to configure.
     */
    public void setAuthorizationGateway(final AuthorizationGateway authorizationGateway) {
        // Takes effect on the next request, since both responders read the field at call time.
        this.authorizationGateway = authorizationGateway;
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

    private AuthorizationGateway authorizationGateway;

    /**
     * Must be non-null: each responder calls getMap on it first, so a null map makes every request
     * fail with a NullPointerException.
     */
    private ObjectMap configurations;
}
