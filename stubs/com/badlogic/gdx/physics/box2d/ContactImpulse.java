// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d;

public class ContactImpulse {
    final org.jbox2d.callbacks.ContactImpulse impulse;

    ContactImpulse(org.jbox2d.callbacks.ContactImpulse impulse) {
        this.impulse = impulse;
    }
}
