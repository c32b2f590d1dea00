// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

public class PolygonShape extends Shape {
    public PolygonShape() {
        super(new org.jbox2d.collision.shapes.PolygonShape());
    }

    /** A box centred on the body's origin, given its half-width and half-height. */
    public void setAsBox(float hx, float hy) {
        polygon().setAsBox(hx, hy);
    }

    /** A convex polygon of at most 8 counter-clockwise vertices. */
    public void set(Vector2[] vertices) {
        Vec2[] v = new Vec2[vertices.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = new Vec2(vertices[i].x, vertices[i].y);
        }
        polygon().set(v, v.length);
    }

    private org.jbox2d.collision.shapes.PolygonShape polygon() {
        return (org.jbox2d.collision.shapes.PolygonShape) shape;
    }
}
