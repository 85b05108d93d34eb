package com.mx.welbelio.model.mdx.model.profile;

import lombok.Data;

/**
 * The user's profile.
 */
@Data
public class Profile {
}
