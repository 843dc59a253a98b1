/* Stand-in for the GuoPan (flamingo) channel SDK's GPSDKPlayerInfo: role data to upload. */
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {

    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
}
