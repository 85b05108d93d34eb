package com.mx.welbelio.model.mdx.accessor.authorization;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.authorization.Authorization;
import com.mx.welbelio.model.mdx.model.authorization.HtmlPage;

/**
 * Authorization operations, implemented by the library's caller.
 */
public abstract class AuthorizationBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public AuthorizationBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public AuthorizationBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Creates an authorization.
     *
     * @param authorization authorization
     * @return the authorization created
     */
    public abstract AccessorResponse<Authorization> create(Authorization authorization);

    /**
     * Handles an authorization callback.
     *
     * @param token callback token
     * @return the page to show
     */
    public abstract AccessorResponse<HtmlPage> callback(String token);
}
