package com.mx.welbelio.model.mdx.model.profile;

import lombok.Data;

/**
 * An address of the user's profile.
 */
@Data
public class Address {
    private String id;
}
