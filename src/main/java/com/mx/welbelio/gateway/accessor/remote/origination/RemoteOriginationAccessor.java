/*
 * Sends origination operations as remote messages. Each method packs its arguments into a
 * MessageParameters map and, for the two challenge answers, sets the Challenge as the body. It
 * names the action with an operation string and sends the request through the inherited
 * executeRequest under the current request's client id. Any status other than SUCCESS is thrown as
 * a MessageError; otherwise the body is read back as an Origination and wrapped in an
 * AccessorResponse. The class keeps no fields, so the calls share no state here and can be made in
 * any order.
 */
package com.mx.welbelio.gateway.accessor.remote.origination;

import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.accessor.origination.OriginationBaseAccessor;
import com.mx.welbelio.model.mdx.model.challenges.Challenge;
import com.mx.welbelio.model.mdx.model.origination.Origination;

public class RemoteOriginationAccessor extends RemoteRequester<OriginationBaseAccessor>
{

  /**
   * Names the origination and the challenge through the "id" and "challengeId" parameters and
   * sends the answered Challenge as the body; the parameter keys and the operation string are what
   * the request carries to identify the call, so renaming either changes what is sent.
   */
  public AccessorResponse<Origination> answerChallenge(String id, String challengeId, Challenge challenge)
  {
    MessageParameters messageParameters = new MessageParameters();
    messageParameters.put("id", id);
    messageParameters.put("challengeId", challengeId);

    MessageRequest messageRequest = new MessageRequest();
    // Every request gets a fresh, empty header set; no method here adds entries to it.
    MessageHeaders headers = new MessageHeaders();
    messageRequest.setMessageHeaders(headers);
    messageRequest.setMessageParameters(messageParameters);
    messageRequest.setOperation("answerChallenge");
    messageRequest.setBody(challenge);

    // The client id is read from the current RequestContext at call time, so one accessor instance
    // sends each call under whichever client is active on that request.
    MessageResponse response = executeRequest(RequestContext.current().getClientId(), messageRequest);
    // Enums compare by identity, so any status other than SUCCESS, including a null status, takes
    // the error path and the body is never read.
    if (response.getStatus() != MessageStatus.SUCCESS)
    {
      // The MessageError carries the response's status and exception along with a message naming
      // the operation, so callers can see which remote call failed and why.
      throw new MessageError("Unable to call remote answerChallenge with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    return new AccessorResponse<Origination>()
        .withResult(response.getBodyAs(Origination.class));
  }

  public AccessorResponse<Origination> authenticatedUserStart(String userId)
  {
    MessageParameters messageParameters = new MessageParameters();
    messageParameters.put("userId", userId);

    MessageRequest messageRequest = new MessageRequest();
    MessageHeaders headers = new MessageHeaders();
    messageRequest.setMessageHeaders(headers);
    messageRequest.setMessageParameters(messageParameters);
    messageRequest.setOperation("authenticatedUserStart");

    MessageResponse response = executeRequest(RequestContext.current().getClientId(), messageRequest);
    if (response.getStatus() != MessageStatus.SUCCESS)
    {
      throw new MessageError("Unable to call remote authenticatedUserStart with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    return new AccessorResponse<Origination>()
        .withResult(response.getBodyAs(Origination.class));
  }

  /**
   * Same shape as answerChallenge plus a "userId" parameter, so three parameters and the Challenge
   * body are sent.
   */
  public AccessorResponse<Origination> authenticatedUserAnswerChallenge(String userId, String id, String challengeId, Challenge challenge)
  {
    MessageParameters messageParameters = new MessageParameters();
    messageParameters.put("userId", userId);
    messageParameters.put("id", id);
    messageParameters.put("challengeId", challengeId);

    MessageRequest messageRequest = new MessageRequest();
    MessageHeaders headers = new MessageHeaders();
    messageRequest.setMessageHeaders(headers);
    messageRequest.setMessageParameters(messageParameters);
    messageRequest.setOperation("authenticatedUserAnswerChallenge");
    messageRequest.setBody(challenge);

    MessageResponse response = executeRequest(RequestContext.current().getClientId(), messageRequest);
    if (response.getStatus() != MessageStatus.SUCCESS)
    {
      throw new MessageError("Unable to call remote authenticatedUserAnswerChallenge with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    return new AccessorResponse<Origination>()
        .withResult(response.getBodyAs(Origination.class));
  }

  /**
   * An empty parameter map is still attached, so the request always carries a parameters object
   * even with nothing to pass.
   */
  public AccessorResponse<Origination> start()
  {
    MessageParameters messageParameters = new MessageParameters();

    MessageRequest messageRequest = new MessageRequest();
    MessageHeaders headers = new MessageHeaders();
    messageRequest.setMessageHeaders(headers);
    messageRequest.setMessageParameters(messageParameters);
    messageRequest.setOperation("start");

    MessageResponse response = executeRequest(RequestContext.current().getClientId(), messageRequest);
    if (response.getStatus() != MessageStatus.SUCCESS)
    {
      throw new MessageError("Unable to call remote start with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    return new AccessorResponse<Origination>()
        .withResult(response.getBodyAs(Origination.class));
  }

}
