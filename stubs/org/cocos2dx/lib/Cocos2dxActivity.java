/* Stand-in for the Cocos2d-x engine's Cocos2dxActivity: the game's host activity. */
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Empty in this stub, unlike the Cocos2d-x Cocos2dxActivity, which sets up the engine's GL view.
 */
public class Cocos2dxActivity extends Activity {
}
