/*
 * Gives typed access to the views of one inflated screen. bind looks up six required child views
 * by resource ID, one after another, and passes them with the root to the constructor. A missing
 * view stops binding with a NullPointerException that names the first absent ID. The root must be
 * a ConstraintLayout, and that is checked only by the cast at the very end.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class AboutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvVersion;

  public AboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvAppName, @NonNull TextView tvMessage, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle1, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvAppName = tvAppName;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // The result type comes from the variable being assigned. If the view with this ID is not an
    // ImageView, the assignment throws ClassCastException instead of yielding null.
    int idIvBack = ViewIds.iv_back;
    ImageView ivBack = ViewBindings.findChildViewById(rootView, idIvBack);
    if (ivBack == null) {
      // getResourceName turns the integer ID into its package:type/name form, so the message says
      // which view is absent. Throwing here means the later IDs are never looked up.
      String missingId = rootView.getResources().getResourceName(idIvBack);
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
    int idTvMessage = ViewIds.tv_message;
    TextView tvMessage = ViewBindings.findChildViewById(rootView, idTvMessage);
    if (tvMessage == null) {
      String missingId = rootView.getResources().getResourceName(idTvMessage);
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
    int idTvTitle1 = ViewIds.tv_title1;
    TextView tvTitle1 = ViewBindings.findChildViewById(rootView, idTvTitle1);
    if (tvTitle1 == null) {
      String missingId = rootView.getResources().getResourceName(idTvTitle1);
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
    // The cast runs only after all six lookups succeed. A root that is not a ConstraintLayout and
    // also lacks a child therefore reports the missing child, not the cast failure.
    return new AboutBinding((ConstraintLayout) rootView, ivBack, tvAppName, tvMessage, tvTitle,
        tvTitle1, tvVersion);
  }
}
