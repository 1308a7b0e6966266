/*
 * Asks the user to accept the user agreement and privacy policy. initView fixes the window width,
 * builds the agreement text with two tappable titles, and wires the agree and disagree buttons to
 * the PrivacyListener. The title spans call separate actions: userAgreementAction and
 * privacyPolicyAction. Both cancel checks are overridden to return false, and release clears the
 * two title actions but leaves the listener as set.
 */
package dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;

import app.binding.DialogPrivacyBinding;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.yqtech.common.base.BaseDialog;
import common.AppConfig;
import utils.DisplayUtils;

/**
 * 隐私同意弹窗
 */
public class PrivacyDialog extends BaseDialog {

    public DialogPrivacyBinding binding;
    public Runnable privacyPolicyAction;
    public Runnable userAgreementAction;
    public PrivacyListener listener;

    public interface PrivacyListener {
        void onAgree();
        void onDisagree();
    }

    /**
     * The extra height argument is passed straight to the base constructor.
     */
    public PrivacyDialog(Context context, int height) {
        super(context, height);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_privacy;
    }

    @Override
    public int getHorizontalMargin() {
        return 28;
    }

    @Override
    public void initView() {
        binding = DialogPrivacyBinding.bind(findViewById(ViewIds.csl_content));
        // Width is forced to 310dp converted to pixels, replacing the window's current width. This
        // requires dialog.getWindow() to be non-null here.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = DisplayUtils.dpToPx(context, 310.0f);
        dialog.getWindow().setAttributes(layoutParams);

        setupAgreementText();

        binding.btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss is requested before the listener runs, so the callback sees the dialog
                // already closing.
                dismiss();
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });
        binding.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void release() {
        super.release();
        privacyPolicyAction = null;
        userAgreementAction = null;
    }

    public final void setupAgreementText() {
        String content;
        // One specific package name gets the longer text, and every other build gets the short
        // one. Both texts place the two titles the way the span offsets assume.
        if (AppConfig.packageName.equals("com.hhd.data.rec.hd")) {
            content = "亲爱的深度恢复王用户，为了让您能够便捷、安全地使用产品和享受服务。" +
                    "我们在隐私政策中说明了关于收集和使用个人设备用户信息以及与第三方SDK共享信息的目的，方式，范围，" +
                    "在您使用前请仔细阅读《用户协议》和《隐私政策》，我们将严格遵守监管部门的各项规定，以为您提供更优质的服务。" +
                    "点击\"同意\"即表示您自觉遵守以上协议，我们将严格保护您的个人隐私，确保信息安全";
        } else {
            content = "欢迎使用本APP!我们非常重视您的隐私和个人信息保护。在您使用之前，请认真阅读《用户协议》及《隐私政策》，你同意并接受全部条款后才可以开始使用。";
        }

        SpannableString spanString = new SpannableString(content);

        // Both titles are 6 characters long and separated by one character
        int startIndex = content.indexOf("《");
        // Span ends are exclusive. If the first "《" sits at index 40, the first title spans 40–45,
        // the separator is 46, and the second title spans 47–52.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (userAgreementAction != null) {
                    userAgreementAction.run();
                }
            }
        };
        spanString.setSpan(clickableSpan1, startIndex, startIndex + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        int start2Index = startIndex + 7;
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (privacyPolicyAction != null) {
                    privacyPolicyAction.run();
                }
            }
        };
        spanString.setSpan(clickableSpan2, start2Index, start2Index + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The link_text color is applied over the same two ranges as the click spans, so the
        // colored text matches the tappable text.
        int color = context.getResources().getColor(ColorRes.link_text);
        spanString.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(color), start2Index, start2Index + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // LinkMovementMethod lets the TextView deliver taps to the ClickableSpans; without it the
        // titles would not respond.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvContent.setText(spanString);
    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }

    public void setPrivacyPolicyAction(Runnable privacyPolicyAction) {
        this.privacyPolicyAction = privacyPolicyAction;
    }

    public void setUserAgreementAction(Runnable userAgreementAction) {
        this.userAgreementAction = userAgreementAction;
    }
}
