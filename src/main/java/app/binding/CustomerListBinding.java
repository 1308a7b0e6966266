/*
 * Binds a list screen rooted in a ConstraintLayout. bind casts the root, fetches five required
 * children by resource ID (an image, an empty-state text, a RecyclerView, a SwipeRefreshLayout and
 * a title), and throws on the first one absent. Only when all are found does it build the
 * instance, so every field is non-null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class CustomerListBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivCustomer;

  /**
   * Filled from the iv_none ID even though the field is a TextView. The view carrying that ID must
   * therefore be a TextView, or the lookup fails with ClassCastException.
   */
  @NonNull
  public final TextView tvNone;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from the swp ID, so renaming that ID in the layout requires the same change in bind.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvTitle;

  public CustomerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView ivCustomer,
      @NonNull TextView tvNone, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivCustomer = ivCustomer;
    this.tvNone = tvNone;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CustomerListBinding bind(@NonNull View rootView) {
    // Casting before any lookup makes a wrong root type fail first. rootLayout and rootView end up
    // as one object.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int idIvCustomer = ViewIds.iv_customer;
    ImageView ivCustomer = ViewBindings.findChildViewById(rootView, idIvCustomer);
    if (ivCustomer == null) {
      String missingId = rootView.getResources().getResourceName(idIvCustomer);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // The ID constant here does not match the field name. A missing-view error would name iv_none,
    // not tvNone.
    int idTvNone = ViewIds.iv_none;
    TextView tvNone = ViewBindings.findChildViewById(rootView, idTvNone);
    if (tvNone == null) {
      String missingId = rootView.getResources().getResourceName(idTvNone);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idRecyclerView = ViewIds.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, idRecyclerView);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(idRecyclerView);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idSwipeRefresh = ViewIds.swp;
    SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, idSwipeRefresh);
    if (swipeRefresh == null) {
      String missingId = rootView.getResources().getResourceName(idSwipeRefresh);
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
    // Reached only after all five lookups succeed. rootView is cast again, so both root fields
    // hold the same layout.
    return new CustomerListBinding((ConstraintLayout) rootView, rootLayout, ivCustomer, tvNone,
        recyclerView, swipeRefresh, tvTitle);
  }
}
