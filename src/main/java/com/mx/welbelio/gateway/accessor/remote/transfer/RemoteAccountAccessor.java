/*
 * Asks the remote transfer account service for account lists. It can fetch the accounts funds can
 * be taken from, the accounts a given source account can pay to, or a listing driven by options.
 * Each method builds a MessageRequest with empty headers, sets the operation name and any
 * parameter or body, and sends it with the client id of the current RequestContext. It throws a
 * MessageError when the reply status is not SUCCESS. Every successful reply is decoded as an
 * MdxList of Account, so all three methods share one result type.
 */
package com.mx.welbelio.gateway.accessor.remote.transfer;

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
import com.mx.welbelio.model.mdx.accessor.transfer.AccountBaseAccessor;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.account.Account;
import com.mx.welbelio.model.mdx.model.transfer.options.AccountListOptions;

/**
 * Calls the remote transfer account service.
 */
public class RemoteAccountAccessor extends RemoteRequester<AccountBaseAccessor> {

    /**
     * Lists the accounts that a transfer can take funds from.
     *
     * @return the accounts
     */
    public AccessorResponse<MdxList<Account>> fromAccounts() {
        // fromAccounts takes no input, so the parameters are sent empty and no body is set.
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("fromAccounts");

        // The client id comes from the RequestContext current at call time, not from a field of
        // this accessor.
        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        // A status other than SUCCESS becomes a MessageError carrying that status and the
        // response's exception, and nothing is returned.
        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote fromAccounts with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        // ParameterizedTypeImpl supplies the full MdxList of Account type that a Class object
        // cannot express after erasure, so the elements decode as accounts.
        return new AccessorResponse<MdxList<Account>>()
                .withResult(messageResponse.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Account.class)));
    }

    /**
     * Lists the accounts that a transfer from the given account can send funds to.
     *
     * @param fromAccountId id of the source account
     * @return the accounts
     */
    public AccessorResponse<MdxList<Account>> toAccounts(String fromAccountId) {
        MessageParameters messageParameters = new MessageParameters();
        // The source account id travels under the key "fromAccountId", not "id" as in the other
        // accessors.
        messageParameters.put("fromAccountId", fromAccountId);

        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("toAccounts");

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote toAccounts with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        return new AccessorResponse<MdxList<Account>>()
                .withResult(messageResponse.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Account.class)));
    }

    /**
     * Lists accounts.
     *
     * @param options list options
     * @return the accounts
     */
    public AccessorResponse<MdxList<Account>> list(AccountListOptions options) {
        MessageParameters messageParameters = new MessageParameters();
        MessageRequest messageRequest = new MessageRequest();
        messageRequest.setMessageHeaders(new MessageHeaders());
        messageRequest.setMessageParameters(messageParameters);
        messageRequest.setOperation("list");
        // Unlike the two methods above, list sends its options as the body and leaves the
        // parameters empty.
        messageRequest.setBody(options);

        MessageResponse messageResponse = executeRequest(RequestContext.current().getClientId(), messageRequest);

        if (messageResponse.getStatus() != MessageStatus.SUCCESS) {
            throw new MessageError("Unable to call remote list with status " + messageResponse.getStatus(),
                    messageResponse.getStatus(),
                    messageResponse.getException());
        }

        return new AccessorResponse<MdxList<Account>>()
                .withResult(messageResponse.getBodyAs(new ParameterizedTypeImpl(MdxList.class, Account.class)));
    }
}
