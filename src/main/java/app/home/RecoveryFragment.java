/*
 * Shows a panel of recovery buttons and routes each tap through a purchase check before opening a
 * screen. A tap records the button in selectedView, stores a "type,category" tag on it and hands
 * that tag to the presenter. The presenter's reply comes back asynchronously in onResponse. A
 * successful reply is parsed into a VipQueryEntity, and if a GIF is configured it is shown first.
 * After that, VIP users go to navigateRecovery, which opens a scanner screen, customer service or
 * the detail page, and other users go straight to RecoveryDetailActivity with ids parsed from the
 * tag. The shared handler times the GIF dialog and is cleared on destroy.
 */
package app.home;

import app.api.BuriedPointTracker;
import app.binding.RecoveryFragmentBinding;
import app.resources.LayoutIds;
import app.resources.StyleIds;
import app.resources.ViewIds;
import com.yqtech.common.base.BaseFragment;
import common.AppConfig;
import common.JsonUtils;
import dialog.GifDialogCallback;
import mvp.WeakProxyHolder;
import prefs.SpUtil;
import recovery.RecoveryDetailActivity;
import recovery.RecoveryKeys;
import ui.ToastUtil;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.yq.retrive.entity.VipQueryEntity;
import com.yq.retrive.ui.activity.file_scan.FileScannerActivity;
import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.activity.pic_scan.PicScannerActivity;
import com.yq.retrive.ui.activity.video_scan.VideoScannerActivity;

public class RecoveryFragment extends BaseFragment implements RecoveryView {

