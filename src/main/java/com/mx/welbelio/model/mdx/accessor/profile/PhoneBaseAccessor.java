package com.mx.welbelio.model.mdx.accessor.profile;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.profile.Phone;

/**
 * Profile phone operations, implemented by the library's caller.
 */
public abstract class PhoneBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public PhoneBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public PhoneBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets a phone.
     *
     * @param id phone id
     * @return the phone
     */
    public abstract AccessorResponse<Phone> get(String id);

    /**
     * Updates a phone.
     *
     * @param id    phone id
     * @param phone the phone's new values
     * @return the updated phone
     */
    public abstract AccessorResponse<Phone> update(String id, Phone phone);

    /**
     * Lists the profile's phones.
     *
     * @return the phones
     */
    public abstract AccessorResponse<MdxList<Phone>> list();

    /**
     * Deletes a phone.
     *
     * @param id    phone id
     * @param phone the phone
     * @return the deleted phone
     */
    public abstract AccessorResponse<Phone> delete(String id, Phone phone);

    /**
     * Creates a phone.
     *
     * @param phone the phone
     * @return the created phone
     */
    public abstract AccessorResponse<Phone> create(Phone phone);
}
