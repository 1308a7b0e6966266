package app.ui;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.LibraryGlideModule;

/**
 * Defaults: always enabled, and applying options to the Glide builder does nothing.
 */
public abstract class BaseWidget extends LibraryGlideModule {

  public boolean isEnabled() { return true; }

  public void applyOptions(Context context, GlideBuilder builder) {}

}
