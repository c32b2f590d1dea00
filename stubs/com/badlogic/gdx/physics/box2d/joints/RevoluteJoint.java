// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.Joint;

public class RevoluteJoint extends Joint {
    RevoluteJoint(org.jbox2d.dynamics.joints.RevoluteJoint joint) {
        super(joint);
    }

    /** Body B's angle relative to body A, minus their angle when the joint was made. */
    public float getJointAngle() {
        return revolute().getJointAngle();
    }

    public void setMotorSpeed(float speed) {
        revolute().setMotorSpeed(speed);
    }

    private org.jbox2d.dynamics.joints.RevoluteJoint revolute() {
        return (org.jbox2d.dynamics.joints.RevoluteJoint) joint;
    }
}
