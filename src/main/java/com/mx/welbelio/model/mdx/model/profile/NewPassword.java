package com.mx.welbelio.model.mdx.model.profile;

import lombok.Data;

/**
 * A password change made with an MFA step.
 */
@Data
public class NewPassword {
}
