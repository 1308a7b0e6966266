// Stand-in for the customer-service SDK's YSFUserInfo (not served): who the chat is with.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;

    public String authToken;

    /** The user's details, a JSON array text of {index, key, label, value} objects. */
    public String data;
}
