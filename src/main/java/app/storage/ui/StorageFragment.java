/*
 * Shows the device's Android version, product name and external storage usage, and puts each
 * storage tool behind a VIP check. Every tool button stores its launch in pendingAction and calls
 * fetchOrderTypes. The presenter's reply arrives in onResult, which parses the VIP status and
 * either runs the stored action or opens the VIP or login screen. When the global config carries a
 * GIF URL, that decision waits until showGifDialog has played the GIF for two seconds or failed to
 * load it. The presenter must exist before any click, and pendingAction holds only the most recent
 * click.
 */
package app.storage.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.api.BuriedPointTracker;

import app.resources.DebouncedClickListener;
import app.resources.LayoutIds;
import app.resources.StyleIds;
import app.resources.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.yq.pay.price.bean.PriceWrap;
import com.yq.retrive.entity.VipQueryEntity;
import com.yq.retrive.ui.activity.datamanager.appmanage.AppManagerActivity;
import com.yq.retrive.ui.activity.datamanager.backup.PicBackupActivity;
import com.yq.retrive.ui.activity.datamanager.garbage.GarbageActivity;
import com.yq.retrive.ui.activity.datamanager.otherfilemanage.FileAudioManagerActivity;
import com.yq.retrive.ui.activity.datamanager.picvideofilemanage.PicVideoManageActivity;
import com.yq.retrive.ui.activity.home.HomeActivity;
import com.yq.retrive.ui.activity.login.LoginActivity;
import com.yq.retrive.ui.activity.vip.VipDataManagerActivity;
import com.yqtech.common.base.BaseFragment;

import databinding.FragmentStorageBinding;

import dialog.GifDialogCallback;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.Locale;

import mvp.WeakProxyHolder;

import permission.PermissionUtils;

import prefs.SpUtil;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import ui.ToastUtil;

import common.AppConfig;
import common.JsonUtils;

