package com.base.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.sdk.ui.LoginActivity;

import org.junit.Test;

public class LoginTest extends SdkTest {

    @Test
    public void loginThroughThePlugInReachesTheHost() throws Exception {
        login("ann@example.com", "abc123", 0, 0);
        assertTrue(received(), received().contains("onInitResult 1"));
        assertTrue(received(), received().contains("\"userName\":\"ann@example.com\""));
        assertEquals("ann@example.com", SDKService.userInfo.email);
    }
}
