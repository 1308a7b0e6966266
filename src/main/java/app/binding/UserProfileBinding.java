/*
 * Turns an inflated ConstraintLayout tree into an object with public final references to twenty
 * required child views, including a progress bar, two linear containers, many text rows and a
 * divider. The static bind casts the root, resolves each child by resource ID in a fixed order,
 * and throws a NullPointerException naming the first ID it cannot find. Only a complete set
 * reaches the constructor. getRoot hands back the same root that rootView and rootLayout both
 * hold.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class UserProfileBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills both from the single root it receives.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivTouxiang;

  @NonNull
  public final LinearLayoutCompat llContent;

  /**
   * A container found by the ll_customer_phone ID. It is distinct from tvCustomerPhone, which bind
   * finds separately by tv_customer_phone, and both must exist.
   */
  @NonNull
  public final LinearLayoutCompat llCustomerPhone;

  /**
   * Bound from the progressBar ID, not a name matching this field, so an ID change in the layout
   * must be copied into bind.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvCustomerPhone;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvFreeuse;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvJianguan;

  @NonNull
  public final TextView tvOnlineCustomer;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShensu;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVip;

  /**
   * Declared as plain View, so whatever view class carries the ID is accepted without a type
   * mismatch.
   */
  @NonNull
  public final View separatorView;

  /**
   * Stores the arguments unchanged. There is no null check and no check that rootLayout equals
   * rootView, which only bind ensures.
   */
  public UserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView ivTouxiang,
      @NonNull LinearLayoutCompat llContent, @NonNull LinearLayoutCompat llCustomerPhone,
      @NonNull ProgressBar loadingBar, @NonNull TextView tvAboutUs,
      @NonNull TextView tvCustomerPhone, @NonNull TextView tvFeedback,
      @NonNull TextView tvFreeuse, @NonNull TextView tvId, @NonNull TextView tvJianguan,
      @NonNull TextView tvOnlineCustomer, @NonNull TextView tvOrder, @NonNull TextView tvPrivacy,
      @NonNull TextView tvService, @NonNull TextView tvSetting, @NonNull TextView tvShensu,
      @NonNull TextView tvTitle, @NonNull TextView tvVersion, @NonNull TextView tvVip,
      @NonNull View separatorView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivTouxiang = ivTouxiang;
    this.llContent = llContent;
    this.llCustomerPhone = llCustomerPhone;
    this.loadingBar = loadingBar;
    this.tvAboutUs = tvAboutUs;
    this.tvCustomerPhone = tvCustomerPhone;
    this.tvFeedback = tvFeedback;
    this.tvFreeuse = tvFreeuse;
    this.tvId = tvId;
    this.tvJianguan = tvJianguan;
    this.tvOnlineCustomer = tvOnlineCustomer;
    this.tvOrder = tvOrder;
    this.tvPrivacy = tvPrivacy;
    this.tvService = tvService;
    this.tvSetting = tvSetting;
    this.tvShensu = tvShensu;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.tvVip = tvVip;
    this.separatorView = separatorView;
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // The cast precedes all lookups, so a root that is not a ConstraintLayout throws
    // ClassCastException before any child is searched for.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int idIvTouxiang = ViewIds.iv_touxiang;
    // Only views beneath rootView are searched. The returned view is cast to the declared type, so
    // a non-ImageView with this ID throws ClassCastException.
    ImageView ivTouxiang = ViewBindings.findChildViewById(rootView, idIvTouxiang);
    if (ivTouxiang == null) {
      // getResourceName converts the integer ID into a readable resource name for the message. The
      // throw ends binding, and later IDs are left unchecked.
      String missingId = rootView.getResources().getResourceName(idIvTouxiang);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idLlContent = ViewIds.ll_content;
    LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, idLlContent);
    if (llContent == null) {
      String missingId = rootView.getResources().getResourceName(idLlContent);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idLlCustomerPhone = ViewIds.ll_customer_phone;
    LinearLayoutCompat llCustomerPhone = ViewBindings.findChildViewById(rootView, idLlCustomerPhone);
    if (llCustomerPhone == null) {
      String missingId = rootView.getResources().getResourceName(idLlCustomerPhone);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // Uses the progressBar ID, so an error for this lookup names progressBar rather than
    // loadingBar.
    int idLoadingBar = ViewIds.progressBar;
    ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, idLoadingBar);
    if (loadingBar == null) {
      String missingId = rootView.getResources().getResourceName(idLoadingBar);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvAboutUs = ViewIds.tv_about_us;
    TextView tvAboutUs = ViewBindings.findChildViewById(rootView, idTvAboutUs);
    if (tvAboutUs == null) {
      String missingId = rootView.getResources().getResourceName(idTvAboutUs);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvCustomerPhone = ViewIds.tv_customer_phone;
    TextView tvCustomerPhone = ViewBindings.findChildViewById(rootView, idTvCustomerPhone);
    if (tvCustomerPhone == null) {
      String missingId = rootView.getResources().getResourceName(idTvCustomerPhone);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvFeedback = ViewIds.tv_feedback;
    TextView tvFeedback = ViewBindings.findChildViewById(rootView, idTvFeedback);
    if (tvFeedback == null) {
      String missingId = rootView.getResources().getResourceName(idTvFeedback);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvFreeuse = ViewIds.tv_freeuse;
    TextView tvFreeuse = ViewBindings.findChildViewById(rootView, idTvFreeuse);
    if (tvFreeuse == null) {
      String missingId = rootView.getResources().getResourceName(idTvFreeuse);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvId = ViewIds.tv_id;
    TextView tvId = ViewBindings.findChildViewById(rootView, idTvId);
    if (tvId == null) {
      String missingId = rootView.getResources().getResourceName(idTvId);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvJianguan = ViewIds.tv_jianguan;
    TextView tvJianguan = ViewBindings.findChildViewById(rootView, idTvJianguan);
    if (tvJianguan == null) {
      String missingId = rootView.getResources().getResourceName(idTvJianguan);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvOnlineCustomer = ViewIds.tv_online_customer;
    TextView tvOnlineCustomer = ViewBindings.findChildViewById(rootView, idTvOnlineCustomer);
    if (tvOnlineCustomer == null) {
      String missingId = rootView.getResources().getResourceName(idTvOnlineCustomer);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // Order matters only for reporting. If both tv_order and tv_vip were missing, the exception
    // would name tv_order alone, since checking stops at the first gap.
    int idTvOrder = ViewIds.tv_order;
    TextView tvOrder = ViewBindings.findChildViewById(rootView, idTvOrder);
    if (tvOrder == null) {
      String missingId = rootView.getResources().getResourceName(idTvOrder);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvPrivacy = ViewIds.tv_privacy;
    TextView tvPrivacy = ViewBindings.findChildViewById(rootView, idTvPrivacy);
    if (tvPrivacy == null) {
      String missingId = rootView.getResources().getResourceName(idTvPrivacy);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvService = ViewIds.tv_service;
    TextView tvService = ViewBindings.findChildViewById(rootView, idTvService);
    if (tvService == null) {
      String missingId = rootView.getResources().getResourceName(idTvService);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvSetting = ViewIds.tv_setting;
    TextView tvSetting = ViewBindings.findChildViewById(rootView, idTvSetting);
    if (tvSetting == null) {
      String missingId = rootView.getResources().getResourceName(idTvSetting);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvShensu = ViewIds.tv_shensu;
    TextView tvShensu = ViewBindings.findChildViewById(rootView, idTvShensu);
    if (tvShensu == null) {
      String missingId = rootView.getResources().getResourceName(idTvShensu);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvTitle = ViewIds.tv_title;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, idTvTitle);
    if (tvTitle == null) {
      String missingId = rootView.getResources().getResourceName(idTvTitle);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvVersion = ViewIds.tv_version;
    TextView tvVersion = ViewBindings.findChildViewById(rootView, idTvVersion);
    if (tvVersion == null) {
      String missingId = rootView.getResources().getResourceName(idTvVersion);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvVip = ViewIds.tv_vip;
    TextView tvVip = ViewBindings.findChildViewById(rootView, idTvVip);
    if (tvVip == null) {
      String missingId = rootView.getResources().getResourceName(idTvVip);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // The last of the twenty lookups, using the generic view ID. Past this point every constructor
    // argument is non-null.
    int idSeparatorView = ViewIds.view;
    View separatorView = ViewBindings.findChildViewById(rootView, idSeparatorView);
    if (separatorView == null) {
      String missingId = rootView.getResources().getResourceName(idSeparatorView);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // rootView is cast again and passed alongside rootLayout, so both root fields reference one
    // ConstraintLayout.
    return new UserProfileBinding((ConstraintLayout) rootView, rootLayout, ivTouxiang, llContent,
        llCustomerPhone, loadingBar, tvAboutUs, tvCustomerPhone, tvFeedback, tvFreeuse, tvId,
        tvJianguan, tvOnlineCustomer, tvOrder, tvPrivacy, tvService, tvSetting, tvShensu, tvTitle,
        tvVersion, tvVip, separatorView);
  }

  /**
   * Returns the top of the bound tree as a ConstraintLayout, the same object stored in rootLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
