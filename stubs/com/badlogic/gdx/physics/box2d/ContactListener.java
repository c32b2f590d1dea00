// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d;

/** Called by World.step while the world is locked: create or destroy no bodies here. */
public interface ContactListener {
    void beginContact(Contact contact);

    void endContact(Contact contact);

    void postSolve(Contact contact, ContactImpulse impulse);
}
