package com.mx.welbelio.model.mdx.model.challenges;

import lombok.Data;

/**
 * A challenge put to a user, with the user's answer.
 */
@Data
public class Challenge {
    private String id;
}
