// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public class Joint {
    protected final org.jbox2d.dynamics.joints.Joint joint;

    protected Joint(org.jbox2d.dynamics.joints.Joint joint) {
        this.joint = joint;
    }
}
