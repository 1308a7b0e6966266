/*
 * Binds a ConstraintLayout tree that pairs a RecyclerView with an operation row holding
 * select-all, delete and export texts, plus an empty-state text and a divider view. bind casts the
 * root, then resolves seven required children in a fixed order, stopping with a
 * NullPointerException at the first one missing. The constructor only stores what bind found, and
 * the root is kept twice as rootView and rootLayout, which are the same object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class OperationBarBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat llOp;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvNone;

  /**
   * Typed as plain View, so any view class carrying the ID is accepted and no ClassCastException
   * can arise for it.
   */
  @NonNull
  public final View separatorView;

  public OperationBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull LinearLayoutCompat llOp,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvAllSelect, @NonNull TextView tvDel,
      @NonNull TextView tvExport, @NonNull TextView tvNone, @NonNull View separatorView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.llOp = llOp;
    this.recyclerView = recyclerView;
    this.tvAllSelect = tvAllSelect;
    this.tvDel = tvDel;
    this.tvExport = tvExport;
    this.tvNone = tvNone;
    this.separatorView = separatorView;
  }

  @NonNull
  public static OperationBarBinding bind(@NonNull View rootView) {
    // Done before the lookups, so a root that is not a ConstraintLayout throws ClassCastException
    // before any child is searched for.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int idLlOp = ViewIds.ll_op;
    // Only descendants of rootView are searched. A view with this ID that is not a
    // LinearLayoutCompat makes the assignment throw ClassCastException.
    LinearLayoutCompat llOp = ViewBindings.findChildViewById(rootView, idLlOp);
    if (llOp == null) {
      // The integer ID is converted to its resource name for the message. No later lookup runs
      // once this throws.
      String missingId = rootView.getResources().getResourceName(idLlOp);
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
    int idTvAllSelect = ViewIds.tv_all_select;
    TextView tvAllSelect = ViewBindings.findChildViewById(rootView, idTvAllSelect);
    if (tvAllSelect == null) {
      String missingId = rootView.getResources().getResourceName(idTvAllSelect);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvDel = ViewIds.tv_del;
    TextView tvDel = ViewBindings.findChildViewById(rootView, idTvDel);
    if (tvDel == null) {
      String missingId = rootView.getResources().getResourceName(idTvDel);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvExport = ViewIds.tv_export;
    TextView tvExport = ViewBindings.findChildViewById(rootView, idTvExport);
    if (tvExport == null) {
      String missingId = rootView.getResources().getResourceName(idTvExport);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    int idTvNone = ViewIds.tv_none;
    TextView tvNone = ViewBindings.findChildViewById(rootView, idTvNone);
    if (tvNone == null) {
      String missingId = rootView.getResources().getResourceName(idTvNone);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // Bound from the generic view ID, the last of the seven checks. If both tv_none and view were
    // absent, only tv_none would be reported, because checks stop at the first failure.
    int idSeparatorView = ViewIds.view;
    View separatorView = ViewBindings.findChildViewById(rootView, idSeparatorView);
    if (separatorView == null) {
      String missingId = rootView.getResources().getResourceName(idSeparatorView);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    // Passes the root twice, once as rootView and once as rootLayout, so both fields reference the
    // same ConstraintLayout.
    return new OperationBarBinding((ConstraintLayout) rootView, rootLayout, llOp, recyclerView,
        tvAllSelect, tvDel, tvExport, tvNone, separatorView);
  }
}
