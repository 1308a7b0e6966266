package app.shape;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Implemented by anything that takes a ShapeAppearanceModel through setShapeAppearanceModel.
 */
public interface ShapeAppearanceTarget {
    void setShapeAppearanceModel(ShapeAppearanceModel model);
}
