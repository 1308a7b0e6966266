package com.yq.pay.paymode;

import task.BaseTask;

/**
 * Stand-in for the maker's pay module's unlock pay page, which can't be had: the same plain page
 * as SelectWay2PayActivity (places the order, answers unpaid), with the state and event tasks the
 * home pages hand it.
 */
public class UnlockWxIdRecovery2PayActivity extends SelectWay2PayActivity {

    private static BaseTask stateTask;
    private static BaseTask eventTask;

    public static void setPayStateTask(BaseTask task) {
        stateTask = task;
    }

    public static void setPayEventTask(BaseTask task) {
        eventTask = task;
    }

    @Override
    protected BaseTask payStateTask() {
        return stateTask;
    }

    @Override
    protected BaseTask payEventTask() {
        return eventTask;
    }
}
