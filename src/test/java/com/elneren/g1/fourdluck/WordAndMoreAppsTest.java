/*
 * Robolectric tests of WordActivity and of AdscodeActivity's more-apps list. Every test starts
 * offline with the static ad state cleared. Online tests install a connected Wi-Fi network and
 * reach the local WebServer, which runs for the whole class. Background fetches are awaited with
 * waitFor, which alternates real sleeps with main-looper idling, because their results are posted
 * back to the main thread. Rows are clicked through the list, so the activity's own item handler
 * picks the link.
 */
package com.elneren.g1.fourdluck;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import webstub.WebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The word screen and the more-apps list, offline and with the web stand-in online. */
@RunWith(RobolectricTestRunner.class)
public class WordAndMoreAppsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before any test and stopped after all of them, so every online test shares
        // one server on port 80.
        WebServer.start();
    }

    @AfterClass
    public static void stopServer() {
        WebServer.stop();
    }

    @Before
    public void offlineWithNoAdsYet() {
        // A null active network is how a device with no connection reports. The static ad fields
        // are reset because they outlive each activity and would carry one test's loaded ads into
        // the next.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdscodeActivity.imageURLs = null;
        AdscodeActivity.bLoadedAllAds = false;
    }

    private void online() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Lets the background fetches run and their results reach the main thread, for 10 s at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, 10 s in all; each sleep lets the background thread work and
        // each idle runs what it posted. On timeout it just returns, leaving the next assertion to
        // fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the word screen as a list row or a suggestion does. */
    private ActivityController<WordActivity> setUpWord() {
        Intent intent = new Intent(context, WordActivity.class).putExtra("word", "1234").putExtra("definition", "Climb a ladder");
        return Robolectric.buildActivity(WordActivity.class, intent).setup();
    }

    private WordActivity startWord() {
        return setUpWord().get();
    }

    private AdscodeActivity startAds(String adsStatus) {
        return Robolectric.buildActivity(AdscodeActivity.class, new Intent().putExtra("AdsStatus", adsStatus)).setup().get();
    }

    /** Clicks a row of the more-apps list and returns the link that it opened. */
    private static String clickRow(AdscodeActivity activity, int position) {
        ListView list = activity.getListView();
        // The row view, position and id go to the list's click listener, just as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertTrue(activity.isFinishing());
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        return link.getDataString();
    }

    @Test
    public void onlineTheWordScreenShowsTheNumberAndFetchesItsPicture() throws Exception {
        online();
        // The static bitmap is cleared so a picture left by an earlier test can't end the wait
        // early.
        WordActivity.bitmap = null;
        WordActivity activity = startWord();
        assertEquals("1234", ((TextView) activity.findViewById(R.id.word)).getText().toString());
        assertEquals("Climb a ladder", ((TextView) activity.findViewById(R.id.definition)).getText().toString());

        ImageView image = (ImageView) activity.findViewById(R.id.WordImage);
        waitFor(() -> image.getDrawable() != null);
        Bitmap picture = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The size must match the image file the server returns.
        assertEquals(160, picture.getWidth());
        assertEquals(120, picture.getHeight());
    }

    @Test
    public void closingTheWordScreenBeforeItsPictureArrivesDropsTheLoadingDialogAndThePicture() {
        online();
        List<Runnable> fetches = new ArrayList<>();
        // AsyncTasks now queue their work in fetches instead of running, so the fetch can be run
        // after the activity is gone.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        ActivityController<WordActivity> controller = setUpWord();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // Destroying must dismiss the loading dialog; the queued fetch then runs, its posted
        // result is idled through, and no picture may reach the destroyed screen.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
        fetches.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ImageView) controller.get().findViewById(R.id.WordImage)).getDrawable());
    }

    @Test
    public void offlineTheWordScreenSaysSoAndBackFinishes() {
        WordActivity activity = startWord();
        // With no network the screen shows a toast instead of fetching; back finishes it.
        assertEquals("Offline Mode....", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheNumberItsMeaningAndTheStoreLink() {
        WordActivity activity = startWord();
        activity.findViewById(R.id.BtnShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps its ACTION_SEND intent in a chooser, which carries it as EXTRA_INTENT; the
        // text holds the number, its meaning and the store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("4D Number : 1234 "));
        assertTrue(text.contains("Description : Climb a ladder "));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.elneren.g1.fourdluck"));
    }

    @Test
    public void rateOpensTheStorePage() {
        WordActivity activity = startWord();
        activity.findViewById(R.id.BtnRate).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.elneren.g1.fourdluck", store.getDataString());
    }

    @Test
    public void theWordScreensAboutAndHelpOpenTheirDialogs() {
        WordActivity activity = startWord();
        // Menu.FIRST is 1, so these are item ids 2 and 3, the same ids the main screen uses for
        // about and help.
        shadowOf(activity).clickMenuItem(Menu.FIRST + 1);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(about).getMessage().toString().startsWith("The treasure chest"));
        shadowOf(activity).clickMenuItem(Menu.FIRST + 2);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(help).getMessage().toString().startsWith("Usage:"));
    }

    @Test
    public void offlineShowadsListsTheStoresAds() {
        AdscodeActivity activity = startAds("showads");
        ListAdapter adapter = activity.getListView().getAdapter();
        // Offline, showads lists ten ads whose links are the LinkAds_Web resource array in order,
        // so row 4 opens entry 4.
        assertEquals(10, adapter.getCount());
        ImageView row = (ImageView) adapter.getView(4, null, activity.getListView());
        assertNotNull(((BitmapDrawable) row.getDrawable()).getBitmap());
        assertEquals(context.getResources().getStringArray(R.array.LinkAds_Web)[4], clickRow(activity, 4));
    }

    @Test
    public void initLoadsTheServersAdsThatShowadsThenLists() throws Exception {
        online();
        // Init fetches the server's ad list and images in the background and sets bLoadedAllAds
        // when all are in; the static webURLs and bitmaps then hold three ads.
        startAds("init");
        waitFor(() -> AdscodeActivity.bLoadedAllAds);
        assertEquals(Arrays.asList("market://details?id=com.example.moreapps11", "market://details?id=com.example.moreapps12",
                "market://details?id=com.example.moreapps13"), Arrays.asList(AdscodeActivity.webURLs));
        assertEquals(200, AdscodeActivity.bitmaps[2].getWidth());

        AdscodeActivity activity = startAds("showads");
        ListAdapter adapter = activity.getListView().getAdapter();
        // Showads now lists those three, handing out the very bitmaps that init loaded, instead of
        // the ten offline ones.
        assertEquals(3, adapter.getCount());
        assertSame(AdscodeActivity.bitmaps[1], ((AdscodeActivity.Ads) adapter.getItem(1)).getImage());
        assertEquals("market://details?id=com.example.moreapps13", clickRow(activity, 2));
    }
}