    /**
     * Created lazily by createPresenter and used by requestOrderTypes; its results arrive in
     * onResponse.
     */
    public RecoveryPresenter presenter;
    public RecoveryFragmentBinding binding;
    /**
     * Last recovery button tapped. onResponse reads it after the asynchronous query, so a second
     * tap before the reply arrives makes that reply route by the newer button.
     */
    public View selectedView;
    /**
     * Runs the delayed GIF dismissal. Pending posts are cleared in onDestroy so the callback
     * cannot fire after the fragment is destroyed.
     */
    public Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_recovery;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        binding = RecoveryFragmentBinding.bind(findView(ViewIds.csl_content));
        // All twelve buttons share one listener; getTag tells them apart by comparing identity
        // against the binding's views.
        View.OnClickListener listener = v -> onVipClick(v);
        binding.ivWxChatRecovery.setOnClickListener(listener);
        binding.ivFriendRecovery.setOnClickListener(listener);
        binding.ivAlbumRecovery.setOnClickListener(listener);
        binding.ivGroupPhotoReco.setOnClickListener(listener);
        binding.ivAccountReco.setOnClickListener(listener);
        binding.ivWxidReco.setOnClickListener(listener);
        binding.ivVideoReco.setOnClickListener(listener);
        binding.ivWxfileReco.setOnClickListener(listener);
        binding.ivMsgRecordReco.setOnClickListener(listener);
        binding.ivContactsReco.setOnClickListener(listener);
        binding.ivDataClear.setOnClickListener(listener);
        binding.ivCallLogReco.setOnClickListener(listener);
    }

    private void onVipClick(View view) {
        // The tag is stored on the view because openRecoveryPage and navigateRecovery read it back
        // from selectedView once the query returns. The same string is also sent as the orderTypes
        // parameter.
        selectedView = view;
        String tag = getTag(view);
        selectedView.setTag(tag);
        requestOrderTypes(tag);
    }

    @Override
    public void onResponse(int code, String result) {
        // The presenter passes 1 only when the server code is 1. Any other code is shown with its
        // message as a toast, and routing stops.
        if (code != 1) {
            ToastUtil.show(getContext(), code + "," + result);
            return;
        }
        Log.e("tag", result);
        VipQueryEntity vipQueryEntity = JsonUtils.fromJson(result, VipQueryEntity.class);
        // The GIF dialog runs only when the global config carries a non-empty HfGif; otherwise
        // routing happens at once.
        if (HomeActivity.globalConfig != null && HomeActivity.globalConfig.getData() != null && !HomeActivity.globalConfig.getData().HfGif.isEmpty()) {
            showGifDialog(new GifDialogCallback() {
                @Override
                public void onLoadFailed() {
                    System.out.println("");
                    // A failed GIF load still routes, by falling through to the same path as a
                    // finished animation.
                    onFinished();
                }

                @Override
                public void onFinished() {
                    // Runs 2500 ms after the GIF is ready, and only if the dialog was still
                    // showing. VIP users go to navigateRecovery, others to the detail page.
                    if (vipQueryEntity.isVip) {
                        navigateRecovery(selectedView, vipQueryEntity);
                    } else {
                        openRecoveryPage(selectedView);
                    }
                }
            });
        } else {
            if (vipQueryEntity.isVip) {
                navigateRecovery(selectedView, vipQueryEntity);
            } else {
                openRecoveryPage(selectedView);
            }
        }
    }

    // 返回 "类型,分类" 形式的标签，并上报点击事件
    public final String getTag(View view) {
        // The checks are separate ifs rather than else-if, but each binding field is a distinct
        // view, so only one matches. The leading number becomes the child id and the trailing one
        // the category; for example ivDataClear yields "9,25". The click is reported to
        // BuriedPointTracker before the tag is returned.
        String tag = "";
        if (view == binding.ivWxChatRecovery) {
            // 微信聊天记录恢复
            tag = "1" + "," + 27;

            BuriedPointTracker.trackButtonClick(getContext(), "ivWxChatRecovery");
        }
        if (view == binding.ivFriendRecovery) {
            // 微信联系人恢复- 好友
            tag = "2" + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "ivFriendRecovery");
        }
        if (view == binding.ivAlbumRecovery) {
            // 相册类已删除照片恢复
            tag = "3" + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "ivAlbumRecovery");
        }
        if (view == binding.ivGroupPhotoReco) {
            tag = "43" + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        } if (view == binding.ivAccountReco) {
            BuriedPointTracker.trackButtonClick(getContext(), "ivAccountReco");
        } if (view == binding.ivWxidReco) {
            BuriedPointTracker.trackButtonClick(getContext(), "ivWxidReco");
        } if (view == binding.ivVideoReco) {
            tag = "44" + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "");
        } if (view == binding.ivWxfileReco) {
            // 微信文件恢复
            tag = "14" + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "ivWxfileReco");
        } if (view == binding.ivMsgRecordReco) {
            // 消息记录恢复
            tag = "40" + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "ivMsgRecordReco");
        } if (view == binding.ivContactsReco) {
            // 联系人恢复
            tag = "38" + "," + 27;
            BuriedPointTracker.trackButtonClick(getContext(), "ivContactsReco");
        } if (view == binding.ivDataClear) {
            // 垃圾清理
            tag = "9" + "," + 25;
            BuriedPointTracker.trackButtonClick(getContext(), "ivDataClear");
        } if (view == binding.ivCallLogReco) {
            // No category part here, so openRecoveryPage sends 30 as EXTRA_ID alone.
            tag = "30";
            BuriedPointTracker.trackButtonClick(getContext(), "");
        }
        return tag;
    }

    private void openRecoveryPage(View view) {
        Intent intent = new Intent(getContext(), RecoveryDetailActivity.class);
        // Parses the tag set in onVipClick, and a missing part stays 0. Example: "38,27" gives
        // childId 38 and parentId 27.
        String[] split = ((String) view.getTag()).split(",");
        int childId = 0;
        int parentId = 0;
        if (split.length > 0) {
            childId = Integer.valueOf(split[0]);
        }
        if (split.length > 1) {
            parentId = Integer.valueOf(split[1]);
        }
        // When both ids are positive, it sends EXTRA_CHILD_ID and EXTRA_ID, as with 38 and 27. A
        // single positive id goes into EXTRA_ID, so "30" sends EXTRA_ID 30. If neither is
        // positive, the activity starts with no ids.
        if (childId > 0 && parentId > 0) {
            intent.putExtra(RecoveryKeys.EXTRA_CHILD_ID, childId);
            intent.putExtra(RecoveryKeys.EXTRA_ID, parentId);
        } else if (childId > 0) {
            intent.putExtra(RecoveryKeys.EXTRA_ID, childId);
        } else if (parentId > 0) {
            intent.putExtra(RecoveryKeys.EXTRA_ID, parentId);
        }
        startActivity(intent);
    }

    public final void navigateRecovery(View view, VipQueryEntity vipQueryEntity) {
        Intent intent = null;
        String[] split = ((String) view.getTag()).split(",");
        int childId = 0;
        int parentId = 0;
        if (split.length > 0) {
            childId = Integer.valueOf(split[0]);
        }
        if (split.length > 1) {
            parentId = Integer.valueOf(split[1]);
        }
        // Only child ids 3, 44 and 14 open a local scanner screen, each given an empty mode extra.
        // Any other id leaves intent null and falls to the branch below.
        if (childId == 3) {
            intent = new Intent(getContext(), PicScannerActivity.class);
            intent.putExtra(PicScannerActivity.Companion.getModeExtraKey(), "");
        }
        if (childId == 44) {
            intent = new Intent(getContext(), VideoScannerActivity.class);
            intent.putExtra(VideoScannerActivity.Companion.getKEY_MODE(), "");
        }
        if (childId == 14) {
            intent = new Intent(getContext(), FileScannerActivity.class);
            intent.putExtra(FileScannerActivity.Companion.getModeKey(), "");
        }
        if (intent != null) {
            startActivity(intent);
        } else {
            // Logged-in users go to customer service identified by their mobile number. When the
            // mobile is empty, an identifier built from the MD5 digest of the user id is used
            // instead. Logged-out users get the same detail page as non-VIP users.
            if (SpUtil.isLoggedIn(getActivity())) {
                String userId = SpUtil.getUserId(getActivity());
                if (vipQueryEntity == null || TextUtils.isEmpty(vipQueryEntity.mobile)) {
                    openCustomerService(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(userId) + String.format("", AppConfig.pkgId), vipQueryEntity.orderIds, userId);
                } else {
                    openCustomerService(vipQueryEntity.mobile, vipQueryEntity.orderIds, userId);
                }
            } else {
                openRecoveryPage(view);
            }
        }
    }

    private void requestOrderTypes(String orderTypes) {
        // The tag string is sent unchanged as the orderTypes value, for example "9,25".
        presenter.loadOrderTypes(getContext(), orderTypes + "");
    }

    public void showGifDialog(GifDialogCallback callback) {
        Dialog dialog = new Dialog(getContext(), StyleIds.gif_dialog);
        dialog.setContentView(LayoutIds.dialog_gif);
        ImageView gifImageView = dialog.findViewById(ViewIds.gif_view);
        // skipMemoryCache keeps Glide from reusing a GifDrawable held in its memory cache from an
        // earlier showing.
        RequestBuilder<GifDrawable> builder = Glide.with(getContext())
                .asGif()
                .load(HomeActivity.globalConfig.getData().HfGif)
                .skipMemoryCache(true);
        builder.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // On failure the dialog closes at once and routing continues through the callback.
                // Returning false lets Glide carry on with its usual failure handling.
                dialog.dismiss();
                callback.onLoadFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Keeps the animation on screen for 2500 ms. If the dialog was already dismissed
                // by then, the isShowing check skips both the dismissal and the callback.
                handler.postDelayed(() -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        callback.onFinished();
                    }
                }, 2500);
                return false;
            }
        })
                .into(gifImageView);
        // The dialog is shown right after the load starts; Glide delivers the result later, so the
        // listener runs while the dialog is up.
        dialog.show();
    }

    private void openCustomerService(String mobile, String orderIds, String userId) {
        // Builds the description as "mobile," followed by the order ids, using the literal "null"
        // when there are none. For example, mobile "abc" with orderIds "5,6" gives "abc,5,6", and
        // an empty mobile with no orders gives "null".
        String desc = "";
        if (!TextUtils.isEmpty(mobile)) {
            desc = mobile + ",";
        }
        if (TextUtils.isEmpty(orderIds)) {
            desc = desc + "null";
        } else {
            desc = desc + orderIds;
        }

        YSFUserInfo userInfo = new YSFUserInfo();
        // Falls back to the stored user id when the caller passes none.
        if (TextUtils.isEmpty(userId)) {
            userInfo.userId = SpUtil.getUserId(getContext());
        } else {
            userInfo.userId = userId;
        }
        userInfo.authToken = "auth-token-from-user-server";
        // The single desc field is wrapped in a one-element JSON array, which is the form assigned
        // to userInfo.data.
        JSONObject data = new JSONObject();
        data.put("index", 0);
        data.put("key", "desc");
        data.put("label", "");
        data.put("value", desc.toString());//用户的描述信息

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(data.toJSONString());
        sb.append("]");
        Log.e("tag","desc=" + sb.toString());
        userInfo.data = sb.toString();//用户的描述信息
        // The service screen opens only after the user info is accepted. Failures and exceptions
        // are only logged, so the user sees nothing.
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ConsultSource source = new ConsultSource("", "", "");
                Unicorn.openServiceActivity(getContext(), "", source);
            }

            @Override
            public void onFailed(int code) {
                Log.e("tag","errorCode=" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("tag","throwable=" + throwable.getMessage());
            }
        });
    }

    @Override
    public WeakProxyHolder createPresenter() {
        // Returns the same presenter on every call, creating it only the first time.
        if (presenter == null) {
            presenter = new RecoveryPresenter();
        }
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending GIF dismissal so its callback never runs after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
