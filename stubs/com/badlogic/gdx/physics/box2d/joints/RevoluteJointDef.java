// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;

import org.jbox2d.common.Vec2;

public class RevoluteJointDef extends JointDef {
    public boolean enableMotor;
    public float motorSpeed;
    public float maxMotorTorque;
    private final org.jbox2d.dynamics.joints.RevoluteJointDef def =
            new org.jbox2d.dynamics.joints.RevoluteJointDef();

    /** Joins the bodies at a world anchor point, at their current relative angle. */
    public void initialize(Body bodyA, Body bodyB, Vector2 anchor) {
        def.initialize(jbox2dBody(bodyA), jbox2dBody(bodyB), new Vec2(anchor.x, anchor.y));
    }

    @Override
    protected org.jbox2d.dynamics.joints.JointDef toJbox2d() {
        def.enableMotor = enableMotor;
        def.motorSpeed = motorSpeed;
        def.maxMotorTorque = maxMotorTorque;
        return def;
    }

    @Override
    protected Joint wrap(org.jbox2d.dynamics.joints.Joint joint) {
        return new RevoluteJoint((org.jbox2d.dynamics.joints.RevoluteJoint) joint);
    }
}
