// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;

public class World {
    final org.jbox2d.dynamics.World world;

    public World(Vector2 gravity, boolean doSleep) {
        world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
        world.setAllowSleep(doSleep);
    }

    public void setContinuousPhysics(boolean flag) {
        world.setContinuousPhysics(flag);
    }

    /** The listener is called from inside step(). */
    public void setContactListener(final ContactListener listener) {
        world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
            @Override
            public void beginContact(org.jbox2d.dynamics.contacts.Contact contact) {
                // Each callback gets a new Contact wrapper, unlike libgdx, which reuses one
                // Contact object.
                listener.beginContact(new Contact(contact));
            }

            @Override
            public void endContact(org.jbox2d.dynamics.contacts.Contact contact) {
                listener.endContact(new Contact(contact));
            }

            // preSolve reaches no listener here, unlike libgdx, whose ContactListener also
            // receives preSolve.
            @Override
            public void preSolve(org.jbox2d.dynamics.contacts.Contact contact,
                    org.jbox2d.collision.Manifold oldManifold) {
            }

            @Override
            public void postSolve(org.jbox2d.dynamics.contacts.Contact contact,
                    org.jbox2d.callbacks.ContactImpulse impulse) {
                listener.postSolve(new Contact(contact), new ContactImpulse(impulse));
            }
        });
    }

    public Body createBody(BodyDef def) {
        org.jbox2d.dynamics.BodyDef d = new org.jbox2d.dynamics.BodyDef();
        d.type = def.type == BodyDef.BodyType.StaticBody ? BodyType.STATIC : BodyType.DYNAMIC;
        d.position.set(def.position.x, def.position.y);
        d.angle = def.angle;
        d.linearDamping = def.linearDamping;
        d.angularDamping = def.angularDamping;
        return new Body(world.createBody(d), def.userData);
    }

    public void destroyBody(Body body) {
        world.destroyBody(body.body);
    }

    /** Returns a RevoluteJoint for a RevoluteJointDef, a plain Joint otherwise. */
    public Joint createJoint(JointDef def) {
        return def.wrap(world.createJoint(def.toJbox2d()));
    }

    public void step(float timeStep, int velocityIterations, int positionIterations) {
        world.step(timeStep, velocityIterations, positionIterations);
    }

    public void clearForces() {
        world.clearForces();
    }

    /** Every body in the world, as of this call. */
    public Iterator<Body> getBodies() {
        List<Body> bodies = new ArrayList<>(world.getBodyCount());
        for (org.jbox2d.dynamics.Body b = world.getBodyList(); b != null; b = b.getNext()) {
            bodies.add((Body) b.getUserData());
        }
        return bodies.iterator();
    }

    public int getBodyCount() {
        return world.getBodyCount();
    }
}
