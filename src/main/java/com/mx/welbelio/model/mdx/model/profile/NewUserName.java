package com.mx.welbelio.model.mdx.model.profile;

import lombok.Data;

/**
 * A new user name, changed with an MFA step.
 */
@Data
public class NewUserName {
}
