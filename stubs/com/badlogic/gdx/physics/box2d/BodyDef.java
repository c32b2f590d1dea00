// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
    public enum BodyType {
        StaticBody, DynamicBody
    }

    public BodyType type = BodyType.StaticBody;
    public final Vector2 position = new Vector2(0, 0);
    public float angle;
    public float linearDamping;
    public float angularDamping;
    Object userData;

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
