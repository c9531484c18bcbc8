package com.quavonex.crosspromotion;

/**
 * <p>Layouts (contract class).</p><br/>
 */
public final class CrossPromoLayouts {
    /**
     * <p>Layout entries.</p>
     */
    public static final int crosspromotion_layout = 0x7f03001a;
}
