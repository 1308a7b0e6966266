package com.yq.pay.paymode;

/**
 * Stand-in for the maker's pay module's unlock pay page, which can't be had: the same plain page
 * as SelectWay2PayActivity (places the order, answers unpaid).
 */
public class UnlockWxIdRecovery2PayActivity extends SelectWay2PayActivity {
}
