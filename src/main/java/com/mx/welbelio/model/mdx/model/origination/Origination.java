package com.mx.welbelio.model.mdx.model.origination;

import lombok.Data;

/**
 * An origination: the opening of a new account or membership, step by step.
 */
@Data
public class Origination {
    private String id;
}
