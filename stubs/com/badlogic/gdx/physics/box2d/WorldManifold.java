// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class WorldManifold {
    private final Vector2[] points;

    WorldManifold(org.jbox2d.collision.WorldManifold m, int pointCount) {
        points = new Vector2[pointCount];
        for (int i = 0; i < pointCount; i++) {
            points[i] = new Vector2(m.points[i].x, m.points[i].y);
        }
    }

    /** The contact points in world coordinates: none, one or two. */
    public Vector2[] getPoints() {
        return points;
    }
}
