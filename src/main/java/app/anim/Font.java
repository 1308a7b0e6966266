/*
 * Value holder for a font's name, family, style and size. The fields are public and final, and
 * size has no getter, so callers read that field directly.
 */
package app.anim;

public class Font {
    public final String name;
    public final String family;
    public final String style;
    public final float size;

    public Font(String name, String family, String style, float size) {
        this.name = name;
        this.family = family;
        this.style = style;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getStyle() {
        return style;
    }
}
