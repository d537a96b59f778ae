package com.zalsaro.riyaaio;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiServer;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app in Robolectric against one stand-in API on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final ApiServer server = startServer();
    static final AtomicInteger users = new AtomicInteger();

    static ApiServer startServer() {
        try {
            ApiServer server = ApiServer.start(0);
            System.setProperty("api.url", server.baseUrl());
            System.setProperty("geo.url", server.geoUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What a device has and Robolectric leaves out: an ANDROID_ID, and the manifest's provider made at start. */
    @Before
    public void setUpDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.zalsaro.riyaaio.com.squareup.picasso");
    }

    PrefsStore prefs() {
        return new PrefsStore(RuntimeEnvironment.getApplication());
    }

    /** A new user on the server, logged in on the device; the launcher then loads the settings. */
    String signIn() throws InterruptedException {
        String email = "user" + users.incrementAndGet() + "@test.example";
        PrefsStore prefs = prefs();
        prefs.setEmail(email);
        prefs.setHash(server.addUser("User " + users.get(), email, "secret1"));
        prefs.setLoggedIn(true);
        shadowOf(start(Login_Activity.class)).getNextStartedActivity();
        waitFor(() -> prefs.getSpinBonus().equals("8") && !prefs.getCountry().equals("BD"));
        return email;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps this home menu button and opens the screen it starts, as a user does. */
    static Activity fromHomeMenu(int button) throws ClassNotFoundException {
        Home_Menu menu = start(Home_Menu.class);
        menu.findViewById(button).performClick();
        return open(shadowOf(menu).getNextStartedActivity());
    }

    /** Runs the main looper until the condition holds: the replies come from the server's threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view with this id in the dialog. */
    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The close button of the newest placeholder ad still showing with this label, such as "AdColony ad" (any when null). */
    static View adClose(String label) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View close = shown.get(i).getWindow().getDecorView().findViewWithTag("ad_close");
            if (close != null && shown.get(i).isShowing() && (label == null
                    || ((TextView) ((ViewGroup) close.getParent()).getChildAt(0)).getText().toString().equals(label))) {
                return close;
            }
        }
        return null;
    }

    /** Closes the newest placeholder ad still showing, as a person closes an ad. */
    static void closeAd() {
        View close = adClose(null);
        assertNotNull("no ad is showing", close);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Object holder, int id) {
        View view = holder instanceof Dialog ? ((Dialog) holder).findViewById(id)
                : holder instanceof View ? ((View) holder).findViewById(id) : ((Activity) holder).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The short class name of the screen this one started last, or null. */
    static String nextScreen(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    /** An address where nothing answers, as when the network fails. */
    static final String DOWN = "http://127.0.0.1:1/api/v1";

    interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the screens they open pointed at DOWN, then points new screens back at the API. */
    static void whileApiDown(Steps steps) throws Exception {
        String apiUrl = System.getProperty("api.url");
        System.setProperty("api.url", DOWN);
        try {
            steps.run();
        } finally {
            System.setProperty("api.url", apiUrl);
        }
    }

    /** Waits for an alert other than the "Loading..." dialog and gives its message. */
    static String alertMessage() throws InterruptedException {
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
