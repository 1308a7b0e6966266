/*
 * Holds one mutable integer resource id for other code to read.
 */
package app.res;

public abstract class ResIds {
    public static int view_tree_lifecycle_owner = 2131231927;
}
