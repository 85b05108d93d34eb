package com.mx.welbelio.model.mdx.model.managed_cards;

import lombok.Data;

/**
 * A card that the user manages.
 */
@Data
public class ManagedCard {
    private String id;
}
