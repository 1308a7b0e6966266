/*
 * Plain data holders for the backend's config reply. DataBean holds the switches and service
 * texts. PayWaySwitch holds the pay-way flags as strings, and PriceBean holds one priced order
 * type. All values come straight from the reply, and this code checks none of them.
 */
package com.yq.pay.price.bean;

import java.util.List;

/**
 * The backend's global config reply (yqpricesetup/groupData): switches, service texts and the price
 * list, parsed from the whole reply, whose config is under "data".
 */
public class PriceWrap {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The int fields read 0 and the object fields null when the reply leaves them unset.
     */
    public static class DataBean {
        /** 0 hides the home tab. */
        public int homeSwitch;
        /**
         * Kept as a string, unlike the int switches beside it.
         */
        public String switchAOrB;
        public int loginEntrySwitch;
        public int hoursOfFreeUse;
        /** "0" hides the online customer service. */
        public String onlineServiceStatus;
        public String complaintRefund;
        public String refundBtn;
        public String serviceTel;
        /** Comma-separated tips. */
        public String warmPrompt;
        public String HfGif;
        public String hfDetail;
        public int payRetentionPopoverNum;
        /**
         * Null if the reply has no such object, so readers must check.
         */
        public PayWaySwitch payWaySwitch;
        /**
         * One entry per order type.
         */
        public List<PriceBean> priceList;
    }

    /** Which Alipay ways are offered: "1" on, "0" or "" off. */
    public static class PayWaySwitch {
        public String alipayapp;
        public String alipayscan;
    }

    /** The price of one order type. */
    public static class PriceBean {
        /**
         * Unlike DataBean, these fields are private and reached through the getters and setters
         * below.
         */
        private int id;
        private int orderType;
        private float price;
        private String title;
        private String descr;
        /**
         * Stored as a float next to price; this class does not combine the two.
         */
        private float discount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }
    }
}
