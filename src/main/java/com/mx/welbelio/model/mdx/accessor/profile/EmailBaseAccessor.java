package com.mx.welbelio.model.mdx.accessor.profile;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.profile.Email;

/**
 * Profile email operations, implemented by the library's caller.
 */
public abstract class EmailBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public EmailBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public EmailBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets an email.
     *
     * @param id email id
     * @return the email
     */
    public abstract AccessorResponse<Email> get(String id);

    /**
     * Updates an email.
     *
     * @param id    email id
     * @param email the email's new values
     * @return the updated email
     */
    public abstract AccessorResponse<Email> update(String id, Email email);

    /**
     * Lists the profile's emails.
     *
     * @return the emails
     */
    public abstract AccessorResponse<MdxList<Email>> list();

    /**
     * Deletes an email.
     *
     * @param id    email id
     * @param email the email
     * @return the deleted email
     */
    public abstract AccessorResponse<Email> delete(String id, Email email);

    /**
     * Creates an email.
     *
     * @param email the email
     * @return the created email
     */
    public abstract AccessorResponse<Email> create(Email email);
}
