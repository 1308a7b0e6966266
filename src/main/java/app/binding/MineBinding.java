/*
 * Gives the mine page its views under its own names by reusing a bound user profile layout. bind
 * lets UserProfileBinding find every view, then the private constructor copies each of that
 * binding's fields into one final field here. Both bindings therefore hold the same view objects,
 * and no view is looked up a second time. Nothing is inflated here; the caller passes a root that
 * was already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The mine page's views under the names MinePageFragment gives them: the user profile layout's
 * views, found by UserProfileBinding.
 */
public final class MineBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView loginView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView userIdView;

  @NonNull
  public final TextView userTypeView;

  @NonNull
  public final TextView freeUseView;

  /** The hotline row, holding serviceTelView. */
  @NonNull
  public final View serviceTelLine;

  @NonNull
  public final TextView serviceTelView;

  @NonNull
  public final TextView onlineServiceView;

  @NonNull
  public final TextView refundView;

  @NonNull
  public final TextView userAgreementView;

  @NonNull
  public final TextView privacyView;

  @NonNull
  public final TextView feedbackView;

  @NonNull
  public final TextView complaintView;

  @NonNull
  public final TextView orderView;

  @NonNull
  public final TextView settingView;

  @NonNull
  public final TextView aboutUsView;

  @NonNull
  public final TextView versionView;

  /**
   * A one-to-one copy of the profile binding's fields. Here the page's names meet the layout's, so
   * a renamed layout field needs changing in this constructor.
   */
  private MineBinding(@NonNull UserProfileBinding b) {
    this.rootView = b.rootView;
    this.loginView = b.ivTouxiang;
    this.loadingView = b.loadingBar;
    this.userIdView = b.tvId;
    this.userTypeView = b.tvVip;
    this.freeUseView = b.tvFreeuse;
    this.serviceTelLine = b.llCustomerPhone;
    this.serviceTelView = b.tvCustomerPhone;
    this.onlineServiceView = b.tvOnlineCustomer;
    this.refundView = b.tvShensu;
    this.userAgreementView = b.tvService;
    this.privacyView = b.tvPrivacy;
    this.feedbackView = b.tvFeedback;
    this.complaintView = b.tvJianguan;
    this.orderView = b.tvOrder;
    this.settingView = b.tvSetting;
    this.aboutUsView = b.tvAboutUs;
    this.versionView = b.tvVersion;
  }

  /**
   * Binds an inflated user profile layout; fails as UserProfileBinding.bind does.
   */
  @NonNull
  public static MineBinding bind(@NonNull View rootView) {
    // There is no null check here: a missing view makes UserProfileBinding.bind throw before this
    // constructor runs.
    return new MineBinding(UserProfileBinding.bind(rootView));
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
