package com.mx.welbelio.model.mdx.model.id;

import lombok.Data;

/**
 * A request to reset a password, with the user's answers.
 */
@Data
public class ResetPassword {
}
