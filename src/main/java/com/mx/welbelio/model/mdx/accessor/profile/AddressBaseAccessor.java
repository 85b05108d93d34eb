package com.mx.welbelio.model.mdx.accessor.profile;

import com.mx.welbelio.gateway.accessor.Accessor;
import com.mx.welbelio.gateway.accessor.AccessorConfiguration;
import com.mx.welbelio.gateway.accessor.AccessorResponse;
import com.mx.welbelio.model.mdx.model.MdxList;
import com.mx.welbelio.model.mdx.model.profile.Address;

/**
 * Profile address operations, implemented by the library's caller.
 */
public abstract class AddressBaseAccessor extends Accessor {
    /**
     * Creates an accessor with no configuration yet.
     */
    public AddressBaseAccessor() {
    }

    /**
     * Creates an accessor.
     *
     * @param configuration configuration
     */
    public AddressBaseAccessor(AccessorConfiguration configuration) {
        super(configuration);
    }

    /**
     * Gets an address.
     *
     * @param id address id
     * @return the address
     */
    public abstract AccessorResponse<Address> get(String id);

    /**
     * Updates an address.
     *
     * @param id      address id
     * @param address the address's new values
     * @return the updated address
     */
    public abstract AccessorResponse<Address> update(String id, Address address);

    /**
     * Lists the profile's addresses.
     *
     * @return the addresses
     */
    public abstract AccessorResponse<MdxList<Address>> list();

    /**
     * Deletes an address.
     *
     * @param id address id
     * @return no result
     */
    public abstract AccessorResponse<Void> delete(String id);

    /**
     * Creates an address.
     *
     * @param address the address
     * @return the created address
     */
    public abstract AccessorResponse<Address> create(Address address);
}
