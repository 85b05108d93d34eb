package com.mx.welbelio.model.mdx.model.profile;

import lombok.Data;

/**
 * A new user name, changed without an MFA step.
 */
@Data
public class UserName {
}
