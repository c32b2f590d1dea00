// Stand-in for cocos2d-android's CCDirector: runs one scene, gives its nodes a frame every
// animation interval on the main looper, and hands the view's touches to its menus and layers.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector director = new CCDirector();
    private Activity activity;
    private CCGLSurfaceView view;
    private CGSize winSize;
    private double interval = 1 / 60.0;
    private CCScene running;
    private Handler handler;
    private boolean paused;
    private double nextFrameAt;
    /** Pointer ids whose touch a menu item took, with that item. */
    private final Map<Integer, CCMenuItem> claimed = new HashMap<>();

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            nextFrameAt += interval * 1000;
            handler.postAtTime(this, (long) nextFrameAt);
            if (running != null) {
                List<CCNode> nodes = new ArrayList<>();
                ((CCNode) running).collect(nodes);
                for (CCNode n : nodes) {
                    if (inRunningScene(n)) {
                        n.frame((float) interval);
                    }
                }
            }
        }
    };

    public static CCDirector sharedDirector() {
        return director;
    }

    /** The design size that setScreenSize set. */
    public CGSize winSize() {
        return winSize;
    }

    public void setScreenSize(float width, float height) {
        winSize = CGSize.make(width, height);
    }

    public Activity getActivity() {
        return activity;
    }

    /** The view's activity, known as soon as the view is made. */
    public void setActivity(Activity a) {
        activity = a;
    }

    public void attachInView(CCGLSurfaceView v) {
        view = v;
        claimed.clear();
        handler = new Handler(Looper.getMainLooper());
        paused = false;
        startFrames();
    }

    public void setDisplayFPS(boolean show) {
    }

    public void setAnimationInterval(double seconds) {
        interval = seconds;
    }

    public void runWithScene(CCScene scene) {
        running = scene;
    }

    /** The new scene runs at once; the old one's nodes get no more frames or touches. */
    public void replaceScene(CCScene scene) {
        running = scene;
    }

    public CCScene getRunningScene() {
        return running;
    }

    private void startFrames() {
        handler.removeCallbacks(frame);
        nextFrameAt = SystemClock.uptimeMillis() + interval * 1000;
        handler.postAtTime(frame, (long) nextFrameAt);
    }

    /** Frames stop, so scheduled selectors and actions freeze. */
    public void pause() {
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
    }

    public void resume() {
        if (paused && handler != null) {
            paused = false;
            startFrames();
        }
    }

    public void end() {
        pause();
        running = null;
    }

    /** A point in the view's pixels (origin top left) in the design space (origin bottom left). */
    public CGPoint convertToGL(CGPoint p) {
        float w = view.getWidth() > 0 ? view.getWidth() : winSize.width;
        float h = view.getHeight() > 0 ? view.getHeight() : winSize.height;
        return CGPoint.make(p.x * winSize.width / w, winSize.height - p.y * winSize.height / h);
    }

    private boolean inRunningScene(CCNode n) {
        while (n.getParent() != null) {
            n = n.getParent();
        }
        return n == running;
    }

    /** Whether the node and all above it are visible. */
    private static boolean shown(CCNode n) {
        for (; n != null; n = n.getParent()) {
            if (!n.getVisible()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A down on a visible menu item is that item's touch until it goes up, when the item is
     * activated if the finger is still on it. Other touches go to the scene's touch-enabled
     * layers, topmost first.
     */
    public boolean onTouchEvent(MotionEvent e) {
        if (running == null) {
            return true;
        }
        List<CCNode> nodes = new ArrayList<>();
        ((CCNode) running).collect(nodes);
        int index = e.getActionIndex();
        int id = e.getPointerId(index);
        CGPoint at = convertToGL(CGPoint.make(e.getX(index), e.getY(index)));
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                for (int i = nodes.size() - 1; i >= 0; i--) {
                    CCNode n = nodes.get(i);
                    CCMenuItem item = n instanceof CCMenu && shown(n) ? ((CCMenu) n).itemAt(at) : null;
                    if (item != null) {
                        item.setSelected(true);
                        claimed.put(id, item);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                CCMenuItem item = claimed.remove(id);
                if (item != null) {
                    item.setSelected(false);
                    CCNode menu = item.getParent();
                    if (menu != null && inRunningScene(menu)
                            && CGRect.containsPoint(item.getBoundingBox(), menu.convertToNodeSpace(at))) {
                        item.activate();
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (claimed.size() >= e.getPointerCount()) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                for (CCMenuItem item : claimed.values()) {
                    item.setSelected(false);
                }
                claimed.clear();
                break;
        }
        for (int i = nodes.size() - 1; i >= 0; i--) {
            CCNode n = nodes.get(i);
            if (!(n instanceof CCLayer) || n instanceof CCMenu) {
                continue;
            }
            CCLayer layer = (CCLayer) n;
            if (!layer.isTouchEnabled() || !inRunningScene(layer)) {
                continue;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    layer.ccTouchesBegan(e);
                    break;
                case MotionEvent.ACTION_MOVE:
                    layer.ccTouchesMoved(e);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    layer.ccTouchesEnded(e);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    layer.ccTouchesCancelled(e);
                    break;
            }
        }
        return true;
    }
}
