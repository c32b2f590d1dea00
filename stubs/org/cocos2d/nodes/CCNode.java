// Stand-in for cocos2d-android's CCNode: the scene graph, placement, scheduled selectors and
// actions. It draws nothing.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * getChildren gives an empty list for a childless node, where cocos2d-android can give null; scale
 * is one uniform value, with no separate x and y.
 */
public class CCNode {
    private CGPoint position = CGPoint.make(0, 0);
    private CGPoint anchorPoint = CGPoint.make(0, 0);
    private CGSize contentSize = CGSize.make(0, 0);
    /** Sprites and items place their anchor point on their position; layers and scenes don't. */
    protected boolean isRelativeAnchorPoint = true;
    private float rotation, scale = 1;
    private boolean visible = true;
    private int tag = -1, zOrder;
    private Object userData;
    private CCNode parent;
    private final List<CCNode> children = new ArrayList<>();
    private final List<CCAction> actions = new ArrayList<>();
    private final Map<String, Selector> selectors = new LinkedHashMap<>();
    private boolean paused;

    /** A scheduled method of this node: called every frame, or every interval seconds. */
    private static final class Selector {
        final Method method;
        final float interval;
        float elapsed;

        Selector(Method method, float interval) {
            this.method = method;
            this.interval = interval;
        }
    }

    public void addChild(CCNode child) {
        addChild(child, 0, -1);
    }

    public void addChild(CCNode child, int z) {
        addChild(child, z, -1);
    }

    /** Children stay sorted by z; among equal z the later one comes after (draws on top). */
    public void addChild(CCNode child, int z, int tag) {
        child.zOrder = z;
        if (tag != -1) {
            child.tag = tag;
        }
        child.parent = this;
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > z) {
            i--;
        }
        children.add(i, child);
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (child != null && children.remove(child)) {
            child.parent = null;
            if (cleanup) {
                child.cleanup();
            }
        }
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null) {
            parent.removeChild(this, cleanup);
        }
    }

    public CCNode getChildByTag(int tag) {
        for (CCNode c : children) {
            if (c.tag == tag) {
                return c;
            }
        }
        return null;
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public CCNode getParent() {
        return parent;
    }

    /** Stops the actions and selectors of this node and all below it. */
    private void cleanup() {
        stopAllActions();
        unscheduleAllSelectors();
        for (CCNode c : children) {
            c.cleanup();
        }
    }

    public void setPosition(CGPoint p) {
        position = CGPoint.make(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        position = CGPoint.make(x, y);
    }

    public CGPoint getPosition() {
        return CGPoint.make(position.x, position.y);
    }

    public void setAnchorPoint(CGPoint p) {
        anchorPoint = CGPoint.make(p.x, p.y);
    }

    public CGPoint getAnchorPoint() {
        return CGPoint.make(anchorPoint.x, anchorPoint.y);
    }

    public void setContentSize(CGSize s) {
        contentSize = CGSize.make(s.width, s.height);
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    /** Degrees, clockwise. */
    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public float getRotation() {
        return rotation;
    }

    public void setScale(float s) {
        scale = s;
    }

    public float getScale() {
        return scale;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setTag(int t) {
        tag = t;
    }

    public int getTag() {
        return tag;
    }

    public void setUserData(Object data) {
        userData = data;
    }

    public Object getUserData() {
        return userData;
    }

    /** This node's point p in its parent's space. */
    private CGPoint toParent(float x, float y) {
        float ax = anchorPoint.x * contentSize.width, ay = anchorPoint.y * contentSize.height;
        float dx = (x - ax) * scale, dy = (y - ay) * scale;
        double r = Math.toRadians(rotation);
        float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
        float px = position.x + dx * cos + dy * sin;
        float py = position.y - dx * sin + dy * cos;
        if (!isRelativeAnchorPoint) {
            px += ax;
            py += ay;
        }
        return CGPoint.make(px, py);
    }

    /** A point in the parent's space in this node's space. */
    private CGPoint fromParent(float x, float y) {
        float ax = anchorPoint.x * contentSize.width, ay = anchorPoint.y * contentSize.height;
        float px = x - position.x, py = y - position.y;
        if (!isRelativeAnchorPoint) {
            px -= ax;
            py -= ay;
        }
        double r = Math.toRadians(rotation);
        float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
        float dx = px * cos - py * sin, dy = px * sin + py * cos;
        return CGPoint.make(dx / scale + ax, dy / scale + ay);
    }

    /** The content rectangle under position, anchor, rotation and scale, in the parent's space. */
    public CGRect getBoundingBox() {
        float[] xs = {0, contentSize.width}, ys = {0, contentSize.height};
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (float x : xs) {
            for (float y : ys) {
                CGPoint p = toParent(x, y);
                minX = Math.min(minX, p.x);
                maxX = Math.max(maxX, p.x);
                minY = Math.min(minY, p.y);
                maxY = Math.max(maxY, p.y);
            }
        }
        return CGRect.make(minX, minY, maxX - minX, maxY - minY);
    }

    public CGPoint convertToWorldSpace(float x, float y) {
        CGPoint p = CGPoint.make(x, y);
        for (CCNode n = this; n != null; n = n.parent) {
            p = n.toParent(p.x, p.y);
        }
        return p;
    }

    public CGPoint convertToNodeSpace(float x, float y) {
        CGPoint p = parent == null ? CGPoint.make(x, y) : parent.convertToNodeSpace(x, y);
        return fromParent(p.x, p.y);
    }

    public CGPoint convertToNodeSpace(CGPoint p) {
        return convertToNodeSpace(p.x, p.y);
    }

    public CCAction runAction(CCAction action) {
        actions.add(action);
        action.startWithTarget(this);
        return action;
    }

    public void stopAllActions() {
        for (CCAction a : new ArrayList<>(actions)) {
            a.stop();
        }
        actions.clear();
    }

    public void schedule(String selector) {
        schedule(selector, 0);
    }

    /** The selector is this node's public method of that name taking a float dt. */
    public void schedule(String selector, float interval) {
        try {
            selectors.put(selector, new Selector(getClass().getMethod(selector, float.class), interval));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(selector, e);
        }
    }

    public void unschedule(String selector) {
        selectors.remove(selector);
    }

    public void unscheduleAllSelectors() {
        selectors.clear();
    }

    public void pauseSchedulerAndActions() {
        paused = true;
    }

    public void resumeSchedulerAndActions() {
        paused = false;
    }

    /** One frame of dt seconds for this node: its due selectors, then its actions. */
    void frame(float dt) {
        if (paused) {
            return;
        }
        for (Map.Entry<String, Selector> e : new ArrayList<>(selectors.entrySet())) {
            Selector s = e.getValue();
            if (selectors.get(e.getKey()) != s) {
                continue; // unscheduled or rescheduled by an earlier call in this frame
            }
            s.elapsed += dt;
            if (s.elapsed + 1e-4f >= s.interval) {
                float elapsed = s.interval == 0 ? dt : s.elapsed;
                s.elapsed = 0;
                invoke(this, s.method, elapsed);
            }
        }
        for (CCAction a : new ArrayList<>(actions)) {
            if (!actions.contains(a)) {
                continue;
            }
            a.step(dt);
            if (a.isDone()) {
                a.stop();
                actions.remove(a);
            }
        }
    }

    /** Adds this node and all below it, in drawing order, to list. */
    void collect(List<CCNode> list) {
        list.add(this);
        for (CCNode c : children) {
            c.collect(list);
        }
    }

    /** Calls the method and hands on what it throws. */
    public static Object invoke(Object target, Method m, Object... args) {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
