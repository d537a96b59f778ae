/*
 * Drives the four game screens with a signed-in user and checks the points they award, as seen in
 * the device prefs, on screen and on the server. Each test signs in a fresh user with signIn,
 * starts a screen, waits on the main looper for server replies, then advances fake time with
 * idleFor to pass countdowns. closeAd dismisses the ad dialog that a claim opens, which lets the
 * flow go on. The static AppLovinAdService.fillRequests flag is shared by every test, so the test
 * that clears it sets it back in a finally block.
 */
package com.zalsaro.riyaaio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAdService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Scratch card, scratch game, slot game and spin wheel. */
public class GamesTest extends AppTest {

    /** A finger drawn down the card every 30 px, across its whole width. */
    static void scratchAll(View card) {
        // All events share one timestamp. Each column is a press at the top edge, a move to the
        // bottom edge and a lift, so a 100 px wide card gets strokes at x = 10, 40, 70 and 100.
        // Because the loop runs while x < width + 20, the last stroke may land just past the right
        // edge.
        long now = SystemClock.uptimeMillis();
        for (int x = 10; x < card.getWidth() + 20; x += 30) {
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 0, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, card.getHeight(), 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, card.getHeight(), 0));
        }
    }

    @Test
    public void scratchCardAwardsTheHiddenNumberOnceAndStartsTheWait() throws Exception {
        signIn();
        Scartch_Card card = start(Scartch_Card.class);
        // The card's number and coins come from the server on its threads, so reading them before
        // the loading dialog closes could see empty text.
        waitFor(() -> !card.loadingDialog.isShowing());
        View scratch = card.findViewById(R.id.winnumberid);
        // The hidden number is read before scratching so that the toast, the prefs points and the
        // coin label can all be compared with it.
        int number = Integer.parseInt(((TextView) scratch).getText().toString());
        scratchAll(scratch);
        // A second full scratch must not award again: a new user's points are expected to equal
        // the number exactly, not twice it.
        scratchAll(scratch);
        assertEquals("Congratulation You Got " + number, ShadowToast.getTextOfLatestToast());
        assertEquals(number, (int) prefs().getPoints());
        assertEquals(String.valueOf(number), text(card, R.id.coinid));

        // Once the card has been used, a new visit shows the wait dialog instead. The pattern
        // accepts 23 or 24 hours left, to allow for the seconds already passed.
        Scartch_Card again = start(Scartch_Card.class);
        waitFor(() -> dialog().findViewById(R.id.timer) != null);
        assertTrue(text(dialog(), R.id.timer).matches("2[34]:\\d\\d:\\d\\d Left"));
        click(dialog(), R.id.closid);
        assertTrue(again.isFinishing());
    }

    @Test
    public void scratchCardGivesANoticeOverAVpn() throws Exception {
        // Robolectric's connectivity shadow is given a connected VPN network, which the card
        // screen is expected to notice at start, before any sign-in.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        start(Scartch_Card.class);
        // The message is compared exactly, leading space and backtick included.
        assertEquals(" You`are using vpn or vps . Please disconnect your Virtual service .",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void scratchGameRevealRunsTheNumbersThenTheAdSubmitsTheWin() throws Exception {
        String email = signIn();
        Scatch_game game = start(Scatch_game.class);
        // The game layout only becomes visible once the server's reply has arrived.
        waitFor(() -> game.gameLayout.getVisibility() == View.VISIBLE);
        assertEquals("Play Scratch Game", text(game, R.id.timer));
        // buttonid is the play click handler, called directly with a null view.
        game.buttonid(null);
        // Ten seconds of fake time let the number countdown run out and the win dialog appear.
        idleFor(10_000);
        // Every non-digit is stripped from the dialog text, so the win is read whatever wording
        // surrounds the number.
        int win = Integer.parseInt(text(game.winDialog, R.id.winetx).replaceAll("\\D", ""));
        assertEquals("Get " + win + " Coin", text(game.winDialog, R.id.getcoonid));
        click(game.winDialog, R.id.getcoonid);
        assertFalse(game.winDialog.isShowing());
        assertEquals(2, game.userPrefs.getScratchCount());
        // The win must reach the server before the ad is closed; closing the ad then finishes the
        // screen.
        waitFor(() -> server.points(email) == win);
        closeAd();
        assertTrue(game.isFinishing());
    }

    @Test
    public void scratchGameLeftDuringTheCountdownShowsNoWin() throws Exception {
        signIn();
        Scatch_game game = start(Scatch_game.class);
        waitFor(() -> game.gameLayout.getVisibility() == View.VISIBLE);
        game.buttonid(null);
        // Backing out during the countdown must cancel the pending win, so after the same 10 s the
        // win dialog stays hidden.
        game.onBackPressed();
        idleFor(10_000);
        assertFalse(game.winDialog.isShowing());
    }

    @Test
    public void scratchGameBonusResetsTheCountAndGives55After2Minutes() throws Exception {
        String email = signIn();
        // With 13 plays already counted, the end of this play shows the bonus dialog instead of a
        // win.
        prefs().addScratchCount(13);
        Scatch_game game = start(Scatch_game.class);
        waitFor(() -> game.gameLayout.getVisibility() == View.VISIBLE);
        game.buttonid(null);
        idleFor(10_000);
        assertTrue(game.bonusDialog.isShowing());
        click(game.bonusDialog, R.id.getcoonid);
        assertEquals(0, game.userPrefs.getScratchCount());
        // Splitting the wait into 119 s and 1 s pins the payout to the two-minute mark: nothing
        // has arrived at 119 s, and 55 arrives after 120 s.
        idleFor(119_000);
        assertEquals(0, server.points(email));
        idleFor(1_000);
        waitFor(() -> server.points(email) == 55);
    }

    @Test
    public void slotGameSpinsThreeReelsAndClaimsTheWinAfterTheAd() throws Exception {
        String email = signIn();
        Sloat_Game game = start(Sloat_Game.class);
        // The "Play Game" label shows that setup from the server is done.
        waitFor(() -> text(game, R.id.play).equals("Play Game"));
        game.playbutton.performClick();
        // 5.6 s of fake time lets all three reels stop.
        idleFor(5_600);
        int a = game.i1.getValue(), b = game.i2.getValue(), c = game.i3.getValue();
        // The prize rule the test expects is 10 when all three reels match, 5 when any two match,
        // and 3 otherwise; for example 4, 1, 4 gives 5.
        int win = a == b && b == c ? 10 : a == b || b == c || a == c ? 5 : 3;
        assertEquals(String.valueOf(win), game.appHelper.getSpinWin());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("+" + win));
        closeAd();
        // After the ad closes, a 20 s wait runs: at 19 s the label still reads "Remaining : 1",
        // and only after the 20th second is the win sent.
        idleFor(19_000);
        assertEquals("Remaining : 1", text(game, R.id.play));
        idleFor(1_000);
        waitFor(() -> server.points(email) == win);
        assertEquals("20", text(game, R.id.sloattext));

        // With the rate update pointed at DOWN, the second claim fails with Volley's
        // NoConnectionError, shown as a toast, and sloattext must stay at 20.
        game.api.rateUpdateUrl = DOWN;
        game.playbutton.performClick();
        idleFor(5_600);
        closeAd();
        idleFor(20_000);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("com.android.volley.NoConnectionError"));
        assertEquals("20", text(game, R.id.sloattext));
    }

    @Test
    public void slotGamePrizeFollowsHowManyReelsAreAlike() throws Exception {
        signIn();
        Sloat_Game game = start(Sloat_Game.class);
        // Reel stop values with the prize each should give: all alike, first and third alike, and
        // none alike.
        int[][] reels = {{4, 4, 4}, {4, 1, 4}, {0, 1, 2}};
        String[] prizes = {"10", "5", "3"};
        for (int i = 0; i < reels.length; i++) {
            game.i1.spin(reels[i][0], 1);
            game.i2.spin(reels[i][1], 2);
            game.i3.spin(reels[i][2], 3);
            // 300 ms of fake time lets the three reels settle before the prize is read.
            idleFor(300);
            assertEquals(prizes[i], game.appHelper.getSpinWin());
        }
    }

    @Test
    public void gamesClearTheLoadingDialogWhenNoAdShowsOrTheNetworkFails() throws Exception {
        signIn();
        // With ad requests left unfilled, the loading dialog shown while waiting for an ad must
        // still close within about a second.
        AppLovinAdService.fillRequests = false;
        try {
            Sloat_Game game = start(Sloat_Game.class);
            waitFor(() -> text(game, R.id.play).equals("Play Game"));
            game.i1.spin(4, 1);
            game.i2.spin(4, 2);
            game.i3.spin(4, 3);
            idleFor(300);
            assertTrue(game.progressDialog.isShowing());
            idleFor(1_000);
            assertFalse(game.progressDialog.isShowing());
            // 81 saved slots make the play button open the bonus dialog; its claim also waits for
            // an ad that never comes, and the loading dialog must clear within 10 s.
            game.appHelper.addSavedSlots(81);
            game.playbutton.performClick();
            click(game.dialog, R.id.getcoonid);
            assertTrue(game.progressDialog.isShowing());
            idleFor(10_000);
            assertFalse(game.progressDialog.isShowing());
        } finally {
            // Restored in finally so that a failed assertion does not leave later tests without
            // ads.
            AppLovinAdService.fillRequests = true;
        }
        // With the API unreachable, both screens must still close their loading dialogs.
        whileApiDown(() -> {
            Sloat_Game game = start(Sloat_Game.class);
            waitFor(() -> !game.progressDialog.isShowing());
            Scartch_Card card = start(Scartch_Card.class);
            waitFor(() -> !card.loadingDialog.isShowing());
        });
    }

    @Test
    public void slotGameBonusAbove90ResetsTheCountAndAClosedAdCancelsThe55() throws Exception {
        String email = signIn();
        // 81 saved slots make the play button open the bonus dialog at once, without a spin.
        prefs().addSavedSlots(81);
        Sloat_Game game = start(Sloat_Game.class);
        waitFor(() -> text(game, R.id.play).equals("Play Game"));
        game.playbutton.performClick();
        assertTrue(game.dialog.isShowing());
        click(game.dialog, R.id.getcoonid);
        assertEquals(0, game.appHelper.getSavedSlots());
        closeAd();
        assertTrue(game.isFinishing());
        // Closing the ad finishes the screen, and 120 s later the server must still have no
        // points, so the closed ad cancels the 55. The real sleep gives the server threads time to
        // handle any late request.
        idleFor(120_000);
        Thread.sleep(200);
        assertEquals(0, server.points(email));
    }

    @Test
    public void spinTurnsTheWheelAndAddsTheBonus30sLater() throws Exception {
        signIn();
        Spin_play spin = start(Spin_play.class);
        // A new user starts with no spins out of 10.
        assertEquals("0/10", text(spin, R.id.spinsid));
        spin.playButton.performClick();
        // The win dialog appears before the wheel turns; 8 is the spin bonus that signIn waited to
        // load into the prefs.
        assertEquals("Congratulation \n you win  8 Point !", text(dialog(), R.id.wincointext));
        click(dialog(), R.id.collectid);
        idleFor(5_000);
        // After 5 s the wheel rests at -1800 degrees, five full turns backwards. The play label
        // then shows a countdown below 30 and the button does not accept clicks.
        assertEquals(-1800f, spin.wheel.getRotation(), 0.1f);
        assertTrue(Integer.parseInt(text(spin, R.id.play)) < 30);
        assertFalse(spin.playButton.isClickable());
        // At 30 s in total the 8 points are added, the spin count goes to 1/10 and the label
        // returns to "Play Spin".
        idleFor(25_000);
        assertEquals("8", text(spin, R.id.coinid));
        assertEquals("1/10", text(spin, R.id.spinsid));
        assertEquals("Play Spin", text(spin, R.id.play));
        idleFor(5_000);
        spin.playButton.performClick();
        click(dialog(), R.id.collectid);
        idleFor(5_000);
        // A second spin again ends at -1800, so the rotation starts over each spin instead of
        // adding up.
        assertEquals(-1800f, spin.wheel.getRotation(), 0.1f);
    }
}