public class StorageFragment extends BaseFragment implements ResultCallback {
    /**
     * Created lazily by createPresenter. fetchOrderTypes dereferences it without a check, so it
     * stays null until createPresenter has run.
     */
    public OrderTypePresenter presenter;
    public FragmentStorageBinding binding;
    /**
     * Unit suffixes indexed by formatSize; the array length of five caps how many times a size can
     * be divided by 1024.
     */
    public String[] sizeUnits = {"", "", "", "", ""};
    /**
     * Set by each tool click and run by onResult only when the reply reports isVip. A later click
     * overwrites it before an earlier reply arrives, so any reply runs whichever action was stored
     * last.
     */
    public Runnable pendingAction;
    @Override
    public WeakProxyHolder createPresenter() {
        // Returning the existing instance keeps one presenter, the same one that fetchOrderTypes
        // later uses.
        if(presenter == null){
            presenter = new OrderTypePresenter();
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_storage;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Must be bound before either bind method runs, because both write straight into binding's
        // views.
        binding = FragmentStorageBinding.bind(findView(ViewIds.csl_content));
        // AppConfig.displayMode chooses between the span-styled binding and the plain binding of
        // the same device and storage fields.
        if(AppConfig.displayMode.equals("")){
            bindStyledStorageInfo();
        }else{
            bindStorageInfo();
        }
        binding.btnGarbage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View view) {
                // Both permission gates return before pendingAction is set, so a refused
                // permission sends no VIP query and records no click event.
                if (!PermissionUtils.checkPermission(view.getContext(), "\u9700\u8981\u83b7\u53d6\u5b58\u50a8\u6743\u9650\u4ee5\u4fbf\u67e5\u627e\u5783\u573e\u6587\u4ef6")) {
                    //检查权限
                    return;
                }
                if (!PermissionUtils.requestPermission(getActivity(), "\u6388\u4e88\u6b64\u6743\u9650\u83b7\u5f97\u67e5\u627e\u5e94\u7528\u7f13\u5b58\u5783\u573e\u7684\u529f\u80fd")) {
                    return;
                }
                // Reached only after both gates pass, so the runnable needs no permission check of
                // its own, unlike the media buttons below.
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), GarbageActivity.class);
                        startActivity(intent);
                    }
                };
                // Navigation waits for onResult. The tracking call runs right after the request is
                // sent, not after the reply.
                fetchOrderTypes();
                BuriedPointTracker.trackButtonClick(getContext(), "Click_Garbage");
            }
        });
        binding.btnAppManage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View view) {
                if (!PermissionUtils.checkPermission(view.getContext(), "\u9700\u8981\u83b7\u53d6\u5b58\u50a8\u6743\u9650\u4ee5\u4fbf\u67e5\u627e\u5e94\u7528\u4fe1\u606f")) {
                    //检查权限
                    return;
                }
                if (!PermissionUtils.requestPermission(getActivity(), "\u6388\u4e88\u6b64\u6743\u9650\u83b7\u5f97\u67e5\u627e\u5e94\u7528\u5b58\u50a8\u5927\u5c0f\u529f\u80fd")) {
                    return;
                }
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), AppManagerActivity.class);
                        startActivity(intent);
                    }
                };
                fetchOrderTypes();
                BuriedPointTracker.trackButtonClick(getContext(), "Click_AppManage");
            }
        });
        binding.btnAudioManage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View view) {
                // For the audio, file, video and picture buttons, the permission check sits inside
                // the runnable. The VIP query and tracking therefore happen regardless, and the
                // check runs only when a VIP reply executes the action.
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        // The view captured from onDoClick supplies the context for this check
                        // when the runnable runs later.
                        if (!PermissionUtils.checkPermission(view.getContext(), "\u9700\u8981\u83b7\u53d6\u5b58\u50a8\u6743\u9650\u4ee5\u4fbf\u67e5\u627e\u97f3\u9891\u6587\u4ef6")) {
                            //检查权限
                            return;
                        }
                        FileAudioManagerActivity.start(getContext(), "");
                    }
                };
                fetchOrderTypes();
                BuriedPointTracker.trackButtonClick(getContext(), "Click_AudioManage");
            }
        });
        binding.btnFileManage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View view) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        if (!PermissionUtils.checkPermission(view.getContext(), "\u9700\u8981\u83b7\u53d6\u5b58\u50a8\u6743\u9650\u4ee5\u4fbf\u67e5\u627e\u6587\u4ef6")) {
                            //检查权限
                            return;
                        }
                        FileAudioManagerActivity.start(getContext(), "");
                    }
                };
                fetchOrderTypes();
                BuriedPointTracker.trackButtonClick(getContext(), "Click_FileManage");
            }
        });
        binding.btnVideoManage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View view) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        if (!PermissionUtils.checkPermission(view.getContext(), "\u9700\u8981\u83b7\u53d6\u5b58\u50a8\u6743\u9650\u4ee5\u4fbf\u67e5\u627e\u89c6\u9891")) {
                            //检查权限
                            return;
                        }
                        PicVideoManageActivity.start(getContext(), 3);
                    }
                };
                fetchOrderTypes();
                BuriedPointTracker.trackButtonClick(getContext(), "Click_VideoManage");
            }
        });
        binding.btnPicManage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View view) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        if (!PermissionUtils.checkPermission(view.getContext(), "\u9700\u8981\u83b7\u53d6\u5b58\u50a8\u6743\u9650\u4ee5\u4fbf\u67e5\u627e\u56fe\u7247")) {
                            //检查权限
                            return;
                        }
                        PicVideoManageActivity.start(getContext(), 2);
                    }
                };
                fetchOrderTypes();
                BuriedPointTracker.trackButtonClick(getContext(), "Click_PicManage");
            }
        });
        binding.btnPicBackup.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View view) {
                // The three backup buttons run no permission check. They differ only in the int
                // passed to PicBackupActivity.start: 2 here, 3 for video, 1 for files.
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        PicBackupActivity.start(getContext(), 2);
                    }
                };
                fetchOrderTypes();
                BuriedPointTracker.trackButtonClick(getContext(), "Click_PicBackup");
            }
        });
        binding.btnVideoBackup.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View view) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        PicBackupActivity.start(getContext(), 3);
                    }
                };
                fetchOrderTypes();
                BuriedPointTracker.trackButtonClick(getContext(), "Click_VideoBackup");
            }
        });
        binding.btnFileBackup.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDoClick(View view) {
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        PicBackupActivity.start(getContext(), 1);
                    }
                };
                fetchOrderTypes();
                BuriedPointTracker.trackButtonClick(getContext(), "Click_FileBackup");
            }
        });
    }
    /**
     * Same fields as bindStorageInfo, but each string gets a grey ForegroundColorSpan (0xFF999999)
     * starting at index 0.
     */
    public final void bindStyledStorageInfo() {
        String androidVersion = "" + androidVersionName();
        SpannableString spAv = new SpannableString(androidVersion);
        spAv.setSpan(new ForegroundColorSpan(0xFF999999), 0, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvAndroidVersion.setText(spAv);

        String product = "" + Build.PRODUCT;
        SpannableString spProduct = new SpannableString(product);
        spProduct.setSpan(new ForegroundColorSpan(0xFF999999), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvProduct.setText(spProduct);
        // getStorageInfo returns "available,used,total" in bytes, so index 1 is used bytes and
        // index 2 is total. tvUsedSize therefore shows used space even though the local is named
        // available.
        String[] result = getStorageInfo().split(",");
        // Dividing by 1073741824.0 (1024³) converts bytes to GiB as a double, for example
        // 32212254720 bytes becomes 30.0.
        String available = "" + String.format("", Long.valueOf(result[1]) / 1073741824.0) + "";
        SpannableString spAvailable = new SpannableString(available);
        spAvailable.setSpan(new ForegroundColorSpan(0xFF999999), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvUsedSize.setText(spAvailable);

        String total = "" + String.format("", Long.valueOf(result[2]) / 1073741824.0) + "";
        SpannableString spTotal = new SpannableString(total);
        spTotal.setSpan(new ForegroundColorSpan(0xFF999999), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvTotalSize.setText(spTotal);

        // Multiplying by 1.0 forces double division; plain long division would give 0 for any used
        // below total. Example: 30 GiB used of 128 GiB is 0.234375 × 100 = 23.4375, which the int
        // cast truncates to 23.
        int percent = (int) ((Long.valueOf(result[1]) * 1.0) / (Long.valueOf(result[2])) * 100);
        String t = "" + percent + "%";
        SpannableString spPer = new SpannableString(t);
        spPer.setSpan(new ForegroundColorSpan(0xFF999999), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvPercent.setText(spPer);
        // The progress bar takes the same truncated percent, so it always matches tvPercent.
        binding.progressStorage.setProgress(percent);
    }
    /**
     * Same parsing and arithmetic as bindStyledStorageInfo, set as plain text; a change to the
     * storage string format must be made in both methods.
     */
    public final void bindStorageInfo() {
        String androidVersion = "" + androidVersionName();
        binding.tvAndroidVersion.setText(androidVersion);

        String product = "" + Build.PRODUCT;
        binding.tvProduct.setText(product);
        String[] result = getStorageInfo().split(",");
        String available = "" + String.format("", Long.valueOf(result[1]) / 1073741824.0) + "";
        binding.tvUsedSize.setText(available);
        String total = "" + String.format("", Long.valueOf(result[2]) / 1073741824.0) + "";
        binding.tvTotalSize.setText(total);
        int percent = (int) ((Long.valueOf(result[1]) * 1.0) / (Long.valueOf(result[2])) * 100);
        String t = "" + percent + "%";
        binding.tvPercent.setText(t);
        binding.progressStorage.setProgress(percent);
    }

    /**
     * Maps SDK_INT to a user-facing Android version string, testing the newest level first so that
     * each branch only sees lower levels.
     */
    private String androidVersionName() {
        int version = Build.VERSION.SDK_INT;
        String versionName = "";
        // Above TIRAMISU (API 33) the name is computed as SDK minus 20. For example, API 34 gives
        // "14.0" and API 35 gives "15.0".
        if (version > Build.VERSION_CODES.TIRAMISU) {
            versionName = (version - 20) + ".0";
        }else if(version >= Build.VERSION_CODES.TIRAMISU){
            versionName = "13.0";
        } else if (version >= Build.VERSION_CODES.S) {
            versionName = "12.0";
        } else if (version >= Build.VERSION_CODES.R) {
            versionName = "11.0";
        } else if (version >= Build.VERSION_CODES.Q) {
            versionName = "10.0";
        } else if (version >= Build.VERSION_CODES.P) {
            versionName = "9.0";
        } else if (version >= Build.VERSION_CODES.O_MR1) {
            versionName = "8.1";
        } else if (version >= Build.VERSION_CODES.O) {
            versionName = "8.0";
        } else if (version >= Build.VERSION_CODES.N_MR1) {
            versionName = "7.1";
        } else if (version >= Build.VERSION_CODES.N) {
            versionName = "7.0";
        } else if (version >= Build.VERSION_CODES.M) {
            // Below M (API 23) no branch matches, and versionName keeps its initial value.
            versionName = "6.0";
        }
        return versionName;
    }


    //返回信息：可用，已使用，总大小
    public String getStorageInfo() {
        // Only getTotalBytes and getAvailableBytes feed the returned string; the block-based
        // figures below exist only for logging.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockCount = stat.getBlockCount();  //总单元数
        long blockSize = stat.getBlockSize(); //单元大小
        long availableBlockCount = stat.getAvailableBlocks(); //可用单元数
        long freeBlockCount = stat.getFreeBlocks(); //空闲单元数
        long total = stat.getTotalBytes();
        long availableSize = stat.getAvailableBytes();
        // These logs compare the byte getters with block count × block size and have no effect on
        // the result.
        Log.d("statfs", "total = " + formatSize(total));
        Log.d("statfs", "availableSize = " + formatSize(availableSize));
        Log.d("statfs", "total = " + formatSize(blockCount * blockSize)); //总字节大小，单位B
        Log.d("statfs", "available = " + formatSize(availableBlockCount * blockSize));
        Log.d("statfs", "free = " + formatSize(blockSize * freeBlockCount));
        // Used is derived as total minus available rather than read from StatFs. Blocks that are
        // free but not available to apps therefore count as used. Example: 128 GiB total and 98
        // GiB available gives 30 GiB used.
        return availableSize + "," + (total - availableSize) + "," + total;
    }

    /**
     * Takes a float, so long byte counts are widened and lose precision above 2^24.
     */
    private String formatSize(float size) {
        int index = 0;
        // Divides while the value exceeds 1024 and a larger unit remains. Example: 5,000,000
        // becomes 4882.8 at index 1, then about 4.77 at index 2, where the loop stops.
        while (size > 1024 && index < sizeUnits.length - 1) {
            size /= 1024;
            index++;
        }
        return String.format(Locale.getDefault(), "", size, sizeUnits[index]);
    }

    //获取产品或订单类型
    public final void fetchOrderTypes() {
        // Sends the fixed order type "37". The reply goes to the presenter's proxy callback, a
        // role this fragment fills by implementing ResultCallback.
        presenter.loadOrderTypes(getContext(), "37");
    }

    @Override
    public void onResult(int code, String msg) {
        // Only code 1 carries a JSON payload. Any other code reaches the toast as "code,msg", for
        // example "-1,<server message>" for a rejected response.
        if (code == 1) {
            Log.e("tag", msg);
            VipQueryEntity vipQueryEntity = JsonUtils.fromJson(msg, VipQueryEntity.class);
            //获取缓存在内存
            PriceWrap currentPrice = HomeActivity.globalConfig;
            // The GIF dialog is used only when the config, its data and a non-empty HfGif all
            // exist. Otherwise the decision is made immediately below.
            if (currentPrice != null && currentPrice.getData() != null && !currentPrice.getData().HfGif.isEmpty()) {
                showGifDialog(new GifDialogCallback() {
                    @Override
                    public void onLoadFailed() {
                        // A failed GIF load falls through to the same decision as a finished one,
                        // so a broken image does not block navigation.
                        System.out.println("");
                        onFinished();
                    }

                    @Override
                    public void onFinished() {
                        // VIP users get the stored action. A logged-in non-VIP user goes to the
                        // VIP screen. A logged-out user goes to login only when loginEntrySwitch
                        // is non-zero, and to the VIP screen otherwise.
                        if (vipQueryEntity.isVip) {
                            if (pendingAction != null) {
                                pendingAction.run();
                            }
                        } else {
                            if (SpUtil.isLoggedIn(getContext())) {
                                Intent intent = new Intent(getContext(), VipDataManagerActivity.class);
                                startActivity(intent);
                            } else {
                                PriceWrap nowPrice = HomeActivity.globalConfig;
                                // The config is read again here, when the dialog finishes, rather
                                // than reusing currentPrice.
                                if (nowPrice != null && nowPrice.getData() != null && nowPrice.getData().loginEntrySwitch != 0) {
                                    startLoginActivity("");
                                } else {
                                    Intent intent = new Intent(getContext(), VipDataManagerActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }

                    }

                });
            } else {
                // Without the GIF, the non-VIP path skips the login check and always opens
                // VipDataManagerActivity.
                if (vipQueryEntity.isVip) {
                    if (pendingAction != null) {
                        pendingAction.run();
                    }
                } else {
                    Intent intent = new Intent(getContext(), VipDataManagerActivity.class);
                    startActivity(intent);
                }
            }
        } else {
            ToastUtil.show(getContext(), code + "," + msg);
        }
    }

    /**
     * Dereferences globalConfig.getData() without a null check, so callers must verify it first,
     * as onResult does.
     */
    public void showGifDialog(GifDialogCallback callback) {
        Dialog dialog = new Dialog(getContext(), StyleIds.gif_dialog);
        dialog.setContentView(LayoutIds.dialog_gif);
        ImageView gifImageView = dialog.findViewById(ViewIds.gif_view);
        Glide.with(getContext()).asGif().load(HomeActivity.globalConfig.getData().HfGif).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // The dismissal and onFinished are posted to the main looper two seconds after the
                // GIF is ready, so the GIF plays briefly before navigation.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // If the dialog was already closed, for example by the user, onFinished never
                    // runs and no navigation follows.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        callback.onFinished();
                    }
                }, 2000);
                // Returning false lets Glide go on and set the GifDrawable into gifImageView.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // On failure the dialog closes at once and the callback fires without the
                // two-second delay.
                dialog.dismiss();
                callback.onLoadFailed();
                return false;
            }
        })
                .into(gifImageView);
        // The load is asynchronous, so the dialog is shown now and the listener fires later.
        dialog.show();
    }

    /**
     * The event travels as the "preEvent" extra; the only caller here passes an empty string.
     */
    private void startLoginActivity(String event) {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("preEvent", event);
        startActivity(intent);
    }
}
