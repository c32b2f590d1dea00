// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

import org.jbox2d.common.Vec2;

public class PrismaticJointDef extends JointDef {
    public boolean enableLimit;
    public float lowerTranslation;
    public float upperTranslation;
    private final org.jbox2d.dynamics.joints.PrismaticJointDef def =
            new org.jbox2d.dynamics.joints.PrismaticJointDef();

    /** Lets body B slide along a world axis through a world anchor point on body A. */
    public void initialize(Body bodyA, Body bodyB, Vector2 anchor, Vector2 axis) {
        def.initialize(jbox2dBody(bodyA), jbox2dBody(bodyB), new Vec2(anchor.x, anchor.y),
                new Vec2(axis.x, axis.y));
    }

    @Override
    protected org.jbox2d.dynamics.joints.JointDef toJbox2d() {
        def.enableLimit = enableLimit;
        def.lowerTranslation = lowerTranslation;
        def.upperTranslation = upperTranslation;
        return def;
    }
}
