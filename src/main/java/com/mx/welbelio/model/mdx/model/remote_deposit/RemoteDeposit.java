package com.mx.welbelio.model.mdx.model.remote_deposit;

import lombok.Data;

/**
 * A check deposited remotely.
 */
@Data
public class RemoteDeposit {
    private String id;
}
