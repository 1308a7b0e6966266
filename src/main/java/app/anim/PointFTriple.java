/*
 * Holds one path vertex with its incoming and outgoing control points. The fields are final, but
 * the setters change the PointF objects in place.
 */
package app.anim;

import android.graphics.PointF;

/** A mutable holder of two control points and a vertex. */
public class PointFTriple {
    public final PointF ctrlIn;
    public final PointF ctrlOut;
    public final PointF vertex;

    /**
     * Allocates three fresh points at the origin, owned by this triple.
     */
    public PointFTriple() {
        ctrlIn = new PointF();
        ctrlOut = new PointF();
        vertex = new PointF();
    }

    /**
     * Returns the stored object itself, so changing it changes this triple.
     */
    public PointF getCtrlIn() {
        return ctrlIn;
    }

    public PointF getCtrlOut() {
        return ctrlOut;
    }

    public PointF getVertex() {
        return vertex;
    }

    public void setCtrlIn(float x, float y) {
        ctrlIn.set(x, y);
    }

    public void setCtrlOut(float x, float y) {
        ctrlOut.set(x, y);
    }

    public void setVertex(float x, float y) {
        vertex.set(x, y);
    }

    /**
     * Stores the given points without copying, so the caller and this triple share them.
     */
    public PointFTriple(PointF ctrlIn, PointF ctrlOut, PointF vertex) {
        this.ctrlIn = ctrlIn;
        this.ctrlOut = ctrlOut;
        this.vertex = vertex;
    }
}
