/*
 * Empty abstract subclass of PageChangeBase; concrete subclasses implement each page-change
 * method.
 */
package pager;

public abstract class PageRefreshListener extends PageChangeBase {
}
