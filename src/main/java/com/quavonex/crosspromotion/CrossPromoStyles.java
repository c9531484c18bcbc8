package com.quavonex.crosspromotion;

/**
 * <p>Styles (contract class).</p><br/>
 */
public final class CrossPromoStyles {
}
