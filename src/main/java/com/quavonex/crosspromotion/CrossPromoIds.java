/*
 * Integer resource identifiers for views and layout options; the cross-promotion dialog uses the
 * two xpromo entries to find its views in the inflated layout.
 */
package com.quavonex.crosspromotion;

/**
 * <p>Identifiers (contract class).</p><br/>
 */
public final class CrossPromoIds {
    /**
     * <p>Identifiers entries.</p>
     */
    public static final int none = 0x7f0e000e;
    public static final int adjust_width = 0x7f0e0027;
    public static final int adjust_height = 0x7f0e0026;
    public static final int xpromo_plusonebtn = 0x7f0e007c;
    public static final int xpromo_webview = 0x7f0e007d;
}
