/*
 * Robolectric tests for the account flow: launch, sign-up, login and the home menu buttons. They
 * run against the server object and the helpers that AppTest provides. Each test drives screens
 * through their views by typing and clicking. It uses waitFor for Volley replies, then checks the
 * next started activity, the alert text or PrefsStore through prefs(). Several checks depend on
 * the server's own answers, such as its error messages and settings values.
 */
package com.zalsaro.riyaaio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start, sign up, log in and the home menu. */
public class AccountTest extends AppTest {

    /**
     * Sets the text of the EditText with the given id on any activity.
     */
    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void startOpensTheLauncherAndALoggedInUserGoesHome() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zalsaro.riyaaio");
        // Opening through the launcher intent checks that the manifest's launcher entry resolves
        // to Login_Activity. It also checks that OneSignal was initialised with the application
        // context.
        android.app.Activity login = open(launch);
        assertSame(RuntimeEnvironment.getApplication(), OneSignal.initializedContext);
        assertTrue(login instanceof Login_Activity);
        assertFalse(login.isFinishing());

        // With the flag set, a fresh Login_Activity takes the early-exit branch: it finishes
        // itself and starts Home_Menu.
        prefs().setLoggedIn(true);
        Login_Activity again = start(Login_Activity.class);
        assertTrue(again.isFinishing());
        assertEquals(".Home_Menu", nextScreen(again));
    }

    /**
     * Fills every sign-up field with a fixed name, sets the terms box and presses register. It
     * returns the screen so callers can wait on it or read field errors.
     */
    Singup_Activity fillSignUp(String email, String password, String confirm, boolean terms, String refer) {
        Singup_Activity screen = start(Singup_Activity.class);
        type(screen, R.id.singupusernametextid, "Ann");
        type(screen, R.id.singupemailtextid, email);
        type(screen, R.id.password1, password);
        type(screen, R.id.password2, confirm);
        type(screen, R.id.refercodetextid, refer);
        ((CheckBox) screen.findViewById(R.id.checkboxid)).setChecked(terms);
        screen.findViewById(R.id.registerbuttonid).performClick();
        return screen;
    }

    @Test
    public void signUpCreatesTheUserAndOpensLogIn() throws Exception {
        Singup_Activity screen = fillSignUp("ann@test.example", "secret1", "secret1", true, "R1");
        waitFor(screen::isFinishing);
        assertEquals(".Login_Activity", nextScreen(screen));
        // A new account starts at 0 points on the server.
        assertEquals(0, server.points("ann@test.example"));

        // Registering the same email again must show the server's message and leave the screen
        // open.
        Singup_Activity taken = fillSignUp("ann@test.example", "secret2", "secret2", true, "R1");
        assertEquals("Email already registered", alertMessage());
        assertFalse(taken.isFinishing());

        // With the API unreachable, the only requirement is that the progress dialog closes again
        // through the request's error path.
        whileApiDown(() -> {
            Singup_Activity offline = fillSignUp("dee@test.example", "secret1", "secret1", true, "R1");
            waitFor(() -> !offline.progressDialog.isShowing());
        });
    }

    @Test
    public void signUpFormRefusesEachBadField() {
        // Each row holds the email, password, confirmation, terms, refer code and the field
        // expected to show an error. The rows are an empty email, a 5-character password, a
        // 5-character confirmation, a mismatch and an empty refer code.
        Object[][] cases = {
                {"", "secret1", "secret1", true, "R1", R.id.singupemailtextid},
                {"a@test.example", "12345", "secret1", true, "R1", R.id.password1},
                {"a@test.example", "secret1", "12345", true, "R1", R.id.password2},
                {"a@test.example", "secret1", "secret2", true, "R1", R.id.password2},
                {"a@test.example", "secret1", "secret1", true, "", R.id.refercodetextid},
        };
        for (Object[] c : cases) {
            Singup_Activity screen = fillSignUp((String) c[0], (String) c[1], (String) c[2], (Boolean) c[3], (String) c[4]);
            assertNotNull(((EditText) screen.findViewById((Integer) c[5])).getError());
            assertFalse(screen.progressDialog.isShowing());
        }
        // Unchecked terms puts an error on no field, but nothing may be sent: no dialog shows and
        // the server's points lookup still gives -1.
        Singup_Activity noTerms = fillSignUp("a@test.example", "secret1", "secret1", false, "R1");
        assertFalse(noTerms.progressDialog.isShowing());
        assertEquals(-1, server.points("a@test.example"));
    }

    @Test
    public void logInStoresTheCredentialsAndOpensHome() throws Exception {
        server.addUser("Bo", "bo@test.example", "secret1");
        Login_Activity screen = start(Login_Activity.class);
        type(screen, R.id.loginemailid, "bo@test.example");
        type(screen, R.id.loginpasswordid, "secret1");
        screen.findViewById(R.id.loginbuttonid).performClick();
        waitFor(screen::isFinishing);
        assertEquals(".Home_Menu", nextScreen(screen));
        PrefsStore prefs = prefs();
        assertEquals("bo@test.example", prefs.getEmail());
        // The stored hash is whatever the server returned, and this server returns 32 characters.
        assertEquals(32, prefs.getHash().length());
        assertTrue(prefs.isLoggedIn());
        // Settings arrive through their own request started in onCreate, so the test waits for
        // them instead of assuming they came with the login.
        waitFor(() -> prefs.getWatchAdsRate().equals("5"));
        assertEquals("United States", prefs.getCountry());
        assertEquals("http://127.0.0.1/help", prefs.getNeedHelp());
    }

    @Test
    public void logInRefusesAWrongPasswordAndEmptyFields() throws Exception {
        server.addUser("Cy", "cy@test.example", "secret1");
        Login_Activity screen = start(Login_Activity.class);
        // Both fields are empty, so only the email gets an error and no request goes out.
        screen.findViewById(R.id.loginbuttonid).performClick();
        assertNotNull(((EditText) screen.findViewById(R.id.loginemailid)).getError());
        type(screen, R.id.loginemailid, "cy@test.example");
        type(screen, R.id.loginpasswordid, "wrong11");
        screen.findViewById(R.id.loginbuttonid).performClick();
        assertEquals("Wrong email or password", alertMessage());
        assertFalse(prefs().isLoggedIn());
        // The failed login starts no activity.
        assertNull(nextScreen(screen));
    }

    @Test
    public void everyHomeMenuButtonOpensItsScreen() throws Exception {
        signIn();
        prefs().addPoints(42);
        Home_Menu home = start(Home_Menu.class);
        assertEquals("42", ((TextView) home.findViewById(R.id.coinid)).getText().toString());
        // Parallel arrays: button i must open screens[i]. The news button is included, and
        // Home_Menu reaches it through its default branch.
        int[] buttons = {R.id.menuwatchads, R.id.menuscratchcard, R.id.menuscratchgame, R.id.menusloat, R.id.menuspin,
                R.id.menutopuser, R.id.menuwithdrow, R.id.menupayments, R.id.menunews};
        Class<?>[] screens = {Watchads.class, Scartch_Card.class, Scatch_game.class, Sloat_Game.class, Spin_play.class,
                Top_User_List.class, Withdrow.class, Payment_History.class, News_List.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The intent is also launched, to check that it resolves to the expected class.
            assertTrue(screens[i].isInstance(open(next)));
        }
    }

    static void clickText(android.app.Activity screen, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches. found.get throws when nothing matches, which
        // fails the test.
        found.get(0).performClick();
    }

    @Test
    public void logInAndSignUpLinksOpenEachOtherAndTheHelpPages() throws Exception {
        Login_Activity login = start(Login_Activity.class);
        // Waits because the link target comes from the settings reply.
        waitFor(() -> prefs().getHowToWorkLink().equals("http://127.0.0.1/how-to-work"));
        clickText(login, "New here? Sign up");
        Singup_Activity screen = (Singup_Activity) open(shadowOf(login).getNextStartedActivity());
        clickText(screen, "How to work");
        assertEquals("http://127.0.0.1/how-to-work", shadowOf(screen).getNextStartedActivity().getDataString());
        clickText(screen, "Need help");
        assertEquals("http://127.0.0.1/help", shadowOf(screen).getNextStartedActivity().getDataString());
        clickText(screen, "Already have an account? Login");
        // The login link only finishes the sign-up screen; it starts no new activity of its own.
        assertTrue(screen.isFinishing());
    }
}
