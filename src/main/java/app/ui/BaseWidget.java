package app.ui;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.LibraryGlideModule;

/**
 * Defaults: always enabled, and attaching an image loader does nothing.
 */
public abstract class BaseWidget extends LibraryGlideModule {

  public boolean isEnabled() { return true; }

  public void attachImageLoader(Context context, GlideBuilder loader) {}

}
