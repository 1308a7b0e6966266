/*
 * Binds a ConstraintLayout root holding a single RecyclerView. bind casts the root, finds that one
 * child by ID, and throws a NullPointerException naming the ID if it is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class PicAlbumBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerPicAlbum;

  public PicAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView recyclerPicAlbum) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.recyclerPicAlbum = recyclerPicAlbum;
  }

  @NonNull
  public static PicAlbumBinding bind(@NonNull View rootView) {
    // The cast happens before the lookup, so a root of another type fails with ClassCastException
    // first.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int idRecyclerPicAlbum = ViewIds.recycler_view_picalbum;
    // This is the only required child. A view with this ID that is not a RecyclerView fails on
    // assignment.
    RecyclerView recyclerPicAlbum = ViewBindings.findChildViewById(rootView, idRecyclerPicAlbum);
    if (recyclerPicAlbum == null) {
      String missingId = rootView.getResources().getResourceName(idRecyclerPicAlbum);
      throw new NullPointerException("Missing required view with ID: "
          .concat(missingId));
    }
    return new PicAlbumBinding((ConstraintLayout) rootView, rootLayout, recyclerPicAlbum);
  }
}
