package app.shape;

/**
 * Implemented by anything that takes a HomePresenter through setShapeAppearanceModel.
 */
public interface ShapeAppearanceTarget {
    void setShapeAppearanceModel(HomePresenter model);
}
