/*
 * Sends push broadcasts to the application, so the PSMsgReceiver registered in the manifest
 * handles them, then reads back what it logged through Robolectric's ShadowLog. It also checks
 * Logger's tag, its levels and its debug switch, and checks that ComparatorFactory's comparator
 * sorts integers in ascending order. broadcast() idles the main looper, so delivery has finished
 * before any assertion runs. Debug logging is switched through a static call, so it is turned off
 * after every test.
 */
package com.base.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import com.base.sdk.core.config.Constants;
import com.base.sdk.log.ComparatorFactory;
import com.base.sdk.log.Logger;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.cocos2dx.utils.PSMsgReceiver;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The push receiver (reached through its manifest registration), Logger and the log comparator. */
@RunWith(SdkTestRunner.class)
public class PushAndLogTest {

    @After
    public void debugOff() {
        // Without this, a test that enabled debug output would leave it on for the tests that run
        // after it.
        Logger.setDebugEnabled(false);
    }

    @Test
    public void passThroughMessageLogsOnlyAPresentKey() {
        // There are four custom payloads: the key with a value, a different key, the key set to
        // JSON null, and truncated JSON. Only the first one may produce a value line.
        for (String custom : asList("{\"key\":\"v\"}", "{\"other\":\"w\"}", "{\"key\":null}", "{\"key\":")) {
            broadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                    .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom));
        }
        // Only lines with the value prefix are compared, so any other lines the receiver logs for
        // these messages don't affect the result.
        assertEquals(asList("get custom cmd value:v"), logs("PSMsgReceiver").stream()
                .filter(m -> m.startsWith("get custom cmd value:")).collect(Collectors.toList()));
    }

    @Test
    public void clickedNotificationLogsItsCustomContent() {
        broadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"page\":2}"));
        // The whole log for the tag is compared, so a click must log exactly this one line and
        // nothing else.
        assertEquals(asList("get custom msg:{\"page\":2}"), logs("PSMsgReceiver"));
    }

    @Test
    public void missingContextOrMessageIsIgnored() {
        // The callbacks are called directly on a new receiver rather than through a broadcast, so
        // the null context and null message reach them as they are.
        PSMsgReceiver receiver = new PSMsgReceiver();
        receiver.onTextMessage(null, new XGPushTextMessage("c", "t", "{\"key\":\"v\"}"));
        receiver.onTextMessage(RuntimeEnvironment.getApplication(), null);
        receiver.onNotifactionClickedResult(null, new XGPushClickedResult(0L, "{\"page\":2}"));
        receiver.onNotifactionClickedResult(RuntimeEnvironment.getApplication(), null);
        // An empty list means every one of the four calls returned without logging anything.
        assertEquals(asList(), logs("PSMsgReceiver"));
    }

    @Test
    public void loggerUsesTheSdkTagAndHidesDebugUntilEnabled() {
        Logger.info("paid %d", 6);
        // If this text went through String.format, "% d" would be read as a conversion with no
        // argument and would throw.
        Logger.warn("100% done"); // no arguments: not a format
        Logger.debug("hidden");
        Logger.setDebugEnabled(true);
        Logger.debug("shown %s", "x");
        Logger.error(new IllegalStateException("boom"));
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(Constants.TAG);
        // The debug line logged before enabling produces no item, so there are four items, one per
        // level.
        assertEquals(asList(Log.INFO, Log.WARN, Log.DEBUG, Log.ERROR),
                items.stream().map(i -> i.type).collect(Collectors.toList()));
        // "paid %d" with 6 is formatted to "paid 6". The third item is the debug line that was
        // logged after enabling.
        assertEquals(asList("paid 6", "100% done", "shown x"), logs(Constants.TAG).subList(0, 3));
        String error = items.get(3).msg; // the message, then the stack
        // (?s) lets .* run across the stack's lines. The first frame must be in this test class,
        // where the exception was created.
        assertTrue(error, error.matches(
                "(?s)boom\njava.lang.IllegalStateException: boom\n\tat com.base.sdk.PushAndLogTest.*"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void comparatorSortsInNaturalOrder() {
        // -1 and 20 make numeric order differ from string order: as strings, "20" would sort
        // before "3".
        List<Object> numbers = new ArrayList<>(asList(3, -1, 20, 2));
        Collections.sort(numbers, ComparatorFactory.newComparator());
        assertEquals(asList(-1, 2, 3, 20), numbers);
    }

    private void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // sendBroadcast only queues delivery on the main looper, and idle() runs the receiver
        // before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        // Returns only the message texts, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(i -> i.msg).collect(Collectors.toList());
    }
}
