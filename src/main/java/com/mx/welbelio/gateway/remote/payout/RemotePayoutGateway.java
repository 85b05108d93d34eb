/*
 * Exposes the payout gateway's operations as remote message responders. Each @Responder method
 * takes a channel and a MessageRequest and runs the same steps in order. It first checks that
 * configurations has an entry under its own operation name, then calls requireSession unless that
 * entry turns it off. It then takes any arguments from the request's message parameters or body,
 * calls the matching PayoutGateway method, and wraps the returned payload in a MessageResponse
 * marked SUCCESS. The delegate gateway and the configurations map are the only state, and all
 * responders share them.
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
import com.mx.welbelio.gateway.api.payout.PayoutGateway;
import com.mx.welbelio.model.mdx.accessor.payout.PayoutBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.payout.Payout;

/**
 * Remote service gateway for PayoutGateway
 */
public class RemotePayoutGateway extends RemoteService<PayoutBaseAccessor> {

    /**
     * Delegate that does the real work; every responder forwards to it. It can be replaced through
     * setPayoutGateway, after which later requests reach the new gateway.
     */
    private PayoutGateway payoutGateway;
    /**
     * Per-operation settings keyed by the responder's method name, such as "accounts" or "cancel".
     * Each entry may carry a requireSession flag.
     */
    private ObjectMap configurations;

    /**
     * Constructor.
     *
     * @param clientId          Client Id
     * @param payoutGateway     PayoutGateway
     * @param configurations    Configurations
     */
    public RemotePayoutGateway(String clientId, PayoutGateway payoutGateway, ObjectMap configurations) {
        // Hands clientId to RemoteService. Java runs this before the fields below are assigned, so
        // the superclass constructor cannot see the gateway or the configurations.
        super(clientId);
        this.payoutGateway = payoutGateway;
        this.configurations = configurations;
    }

    /**
     * Remote responder for payoutGateway.accounts()
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse accounts(String channel, MessageRequest request) {
        // An operation counts as enabled only if configurations holds a map under its name.
        // Without one, the call fails with NO_RESPONDER before any session check or gateway call
        // happens.
        if (this.configurations.getMap("accounts") == null) {
            throw new MessageError("No responder registered for accounts", MessageStatus.NO_RESPONDER, null);
        }
        // The flag is read with true passed as the fallback, so an operation whose entry says
        // nothing about requireSession still calls requireSession. Only an explicit false skips
        // it.
        if (this.configurations.getMap("accounts").getAsBoolean("requireSession", true)) {
            // Runs before the gateway call, so if it throws, the gateway is never reached.
            this.requireSession();
        }

        // Takes nothing from the request. Any exception from the gateway propagates out of this
        // method, and no response is built.
        AccessorResponse<MdxList<Account>> result = payoutGateway.accounts();
        MessageResponse response = new MessageResponse();
        // Only the payload from getResult is copied into the body; nothing else from the
        // AccessorResponse is carried over.
        response.setBody(result.getResult());
        // SUCCESS is set whenever the gateway returns normally; failures reach the caller only as
        // thrown exceptions.
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for payoutGateway.enroll()
     *
     * @param channel   Channel
     * @param request   Request
     *
     * @return MessageResponse
     */
    @Responder
    public MessageResponse enroll(String channel, MessageRequest request) {
        if (this.configurations.getMap("enroll") == null) {
            throw new MessageError("No responder registered for enroll", MessageStatus.NO_RESPONDER, null);
        }
        if (this.configurations.getMap("enroll").getAsBoolean("requireSession", true)) {
            this.requireSession();
        }

        // With a Void result type, getResult can only yield null, so the reply has a null body but
        // still reports SUCCESS.
        AccessorResponse<Void> result = payoutGateway.enroll();
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for payoutGateway.get(id)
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

        // The id comes from the message parameters, not the body, and is passed to the gateway
        // without any check here.
        String id = request.getMessageParameters().get("id");
        AccessorResponse<Payout> result = payoutGateway.get(id);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for payoutGateway.list()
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

        AccessorResponse<MdxList<Payout>> result = payoutGateway.list();
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for payoutGateway.create(payout)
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

        // The request body is the only source of the new payout's data; no message parameters are
        // read.
        Payout payout = request.getBodyAs(Payout.class);
        AccessorResponse<Payout> result = payoutGateway.create(payout);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Remote responder for payoutGateway.cancel(id)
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

        // Read the same way as in get; the Void result below leaves the body null.
        String id = request.getMessageParameters().get("id");
        AccessorResponse<Void> result = payoutGateway.cancel(id);
        MessageResponse response = new MessageResponse();
        response.setBody(result.getResult());
        response.setStatus(MessageStatus.SUCCESS);
        return response;
    }

    /**
     * Returns the PayoutGateway that has been configured for this RemotePayoutGateway.
     *
     * @return PayoutGateway
     */
    public PayoutGateway getPayoutGateway() {
        return this.payoutGateway;
    }

    /**
     * Sets the PayoutGateway for this RemotePayoutGateway.
     *
     * @param payoutGateway PayoutGateway
     */
    public void setPayoutGateway(final PayoutGateway payoutGateway) {
        this.payoutGateway = payoutGateway;
    }

    /**
     * Returns the configurations for this RemotePayoutGateway.
     *
     * @return ObjectMap
     */
    public ObjectMap getConfigurations() {
        return this.configurations;
    }

    /**
     * Sets the configurations for this RemotePayoutGateway.
     *
     * @param configurations Configurations
     */
    public void setConfigurations(final ObjectMap configurations) {
        // Each responder looks up its entry in this map on every call, so replacing it changes
        // which operations answer and which need a session for all later requests.
        this.configurations = configurations;
    }

}
