// Stand-in for libgdx's Box2D binding: hands its work to jbox2d.
package com.badlogic.gdx.physics.box2d;

/** Wraps a jbox2d fixture, whose user data slot points back at this wrapper. */
public class Fixture {
    final org.jbox2d.dynamics.Fixture fixture;
    private final Body body;

    Fixture(org.jbox2d.dynamics.Fixture fixture, Body body) {
        this.fixture = fixture;
        this.body = body;
        fixture.setUserData(this);
    }

    public Body getBody() {
        return body;
    }

    /** A copy of the current filter; pass it to setFilterData to change it. */
    public Filter getFilterData() {
        org.jbox2d.dynamics.Filter f = fixture.getFilterData();
        Filter filter = new Filter();
        filter.categoryBits = (short) f.categoryBits;
        filter.maskBits = (short) f.maskBits;
        filter.groupIndex = (short) f.groupIndex;
        return filter;
    }

    public void setFilterData(Filter filter) {
        org.jbox2d.dynamics.Filter f = new org.jbox2d.dynamics.Filter();
        filter.copyTo(f);
        fixture.setFilterData(f);
    }
}
