/*
 * initView wires the close icon to finish and the submit button to submit, and initData does
 * nothing. submit builds the content from checkedType and the feedback text, then posts it with
 * the trimmed number. The reply comes back on the ResultCallback, where only code 1 counts as
 * success and any other code goes through the same onFailure path as a failed request.
 */
package com.yq.retrive.ui.feedback;

import android.view.View;
import android.widget.RadioButton;

import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.http.ResponseData;

import app.api.UserApi;
import app.binding.FeedbackBinding;
import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;
import http.HttpClient;
import ui.ToastUtil;

/**
 * Sends feedback through UserApi.sendFeedback: the chosen problem type before the text, and the
 * contact number. Closes once the backend accepts it, and shows the backend's message otherwise.
 */
public class FeedBackActivity extends BaseActivity {

    public FeedbackBinding binding;

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_feedback;
    }

    @Override
    public void initView(View view) {
        binding = FeedbackBinding.bind(view);
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * The checked type's label and "：", or "" when none is checked.
     */
    private String checkedType() {
        // The boxes are checked in this order and the first checked one wins. With checkbox2
        // checked and the text "slow", the content sent is its label, then "：", then "slow".
        RadioButton[] types = {binding.checkbox0, binding.checkbox1, binding.checkbox2,
                binding.checkbox3, binding.checkbox4, binding.checkbox5, binding.checkbox6};
        for (RadioButton type : types) {
            if (type.isChecked()) {
                return type.getText() + "：";
            }
        }
        return "";
    }

    private void submit() {
        String content = checkedType() + binding.edFeed.getText().toString();
        // Only the number is trimmed: the feedback text is sent as typed, and neither field is
        // checked here.
        String mobile = binding.edPhone.getText().toString().trim();
        new UserApi(this).sendFeedback(mobile, content, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData.getCode() == 1) {
                    ToastUtil.show(FeedBackActivity.this, "提交成功");
                    finish();
                } else {
                    // A rejected request reuses onFailure, so the user sees the backend's message
                    // in a toast and the screen stays open.
                    onFailure(-1, responseData.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(FeedBackActivity.this, msg);
            }
        });
    }
}
