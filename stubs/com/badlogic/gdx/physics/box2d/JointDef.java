// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public abstract class JointDef {
    /** The jbox2d definition, carrying this def's current field values. */
    protected abstract org.jbox2d.dynamics.joints.JointDef toJbox2d();

    /** Wraps the joint jbox2d made from toJbox2d(). */
    protected Joint wrap(org.jbox2d.dynamics.joints.Joint joint) {
        return new Joint(joint);
    }

    protected static org.jbox2d.dynamics.Body jbox2dBody(Body body) {
        return body.body;
    }
}
