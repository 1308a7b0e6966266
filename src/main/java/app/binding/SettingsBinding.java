/*
 * Collects the seventeen required child views of a ConstraintLayout-rooted screen into public
 * final fields. bind casts the root, looks up each child by resource ID in order, throws on the
 * first one absent, and only then calls the constructor. Any instance it returns therefore has
 * every field filled, and nothing is reassigned later. The root is held twice, as rootView and
 * rootLayout, both pointing at the same object. There is no getRoot method, so callers read the
 * root through rootView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind fills both from one root. It is not a separate
   * nested layout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat llContent;

  /**
   * Filled from the tv_2login ID rather than an ID spelled like the field, so the two names have
   * to be kept in step.
   */
  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCustomerPhone;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvJianguan;

  @NonNull
  public final TextView tvLoginedNum;

  @NonNull
  public final TextView tvLogoff;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvMianJs;

  @NonNull
  public final TextView tvOnlineCustomer;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShensu;

  @NonNull
  public final TextView tvVersion;

  /**
   * Assigns every argument verbatim, with no null checks and no check that rootLayout equals
   * rootView. Those guarantees come only from bind.
   */
  public SettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull LinearLayoutCompat llContent,
      @NonNull TextView tvLogin, @NonNull TextView tvAboutUs, @NonNull TextView tvAppName,
      @NonNull TextView tvCustomerPhone, @NonNull TextView tvFeedback, @NonNull TextView tvJianguan,
      @NonNull TextView tvLoginedNum, @NonNull TextView tvLogoff, @NonNull TextView tvLogout,
      @NonNull TextView tvMianJs, @NonNull TextView tvOnlineCustomer, @NonNull TextView tvPrivacy,
      @NonNull TextView tvService, @NonNull TextView tvSetting, @NonNull TextView tvShensu,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.llContent = llContent;
    this.tvLogin = tvLogin;
    this.tvAboutUs = tvAboutUs;
    this.tvAppName = tvAppName;
    this.tvCustomerPhone = tvCustomerPhone;
    this.tvFeedback = tvFeedback;
    this.tvJianguan = tvJianguan;
    this.tvLoginedNum = tvLoginedNum;
    this.tvLogoff = tvLogoff;
    this.tvLogout = tvLogout;
    this.tvMianJs = tvMianJs;
    this.tvOnlineCustomer = tvOnlineCustomer;
    this.tvPrivacy = tvPrivacy;
    this.tvService = tvService;
    this.tvSetting = tvSetting;
    this.tvShensu = tvShensu;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Casting before any child lookup means a wrong root type throws ClassCastException before the
    // missing-view checks run.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int idLlContent = ViewIds.ll_content;
    // The search is limited to views beneath rootView. The result type comes from this
    // declaration, so a view of another class with this ID throws ClassCastException.
    LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, idLlContent);
    if (llContent == null) {
      // Turns the ID into its resource name so the message identifies the view. Throwing here
      // skips all the lookups that follow.
      String missingId = rootView.getResources().getResourceName(idLlContent);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // Because the constant differs from the field name, a missing view is reported as tv_2login,
    // not tvLogin.
    int idTvLogin = ViewIds.tv_2login;
    TextView tvLogin = ViewBindings.findChildViewById(rootView, idTvLogin);
    if (tvLogin == null) {
      String missingId = rootView.getResources().getResourceName(idTvLogin);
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
    int idTvAppName = ViewIds.tv_app_name;
    TextView tvAppName = ViewBindings.findChildViewById(rootView, idTvAppName);
    if (tvAppName == null) {
      String missingId = rootView.getResources().getResourceName(idTvAppName);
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
    int idTvJianguan = ViewIds.tv_jianguan;
    TextView tvJianguan = ViewBindings.findChildViewById(rootView, idTvJianguan);
    if (tvJianguan == null) {
      String missingId = rootView.getResources().getResourceName(idTvJianguan);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // Checks run top to bottom and stop at the first failure. If both tv_logined_num and tv_logoff
    // were absent, only tv_logined_num would be reported.
    int idTvLoginedNum = ViewIds.tv_logined_num;
    TextView tvLoginedNum = ViewBindings.findChildViewById(rootView, idTvLoginedNum);
    if (tvLoginedNum == null) {
      String missingId = rootView.getResources().getResourceName(idTvLoginedNum);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvLogoff = ViewIds.tv_logoff;
    TextView tvLogoff = ViewBindings.findChildViewById(rootView, idTvLogoff);
    if (tvLogoff == null) {
      String missingId = rootView.getResources().getResourceName(idTvLogoff);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvLogout = ViewIds.tv_logout;
    TextView tvLogout = ViewBindings.findChildViewById(rootView, idTvLogout);
    if (tvLogout == null) {
      String missingId = rootView.getResources().getResourceName(idTvLogout);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvMianJs = ViewIds.tv_mian_js;
    TextView tvMianJs = ViewBindings.findChildViewById(rootView, idTvMianJs);
    if (tvMianJs == null) {
      String missingId = rootView.getResources().getResourceName(idTvMianJs);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // IDs such as tv_online_customer and tv_privacy are looked up by other bindings too. Each
    // lookup is confined to this root, so those trees do not interfere.
    int idTvOnlineCustomer = ViewIds.tv_online_customer;
    TextView tvOnlineCustomer = ViewBindings.findChildViewById(rootView, idTvOnlineCustomer);
    if (tvOnlineCustomer == null) {
      String missingId = rootView.getResources().getResourceName(idTvOnlineCustomer);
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
    // Required like every other child. A layout that lacks tv_setting cannot be bound by this
    // class at all.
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
    // The last of the seventeen checks. Getting past it guarantees every constructor argument is
    // non-null.
    int idTvVersion = ViewIds.tv_version;
    TextView tvVersion = ViewBindings.findChildViewById(rootView, idTvVersion);
    if (tvVersion == null) {
      String missingId = rootView.getResources().getResourceName(idTvVersion);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // rootView is cast again and also passed as rootLayout, so both fields get the same
    // ConstraintLayout.
    return new SettingsBinding((ConstraintLayout) rootView, rootLayout, llContent, tvLogin,
        tvAboutUs, tvAppName, tvCustomerPhone, tvFeedback, tvJianguan, tvLoginedNum, tvLogoff,
        tvLogout, tvMianJs, tvOnlineCustomer, tvPrivacy, tvService, tvSetting, tvShensu,
        tvVersion);
  }
}
