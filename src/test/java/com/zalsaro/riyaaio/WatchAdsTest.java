package com.zalsaro.riyaaio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.adcolony.sdk.AdColony;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J9 watch ads: through AdColony, through StartApp, the bonus, and the notice for Bangladesh. */
public class WatchAdsTest extends AppTest {

    @After
    public void fillAdColonyAgain() {
        AdColony.fillRequests = true;
    }

    Watchads watchOnce() {
        Watchads screen = start(Watchads.class);
        screen.findViewById(R.id.watchads).performClick();
        assertEquals("Congratulation \n you win  5 Point !", GamesTest.text(dialog(), R.id.wincointext));
        click(dialog(), R.id.collectid);
        assertFalse(screen.watchAdsLayout.isClickable());
        idleFor(30_000);
        return screen;
    }

    @Test
    public void aWatchThroughAdColonyAddsThePoints30sLater() throws Exception {
        signIn();
        Watchads screen = watchOnce();
        assertEquals("5", GamesTest.text(screen, R.id.coinid));
        assertEquals("1/10", GamesTest.text(screen, R.id.tv_watchcount));
        assertEquals("Watch Ads", GamesTest.text(screen, R.id.tv_watchads));
        assertTrue(screen.watchAdsLayout.isClickable());
    }

    @Test
    public void withoutAnAdColonyAdTheWatchRunsThroughStartApp() throws Exception {
        signIn();
        AdColony.fillRequests = false;
        Watchads screen = watchOnce();
        assertTrue(screen.countDownTimer instanceof BonusTimer);
        assertEquals("5", GamesTest.text(screen, R.id.coinid));
        assertEquals("1/10", GamesTest.text(screen, R.id.tv_watchcount));
    }

    @Test
    public void tenWatchesOpenTheBonusWhichResetsTheCountAndStartsTheWait() throws Exception {
        String email = signIn();
        prefs().addWatchAds(10);
        Watchads screen = start(Watchads.class);
        View bonus = screen.findViewById(R.id.getbonus);
        assertEquals(View.VISIBLE, bonus.getVisibility());
        assertEquals(View.GONE, screen.watchAdsLayout.getVisibility());
        bonus.performClick();
        assertEquals("Congratulation \n you win 50 Dollar !", GamesTest.text(dialog(), R.id.wincointext));
        click(dialog(), R.id.collectid);
        assertEquals(0, prefs().getWatchAds());
        assertEquals(View.GONE, bonus.getVisibility());
        idleFor(40_000);
        waitFor(() -> server.points(email) == 50);

        Watchads again = start(Watchads.class);
        waitFor(() -> dialog().findViewById(R.id.timer) != null);
        assertTrue(GamesTest.text(dialog(), R.id.timer).endsWith(" Left"));
        assertFalse(again.watchAdsLayout.isClickable());
    }

    @Test
    public void aUserInBangladeshGetsANoticeWithTheContactLink() throws Exception {
        signIn();
        prefs().setCountry("Bangladesh");
        Watchads screen = start(Watchads.class);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("  Notice !", shadowOf(notice).getTitle().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        Intent contact = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals("http://127.0.0.1/telegram", contact.getDataString());
    }
}
