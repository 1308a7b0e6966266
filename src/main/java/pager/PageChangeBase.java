package pager;

import androidx.viewpager.widget.ViewPager;

/**
 * Implements ViewPager.OnPageChangeListener without supplying any of its methods, so concrete subclasses must.
 */
public abstract class PageChangeBase implements ViewPager.OnPageChangeListener {
}
