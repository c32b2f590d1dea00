// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public class Contact {
    private final org.jbox2d.dynamics.contacts.Contact contact;

    Contact(org.jbox2d.dynamics.contacts.Contact contact) {
        this.contact = contact;
    }

    public Fixture getFixtureA() {
        return (Fixture) contact.getFixtureA().getUserData();
    }

    public Fixture getFixtureB() {
        return (Fixture) contact.getFixtureB().getUserData();
    }

    /**
     * This gives a new manifold on each call, unlike libgdx, which reuses one.
     */
    public WorldManifold getWorldManifold() {
        org.jbox2d.collision.WorldManifold m = new org.jbox2d.collision.WorldManifold();
        contact.getWorldManifold(m);
        return new WorldManifold(m, contact.getManifold().pointCount);
    }
}
