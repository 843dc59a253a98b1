/*
 * Hosts a SwitchView in a bare activity and records each value it reports to its listener. The
 * test checks taps, drags and blocking by reading the name of the track's background resource and
 * the cursor's left edge. Every action is followed by idle(), so the slide animation has finished
 * before state() reads the switch.
 */
package com.base.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.base.sdk.util.ResourceUtil;
import com.base.sdk.util.SwitchView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The charge screen's slide switch in an activity. Its 100 ms slide animation is run by Robolectric's
 * ShadowView on Choreographer frames, each moving the clock on by 15 ms, so an idle plays it out.
 */
@RunWith(SdkTestRunner.class)
public class SwitchViewTest {

    private final List<Boolean> changes = new ArrayList<>();
    private SwitchView switchView;
    private View track;
    private View cursor;

    @Before
    public void showSwitch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        switchView = new SwitchView(activity);
        root.addView(switchView);
        activity.setContentView(root);
        // Reported values are collected in order, so the tests can check both how many changes
        // there were and which way each one went.
        switchView.setChangeListener(changes::add);
        // This runs the first layout, so getLeft() returns the cursor's laid-out position.
        idle();
        track = activity.findViewById(ResourceUtil.getResourceId(activity, "id", "sv_container"));
        cursor = activity.findViewById(ResourceUtil.getResourceId(activity, "id", "iv_switch_cursor"));
    }

    @Test
    public void tapTogglesTheSwitch() {
        assertEquals("basesdk_slide_off, cursor at 0", state());
        switchView.performClick();
        idle();
        // 24 is the 44-px track minus the 20-px cursor, which is the cursor's rightmost position.
        assertEquals("basesdk_slide_on, cursor at 24", state());
        switchView.performClick();
        idle();
        assertEquals("basesdk_slide_off, cursor at 0", state());
        assertEquals(asList(true, false), changes);
    }

    @Test
    public void draggedCursorSettlesOnTheSideItIsLetGoOnUnlessBlocked() {
        // Only the drag to 20 and the drag to -100 change the state. The drag to 5 returns to off
        // without a change, and the blocked drag never moves the cursor. So the recorded values
        // are exactly true and then false.
        assertEquals(5, drag(5)); // short of the middle (22): back to off
        assertEquals("basesdk_slide_off, cursor at 0", state());
        assertEquals(20, drag(20));
        assertEquals("basesdk_slide_on, cursor at 24", state());
        assertEquals(0, drag(-100)); // held inside the track
        assertEquals("basesdk_slide_off, cursor at 0", state());
        switchView.setBlocked(true);
        // While the switch is blocked, the cursor is still at 0 after the move, so the drag never
        // moved it.
        assertEquals(0, drag(20));
        assertEquals("basesdk_slide_off, cursor at 0", state());
        assertEquals(asList(true, false), changes);
    }

    /** Drags the cursor by dx, returns where it is before letting go, then lets go and idles. */
    private int drag(int dx) {
        int left = 0;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Left is read before each event is dispatched, so after the loop it holds the
            // position after MOVE and before UP is handled.
            left = cursor.getLeft();
            long now = SystemClock.uptimeMillis();
            // DOWN is at x=100, and MOVE and UP are at 100+dx. For example, with dx=20 the cursor
            // is dragged 20 px to the right. y stays fixed at 10.
            float x = action == MotionEvent.ACTION_DOWN ? 100 : 100 + dx;
            MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
            cursor.dispatchTouchEvent(event);
            // The event is returned to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
        idle();
        return left;
    }

    /** The track's image and the cursor's place in the 44-px track (the cursor is 20 px wide). */
    private String state() {
        // This is the resource id that the background drawable was loaded from, turned into an
        // entry name such as basesdk_slide_on.
        int image = shadowOf(track.getBackground()).getCreatedFromResId();
        return track.getResources().getResourceEntryName(image) + ", cursor at " + cursor.getLeft();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
