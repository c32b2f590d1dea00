package com.evsabex.carparkingv2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;

import java.util.HashSet;
import java.util.Set;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Handles collision events: marks touched sprites of tag 5 or 6 for removal
 * and counts damage and plays a crash sound on other collisions.
 */
public class MyContactListener_Cap implements ContactListener {

	Set<Body> contacts = new HashSet<>();

	public final int PTM_RATIO = 32;

	MyContactListener_Cap() {
	}

	@Override
	public void beginContact(Contact contact) {
		// Get the tags of the two sprites attached to the colliding bodies.
		int tagA = -1;
		// A body without user data keeps tag -1. Any user data must be a CCSprite or the cast
		// throws.
		CCSprite spriteA = null, spriteB = null;
		if (contact.getFixtureA().getBody() != null) {
			spriteA = ((CCSprite) contact.getFixtureA().getBody().getUserData());
			if (spriteA != null) {
				tagA = spriteA.getTag();
			}
		}
		int tagB = -1;
		if (contact.getFixtureB().getBody() != null) {
			spriteB = ((CCSprite) contact.getFixtureB().getBody().getUserData());
			if (spriteB != null) {
				tagB = spriteB.getTag();
			}
		}

		// Collisions where both sprites have tag 3 are ignored
		if (tagA != Constants.kTagCarWheel || tagB != Constants.kTagCarWheel) {
			
			// Tag 5 is checked first, and at most one sprite is retagged per contact, A before B.
			// Hitting a tag-5 sprite adds no damage and plays no sound.
			if (tagA == Constants.kTagAIHuman) {
				spriteA.setTag(Constants.kTagCollidedBody);// Elimate code
			} else if (tagB == Constants.kTagAIHuman) {
				spriteB.setTag(Constants.kTagCollidedBody);// Elimate code
			}
			else
			{
				// A tag-6 sprite is retagged 7, but the contact still counts 5 damage.
				if (tagA == Constants.kTagAICar) {
					spriteA.setTag(Constants.kTagCollidedBody);// Elimate code
				} else if (tagB == Constants.kTagAICar) {
					spriteB.setTag(Constants.kTagCollidedBody);// Elimate code
				}
				GameManager.damageCounter += GameManager.DAMAGE_FACTOR;
				GameManager.playSoundEffect(Constants.SOUND_CAR_CRASH_SMALL);// Play crash sound effect 
				
				// World contact points are in meters; convert to pixels
				Vector2[] points = contact.getWorldManifold().getPoints();
				// The manifold can have no points; contact_point then keeps its previous value.
				if(points.length > 0)
				{
					GameManager.contact_point = CGPoint.make(points[0].x * PTM_RATIO,points[0].y * PTM_RATIO);
				}

			}
		}
	}// end of contact begin

	@Override
	public void endContact(Contact contact) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

}
