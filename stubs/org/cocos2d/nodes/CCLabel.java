// Stand-in for cocos2d-android's CCLabel: a sprite that keeps its text.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
    public enum TextAlignment {
        CENTER
    }

    private String text;

    private CCLabel(String text, CGSize size) {
        this.text = text;
        setContentSize(size);
    }

    /** Sized about as the text would be drawn in the font size. */
    public static CCLabel makeLabel(String text, String font, float size) {
        return new CCLabel(text, CGSize.make(text.length() * size * 0.6f, size));
    }

    public static CCLabel makeLabel(String text, CGSize dimensions, TextAlignment alignment, String font, float size) {
        return new CCLabel(text, dimensions);
    }

    public void setString(String s) {
        text = s;
    }

    public String getString() {
        return text;
    }
}
