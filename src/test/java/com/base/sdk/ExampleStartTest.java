/*
 * Starts the example game without quick login, waits for the login screen and gathers the texts of
 * its visible views. It prints those texts with what the host received. It then checks that init
 * succeeded and that the screen shows the login word.
 */
package com.base.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.sdk.ui.LoginActivity;

import org.junit.Test;

/**
 * The README's start command: the example game starts the SDK, which opens the login screen.
 * Prints what the host received and the texts on that screen.
 */
public class ExampleStartTest extends SdkTest {

    @Test
    public void exampleGameOpensTheLoginScreen() {
        startGame(false);
        Activity login = next(LoginActivity.class);
        StringBuilder texts = new StringBuilder();
        collectTexts(login.getWindow().getDecorView(), texts);
        System.out.println("Host received:\n" + received() + "\nLogin screen:" + texts);
        assertEquals("onInitResult 1 初始化成功", received());
        assertTrue(texts.toString(), texts.toString().contains("登录"));
    }

    /**
     * Walks the views depth first. A view that is not visible ends its whole branch, so its
     * children are skipped too. An empty TextView adds its hint in brackets, which gives "[null]"
     * when no hint is set.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.append("\n  ").append(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
