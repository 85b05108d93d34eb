package com.mx.welbelio.model.mdx.model.transfer;

import lombok.Data;

/**
 * A transfer of funds between two accounts.
 */
@Data
public class Transfer {
    private String id;
}
