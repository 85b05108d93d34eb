/*
 * Routes remote requests for payment accounts, enrollment, settings and individual payments to a
 * PaymentGateway, with one responder per gateway method. Every responder keeps the same order:
 * look up the configurations entry named after the responder and throw a NO_RESPONDER MessageError
 * if it is absent, then call requireSession unless that entry sets requireSession to false. It
 * then reads its inputs from the id parameter or a typed body, calls the gateway, and returns the
 * result with SUCCESS status. All ten responders share the configurations map and read it on each
 * call, so it decides at request time which operations are reachable.
 */
package com.mx.welbelio.gateway.remote.payment;

import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteService;
import com.mx.welbelio.connect.messaging.remote.Responder;
import com.mx.welbelio.core.common.collection.ObjectMap;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.gateway.api.payment.PaymentGateway;
import com.mx.welbelio.model.mdx.accessor.payment.PaymentBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.payment.Enrollment;
import com.mx.welbelio.model.mdx.model.payment.Payment;
import com.mx.welbelio.model.mdx.model.payment.Settings;

/**
 *  Exposes the operations of a {@link PaymentGateway} as remote responders
 */
public class RemotePaymentGateway extends RemoteService<PaymentBaseAccessor>
{
    /**
     * Every responder calls through this gateway. It is not null-checked, so it must be set before
     * requests arrive.
     */
    private PaymentGateway      paymentGateway;
    /**
     * Holds one entry per responder name. Each entry is itself a map whose optional requireSession
     * flag controls the session check.
     */
    private ObjectMap           configurations;

    public RemotePaymentGateway( final String clientId, final PaymentGateway paymentGateway,
    final ObjectMap configurations )
    {
        // The clientId goes only to RemoteService; this class keeps no copy of it.
        super( clientId );
        this.paymentGateway = paymentGateway;
        this.configurations = configurations;
    }

    @Responder
    public MessageResponse accounts( final String channel, final MessageRequest request )
    {
        // Keys are the exact responder names, so updateEnrollment and updateSettings need entries
        // of their own. An enrollment or settings entry does not cover them.
        if ( this.configurations.getMap( "accounts" ) == null )
        {
            throw new MessageError(
                    "No responder registered for accounts",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        // If the entry has no requireSession flag, the default of true applies, so accounts
        // requires a session unless configured with requireSession set to false.
        if ( this.configurations.getMap( "accounts" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        // accounts reads nothing from the request. The returned MdxList of Account goes into the
        // body as is.
        final AccessorResponse<MdxList<Account>> result = this.paymentGateway.accounts();

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse enrollment( final String channel, final MessageRequest request )
    {
        // If the enrollment entry is missing, the MessageError is thrown before requireSession
        // runs, so callers see NO_RESPONDER rather than a session failure.
        if ( this.configurations.getMap( "enrollment" ) == null )
        {
            throw new MessageError(
                    "No responder registered for enrollment",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "enrollment" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        // enrollment is a read with no inputs; updateEnrollment below is the write, and each is
        // enabled separately.
        final AccessorResponse<Enrollment> result = this.paymentGateway.enrollment();

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse updateEnrollment( final String channel, final MessageRequest request )
    {
        if ( this.configurations.getMap( "updateEnrollment" ) == null )
        {
            throw new MessageError(
                    "No responder registered for updateEnrollment",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "updateEnrollment" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        // The whole body becomes an Enrollment and is passed without any id parameter.
        final Enrollment enrollmentRequest = request.getBodyAs( Enrollment.class );

        final AccessorResponse<Enrollment> result = this.paymentGateway.updateEnrollment(
                enrollmentRequest
        );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse updateSettings( final String channel, final MessageRequest request )
    {
        if ( this.configurations.getMap( "updateSettings" ) == null )
        {
            throw new MessageError(
                    "No responder registered for updateSettings",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "updateSettings" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        // The body is converted to Settings. The Settings the gateway returns, not the request
        // body, becomes the response.
        final Settings settings = request.getBodyAs( Settings.class );

        final AccessorResponse<Settings> result = this.paymentGateway.updateSettings( settings );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse get( final String channel, final MessageRequest request )
    {
        if ( this.configurations.getMap( "get" ) == null )
        {
            throw new MessageError(
                    "No responder registered for get",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "get" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        // This method does not check that an id parameter was supplied before calling the gateway.
        final String id = request.getMessageParameters().get( "id" );

        final AccessorResponse<Payment> result = this.paymentGateway.get( id );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse update( final String channel, final MessageRequest request )
    {
        if ( this.configurations.getMap( "update" ) == null )
        {
            throw new MessageError(
                    "No responder registered for update",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "update" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        final String id = request.getMessageParameters().get( "id" );

        // update takes its target from the id parameter and its new values from the Payment body.
        // The two are passed separately and are not compared here.
        final Payment payment = request.getBodyAs( Payment.class );

        final AccessorResponse<Payment> result = this.paymentGateway.update( id, payment );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse list( final String channel, final MessageRequest request )
    {
        if ( this.configurations.getMap( "list" ) == null )
        {
            throw new MessageError(
                    "No responder registered for list",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "list" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        final AccessorResponse<MdxList<Payment>> result = this.paymentGateway.list();

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        // A successful call always yields SUCCESS. Errors from the gateway propagate as
        // exceptions, and no response is built.
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse create( final String channel, final MessageRequest request )
    {
        if ( this.configurations.getMap( "create" ) == null )
        {
            throw new MessageError(
                    "No responder registered for create",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "create" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        final Payment payment = request.getBodyAs( Payment.class );

        // create sends only the Payment body; unlike update and cancel, it reads no id parameter.
        final AccessorResponse<Payment> result = this.paymentGateway.create( payment );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse cancel( final String channel, final MessageRequest request )
    {
        if ( this.configurations.getMap( "cancel" ) == null )
        {
            throw new MessageError(
                    "No responder registered for cancel",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "cancel" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        final String id = request.getMessageParameters().get( "id" );

        // cancel returns AccessorResponse<Void>, and Void has no instances in ordinary code, so
        // the response body is empty on success.
        final AccessorResponse<Void> result = this.paymentGateway.cancel( id );

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    @Responder
    public MessageResponse settings( final String channel, final MessageRequest request )
    {
        if ( this.configurations.getMap( "settings" ) == null )
        {
            throw new MessageError(
                    "No responder registered for settings",
                    MessageStatus.NO_RESPONDER,
                    null
            );
        }

        if ( this.configurations.getMap( "settings" ).getAsBoolean( "requireSession", true ) )
        {
            requireSession();
        }

        // settings is the read counterpart of updateSettings and takes no inputs from the request.
        final AccessorResponse<Settings> result = this.paymentGateway.settings();

        final MessageResponse response = new MessageResponse();
        response.setBody( result.getResult() );
        response.setStatus( MessageStatus.SUCCESS );
        return response;
    }

    public PaymentGateway getPaymentGateway()
    {
        return paymentGateway;
    }

    public void setPaymentGateway( final PaymentGateway paymentGateway )
    {
        // Replacing the gateway redirects every responder on its next call; no other state refers
        // to it.
        this.paymentGateway = paymentGateway;
    }

    public ObjectMap getConfigurations()
    {
        return configurations;
    }

    /**
     * A map without an entry for a responder disables that responder for all later requests. A
     * null map makes each responder throw NullPointerException at its first lookup.
     */
    public void setConfigurations( final ObjectMap configurations )
    {
        this.configurations = configurations;
    }
}
