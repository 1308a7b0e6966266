/*
 * The fields are static and non-final, so each one takes its id from R when the class loads.
 */
package app.resources;

import com.yq.recovery.wnhfw.R;

/**
 * Animation resource ids, read at run time from the generated R.
 */
public abstract class AnimIds {
    public static int prompt_in = R.anim.prompt_in;
    public static int prompt_out = R.anim.prompt_out;
}
