package com.mx.welbelio.model.mdx.model.id;

import lombok.Data;

/**
 * A request to recover a forgotten username, with the user's answers.
 */
@Data
public class ForgotUsername {
}
