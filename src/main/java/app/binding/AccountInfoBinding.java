/*
 * Wraps an inflated ConstraintLayout tree in an object whose public final fields point at its
 * required child views, so calling code does not repeat lookups. The static bind is the entry
 * point: it casts the root, resolves eighteen children by resource ID in a fixed sequence, and
 * passes everything to the constructor. getRoot then returns that same root. No lookup is
 * optional, so binding either yields a fully populated instance or throws, and the fields never
 * change afterwards.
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

public final class AccountInfoBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the very same object as rootView, because bind fills both from the one root it
   * receives. It is not a separate nested layout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivTouxiang;

  @NonNull
  public final LinearLayoutCompat llContent;

  /**
   * Bound from the progressBar ID, not from an ID spelled like this field. A change to that ID in
   * the layout has to be mirrored in bind.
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
  public final TextView tvLogoff;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvOnlineCustomer;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvShensu;

  @NonNull
  public final TextView tvSuccessSample;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionTxt;

  /**
   * Assigns the arguments verbatim. Nothing here checks for null or that rootLayout equals
   * rootView, so only bind guarantees those.
   */
  public AccountInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView ivTouxiang,
      @NonNull LinearLayoutCompat llContent, @NonNull ProgressBar loadingBar,
      @NonNull TextView tvAboutUs, @NonNull TextView tvCustomerPhone, @NonNull TextView tvFeedback,
      @NonNull TextView tvFreeuse, @NonNull TextView tvId, @NonNull TextView tvJianguan,
      @NonNull TextView tvLogoff, @NonNull TextView tvLogout, @NonNull TextView tvOnlineCustomer,
      @NonNull TextView tvPrivacy, @NonNull TextView tvService, @NonNull TextView tvShensu,
      @NonNull TextView tvSuccessSample, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionTxt) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivTouxiang = ivTouxiang;
    this.llContent = llContent;
    this.loadingBar = loadingBar;
    this.tvAboutUs = tvAboutUs;
    this.tvCustomerPhone = tvCustomerPhone;
    this.tvFeedback = tvFeedback;
    this.tvFreeuse = tvFreeuse;
    this.tvId = tvId;
    this.tvJianguan = tvJianguan;
    this.tvLogoff = tvLogoff;
    this.tvLogout = tvLogout;
    this.tvOnlineCustomer = tvOnlineCustomer;
    this.tvPrivacy = tvPrivacy;
    this.tvService = tvService;
    this.tvShensu = tvShensu;
    this.tvSuccessSample = tvSuccessSample;
    this.tvVersion = tvVersion;
    this.tvVersionTxt = tvVersionTxt;
  }

  @NonNull
  public static AccountInfoBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root that is not a ConstraintLayout fails with ClassCastException
    // before any child lookup. A missing child, by contrast, fails later with
    // NullPointerException.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int idIvTouxiang = ViewIds.iv_touxiang;
    // The search covers only views beneath rootView. The result is typed by this declaration, so a
    // view with this ID of another class throws ClassCastException on assignment.
    ImageView ivTouxiang = ViewBindings.findChildViewById(rootView, idIvTouxiang);
    if (ivTouxiang == null) {
      // Turns the numeric ID into its resource name so the message is readable. The method exits
      // here, so none of the IDs after this one are checked.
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
    // Each remaining lookup repeats the find-then-throw pattern. Their order decides only which
    // absent ID is reported when several are missing: if both tv_jianguan and tv_logoff are
    // absent, only tv_jianguan is named.
    int idTvJianguan = ViewIds.tv_jianguan;
    TextView tvJianguan = ViewBindings.findChildViewById(rootView, idTvJianguan);
    if (tvJianguan == null) {
      String missingId = rootView.getResources().getResourceName(idTvJianguan);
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
    int idTvShensu = ViewIds.tv_shensu;
    TextView tvShensu = ViewBindings.findChildViewById(rootView, idTvShensu);
    if (tvShensu == null) {
      String missingId = rootView.getResources().getResourceName(idTvShensu);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvSuccessSample = ViewIds.tv_success_sample;
    TextView tvSuccessSample = ViewBindings.findChildViewById(rootView, idTvSuccessSample);
    if (tvSuccessSample == null) {
      String missingId = rootView.getResources().getResourceName(idTvSuccessSample);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // The tv_version ID is also looked up by other bindings. Each lookup is confined to its own
    // root, so identical IDs in separately inflated trees do not collide.
    int idTvVersion = ViewIds.tv_version;
    TextView tvVersion = ViewBindings.findChildViewById(rootView, idTvVersion);
    if (tvVersion == null) {
      String missingId = rootView.getResources().getResourceName(idTvVersion);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // The last of the eighteen checks. Reaching the constructor call below means every field will
    // be non-null.
    int idTvVersionTxt = ViewIds.tv_version_txt;
    TextView tvVersionTxt = ViewBindings.findChildViewById(rootView, idTvVersionTxt);
    if (tvVersionTxt == null) {
      String missingId = rootView.getResources().getResourceName(idTvVersionTxt);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // rootView is cast again and passed next to rootLayout, so both constructor slots receive the
    // same ConstraintLayout.
    return new AccountInfoBinding((ConstraintLayout) rootView, rootLayout, ivTouxiang, llContent,
        loadingBar, tvAboutUs, tvCustomerPhone, tvFeedback, tvFreeuse, tvId, tvJianguan, tvLogoff,
        tvLogout, tvOnlineCustomer, tvPrivacy, tvService, tvShensu, tvSuccessSample, tvVersion,
        tvVersionTxt);
  }

  /**
   * Returns the top of the bound tree, typed as ConstraintLayout rather than plain View. It is the
   * same object held in rootLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
