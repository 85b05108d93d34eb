package com.mx.welbelio.model.mdx.model.profile;

import lombok.Data;

/**
 * An email address of the user's profile.
 */
@Data
public class Email {
    private String id;
}
