/*
 * Exposes the payout-method gateway's operations as remote message responders, each scoped by a
 * recipientId taken from the request's message parameters. Every responder looks up its own entry
 * in configurations by operation name, and a missing entry means NO_RESPONDER. It then calls
 * requireSession unless that entry disables it. Next it collects recipientId plus an id, a
 * PayoutMethod body, or both, forwards them to PayoutMethodGateway, and returns the payload in a
 * MessageResponse with status SUCCESS. The delegate and the configurations map are shared by all
 * responders, and setters can replace either one.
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
import com.mx.welbelio.gateway.api.payout.PayoutMethodGateway;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutMethodBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.payout.PayoutMethod;

/**
 * Remote service gateway for PayoutMethodGateway
 */
public class RemotePayoutMethodGateway extends RemoteService<PayoutMethodBaseAccessor> {

    /**
     * Delegate for every operation. Each call passes recipientId as the first argument, followed
     * by the id and/or body the operation needs.
     */
    private PayoutMethodGateway payoutMethodGateway;
    /**
     * Settings keyed by responder method name. get, update, list, delete and create each need
     * their own entry to be served, and each entry may set requireSession.
     */
    private ObjectMap configurations;

    /**
     * Constructor.
     *
     * @param clientId                  Client Id
     * @param payoutMethodGateway       PayoutMethodGateway
     * @param configurations            Configurations
     */
    public RemotePayoutMethodGateway(String clientId, PayoutMethodGateway payoutMethodGateway, ObjectMap configurations) {
        // Passes clientId to RemoteService before the two fields are assigned.
        super(clientId);
        this.payoutMethodGateway = payoutMethodGateway;
        this.configurations = configurations;
    }

    /**
     * Remote responder for payoutMethodGateway.get(recipientId, id)
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse get(String channel, MessageRequest request) {
        // A missing "get" entry rejects the call with NO_RESPONDER. Nothing after this runs,
        // including the session check.
        if (this.configurations.getMap("get") == null) {
            throw new MessageError("No responder registered for get", MessageStatus.NO_RESPONDER, null);
        }
        // true is passed as the fallback, so requireSession is called unless this entry sets
        // requireSession to false.
        if (this.configurations.getMap("get").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        // Both values come from the message parameters rather than the body and reach the gateway
        // without any check here.
        String recipientId = request.getMessageParameters().get("recipientId");
        String id = request.getMessageParameters().get("id");
        // Any exception from the gateway propagates out before a response object exists.
        AccessorResponse<PayoutMethod> result = payoutMethodGateway.get(recipientId, id);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for payoutMethodGateway.update(recipientId, id, payoutMethod)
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

        String recipientId = request.getMessageParameters().get("recipientId");
        String id = request.getMessageParameters().get("id");
        // The body supplies the new PayoutMethod contents, while recipientId and id from the
        // parameters identify the target. The two sources are read independently of each other.
        PayoutMethod payoutMethod = request.getBodyAs(PayoutMethod.class);
        AccessorResponse<PayoutMethod> result = payoutMethodGateway.update(recipientId, id, payoutMethod);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for payoutMethodGateway.list(recipientId)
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

        String recipientId = request.getMessageParameters().get("recipientId");
        // Only recipientId is read. The list the gateway returns becomes the body as is.
        AccessorResponse<MdxList<PayoutMethod>> result = payoutMethodGateway.list(recipientId);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for payoutMethodGateway.delete(recipientId, id)
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse delete(String channel, MessageRequest request) {
        if (this.configurations.getMap("delete") == null) {
            throw new MessageError("No responder registered for delete", MessageStatus.NO_RESPONDER, null);
        }
        if (this.configurations.getMap("delete").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        String recipientId = request.getMessageParameters().get("recipientId");
        String id = request.getMessageParameters().get("id");
        // Because the type argument is Void, the body is null, yet the status is SUCCESS as long
        // as delete returns without throwing.
        AccessorResponse<Void> result = payoutMethodGateway.delete(recipientId, id);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for payoutMethodGateway.create(recipientId, payoutMethod)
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

        String recipientId = request.getMessageParameters().get("recipientId");
        // Unlike update, no id is read here. The new PayoutMethod comes entirely from the body and
        // is passed along with recipientId.
        PayoutMethod payoutMethod = request.getBodyAs(PayoutMethod.class);
        AccessorResponse<PayoutMethod> result = payoutMethodGateway.create(recipientId, payoutMethod);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        // The status is fixed to SUCCESS. Errors surface only as exceptions thrown by the gateway
        // or by the earlier checks.
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Returns the PayoutMethodGateway that has been configured for this RemotePayoutMethodGateway.
     *
     * @return PayoutMethodGateway
     */
    public PayoutMethodGateway getPayoutMethodGateway() {
        return this.payoutMethodGateway;
    }

    /**
     * Sets the PayoutMethodGateway for this RemotePayoutMethodGateway.
     *
     * @param payoutMethodGateway PayoutMethodGateway
     */
    public void setPayoutMethodGateway(final PayoutMethodGateway payoutMethodGateway) {
        // Later requests forward to the replacement, because every responder reads this field at
        // call time.
        this.payoutMethodGateway = payoutMethodGateway;
    }

    /**
     * Returns the configurations for this RemotePayoutMethodGateway.
     *
     * @return ObjectMap
     */
    public ObjectMap getConfigurations() {
        return this.configurations;
    }

    /**
     * Sets the configurations for this RemotePayoutMethodGateway.
     *
     * @param configurations Configurations
     */
    public void setConfigurations(final ObjectMap configurations) {
        // Changes which operations respond and whether they call requireSession for all requests
        // made afterwards.
        this.configurations = configurations;
    }

}
