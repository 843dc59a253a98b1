/* Stand-in for the Cocos2d-x engine's Cocos2dxHelper: process end and the engine's exit dialog.
 * Nothing is ended or shown; the calls are recorded in the public static fields. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {

    /** Set by terminateProcess(). */
    public static volatile boolean terminated;
    /** Title and message of the last showExitDialog() call. */
    public static volatile String exitDialogTitle;
    public static volatile String exitDialogMessage;

    /**
     * Only logs and sets terminated here, unlike Cocos2d-x, which kills the app's process.
     */
    public static void terminateProcess() {
        Log.i("Cocos2dxHelper", "terminateProcess");
        terminated = true;
    }

    public static void showExitDialog(String title, String message) {
        Log.i("Cocos2dxHelper", "showExitDialog " + title + " " + message);
        exitDialogTitle = title;
        exitDialogMessage = message;
    }
}
