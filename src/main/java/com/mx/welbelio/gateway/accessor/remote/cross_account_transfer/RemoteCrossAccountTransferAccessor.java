/*
 * Forwards cross-account transfer operations to a remote side and also serves as the entry point
 * to four related remote accessors: recurring transfers, destinations, fees and frequency. Those
 * sub-accessors live in fields created with the object and are handed out unchanged by the
 * no-argument methods named after them, while Lombok's @Setter lets each one be replaced. The
 * remaining methods each build a MessageRequest from a parameter map, fresh headers, an operation
 * name and, for update and create, a body. They send it through the inherited executeRequest with
 * the current RequestContext client id, throw MessageError on any non-SUCCESS status, and
 * otherwise wrap the parsed body in an AccessorResponse.
 */
package com.mx.welbelio.gateway.accessor.remote.cross_account_transfer;

import com.mx.welbelio.connect.messaging.MessageHeaders;
import com.mx.welbelio.connect.messaging.MessageParameters;
import com.mx.welbelio.connect.messaging.MessageRequest;
import com.mx.welbelio.connect.messaging.MessageResponse;
import com.mx.welbelio.connect.messaging.remote.RemoteRequester;
import com.mx.welbelio.core.common.messaging.MessageError;
import com.mx.welbelio.core.common.messaging.MessageStatus;
import com.mx.welbelio.core.common.model.ParameterizedTypeImpl;
import com.mx.welbelio.core.context.RequestContext;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.accessor.cross_account_transfer.CrossAccountTransferBaseAccessor;
import com.mx.welbelio.model.mdx.model.AccountType;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.cross_account_transfer.CrossAccountTransfer;

import lombok.NonNull;
import lombok.Setter;

@Setter
public class RemoteCrossAccountTransferAccessor extends RemoteRequester<CrossAccountTransferBaseAccessor>
{
  /**
   * {@link RemoteCrossAccountRecurringTransferAccessor} sub-manager accessor
   */
  @NonNull
  private RemoteCrossAccountRecurringTransferAccessor crossAccountRecurring = new RemoteCrossAccountRecurringTransferAccessor();

  /**
   * {@link RemoteDestinationAccessor} sub-manager accessor
   */
  @NonNull
  private RemoteDestinationAccessor destination = new RemoteDestinationAccessor();

  /**
   * {@link RemoteFeeAccessor} sub-manager accessor
   */
  @NonNull
  private RemoteFeeAccessor fees = new RemoteFeeAccessor();

  /**
   * {@link RemoteFrequencyAccessor} sub-manager accessor
   */
  @NonNull
  private RemoteFrequencyAccessor frequency = new RemoteFrequencyAccessor();
  
  /**
   * Returns the same instance on every call until a setter replaces it; a caller that kept the old
   * reference keeps using the old accessor.
   */
  public RemoteCrossAccountRecurringTransferAccessor crossAccountRecurring() {
  	return crossAccountRecurring;
  }
  
  /**
   * Hands out the destination accessor held in the field; no request is sent by this method
   * itself.
   */
  public RemoteDestinationAccessor destination() {
  	return destination;
  }
  
  /**
   * The field is named fees, and the accessor it holds offers a single list operation that takes
   * options.
   */
  public RemoteFeeAccessor fees() {
  	return fees;
  }
  
  /**
   * Like the other sub-accessor methods, this only returns the stored field.
   */
  public RemoteFrequencyAccessor frequency() {
  	return frequency;
  }
  
  /**
   * Sends no parameters and no body, so the request varies only by the client id passed alongside
   * it.
   */
  public AccessorResponse<MdxList<Account>> accounts() {
    MessageParameters messageParameters = new MessageParameters();
    // Build request
    MessageRequest request = new MessageRequest();
    request.setMessageHeaders(new MessageHeaders());
    request.setMessageParameters(messageParameters);
    request.setOperation("accounts");
    // fetch response
    MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
    if (response.getStatus() != MessageStatus.SUCCESS) {
      throw new MessageError("Unable to call remote accounts with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    // build response
    return new AccessorResponse<MdxList<Account>>().withResult(response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Account.class)));
  }
  
