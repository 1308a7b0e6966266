/*
 * Holds a single view id as a mutable static int.
 */
package app.res2;

public abstract class ViewIds {
    public static int view_tree_view_model_store_owner = 2131231930;
}
