package com.mx.welbelio.model.mdx.model.profile;

import lombok.Data;

/**
 * A phone number of the user's profile.
 */
@Data
public class Phone {
    private String id;
}
