// Stand-in for PhysicsEditor's GB2ShapeCache loader for cocos2d: fixtures from Box2D plist shapes.
package org.cocos2d.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cocos2d.types.CGPoint;

public class GB2ShapeCache {
    private static final GB2ShapeCache shared = new GB2ShapeCache();

    private final Set<String> loadedFiles = new HashSet<>();
    private final Map<String, List<FixtureDef>> fixtures = new HashMap<>();
    private final Map<String, CGPoint> anchors = new HashMap<>();

    public static GB2ShapeCache sharedShapeCache() {
        return shared;
    }

    /**
     * Loads every body shape of a plist asset, in metres (pixels / ptm_ratio). A file already
     * loaded is skipped.
     */
    @SuppressWarnings("unchecked")
    public void addShapesWithFile(String plist) {
        if (!loadedFiles.add(plist)) {
            return;
        }
        Map<String, Object> root = (Map<String, Object>) PlistParser.parse(plist);
        Map<String, Object> metadata = (Map<String, Object>) root.get("metadata");
        float ptm = (Float) metadata.get("ptm_ratio");
        Map<String, Object> bodies = (Map<String, Object>) root.get("bodies");
        for (Map.Entry<String, Object> entry : bodies.entrySet()) {
            Map<String, Object> body = (Map<String, Object>) entry.getValue();
            float[] anchor = PlistParser.point((String) body.get("anchorpoint"));
            anchors.put(entry.getKey(), CGPoint.make(anchor[0], anchor[1]));
            List<FixtureDef> defs = new ArrayList<>();
            for (Object o : (List<Object>) body.get("fixtures")) {
                Map<String, Object> f = (Map<String, Object>) o;
                if ("CIRCLE".equals(f.get("fixture_type"))) {
                    Map<String, Object> circle = (Map<String, Object>) f.get("circle");
                    float[] p = PlistParser.point((String) circle.get("position"));
                    CircleShape shape = new CircleShape();
                    shape.setRadius((Float) circle.get("radius") / ptm);
                    shape.setPosition(new Vector2(p[0] / ptm, p[1] / ptm));
                    defs.add(fixtureDef(f, shape));
                } else {
                    // One fixture per polygon, all sharing the fixture's settings.
                    for (Object polygon : (List<Object>) f.get("polygons")) {
                        List<Object> points = (List<Object>) polygon;
                        Vector2[] vertices = new Vector2[points.size()];
                        for (int i = 0; i < vertices.length; i++) {
                            float[] p = PlistParser.point((String) points.get(i));
                            vertices[i] = new Vector2(p[0] / ptm, p[1] / ptm);
                        }
                        PolygonShape shape = new PolygonShape();
                        shape.set(vertices);
                        defs.add(fixtureDef(f, shape));
                    }
                }
            }
            fixtures.put(entry.getKey(), defs);
        }
    }

    /** Creates on the body every fixture of the named shape. */
    public void addFixturesToBody(Body body, String name) {
        for (FixtureDef def : fixtures.get(name)) {
            body.createFixture(def);
        }
    }

    /** The shape's anchor point, 0..1 of the sprite's size. */
    public CGPoint anchorPointForShape(String name) {
        return anchors.get(name);
    }

    private static FixtureDef fixtureDef(Map<String, Object> f, Shape shape) {
        FixtureDef def = new FixtureDef();
        def.shape = shape;
        def.density = (Float) f.get("density");
        def.friction = (Float) f.get("friction");
        def.restitution = (Float) f.get("restitution");
        def.isSensor = (Boolean) f.get("isSensor");
        def.filter.categoryBits = ((Float) f.get("filter_categoryBits")).shortValue();
        def.filter.maskBits = ((Float) f.get("filter_maskBits")).shortValue();
        def.filter.groupIndex = ((Float) f.get("filter_groupIndex")).shortValue();
        return def;
    }
}
