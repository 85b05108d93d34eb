package com.mx.welbelio.model.mdx.model.profile;

import lombok.Data;

/**
 * The user's security questions.
 */
@Data
public class SecurityQuestions {
}
