/*
 * Holds a stored user's phone number, membership flag and paid order ids. The two getters return
 * the public fields unchanged.
 */
package com.yq.retrive.entity;

/**
 * The backend's user of this device (stored as KEY_LOGIN_INFO; the login page's user is stored
 * the same way as KEY_FAKELOGIN_INFO).
 */
public class LoginEntity {

    public String mobile;

    public boolean isVip;

    /** The ids of the paid orders, comma-separated. */
    public String paySucOrderIds;

    public boolean isVip() {
        return isVip;
    }

    public String getPaySucOrderIds() {
        return paySucOrderIds;
    }
}
