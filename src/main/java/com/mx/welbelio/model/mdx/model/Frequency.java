package com.mx.welbelio.model.mdx.model;

import lombok.Data;

/**
 * A frequency that recurring transfers, payments and payouts may repeat at.
 */
@Data
public class Frequency {
    private String id;
}
