/*
 * Serializable so it can be passed whole as an Intent extra. Every field is a string, the price
 * included.
 */
package com.yq.pay.seller;

import java.io.Serializable;

/**
 * The goods handed to the pay pages under "KEY_GOODS": name, price text and the pay actions named
 * after it.
 */
public class SellerOrderBean implements Serializable {

    public String name;

    /**
     * Already formatted text, not a number.
     */
    public String price;

    public String aliaction;

    public String wxaction;
}
