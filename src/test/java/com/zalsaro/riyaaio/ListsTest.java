/*
 * Checks the ranking, withdraw, payment history and news screens against the API server, setting
 * up accounts and points by calling the server's PHP pages over plain HTTP. givePoints signs in a
 * new user and credits points; withdraw opens the form from the home menu, fills it in and submits
 * it; answer and ok read and confirm the alert that follows. All tests share one server, so users
 * from earlier tests keep their scores, which is why the ranking test uses scores above 5,000,000.
 */
package com.zalsaro.riyaaio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Top users, withdraw, payment history and news. */
public class ListsTest extends AppTest {

    /** Calls the API as another device would. */
    static String api(String page, String... fields) throws Exception {
        // fields alternates names and values. Each pair becomes &name=value with the value
        // URL-encoded, so ("email", "a@b") gives "&email=a%40b". The leading & just after "?" is
        // kept, and an odd count of fields throws ArrayIndexOutOfBoundsException.
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            query.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // try-with-resources closes the stream; the whole body is read as UTF-8.
        try (InputStream in = new URL(server.baseUrl() + "/" + page + "?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    String givePoints(int points) throws Exception {
        String email = signIn();
        // The device's stored hash serves as the password, so the credit goes to the user that
        // signIn left logged in.
        api("updratescor.php", "email", email, "password", prefs().getHash(), "points", String.valueOf(points), "way", "test");
        return email;
    }

    static String row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out yet, so
        // callers run idleFor(0) first.
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void topUsersShowsTheFirstThreeInTheHeaderAndTheRestInTheList() throws Exception {
        // Five users with 5,000,005 down to 5,000,001 points, far above what other tests give, so
        // they hold the top five ranks.
        for (int points = 5_000_005; points > 5_000_000; points--) {
            givePoints(points);
        }
        Top_User_List screen = start(Top_User_List.class);
        RecyclerView list = screen.findViewById(R.id.recylerviewid22);
        waitFor(() -> list.getAdapter() != null && text(screen, R.id.tk3).length() > 0);
        assertEquals("Rank #1", text(screen, R.id.rank1));
        assertEquals("5000005 $", text(screen, R.id.tk1));
        assertEquals("5000003 $", text(screen, R.id.tk3));
        // Runs the pending layout so that the list rows exist.
        idleFor(0);
        // The header holds ranks 1 to 3, so the list's first row is rank 4.
        assertEquals(" # 4", row(list, 0, R.id.idtextviewid));
        assertEquals("5000002 $", row(list, 0, R.id.cointextid));
    }

    @Test
    public void topUsersClosesTheLoadingDialogWhenTheNetworkFails() throws Exception {
        whileApiDown(() -> {
            Top_User_List screen = start(Top_User_List.class);
            waitFor(() -> !screen.loadingDialog.isShowing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("com.android.volley.NoConnectionError"));
        });
    }

    Withdrow withdraw(String account, String amount, int method) throws Exception {
        Withdrow screen = (Withdrow) fromHomeMenu(R.id.menuwithdrow);
        waitFor(() -> !screen.progressDialog.isShowing());
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(method);
        // Lets the spinner's selection listener run before the fields are filled.
        idleFor(0);
        ((EditText) screen.findViewById(R.id.paymentnumberid)).setText(account);
        EditText amountInput = screen.findViewById(R.id.howmychpaymentid);
        amountInput.setText(amount);
        ViewGroup form = (ViewGroup) amountInput.getParent();
        // The submit button is taken as the last child of the amount field's parent.
        form.getChildAt(form.getChildCount() - 1).performClick();
        return screen;
    }

    static String answer() throws InterruptedException {
        String message = alertMessage();
        // Title and message are joined, so the expected strings begin with the title, such as "
        // Thanks... !".
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle() + message;
    }

    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
    }

    @Test
    public void withdrawSendsTheRequestAndShowsTheThanks() throws Exception {
        String email = givePoints(1000);
        Withdrow screen = withdraw("01700000000", "600", 2);
        assertEquals("1.00 $", text(screen, R.id.tvdollar));
        assertEquals("Minimum withdrawal is 500 points. Requests are paid within 7 days.", text(screen, R.id.withdraw_notice));
        assertEquals(" Thanks... !Your request of 600 points by Paypal is received", answer());
        // 1000 points less the 600 requested leaves 400 on the server.
        assertEquals(400, server.points(email));
        ok();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withdrawRefusesEmptyFieldsAndShowsTheServersRefusalAndNetworkFailures() throws Exception {
        givePoints(100);
        Withdrow screen = withdraw("", "50", 2);
        // An empty account sets a field error, and no request is sent, so the loading dialog never
        // shows.
        assertTrue(((EditText) screen.findViewById(R.id.paymentnumberid)).getError() != null);
        assertFalse(screen.progressDialog.isShowing());
        screen = withdraw("017", "", 2);
        assertTrue(((EditText) screen.findViewById(R.id.howmychpaymentid)).getError() != null);
        assertFalse(screen.progressDialog.isShowing());
        screen = withdraw("017", "500", 2);
        // A request for 500 points with only 100 gets the server's refusal; confirming it keeps
        // the screen open, and back goes to Home_Menu.
        assertEquals(" Sorry... !You do not have enough points", answer());
        ok();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertEquals(".Home_Menu", nextScreen(screen));
        // Clears the recorded alerts so that answer waits for the new alert rather than returning
        // the old refusal.
        ShadowAlertDialog.reset();
        whileApiDown(() -> {
            withdraw("017", "50", 2);
            // A network failure shows Volley's error class name after the title.
            assertTrue(answer().startsWith(" Oops... !com.android.volley.NoConnectionError"));
        });
    }

    @Test
    public void paymentHistoryListsTheUsersRequests() throws Exception {
        String email = givePoints(900);
        // A request made directly on the server gives the history exactly one pending Bkash row of
        // 700 points.
        api("paymentrequest.php", "email", email, "password", prefs().getHash(), "paying_account", "017", "points", "700", "method", "Bkash");
        Payment_History screen = start(Payment_History.class);
        RecyclerView list = screen.findViewById(R.id.listid);
        waitFor(() -> list.getAdapter() != null);
        idleFor(0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bkash", row(list, 0, R.id.paymentmethodid));
        assertEquals("Pending", row(list, 0, R.id.approveid));
        // Tapping a row's coin view shows that row's points in a toast.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coinid).performClick();
        assertEquals("You Got 700", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsListsThePostsAndATitleOpensThatPost() throws Exception {
        News_List screen = start(News_List.class);
        RecyclerView list = screen.findViewById(R.id.listid);
        waitFor(() -> list.getAdapter() != null);
        idleFor(0);
        assertEquals("Welcome to the app", row(list, 0, R.id.titleid));
        assertEquals("Admin", row(list, 0, R.id.authorid));
        // The second row's title starts News_description, which is opened from the recorded
        // intent.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.titleid).performClick();
        News_description post = (News_description) open(shadowOf(screen).getNextStartedActivity());
        waitFor(() -> text(post, R.id.titleid).length() > 0);
        assertEquals("New payment methods", text(post, R.id.titleid));
        assertEquals("Support Team", text(post, R.id.authorid));
        assertEquals("2026-02-10", text(post, R.id.dateid));
    }
}
