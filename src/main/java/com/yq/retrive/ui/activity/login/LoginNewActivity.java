package com.yq.retrive.ui.activity.login;

/**
 * The login screen opened for a result (state "success" on RESULT_OK): the same SMS-code login as
 * LoginActivity.
 */
public class LoginNewActivity extends LoginActivity {
}
