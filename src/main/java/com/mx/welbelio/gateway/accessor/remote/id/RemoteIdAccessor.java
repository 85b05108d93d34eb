/*
 * Carries identity operations to a remote handler for the current client: sign-in, session logout,
 * MFA resumption, username and password recovery, user unlock and an HTML callback. Each method
 * builds a fresh MessageRequest, puts plain string inputs in the parameter map and model inputs in
 * the body, names the operation, and passes it to the inherited executeRequest. A status other
 * than SUCCESS always ends in a MessageError; otherwise the body is decoded into the method's
 * result type. Overloads taking the v20240213 Authentication model send operation names ending in
 * 20240213, which keeps them apart from the unversioned forms.
 */
package com.mx.welbelio.gateway.accessor.remote.id;

import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.accessor.id.IdBaseAccessor;
import com.mx.welbelio.model.mdx.model.authorization.HtmlPage;
import com.mx.welbelio.model.mdx.model.id.Authentication;
import com.mx.welbelio.model.mdx.model.id.ForgotUsername;
import com.mx.welbelio.model.mdx.model.id.ResetPassword;
import com.mx.welbelio.model.mdx.model.id.UnlockUser;

public class RemoteIdAccessor extends RemoteRequester<IdBaseAccessor>{

    /**
     * Sends the unversioned Authentication model as the body under "authenticate" and returns the
     * Authentication decoded from the reply, which is a new object rather than the one passed in.
     */
    public AccessorResponse<Authentication> authenticate(Authentication authentication){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("authenticate");
        messageRequest.setBody(authentication);
        // The client id is read from RequestContext.current() on every call here, so each method
        // needs a current request context when it runs.
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        // The status is checked before decoding, so the body of a failed reply is never read as
        // Authentication; the MessageError carries the response's status and exception.
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote authenticate with status " + messageResponse.getStatus(),
            messageResponse.getStatus(), messageResponse.getException());
        }
        // new AccessorResponse() is a raw type, so withResult accepts the decoded value and the
        // method's declared return type supplies the generic type to callers.
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(Authentication.class));
    }

    /**
     * Has the same Java name as the unversioned overload; the compiler picks this one from the
     * argument's type, and the "authenticate20240213" operation sends the two to different remote
     * operations.
     */
    public AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication> authenticate(com.mx.welbelio.model.mdx.model.id.v20240213.Authentication authentication){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        // The 20240213 suffix is the only difference from the plain "authenticate" request, which
        // otherwise has the same headers, empty parameters and a body.
        messageRequest.setOperation("authenticate20240213");
        messageRequest.setBody(authentication);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote authenticate with status " + messageResponse.getStatus(),
            messageResponse.getStatus(), messageResponse.getException());
        }
        // The reply is decoded as the versioned model, so callers get back the same v20240213 type
        // they sent.
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(
                com.mx.welbelio.model.mdx.model.id.v20240213.Authentication.class
            ));
    }

    /**
     * Ends a session. The session id goes in the "sessionId" parameter, and the request has no
     * body.
     */
    public AccessorResponse<Void> logout(String sessionId){
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("sessionId", sessionId);
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("logout");
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote logout with status " + messageResponse.getStatus(),
            messageResponse.getStatus(), messageResponse.getException());
        }
        // Void has no instances, so the only result this can carry is null; what matters to
        // callers is that no MessageError was thrown.
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(Void.class));
    }

    /**
     * Starts a sign-in with the v20240213 model under "startAuthentication20240213"; the
     * unversioned overload below uses the plain operation name with the same request shape.
     */
    public AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication> startAuthentication(
        com.mx.welbelio.model.mdx.model.id.v20240213.Authentication authentication){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("startAuthentication20240213");
        messageRequest.setBody(authentication);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote startAuthentication with status " +
                messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(
                com.mx.welbelio.model.mdx.model.id.v20240213.Authentication.class
            ));
    }

    /**
     * Unversioned start of sign-in: the same request shape, with Authentication as both the body
     * and the decoded result.
     */
    public AccessorResponse<Authentication> startAuthentication(Authentication authentication){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("startAuthentication");
        messageRequest.setBody(authentication);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote startAuthentication with status " +
                messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(Authentication.class));
    }

    /**
     * Sends an Authentication body under "authenticateWithUserKey"; no v20240213 overload of this
     * method exists among these methods, so it accepts only the unversioned model.
     */
    public AccessorResponse<Authentication> authenticateWithUserKey(Authentication authentication){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("authenticateWithUserKey");
        messageRequest.setBody(authentication);
        // As in every method here, the status check comes before decoding; a reply with any status
        // other than SUCCESS becomes a MessageError naming authenticateWithUserKey, whatever its
        // body holds.
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote authenticateWithUserKey with status " +
                messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(Authentication.class));
    }

    /**
     * Resumes MFA with the v20240213 model; the "resumeMFA20240213" operation keeps it apart from
     * the unversioned resumeMFA below.
     */
    public AccessorResponse<com.mx.welbelio.model.mdx.model.id.v20240213.Authentication> resumeMFA(
        com.mx.welbelio.model.mdx.model.id.v20240213.Authentication authentication
    ){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("resumeMFA20240213");
        messageRequest.setBody(authentication);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote resumeMFA with status " + messageResponse.getStatus(),
            messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(com.mx.welbelio.model.mdx.model.id.v20240213.Authentication.class));
    }

    /**
     * Unversioned MFA resumption: sends the Authentication under "resumeMFA" and decodes the reply
     * as Authentication.
     */
    public AccessorResponse<Authentication> resumeMFA(Authentication authentication){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("resumeMFA");
        messageRequest.setBody(authentication);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote resumeMFA with status " + messageResponse.getStatus(),
            messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(Authentication.class));
    }

    /**
     * Takes no input: the request has an empty parameter map and no body, so only the operation
     * name and client id reach the remote side. answerForgotUsername is the separate call that
     * sends a filled ForgotUsername back under its own operation.
     */
    public AccessorResponse<ForgotUsername> forgotUsername(){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("forgotUsername");
        // A failed reply throws here before anything is decoded, so callers never get a
        // ForgotUsername from a failed call.
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote forgotUsername with status " + messageResponse.getStatus(),
            messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(ForgotUsername.class));
    }

    /**
     * Sends the caller's ForgotUsername as the body under "answerForgotUsername" and returns the
     * ForgotUsername decoded from the reply.
     */
    public AccessorResponse<ForgotUsername> answerForgotUsername(ForgotUsername forgotUsername){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("answerForgotUsername");
        messageRequest.setBody(forgotUsername);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote answerForgotUsername with status " +
                messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(ForgotUsername.class));
    }

    /**
     * Like forgotUsername, this sends no parameters and no body; only the "resetPassword"
     * operation and the client id reach the remote side.
     */
    public AccessorResponse<ResetPassword> resetPassword(){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("resetPassword");
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote resetPassword with status " + messageResponse.getStatus(),
            messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(ResetPassword.class));
    }

    /**
     * Sends the ResetPassword model as the body under "answerResetPassword" and returns the
     * decoded reply of the same type.
     */
    public AccessorResponse<ResetPassword> answerResetPassword(ResetPassword resetPassword){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("answerResetPassword");
        messageRequest.setBody(resetPassword);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote answerResetPassword with status " +
                messageResponse.getStatus(), messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(ResetPassword.class));
    }

    /**
     * Sends the UnlockUser model as the body and returns the UnlockUser decoded from the reply.
     */
    public AccessorResponse<UnlockUser> unlockUser(UnlockUser unlockUser){
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("unlockUser");
        messageRequest.setBody(unlockUser);
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote unlockUser with status " + messageResponse.getStatus(),
            messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(UnlockUser.class));
    }

    /**
     * The token goes in the "token" parameter with no body, and a successful reply is decoded as
     * an HtmlPage rather than an identity model.
     */
    public AccessorResponse<HtmlPage> callback(String token){
        MessageParameters messageParameters = new MessageParameters();
        messageParameters.put("token", token);
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("callback");
        // Failure takes the same MessageError path as the other operations, so a callback whose
        // reply is not SUCCESS surfaces as an exception rather than as an HtmlPage.
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);
        if(messageResponse.getStatus() != MessageStatus.SUCCESS){
            throw new MessageError("Unable to call remote callback with status " + messageResponse.getStatus(),
            messageResponse.getStatus(), messageResponse.getException());
        }
        return new AccessorResponse()
            .withResult(messageResponse.getBodyAs(HtmlPage.class));
    }

}