  /**
   * Built the same way as accounts, differing only in the operation name and in reading the body
   * as a list of AccountType.
   */
  public AccessorResponse<MdxList<AccountType>> accountTypes() {
    MessageParameters messageParameters = new MessageParameters();
    // Build request
    MessageRequest request = new MessageRequest();
    request.setMessageHeaders(new MessageHeaders());
    request.setMessageParameters(messageParameters);
    request.setOperation("accountTypes");
    // fetch response
    MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
    if (response.getStatus() != MessageStatus.SUCCESS) {
      throw new MessageError("Unable to call remote accountTypes with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    // build response
    return new AccessorResponse<MdxList<AccountType>>().withResult(response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, AccountType.class)));
  }
  
  /**
   * Sends the id as the only parameter; a non-SUCCESS status throws before any body is read.
   */
  public AccessorResponse<CrossAccountTransfer> get(String id) {
    MessageParameters messageParameters = new MessageParameters();
    messageParameters.put("id", id);
    // Build request
    MessageRequest request = new MessageRequest();
    request.setMessageHeaders(new MessageHeaders());
    request.setMessageParameters(messageParameters);
    request.setOperation("get");
    // fetch response
    MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
    if (response.getStatus() != MessageStatus.SUCCESS) {
      throw new MessageError("Unable to call remote get with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    // build response
    return new AccessorResponse<CrossAccountTransfer>().withResult(response.getBodyAs(CrossAccountTransfer.class));
  }
  
  /**
   * The id goes into the parameters and the transfer into the body, so the remote side receives
   * both the target and its new content.
   */
  public AccessorResponse<CrossAccountTransfer> update(String id, CrossAccountTransfer crossAccountTransfer) {
    MessageParameters messageParameters = new MessageParameters();
    messageParameters.put("id", id);
    // Build request
    MessageRequest request = new MessageRequest();
    request.setMessageHeaders(new MessageHeaders());
    request.setMessageParameters(messageParameters);
    request.setOperation("update");
    request.setBody(crossAccountTransfer);
    // fetch response
    MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
    if (response.getStatus() != MessageStatus.SUCCESS) {
      throw new MessageError("Unable to call remote update with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    // build response
    return new AccessorResponse<CrossAccountTransfer>().withResult(response.getBodyAs(CrossAccountTransfer.class));
  }
  
  /**
   * Uses the same operation name, list, as the recurring and destination accessors; what separates
   * them is the accessor they are sent through, not the request contents built here.
   */
  public AccessorResponse<MdxList<CrossAccountTransfer>> list() {
    MessageParameters messageParameters = new MessageParameters();
    // Build request
    MessageRequest request = new MessageRequest();
    request.setMessageHeaders(new MessageHeaders());
    request.setMessageParameters(messageParameters);
    request.setOperation("list");
    // fetch response
    MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
    if (response.getStatus() != MessageStatus.SUCCESS) {
      throw new MessageError("Unable to call remote list with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    // build response
    return new AccessorResponse<MdxList<CrossAccountTransfer>>().withResult(response.getBodyAs(new ParameterizedTypeImpl(MdxList.class, CrossAccountTransfer.class)));
  }
  
  /**
   * Reading the body as Void leaves a null result, so callers learn of success only because no
   * MessageError was thrown.
   */
  public AccessorResponse<Void> delete(String id) {
    MessageParameters messageParameters = new MessageParameters();
    messageParameters.put("id", id);
    // Build request
    MessageRequest request = new MessageRequest();
    request.setMessageHeaders(new MessageHeaders());
    request.setMessageParameters(messageParameters);
    request.setOperation("delete");
    // fetch response
    MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
    if (response.getStatus() != MessageStatus.SUCCESS) {
      throw new MessageError("Unable to call remote delete with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    // build response
    return new AccessorResponse<Void>().withResult(response.getBodyAs(Void.class));
  }
  
  /**
   * Sends the transfer as the body with no id parameter and returns the transfer read from the
   * response, not the argument.
   */
  public AccessorResponse<CrossAccountTransfer> create(CrossAccountTransfer crossAccountTransfer) {
    MessageParameters messageParameters = new MessageParameters();
    // Build request
    MessageRequest request = new MessageRequest();
    request.setMessageHeaders(new MessageHeaders());
    request.setMessageParameters(messageParameters);
    request.setOperation("create");
    request.setBody(crossAccountTransfer);
    // fetch response
    MessageResponse response = executeRequest(RequestContext.current().getClientId(), request);
    if (response.getStatus() != MessageStatus.SUCCESS) {
      throw new MessageError("Unable to call remote create with status " + response.getStatus(), response.getStatus(), response.getException());
    }
    // build response
    return new AccessorResponse<CrossAccountTransfer>().withResult(response.getBodyAs(CrossAccountTransfer.class));
  }
}
