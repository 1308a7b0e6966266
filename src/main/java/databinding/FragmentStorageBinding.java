/*
 * bind finds each view once by id under the root and keeps it in a final field, building a new
 * binding on each call. The root is kept as a plain View, so any layout type works. The nine tool
 * buttons are typed as View, so any view type in the layout binds to them. The three backup tools
 * are found by iv_ ids and the six others by tv_ ids.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Binding of the storage tab: the device and storage summary and the nine data-manager tools.
 */
public final class FragmentStorageBinding {

	public final View			root;

	public final TextView		tvAndroidVersion;

	public final TextView		tvProduct;

	public final TextView		tvUsedSize;

	public final TextView		tvTotalSize;

	public final TextView		tvPercent;

	public final ProgressBar	progressStorage;

	public final View			btnGarbage;

	public final View			btnAppManage;

	public final View			btnAudioManage;

	public final View			btnFileManage;

	public final View			btnVideoManage;

	public final View			btnPicManage;

	public final View			btnPicBackup;

	public final View			btnVideoBackup;

	public final View			btnFileBackup;

	private FragmentStorageBinding( final View root ){
		this.root = root;
		this.tvAndroidVersion = ViewFinder.find( root, ViewIds.tv_androidversion );
		// Field names differ from ids: tvProduct reads tv_mobile_xinghao, tvTotalSize reads
		// tv_mobile_memorysize, tvPercent reads tv_use_ration and progressStorage reads
		// progressBar.
		this.tvProduct = ViewFinder.find( root, ViewIds.tv_mobile_xinghao );
		this.tvUsedSize = ViewFinder.find( root, ViewIds.tv_used_memory_num );
		this.tvTotalSize = ViewFinder.find( root, ViewIds.tv_mobile_memorysize );
		this.tvPercent = ViewFinder.find( root, ViewIds.tv_use_ration );
		this.progressStorage = ViewFinder.find( root, ViewIds.progressBar );
		this.btnGarbage = ViewFinder.find( root, ViewIds.tv_garbage );
		this.btnAppManage = ViewFinder.find( root, ViewIds.tv_app_manage );
		this.btnAudioManage = ViewFinder.find( root, ViewIds.tv_audio_manage );
		this.btnFileManage = ViewFinder.find( root, ViewIds.tv_file_manage );
		this.btnVideoManage = ViewFinder.find( root, ViewIds.tv_video_manage );
		this.btnPicManage = ViewFinder.find( root, ViewIds.tv_pic_manage );
		this.btnPicBackup = ViewFinder.find( root, ViewIds.iv_pic_backup );
		this.btnVideoBackup = ViewFinder.find( root, ViewIds.iv_video_backup );
		this.btnFileBackup = ViewFinder.find( root, ViewIds.iv_file_backup );
	}

	public static FragmentStorageBinding bind( final View view ){
		return new FragmentStorageBinding( view );
	}
}
