/*
 * Checks the watch-ads screen with AdColony requests filled and unfilled, covering the 30 s
 * reward, the 40 s bonus and the notice shown for Bangladesh. Each test sets the static
 * AdColony.fillRequests flag, and fillAdColonyAgain sets it back after every test so that later
 * tests get ads. Timers are passed with idleFor, and server balances are polled with waitFor,
 * since the server answers on its own threads.
 */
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
import org.robolectric.shadows.ShadowDialog;

/** Watch ads: through AdColony, through StartApp, the bonus, and the notice for Bangladesh. */
public class WatchAdsTest extends AppTest {

    @After
    public void fillAdColonyAgain() {
        // The flag is static and shared by every test class, so leaving it false would leave later
        // tests without AdColony ads.
        AdColony.fillRequests = true;
    }

    @Test
    public void aWatchFromTheHomeMenuAddsTheRate30sLaterThroughAdColonyOrElseStartApp() throws Exception {
        signIn();
        int watched = 0;
        // The first pass leaves AdColony unfilled and the second fills it. The same user
        // continues, so the count goes 0 then 1 then 2 and the coins 5 then 10.
        for (boolean adColony : new boolean[] {false, true}) {
            AdColony.fillRequests = adColony;
            Watchads screen = (Watchads) fromHomeMenu(R.id.menuwatchads);
            assertEquals(watched + "/10", text(screen, R.id.tv_watchcount));
            screen.findViewById(R.id.watchads).performClick();
            assertEquals("Congratulation \n you win  5 Point !", text(dialog(), R.id.wincointext));
            // Comparing the count of shown dialogs before and after collect proves that exactly
            // one ad opened.
            int shown = ShadowDialog.getShownDialogs().size();
            click(dialog(), R.id.collectid);
            assertEquals("one ad for the collect", shown + 1, ShadowDialog.getShownDialogs().size());
            // The AdColony ad shows only when requests are filled; otherwise the screen's timer is
            // expected to be a BonusTimer.
            assertEquals(adColony, adClose("AdColony ad") != null);
            assertEquals(!adColony, screen.countDownTimer instanceof BonusTimer);
            assertFalse(screen.watchAdsLayout.isClickable());
            idleFor(1_000);
            // One second after collecting, the label counts down from the twenties.
            assertTrue(text(screen, R.id.tv_watchads).matches("2[0-9]"));
            // 30 s in total: the reward is added, the count rises and the button takes clicks
            // again.
            idleFor(29_000);
            watched++;
            assertEquals(String.valueOf(5 * watched), text(screen, R.id.coinid));
            assertEquals(watched + "/10", text(screen, R.id.tv_watchcount));
            assertEquals("Watch Ads", text(screen, R.id.tv_watchads));
            assertTrue(screen.watchAdsLayout.isClickable());
        }
    }

    @Test
    public void tenWatchesOpenTheBonusWhichResetsTheCountStartsTheWaitAndPays40sLater() throws Exception {
        for (boolean adColony : new boolean[] {false, true}) {
            AdColony.fillRequests = adColony;
            // Each pass signs in a new user, because the check is that exactly 50 reaches that
            // user's server balance.
            String email = signIn();
            // Ten watches show the bonus button and hide the watch layout.
            prefs().addWatchAds(10);
            Watchads screen = start(Watchads.class);
            View bonus = screen.findViewById(R.id.getbonus);
            assertEquals(View.VISIBLE, bonus.getVisibility());
            assertEquals(View.GONE, screen.watchAdsLayout.getVisibility());
            bonus.performClick();
            assertEquals("Congratulation \n you win 50 Dollar !", text(dialog(), R.id.wincointext));
            int shown = ShadowDialog.getShownDialogs().size();
            click(dialog(), R.id.collectid);
            assertEquals("one ad for the collect", shown + 1, ShadowDialog.getShownDialogs().size());
            assertEquals(adColony, adClose("AdColony ad") != null);
            assertEquals(0, prefs().getWatchAds());
            assertEquals(View.GONE, bonus.getVisibility());
            waitFor(() -> dialog().findViewById(R.id.timer) != null);
            assertTrue(text(dialog(), R.id.timer).endsWith(" Left"));
            assertFalse(screen.watchAdsLayout.isClickable());
            idleFor(40_000);
            waitFor(() -> server.points(email) == 50);
            // After the payout the wait dialog is shown again, and closing it finishes the screen.
            waitFor(() -> dialog().findViewById(R.id.timer) != null);
            click(dialog(), R.id.closid);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aBonusTheServerDoesNotGetIsOfferedAgain() throws Exception {
        signIn();
        prefs().addWatchAds(10);
        Watchads screen = start(Watchads.class);
        // The bonus payment is pointed at DOWN so that it fails; 40 s later the count must be back
        // at 10 and the bonus button visible again.
        screen.config.rateUpdateUrl = DOWN;
        screen.findViewById(R.id.getbonus).performClick();
        click(dialog(), R.id.collectid);
        assertEquals(0, prefs().getWatchAds());
        idleFor(40_000);
        waitFor(() -> prefs().getWatchAds() == 10);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.getbonus).getVisibility());
    }

    @Test
    public void aUserInBangladeshGetsANoticeWithTheContactLink() throws Exception {
        signIn();
        // The country "Bangladesh" makes the screen open the notice at start, and its positive
        // button opens the contact link in a VIEW intent.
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
