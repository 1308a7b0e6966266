/*
 * Describes one character's outline shapes and advance width in a given font family and style. The
 * hash is built from the character, family and style only.
 */
package app.anim;

import java.util.List;

/**
 * Simple glyph object.
 */
public class Glyph {
    /**
     * The list is stored as passed in, not copied, so later changes the caller makes to it show
     * through getShapes.
     */
    public final List shapes;
    public final double width;
    public final char character;
    public final double glyphSize;
    public final String style;
    public final String fontFamily;

    public Glyph(List shapes, char character, double glyphSize, double width, String style, String fontFamily) {
        this.shapes = shapes;
        this.character = character;
        this.glyphSize = glyphSize;
        this.width = width;
        this.style = style;
        this.fontFamily = fontFamily;
    }

    public List getShapes() {
        return shapes;
    }

    public double getWidth() {
        return width;
    }

    /**
     * Standard 31-multiplier hash with wrapping int overflow. For 'A' (65), result is 65, then
     * 31*65 plus the family hash, then 31 times that plus the style hash. fontFamily and style
     * must be non-null, or a NullPointerException is thrown.
     */
    public static int computeHash(char character, String fontFamily, String style) {
        int result = character;
        result = 31 * result + fontFamily.hashCode();
        result = 31 * result + style.hashCode();
        return result;
    }

    @Override
    public int hashCode() {
        return computeHash(character, fontFamily, style);
    }
}
