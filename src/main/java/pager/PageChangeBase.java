package pager;

import androidx.viewpager.widget.ViewPager;

/**
 * Implements ViewPager.j_2 without supplying any of its methods, so concrete subclasses must.
 */
public abstract class PageChangeBase implements ViewPager.j_2 {
}
