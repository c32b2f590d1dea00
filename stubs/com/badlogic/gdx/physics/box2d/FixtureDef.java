// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
    public Shape shape;
    public float density;
    public float friction;
    public float restitution;
    public boolean isSensor;
    public final Filter filter = new Filter();
}
