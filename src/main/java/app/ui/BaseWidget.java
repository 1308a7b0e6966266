package app.ui;

import android.content.Context;

/**
 * Defaults: always enabled, and attaching an image loader does nothing.
 */
public abstract class BaseWidget extends BaseComponent {

  public boolean isEnabled() { return true; }

  public void attachImageLoader(Context context, com.bumptech.glide.b_2 loader) {}

}
