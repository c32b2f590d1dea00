// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public class Filter {
    public short categoryBits = 1;
    public short maskBits = -1;
    public short groupIndex = 0;

    void copyTo(org.jbox2d.dynamics.Filter f) {
        f.categoryBits = categoryBits & 0xFFFF;
        f.maskBits = maskBits & 0xFFFF;
        f.groupIndex = groupIndex;
    }
}
