/*
 * Carries the purchase check's answer: whether the asked order types are bought, the matching paid
 * order ids and a bound phone.
 */
package com.yq.retrive.entity;

/**
 * The backend's answer to whether order types are bought (yqorderinfo/isBuyVip).
 */
public class VipQueryEntity {

    public boolean isVip;

    /** The ids of the paid orders of those types, comma-separated. */
    public String orderIds;

    /** The phone number bound to a paid order, if any. */
    public String mobile;
}
