package com.mx.welbelio.model.mdx.accessor.account;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.check.CheckImage;
import com.mx.welbelio.model.mdx.model.check.options.CheckImageGetOptions;

/**
 * Check image operations, implemented by the library's caller.
 */
public abstract class CheckImageBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public CheckImageBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public CheckImageBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets the image of a check.
     *
     * @param accountId     account id
     * @param transactionId id of the check's transaction
     * @param checkNumber   check number
     * @param options       options
     * @return the check image
     */
    public abstract AccessorResponse<CheckImage> get(String accountId, String transactionId, String checkNumber, CheckImageGetOptions options);
}
