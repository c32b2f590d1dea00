// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import org.jbox2d.common.Vec2;

/** Wraps a jbox2d body, whose user data slot points back at this wrapper. */
public class Body {
    final org.jbox2d.dynamics.Body body;
    private final Object userData;
    private final ArrayList<Fixture> fixtures = new ArrayList<>();

    Body(org.jbox2d.dynamics.Body body, Object userData) {
        this.body = body;
        this.userData = userData;
        body.setUserData(this);
    }

    public Fixture createFixture(FixtureDef def) {
        org.jbox2d.dynamics.FixtureDef d = new org.jbox2d.dynamics.FixtureDef();
        d.shape = def.shape.shape;
        d.density = def.density;
        d.friction = def.friction;
        d.restitution = def.restitution;
        d.isSensor = def.isSensor;
        def.filter.copyTo(d.filter);
        Fixture fixture = new Fixture(body.createFixture(d), this);
        fixtures.add(fixture);
        return fixture;
    }

    /** This body's fixtures in creation order, the same objects on every call. */
    public ArrayList<Fixture> getFixtureList() {
        return fixtures;
    }

    public void setTransform(Vector2 position, float angle) {
        body.setTransform(new Vec2(position.x, position.y), angle);
    }

    public Transform getTransform() {
        return new Transform(body.getTransform());
    }

    /**
     * This and the other getters returning a Vector2 give a new vector on each call, unlike
     * libgdx, which refills one vector owned by the body.
     */
    public Vector2 getPosition() {
        return vector(body.getPosition());
    }

    public float getAngle() {
        return body.getAngle();
    }

    public Vector2 getWorldPoint(Vector2 localPoint) {
        return vector(body.getWorldPoint(new Vec2(localPoint.x, localPoint.y)));
    }

    public Vector2 getWorldCenter() {
        return vector(body.getWorldCenter());
    }

    public Vector2 getLinearVelocity() {
        return vector(body.getLinearVelocity());
    }

    public void setLinearVelocity(Vector2 v) {
        body.setLinearVelocity(new Vec2(v.x, v.y));
    }

    public Vector2 getLinearVelocityFromLocalPoint(Vector2 localPoint) {
        return vector(body.getLinearVelocityFromLocalPoint(new Vec2(localPoint.x, localPoint.y)));
    }

    public void applyForce(Vector2 force, Vector2 point) {
        body.applyForce(new Vec2(force.x, force.y), new Vec2(point.x, point.y));
    }

    /** The user data given by BodyDef.setUserData. */
    public Object getUserData() {
        return userData;
    }

    private static Vector2 vector(Vec2 v) {
        return new Vector2(v.x, v.y);
    }
}
