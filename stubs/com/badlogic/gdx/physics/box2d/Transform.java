// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d;

/**
 * A body's position and rotation: vals is {position x, position y, cos, sin, -sin, cos}, so
 * vals[2], vals[3] is the body's x axis and vals[4], vals[5] its y axis in world space.
 */
public class Transform {
    public final float[] vals = new float[6];

    Transform(org.jbox2d.common.Transform xf) {
        vals[0] = xf.p.x;
        vals[1] = xf.p.y;
        vals[2] = xf.q.c;
        vals[3] = xf.q.s;
        vals[4] = -xf.q.s;
        vals[5] = xf.q.c;
    }
}
