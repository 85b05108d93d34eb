package com.mx.welbelio.model.mdx.model.profile;

import lombok.Data;

/**
 * The user's challenge questions.
 */
@Data
public class ChallengeQuestions {
}
