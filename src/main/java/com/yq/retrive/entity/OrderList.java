/*
 * Maps one page of the device's orders as the backend returns it: the orders on the page and a
 * total count.
 */
package com.yq.retrive.entity;

import java.util.List;

/**
 * One page of the device's orders (yqorderinfo/page).
 */
public class OrderList {

    public List<Order> list;

    public int total;

    /**
     * Each field keeps the backend's raw value. Status codes stay as ints and vipTime stays a
     * string, so callers compare against the values listed below.
     */
    public static class Order {
        public long id;
        public int orderType;
        public String money;
        /** The phone number bound to the order, empty when none. */
        public String mobile;
        public String createTime;
        /** "0" for a single use; anything else is a lifetime membership. */
        public String vipTime;
        /** 0: unpaid, 1: paid. */
        public int status;
        /** 1: refunded, 0: refund in progress, other: no refund. */
        public int refundStatus;
        /** 0: waiting, 1: in service, 2: done. */
        public int serviceStatus;
        /** 1 when the order waits for service to be requested. */
        public int demandStatus;
        public String courseUrl;
    }
}
