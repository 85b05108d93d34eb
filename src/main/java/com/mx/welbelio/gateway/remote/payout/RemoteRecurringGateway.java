/*
 * Exposes the recurring-payout gateway's operations as remote message responders. Every responder
 * runs the same sequence. It first requires a map under its own name in configurations, failing
 * with NO_RESPONDER otherwise. It then calls requireSession unless that map sets requireSession to
 * false. Finally it builds its arguments from the message parameters and/or the request body and
 * forwards them to RecurringGateway. The returned payload is wrapped in a MessageResponse whose
 * status is always SUCCESS when the gateway returns normally; errors leave the method as
 * exceptions. The delegate gateway and the configurations map are the shared state, and setters
 * can replace both.
 */
package com.mx.welbelio.gateway.remote.payout;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.payout.RecurringGateway;
import com.mx.welbelio.model.mdx.accessor.payout.RecurringBaseAccessor;
import com.mx.welbelio.model.mdx.model.Frequency;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.RecurringPayout;

/**
 * Remote Service Gateway for RecurringGateway
 */
public class RemoteRecurringGateway extends RemoteService<RecurringBaseAccessor> {

    /**
     * Delegate that performs each operation; the responders here only adapt requests to its method
     * arguments.
     */
    private RecurringGateway recurringGateway;
    /**
     * Settings per operation, keyed by responder method name: frequencies, skipNext, get, update,
     * list, create and cancel. Each entry may override requireSession.
     */
    private ObjectMap configurations;

    /**
     * Constructor.
     *
     * @param clientId              Client Id
     * @param recurringGateway      RecurringGateway
     * @param configurations        Configurations
     */
    public RemoteRecurringGateway(String clientId, RecurringGateway recurringGateway, ObjectMap configurations) {
        // Passes clientId up to RemoteService; the fields are assigned only after that constructor
        // returns.
        super(clientId);
        this.recurringGateway = recurringGateway;
        this.configurations = configurations;
    }

    /**
     * Remote responder for recurringGateway.frequencies()
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse frequencies(String channel, MessageRequest request) {
        // Even frequencies, which takes no input, must have its own entry to be served; otherwise
        // the caller gets NO_RESPONDER.
        if (this.configurations.getMap("frequencies") == null) {
            throw new MessageError("No responder registered for frequencies", MessageStatus.NO_RESPONDER, null);
        }
        // true is the fallback, so requireSession runs unless this entry sets requireSession to
        // false.
        if (this.configurations.getMap("frequencies").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        // No parameters or body are read; the list returned by the gateway becomes the response
        // body unchanged.
        AccessorResponse<MdxList<Frequency>> result = recurringGateway.frequencies();
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for recurringGateway.skipNext(id)
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse skipNext(String channel, MessageRequest request) {
        if (this.configurations.getMap("skipNext") == null) {
            throw new MessageError("No responder registered for skipNext", MessageStatus.NO_RESPONDER, null);
        }
        if (this.configurations.getMap("skipNext").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        // The id of the recurring payout comes from the message parameters and is forwarded
        // without any check here.
        String id = request.getMessageParameters().get("id");
        // The gateway's RecurringPayout becomes the body, so callers receive that object rather
        // than an empty reply.
        AccessorResponse<RecurringPayout> result = recurringGateway.skipNext(id);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for recurringGateway.get(id)
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse get(String channel, MessageRequest request) {
        if (this.configurations.getMap("get") == null) {
            throw new MessageError("No responder registered for get", MessageStatus.NO_RESPONDER, null);
        }
        if (this.configurations.getMap("get").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        // Read exactly as in skipNext. A missing parameter is not caught here, and the gateway
        // receives whatever the lookup returns.
        String id = request.getMessageParameters().get("id");
        AccessorResponse<RecurringPayout> result = recurringGateway.get(id);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for recurringGateway.update(id, recurringPayout)
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse update(String channel, MessageRequest request) {
        if (this.configurations.getMap("update") == null) {
            throw new MessageError("No responder registered for update", MessageStatus.NO_RESPONDER, null);
        }
        if (this.configurations.getMap("update").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        String id = request.getMessageParameters().get("id");
        // The body carries the new RecurringPayout contents, while the id from the parameters
        // names the record to change.
        RecurringPayout recurringPayout = request.getBodyAs(RecurringPayout.class);
        AccessorResponse<RecurringPayout> result = recurringGateway.update(id, recurringPayout);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for recurringGateway.list()
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse list(String channel, MessageRequest request) {
        if (this.configurations.getMap("list") == null) {
            throw new MessageError("No responder registered for list", MessageStatus.NO_RESPONDER, null);
        }
        if (this.configurations.getMap("list").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        // Takes no arguments from the request. Any exception from the gateway propagates before a
        // response is built.
        AccessorResponse<MdxList<RecurringPayout>> result = recurringGateway.list();
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for recurringGateway.create(recurringPayout)
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse create(String channel, MessageRequest request) {
        if (this.configurations.getMap("create") == null) {
            throw new MessageError("No responder registered for create", MessageStatus.NO_RESPONDER, null);
        }
        if (this.configurations.getMap("create").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        // The new recurring payout comes entirely from the body; no id is read for create.
        RecurringPayout recurringPayout = request.getBodyAs(RecurringPayout.class);
        AccessorResponse<RecurringPayout> result = recurringGateway.create(recurringPayout);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for recurringGateway.cancel(id)
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse cancel(String channel, MessageRequest request) {
        if (this.configurations.getMap("cancel") == null) {
            throw new MessageError("No responder registered for cancel", MessageStatus.NO_RESPONDER, null);
        }
        if (this.configurations.getMap("cancel").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        // The id comes from the parameters, as in get and skipNext.
        String id = request.getMessageParameters().get("id");
        // With Void as the type argument, getResult can only yield null, so the reply body is
        // null.
        AccessorResponse<Void> result = recurringGateway.cancel(id);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        // SUCCESS is set only on this normal path; the NO_RESPONDER error, any failure from
        // requireSession and any failure from the gateway all leave the method as exceptions
        // instead.
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Returns the RecurringGateway that has been configured for this RemoteRecurringGateway.
     *
     * @return RecurringGateway
     */
    public RecurringGateway getRecurringGateway() {
        return this.recurringGateway;
    }

    /**
     * Sets the RecurringGateway for this RemoteRecurringGateway.
     *
     * @param recurringGateway RecurringGateway
     */
    public void setRecurringGateway(final RecurringGateway recurringGateway) {
        // Every responder reads this field on each call, so the replacement handles all later
        // requests.
        this.recurringGateway = recurringGateway;
    }

    /**
     * Returns the configurations for this RemoteRecurringGateway.
     *
     * @return ObjectMap
     */
    public ObjectMap getConfigurations() {
        return this.configurations;
    }

    /**
     * Sets the configurations for this RemoteRecurringGateway.
     *
     * @param configurations Configurations
     */
    public void setConfigurations(final ObjectMap configurations) {
        // The new map decides, from the next request on, which operations respond and whether each
        // one calls requireSession.
        this.configurations = configurations;
    }

}
