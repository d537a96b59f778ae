package com.zalsaro.riyaaio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (mvn test -Pstart): the stand-in API on a loopback port, then the app as its
 * launcher intent opens it, and what that first screen shows.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in API: " + server.baseUrl());
        Activity screen = open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zalsaro.riyaaio"));
        idleFor(0);
        System.out.println("First screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("  field: " + ((EditText) view).getHint());
        } else if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
