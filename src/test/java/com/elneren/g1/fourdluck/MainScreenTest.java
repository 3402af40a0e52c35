/*
 * Robolectric tests of the main screen, each on a fresh activity started from the launcher intent.
 * Draw slots are read back as digits by mapping a slot's background resource to its place in
 * DIGITS, so the tests check which digit images the lucky pick and fortune buttons set. Timed
 * steps run by advancing the main looper's clock. The reminder is checked through the alarm and
 * notification services that Robolectric records.
 */
package com.elneren.g1.fourdluck;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Index i holds the drawable for digit i, which is what lets digitOf turn a resource id into
     * its digit.
     */
    private static final int[] DIGITS = {R.drawable.n0, R.drawable.n1, R.drawable.n2, R.drawable.n3,
            R.drawable.n4, R.drawable.n5, R.drawable.n6, R.drawable.n7, R.drawable.n8, R.drawable.n9};
    private final Context context = RuntimeEnvironment.getApplication();
    private SearchableDictionary activity;

    @Before
    public void launch() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The launch intent names the manifest's launcher activity, so the screen starts as it
        // does from the home screen.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = Robolectric.buildActivity(SearchableDictionary.class, launcher).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private static int resourceOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The digit that a draw slot shows, 0 to 9, or -1 when it shows no digit. */
    private int digitOf(int slot) {
        // boxed().toList() makes a List<Integer> so indexOf compares values: a background of n7
        // gives 7, any other resource -1.
        return Arrays.stream(DIGITS).boxed().toList().indexOf(resourceOf(view(slot)));
    }

    @Test
    public void launchShowsTheButtonsAndLogosAndSchedulesTheReminder() {
        assertEquals(View.VISIBLE, view(R.id.Search).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnluckypick).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnfortune).getVisibility());
        assertNotEquals(View.VISIBLE, view(R.id.back).getVisibility());
        assertEquals(R.drawable.magnumlogo, resourceOf(view(R.id.MagnumLogo)));
        assertEquals(R.drawable.sgpoollogo, resourceOf(view(R.id.SgpoolLogo)));
        // The third logo is checked for an animation instead of an image.
        assertTrue(view(R.id.TotoLogo).getAnimation() != null);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The reminder repeats every three days, 3 × 86,400,000 ms, wakes the device and fires a
        // broadcast to NotificationPublisher.
        assertEquals(3 * 86400000L, alarm.getIntervalMs());
        assertEquals(NotificationPublisher.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void luckyPickShowsFourDigitsAndHidesTheFortune() {
        // The fortune click shows a quote and the pause stops the sound, so the lucky pick must
        // both restart the player and hide the quote again.
        view(R.id.btnfortune).performClick();
        activity.mp.pause();
        view(R.id.btnluckypick).performClick();

        assertTrue(activity.mp.isPlaying());
        // Draw0 keeps the placeholder image; only Draw1 to Draw4 take digits.
        assertEquals(R.drawable.dummy, resourceOf(view(R.id.Draw0)));
        for (int slot : new int[] {R.id.Draw1, R.id.Draw2, R.id.Draw3, R.id.Draw4}) {
            assertTrue(digitOf(slot) >= 0);
            assertEquals(View.VISIBLE, view(slot).getVisibility());
        }
        assertEquals(View.GONE, view(R.id.fortunequote).getVisibility());
        assertEquals(View.GONE, view(R.id.fortunebackground).getVisibility());
    }

    @Test
    public void fortuneShowsTheQuoteOfTheFirstThreeDigitsAndRestsTwoSeconds() {
        view(R.id.btnfortune).performClick();

        // The quote's key is the first three drawn digits: slots 4, 0 and 7 give "407".
        String key = "" + digitOf(R.id.Draw1) + digitOf(R.id.Draw2) + digitOf(R.id.Draw3);
        assertTrue(digitOf(R.id.Draw4) >= 0);
        TextView quote = (TextView) view(R.id.fortunequote);
        assertEquals(View.VISIBLE, quote.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fortunebackground).getVisibility());
        // Fortune is never loaded in this test, so this passes only once the click has loaded it.
        assertEquals(Fortune.getInstance().getMatches(key).get(0).definition, quote.getText().toString());
        assertFalse(view(R.id.btnfortune).isEnabled());
        // The button is re-enabled by a task posted 2 s ahead; advancing the main looper's clock
        // by 2000 ms runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(view(R.id.btnfortune).isEnabled());

        for (int i = 0; i < 1000; i++) {
            // %03d pads to three digits, 7 to "007", so each of the 1000 keys must have a quote.
            assertFalse(Fortune.getInstance().getMatches(String.format("%03d", i)).isEmpty());
        }
    }

    @Test
    public void everyFifthClickOfTheSharedCounterShowsTheInterstitialInstead() {
        view(R.id.btnluckypick).performClick();
        view(R.id.btnfortune).performClick();
        // The clicks on both buttons feed one count; the 2 s idle ends the fortune's rest before
        // the next clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        view(R.id.btnluckypick).performClick();
        view(R.id.btnluckypick).performClick();
        ImageView slot = (ImageView) view(R.id.Draw1);
        // With its background cleared, Draw1 stays null on a click that draws no digits.
        slot.setBackground(null);

        // The fifth click draws nothing and leaves the count at 1 and the maximum at 15; the sixth
        // draws again.
        view(R.id.btnluckypick).performClick();
        assertNull(slot.getBackground());
        assertEquals(1, SearchableDictionary.InterstitialCountDown);
        assertEquals(15, SearchableDictionary.InterstitialCountDownMax);

        view(R.id.btnluckypick).performClick();
        assertTrue(digitOf(R.id.Draw1) >= 0);
    }

    @Test
    public void aboutAndHelpOpenTheirDialogs() {
        shadowOf(activity).clickMenuItem(2);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(about).getMessage().toString().startsWith("The treasure chest"));

        shadowOf(activity).clickMenuItem(3);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(help).getMessage().toString().startsWith("Usage:"));
    }

    @Test
    public void backOpensTheExitDialog() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The exit dialog's two ads are picked by the static indices element and element2, which
        // must differ; Ads2 opens element2's link from LinkAds_Web and closes the dialog.
        assertNotEquals(SearchableDictionary.element, SearchableDictionary.element2);
        dialog.findViewById(R.id.Ads2).performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals(context.getResources().getStringArray(R.array.LinkAds_Web)[SearchableDictionary.element2],
                ad.getDataString());
        assertFalse(dialog.isShowing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and keeps the activity; More opens the more-apps list in showads
        // mode without finishing; only Yes finishes.
        dialog.findViewById(R.id.dialogBtnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtnMore).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdscodeActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("showads", more.getStringExtra("AdsStatus"));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtnYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theReminderPostsItsNotification() {
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        // Firing the recorded alarm sends its broadcast; idling the main looper lets
        // NotificationPublisher handle it and post.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        // The notification, id 1, must carry the app title, one of NotificationPublisher.aMssg's
        // texts and auto-cancel, and a tap must reopen SearchableDictionary.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("4D LUCK", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(Arrays.asList(NotificationPublisher.aMssg).contains(
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(SearchableDictionary.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
