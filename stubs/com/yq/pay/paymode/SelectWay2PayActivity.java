package com.yq.pay.paymode;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the pay module's pay-way page (the pay module and its payment services can't be
 * had): a plain page that takes no payment and answers unpaid at once (RESULT_CANCELED), whatever
 * order it is given. Nothing here marks anything paid.
 */
public class SelectWay2PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
