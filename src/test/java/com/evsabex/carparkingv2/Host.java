package com.evsabex.carparkingv2;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host's part, for the tests and Play: Android starts CarParkingActivity, and this gives it
 * fingers, keys and the clock. Points are in the game's 480x320 space, origin bottom left.
 */
final class Host {
    final ActivityController<CarParkingActivity> controller;
    final CarParkingActivity activity;
    /** The fingers down, by pointer id, with their points. */
    private final Map<Integer, float[]> fingers = new TreeMap<>();
    private long downTime;

    Host() {
        controller = Robolectric.buildActivity(CarParkingActivity.class).setup();
        activity = controller.get();
    }

    /** The main looper's clock runs on, and the game's frames with it. */
    void waitSeconds(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    void tap(float x, float y) {
        int id = 0;
        while (fingers.containsKey(id)) {
            id++;
        }
        down(id, x, y);
        up(id);
    }

    void down(int id, float x, float y) {
        fingers.put(id, new float[] {x, y});
        send(fingers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, id);
    }

    void move(int id, float x, float y) {
        fingers.put(id, new float[] {x, y});
        send(MotionEvent.ACTION_MOVE, id);
    }

    void up(int id) {
        send(fingers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, id);
        fingers.remove(id);
    }

    /** A MotionEvent with every finger down, in the game view's pixels. */
    private void send(int action, int id) {
        View view = CarParkingActivity.layout1.getChildAt(0);
        CGSize win = CCDirector.sharedDirector().winSize();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers.size()];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.size()];
        int i = 0;
        for (Map.Entry<Integer, float[]> f : fingers.entrySet()) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = f.getKey();
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = f.getValue()[0] * view.getWidth() / win.width;
            coords[i].y = (win.height - f.getValue()[1]) * view.getHeight() / win.height;
            if (f.getKey() == id && action != MotionEvent.ACTION_MOVE) {
                action |= i << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            }
            i++;
        }
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent e = MotionEvent.obtain(downTime, now, action, i, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A key pressed and let go, through the activity. */
    void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** A button of the dialog shown: OK or Cancel. */
    void dialog(boolean ok) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(ok ? DialogInterface.BUTTON_POSITIVE
                : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player leaves the game: focus goes, then the activity pauses and stops. */
    void leave() {
        controller.windowFocusChanged(false).pause().stop();
    }

    void comeBack() {
        controller.restart().resume().windowFocusChanged(true);
    }
}
