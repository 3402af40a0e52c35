/*
 * Runs the main screen of a 4D lucky-number app. It draws four random digits as images, shows a
 * fortune quote looked up from three of those digits, and searches a number dictionary whose
 * matches open in WordActivity. onCreate reads the intent and takes one of three paths: it
 * forwards a suggestion click straight to WordActivity, lists search matches with a Back button,
 * or shows the home screen. It then wires the Search, Draw and Fortune buttons, which share the
 * static interstitial click counter. Banner and interstitial ads follow the activity lifecycle,
 * onCreate resets a repeating reminder alarm that broadcasts to NotificationPublisher, and the
 * back key opens an exit dialog instead of closing.
 */
package com.elneren.g1.fourdluck;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TwoLineListItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class SearchableDictionary extends Activity {
    /**
     * Replaced in onCreate by the app_store string resource. Show_Dialog compares it with "GOOGLE"
     * and "SAMSUNG" to choose which ad-link and ad-image arrays to read.
     */
    public static String APP_STORE = "GOOGLE";
    /**
     * Indices 0–9 of the two promo images picked by Show_Dialog. They are static fields, so the
     * dialog's click handlers read them at tap time to open the matching link, and each
     * Show_Dialog call overwrites them.
     */
    public static int element;
    public static int element2;
    /**
     * Filled by Show_Dialog from the store-specific link array. The index that picks an image in
     * the image array also picks its link here, so both arrays must keep the same order.
     */
    public static String[] MyAdsWebURLs;
    /**
     * Static, so the values live as long as the process, but onCreate overwrites the first two
     * from the intent extras. InterstitialCountDownMaxStep is only ever read.
     */
    public static int InterstitialCountDown = 1, InterstitialCountDownMax = 5, InterstitialCountDownMaxStep = 10;
    private Button BackButton, SearchButton, DrawButton, FortuneButton;
    private TextView mTextView;
    private ListView mList;
    /**
     * Sound played at the start of each Draw and Fortune action. It is created once in onCreate,
     * replayed with start() on every such click and released in onDestroy.
     */
    MediaPlayer mp;
    /**
     * Re-enables FortuneButton two seconds after a fortune. It is assigned near the end of
     * onCreate, after the Fortune listener that starts it is registered; this works because the
     * listener reads the field only when clicked, which is after onCreate returns.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * The repeat interval of the reminder alarm: 3 days.
     */
    final long REMINDER_INTERVAL_MILLIS = 3 * AlarmManager.INTERVAL_DAY;
    /**
     * Created in onCreate, requested in onResume through StartLoadInterstitialAd, and shown by
     * ShowInterstitial when the click counter reaches its max.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Shared by Draw and Fortune; each click takes its digits from the decimal text of one
     * nextInt() value.
     */
    final Random myRandom = new Random();
    /**
     * Last three-digit key used to look up a fortune quote; being static, it outlives this
     * activity instance.
     */
    static String sQuoteKey = "";

    private AdView mAdView;
    private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    /**
     * Called when the activity is first created. Responsible for initializing the UI.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Counter and max come from the launching intent, so an intent carrying these extras
        // continues an earlier count. With no extras they fall back to 1 and 5 on every onCreate.
        InterstitialCountDown = intent.getIntExtra("InterstitialCountDown", 1);
        InterstitialCountDownMax = intent.getIntExtra("InterstitialCountDownMax", 5);

        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.main);
        APP_STORE = getResources().getString(R.string.app_store);

        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is loaded once here; onPause and onResume only pause and resume it.
        mAdView.loadAd(adRequest);
        // MediaPlayer.create returns a prepared player, so the click handlers can call start()
        // directly.
        mp = MediaPlayer.create(this, R.raw.getcredit);
        SearchButton = (Button) findViewById(R.id.Search);
        DrawButton= (Button) findViewById(R.id.btnluckypick);
        FortuneButton= (Button) findViewById(R.id.btnfortune);
        BackButton = (Button) findViewById(R.id.back);
        BackButton.getBackground().setColorFilter(0xFFFEFB00, PorterDuff.Mode.MULTIPLY);
        mTextView = (TextView)findViewById(R.id.fortunequote);
        mList = (ListView) findViewById(R.id.list);

        // Get the intent, verify the action and get the query
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // handle a click on a search suggestion; launch activity to show word
            Dictionary.getInstance().ensureLoaded(getResources());
            // The data string of the suggestion is the lookup key. The first match goes to
            // launchWord, which opens WordActivity and finishes this activity, so the home screen
            // never shows for a suggestion click.
            String word = intent.getDataString();
            Dictionary.Word theWord = Dictionary.getInstance().getMatches(word).get(0);
            launchWord(theWord);
        } else
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // As on the suggestion path, ensureLoaded is called on the shared Dictionary instance
            // before getMatches reads it.
            String query = intent.getStringExtra(SearchManager.QUERY);
            Dictionary.getInstance().ensureLoaded(getResources());
            // display the list of matches
            WordAdapter wordAdapter = new WordAdapter(Dictionary.getInstance().getMatches(query));
            mList.setBackgroundColor(getResources().getColor(R.color.gray));
            // One adapter both supplies the rows and handles taps, so a tap reaches onItemClick
            // with the row's position in the same list.
            mList.setAdapter(wordAdapter);
            mList.setOnItemClickListener(wordAdapter);
            // Results mode hides the three action buttons and shows Back, which finishes this
            // instance.
            DrawButton.setVisibility(View.INVISIBLE);
            FortuneButton.setVisibility(View.INVISIBLE);
            SearchButton.setVisibility(View.INVISIBLE);
            BackButton.setVisibility(View.VISIBLE);
        }
        // Logs the intent, and when present the keys of its extras, under the tag "dict". The null
        // check is needed because getExtras returns null for an intent with no extras.
        Log.d("dict", intent.toString());
        if (intent.getExtras() != null) Log.d("dict", intent.getExtras().keySet().toString());

        SearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search, Draw and Fortune share one static click counter. When it equals the max,
                // that click shows an interstitial instead of doing its action, the counter resets
                // to 1 and the max grows by InterstitialCountDownMaxStep. With the defaults 1, 5
                // and 10, the ad comes on the 5th click, then on the 15th click after that, then
                // the 25th.
                if (InterstitialCountDown == InterstitialCountDownMax){
                    InterstitialCountDown = 1;
                    InterstitialCountDownMax +=InterstitialCountDownMaxStep;
                    // Shows an ad only if one has finished loading. If not, this click is still
                    // used up and the counter still resets, so the user sees nothing happen.
                    ShowInterstitial();
                }
                else {
                    InterstitialCountDown +=1;
                    // Opens the system search UI; the counter rises only on clicks that perform
                    // the action.
                    SearchableDictionary.this.onSearchRequested();
                }
            }
        });

        BackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //For Google Ads
        mInterstitialAd = new InterstitialAd(this);
        // The unit id comes from the ad_unit_id string resource. loadAd is not called here but in
        // onResume, which always runs after onCreate.
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

        // Each of the four logos has its own animation resource and starts animating as soon as
        // onCreate runs.
        Animation AnimMagnumLogo = AnimationUtils.loadAnimation(this, R.anim.anim3);
        Animation AnimDamacaiLogo = AnimationUtils.loadAnimation(this, R.anim.anim4);
        Animation AnimTotoLogo = AnimationUtils.loadAnimation(this, R.anim.anim5);
        Animation AnimSGPoolLogo = AnimationUtils.loadAnimation(this, R.anim.anim6);


        final ImageView ImgMagnumLogo = (ImageView)findViewById(R.id.MagnumLogo);
        final ImageView ImgDamacaiLogo = (ImageView)findViewById(R.id.DamacaiLogo);
        final ImageView ImgTotoLogo = (ImageView)findViewById(R.id.TotoLogo);
        final ImageView ImgSGPoolLogo = (ImageView)findViewById(R.id.SgpoolLogo);

        // The deprecated setBackgroundDrawable and getDrawable calls here and below are why
        // onCreate carries @SuppressWarnings("deprecation").
        ImgMagnumLogo.setBackgroundDrawable(getResources().getDrawable(R.drawable.magnumlogo));
        ImgDamacaiLogo.setBackgroundDrawable(getResources().getDrawable(R.drawable.damacailogo));
        ImgTotoLogo.setBackgroundDrawable(getResources().getDrawable(R.drawable.totologo));
        ImgSGPoolLogo.setBackgroundDrawable(getResources().getDrawable(R.drawable.sgpoollogo));

        ImgMagnumLogo.startAnimation(AnimMagnumLogo);
        ImgDamacaiLogo.startAnimation(AnimDamacaiLogo);
        ImgTotoLogo.startAnimation(AnimTotoLogo);
        ImgSGPoolLogo.startAnimation(AnimSGPoolLogo);

        // AnimDraw1 is a single instance started on all five draw views, so they move together.
        // The fortune image and the quote get two separate instances of the same animfortune
        // resource.
        Animation AnimDraw1 = AnimationUtils.loadAnimation(this, R.anim.anim1);
        Animation AnimCoin = AnimationUtils.loadAnimation(this, R.anim.anim2);
        Animation AnimFortune = AnimationUtils.loadAnimation(this, R.anim.animfortune);
        Animation AnimFortuneQuote = AnimationUtils.loadAnimation(this, R.anim.animfortune);

        // Final locals, so the click listeners below can capture them.
        final ImageView ImgFortune= (ImageView)findViewById(R.id.fortunebackground);
        final ImageView ImgCoin = (ImageView)findViewById(R.id.Coin);
        final ImageView ImgDraw0 = (ImageView)findViewById(R.id.Draw0);
        final ImageView ImgDraw1 = (ImageView)findViewById(R.id.Draw1);
        final ImageView ImgDraw2= (ImageView)findViewById(R.id.Draw2);
        final ImageView ImgDraw3 = (ImageView)findViewById(R.id.Draw3);
        final ImageView ImgDraw4 = (ImageView)findViewById(R.id.Draw4);


        // Draw shows four random digits as images with a coin animation, unless this click is the
        // one that shows the interstitial.
        DrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InterstitialCountDown == InterstitialCountDownMax){
                    InterstitialCountDown = 1;
                    InterstitialCountDownMax +=InterstitialCountDownMaxStep;
                    ShowInterstitial();
                }
                else {
                    // The sound starts before the views change, and the counter rises only on this
                    // non-ad path.
                    mp.start();
                    InterstitialCountDown +=1;
                    // The fortune image and quote are hidden because a draw shows only digits;
                    // Fortune makes them visible again.
                    ImgFortune.setVisibility(View.GONE);
                    mTextView.setVisibility(View.GONE);

                    //This section is for random 4D number generation.
                    String sRandom = String.valueOf(myRandom.nextInt());  //digits are taken from index 1 on (index 0 may be the sign)
                    // For nextInt() = -1234567890 the text is "-1234567890" and the four digits
                    // are 1, 2, 3, 4. For 1234567890, index 0 is skipped and they are 2, 3, 4, 5.
                    String sNum1 = sRandom.substring(1,2);
                    String sNum2 = sRandom.substring(2,3);
                    String sNum3 = sRandom.substring(3,4);
                    String sNum4 = sRandom.substring(4,5);

                    // Each string is one character from index 1 on, which is always a digit, so
                    // the values lie in 0–9 and the default branches below are never taken.
                    int iDraw1=Integer.valueOf(sNum1);
                    int iDraw2=Integer.valueOf(sNum2);
                    int iDraw3=Integer.valueOf(sNum3);
                    int iDraw4=Integer.valueOf(sNum4);

                    // ImgDraw0 gets the dummy drawable and animates with the digits, but its
                    // visibility is left unchanged.
                    ImgDraw0.setBackgroundDrawable(getResources().getDrawable(R.drawable.dummy));
                    // Each switch maps one digit to drawable n0–n9; the four switches differ only
                    // in their target view.
                    switch (iDraw1){
                        case 0: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                        case 1: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n1));
                            break;
                        case 2: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n2));
                            break;
                        case 3: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n3));
                            break;
                        case 4: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n4));
                            break;
                        case 5: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n5));
                            break;
                        case 6: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n6));
                            break;
                        case 7: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n7));
                            break;
                        case 8: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n8));
                            break;
                        case 9: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n9));
                            break;
                        default: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                    }

                    switch (iDraw2){
                        case 0: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                        case 1: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n1));
                            break;
                        case 2: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n2));
                            break;
                        case 3: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n3));
                            break;
                        case 4: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n4));
                            break;
                        case 5: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n5));
                            break;
                        case 6: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n6));
                            break;
                        case 7: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n7));
                            break;
                        case 8: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n8));
                            break;
                        case 9: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n9));
                            break;
                        default: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                    }


                    switch (iDraw3){
                        case 0: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                        case 1: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n1));
                            break;
                        case 2: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n2));
                            break;
                        case 3: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n3));
                            break;
                        case 4: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n4));
                            break;
                        case 5: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n5));
                            break;
                        case 6: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n6));
                            break;
                        case 7: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n7));
                            break;
                        case 8: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n8));
                            break;
                        case 9: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n9));
                            break;
                        default: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                    }

                    switch (iDraw4){
                        case 0: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                        case 1: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n1));
                            break;
                        case 2: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n2));
                            break;
                        case 3: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n3));
                            break;
                        case 4: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n4));
                            break;
                        case 5: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n5));
                            break;
                        case 6: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n6));
                            break;
                        case 7: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n7));
                            break;
                        case 8: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n8));
                            break;
                        case 9: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n9));
                            break;
                        default: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                    }

                    // Animations start before the digit views are made visible. The coin runs
                    // AnimCoin while all five draw views share AnimDraw1.
                    ImgCoin.startAnimation(AnimCoin);
                    ImgDraw0.startAnimation(AnimDraw1);
                    ImgDraw1.startAnimation(AnimDraw1);
                    ImgDraw2.startAnimation(AnimDraw1);
                    ImgDraw3.startAnimation(AnimDraw1);
                    ImgDraw4.startAnimation(AnimDraw1);

                    // The digit views are made visible on each draw, and nothing in this class
                    // hides them again.
                    ImgDraw1.setVisibility(View.VISIBLE);
                    ImgDraw2.setVisibility(View.VISIBLE);
                    ImgDraw3.setVisibility(View.VISIBLE);
                    ImgDraw4.setVisibility(View.VISIBLE);
                }
            }

        });

        // Does everything Draw does, then also shows the fortune background and a quote keyed by
        // the first three digits, and locks the button for two seconds.
        FortuneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InterstitialCountDown == InterstitialCountDownMax){
                    InterstitialCountDown = 1;
                    InterstitialCountDownMax +=InterstitialCountDownMaxStep;
                    ShowInterstitial();
                }
                else {
                    // As in Draw, the sound plays and the counter rises only when no interstitial
                    // is due.
                    mp.start();
                    InterstitialCountDown +=1;

                    String sRandom = String.valueOf(myRandom.nextInt());  //digits are taken from index 1 on (index 0 may be the sign)
                    String sNum1 = sRandom.substring(1,2);
                    String sNum2 = sRandom.substring(2,3);
                    String sNum3 = sRandom.substring(3,4);
                    String sNum4 = sRandom.substring(4,5);

                    int iDraw1=Integer.valueOf(sNum1);
                    int iDraw2=Integer.valueOf(sNum2);
                    int iDraw3=Integer.valueOf(sNum3);
                    int iDraw4=Integer.valueOf(sNum4);


                    // The digit-to-image mapping below is the same as in Draw.
                    ImgDraw0.setBackgroundDrawable(getResources().getDrawable(R.drawable.dummy));
                    switch (iDraw1){
                        case 0: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                        case 1: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n1));
                            break;
                        case 2: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n2));
                            break;
                        case 3: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n3));
                            break;
                        case 4: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n4));
                            break;
                        case 5: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n5));
                            break;
                        case 6: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n6));
                            break;
                        case 7: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n7));
                            break;
                        case 8: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n8));
                            break;
                        case 9: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n9));
                            break;
                        default: ImgDraw1.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                    }

                    switch (iDraw2){
                        case 0: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                        case 1: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n1));
                            break;
                        case 2: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n2));
                            break;
                        case 3: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n3));
                            break;
                        case 4: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n4));
                            break;
                        case 5: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n5));
                            break;
                        case 6: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n6));
                            break;
                        case 7: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n7));
                            break;
                        case 8: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n8));
                            break;
                        case 9: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n9));
                            break;
                        default: ImgDraw2.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                    }


                    switch (iDraw3){
                        case 0: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                        case 1: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n1));
                            break;
                        case 2: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n2));
                            break;
                        case 3: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n3));
                            break;
                        case 4: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n4));
                            break;
                        case 5: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n5));
                            break;
                        case 6: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n6));
                            break;
                        case 7: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n7));
                            break;
                        case 8: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n8));
                            break;
                        case 9: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n9));
                            break;
                        default: ImgDraw3.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                    }

                    switch (iDraw4){
                        case 0: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                        case 1: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n1));
                            break;
                        case 2: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n2));
                            break;
                        case 3: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n3));
                            break;
                        case 4: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n4));
                            break;
                        case 5: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n5));
                            break;
                        case 6: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n6));
                            break;
                        case 7: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n7));
                            break;
                        case 8: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n8));
                            break;
                        case 9: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n9));
                            break;
                        default: ImgDraw4.setBackgroundDrawable(getResources().getDrawable(R.drawable.n0));
                            break;
                    }

                    ImgCoin.startAnimation(AnimCoin);
                    ImgDraw0.startAnimation(AnimDraw1);
                    ImgDraw1.startAnimation(AnimDraw1);
                    ImgDraw2.startAnimation(AnimDraw1);
                    ImgDraw3.startAnimation(AnimDraw1);
                    ImgDraw4.startAnimation(AnimDraw1);
                    // Unlike Draw, the fortune image and the quote are animated and made visible
                    // as well.
                    ImgFortune.startAnimation(AnimFortune);
                    mTextView.startAnimation(AnimFortuneQuote);

                    ImgFortune.setVisibility(View.VISIBLE);
                    mTextView.setVisibility(View.VISIBLE);
                    ImgDraw1.setVisibility(View.VISIBLE);
                    ImgDraw2.setVisibility(View.VISIBLE);
                    ImgDraw3.setVisibility(View.VISIBLE);
                    ImgDraw4.setVisibility(View.VISIBLE);

                    // The key is the first three digits as text, so it runs from "000" to "999".
                    // With sRandom "-1234567890" the key is "123", and the fourth digit appears
                    // only as an image.
                    sQuoteKey = sNum1+sNum2+sNum3;
                    // The Fortune data is loaded before getMatches. The definition of the first
                    // match becomes the quote text.
                    Fortune.getInstance().ensureLoaded(getResources());
                    Fortune.Word wFortuneQuote = Fortune.getInstance().getMatches(sQuoteKey).get(0);
                    mTextView.setText(wFortuneQuote.definition);



                    // The button stays disabled until mCountDownTimer finishes. start() begins its
                    // 2000 ms countdown, and onFinish re-enables the button.
                    FortuneButton.setEnabled(false);
                    mCountDownTimer.start();
                }
            }

        });


        // 2000 ms in total with a 40 ms tick. Only onFinish does work, so the timer acts as a
        // one-shot delay before FortuneButton is usable again.
        mCountDownTimer = new CountDownTimer(2000, 40) {

            @Override
            public void onTick(long millsUntilFinished) {

            }

            @Override
            public void onFinish() {
                FortuneButton.setEnabled(true);
            }
        };

        // Called on every onCreate with "4D LUCK" as the text, so each launch replaces the pending
        // reminder alarm.
        scheduleNotification(getNotification("4D LUCK"), (int) DateUtils.WEEK_IN_MILLIS);
    }

    /**
     * Shows the interstitial only when it exists and has finished loading. Otherwise it returns
     * without effect, so callers cannot tell whether an ad appeared.
     */
    private void ShowInterstitial(){
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * Sends a fresh interstitial request. It is called from onResume, so a new ad is fetched each
     * time the activity comes back to the front.
     */
    private void StartLoadInterstitialAd(){
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
    }


    /**
     * Create the menu that can be used to start searching.
     *
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each item sits in its own group (0, 1, 2) and has the id MENU_SEARCH, MENU_ABOUT or
        // MENU_HELP, which onOptionsItemSelected switches on. The shortcuts are
        // SearchManager.MENU_KEY, 'a' and 'h'.
        menu.add(0, MENU_SEARCH, 0, R.string.menu_search).setIcon(
                android.R.drawable.ic_search_category_default).setAlphabeticShortcut(
                SearchManager.MENU_KEY);
        menu.add(1, MENU_ABOUT, 0, R.string.menu_about).setIcon(
                android.R.drawable.ic_menu_info_details).setAlphabeticShortcut('a');
        menu.add(2, MENU_HELP, 0, R.string.menu_help).setIcon(
                android.R.drawable.ic_menu_help).setAlphabeticShortcut('h');

        return super.onCreateOptionsMenu(menu);

    }

    /**
     * When a menu button is pressed, take the appropriate action.
     *
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the three items added above, so the event stops here; any other id goes
        // to the superclass.
        switch (item.getItemId()) {
            case MENU_SEARCH:
                onSearchRequested();
                break;
            case MENU_ABOUT:
                About();
                break;
            case MENU_HELP:
                Help();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Shows a dialog with fixed text. Its Ok button uses the empty Ok_Button_Click, and the dialog
     * closes by AlertDialog's own dismiss on a button press.
     */
    public void About() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(
                SearchableDictionary.this);

        alertbox.setIcon(android.R.drawable.ic_menu_info_details);
        alertbox.setTitle("About");
        alertbox
                .setMessage("The treasure chest is equivalent to a special little clandestine chinese book called 'Chifa', one with Tua Pek Kong (Tai Pak Koong) on the cover which correlates numbers to certain objects and actions. You can translate your dreams, incidents, encounters and inspirations into lucky 4D numbers.\n"+
                "This is also 4-digit lucky number generator for your favorite Lottery (Magnum4D, TOTO, 1+3D, SG Pool 4D & etc), designed to be fast and easy to use.\n\n"+
                "Good Luck & Happy Gaming!\n\n");

        alertbox.setInverseBackgroundForced(false);
        alertbox.setPositiveButton("Ok", Ok_Button_Click);
        alertbox.show();
    }

    /**
     * Same builder steps as About, with usage instructions as the message.
     */
    public void Help() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(
                SearchableDictionary.this);

        alertbox.setIcon(android.R.drawable.ic_menu_info_details);
        alertbox.setTitle("About");
        alertbox
                .setMessage(				"Usage:\n\n1. Click the Treasure Chest Button and then slowly key in your number in the search bar (maximum 4-digit) , it will automatically list down all the results match to your number.\n"+
                        "No result for alphabet input. \n\n"+
                        "2. Click on the result will display a image which correlates to certain objects and actions.\n\n"+
                        "3. Click the Lucky Pick Button to generator your 4-Digit lucky number.\n\n"+
                        "4. To enable treasure chest in Quick Search Box, launch 4D Luck Apps and then click Home, goto Setting->Search Setting->Searchable Items and then checked 4D LUCK option (location may different to your device)\n\n"+
                        "Good Luck & Happy Gaming!\n\n");


        alertbox.setInverseBackgroundForced(false);
        alertbox.setPositiveButton("Ok", Ok_Button_Click);
        alertbox.show();
    }

    /**
     * Empty handler shared by both dialogs; AlertDialog dismisses itself after a button click, so
     * nothing more is needed.
     */
    private android.content.DialogInterface.OnClickListener Ok_Button_Click = new android.content.DialogInterface.OnClickListener() {
        public void onClick(DialogInterface arg0, int arg1) {

        }
    };

    /**
     * Launch an activity to view the definition for the indicated word.
     *
     * @param theWord
     */
    private void launchWord(Dictionary.Word theWord) {
        // Passes the word and its definition as the extras "word" and "definition", then finishes
        // this activity so it is not returned to from WordActivity.
        Intent next = new Intent();
        next.setClass(this, WordActivity.class);
        next.putExtra("word", theWord.word);
        next.putExtra("definition", theWord.definition);
        startActivity(next);
        finish();
    }

    /**
     * Adapts word/definition pairs into list entries
     */
    class WordAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        /**
         * Taken from the activity's system service and used by createView to inflate each new row.
         */
        private final LayoutInflater mInflater;
        private final List<Dictionary.Word> mWords;

        /**
         * Keeps a reference to the given list, not a copy; getCount, getView and onItemClick all
         * read that same list.
         */
        public WordAdapter(List<Dictionary.Word> words) {
            super();
            mWords = words;
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return mWords.size();
        }

        /**
         * getItem and getItemId both return the position; row data is read from mWords by position
         * in getView and onItemClick.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when the ListView offers one. The cast holds because every row of
         * this adapter comes from createView, and bindView overwrites both texts, so no old values
         * remain.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final TwoLineListItem item;

            if (convertView != null) {
                item = (TwoLineListItem) convertView;
            } else {
                item = createView(parent);
            }
            bindView(item, mWords.get(position));
            return item;
        }

        private TwoLineListItem createView(ViewGroup parent) {
            // Inflated with attachToRoot false because the ListView adds the row itself.
            final TwoLineListItem item = (TwoLineListItem) mInflater.inflate(
                    android.R.layout.simple_list_item_2, parent, false);

            // prevent multi-line names from changing the height of the row
            item.getText2().setSingleLine();
            item.getText2().setEllipsize(TextUtils.TruncateAt.END);
            return item;
        }

        private void bindView(TwoLineListItem view, Dictionary.Word word) {
            view.getText1().setText(word.word);
            view.getText2().setText(word.definition);
        }

        /**
         * A tap opens the word of that row through launchWord, which also finishes this activity.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            launchWord(mWords.get(position));
        }
    }

    /**
     * Item ids shared by onCreateOptionsMenu and onOptionsItemSelected; they must stay distinct
     * for the switch to tell them apart.
     */
    private static final int MENU_SEARCH = 1;
    private static final int MENU_ABOUT = 2;
    private static final int MENU_HELP = 3;



    private void scheduleNotification(Notification notification, int delay) {

        // Builds a broadcast to NotificationPublisher carrying the notification and id 1 under
        // that class's key constants, then sets a repeating RTC_WAKEUP alarm for it.
        Intent notificationIntent = new Intent(this, NotificationPublisher.class);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);

        // Sound, vibration and lights come from the device defaults; FLAG_SHOW_LIGHTS is OR-ed in
        // so flags already set by the builder are kept.
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;


        // FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 0 and replaces its extras
        // with these, so the newest notification is the one delivered.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // The first alarm fires REMINDER_INTERVAL_MILLIS (3 days, 259,200,000 ms) after now and then repeats
        // at that interval. The PendingIntent always has request code 0 and the same target, so
        // each onCreate replaces the earlier alarm instead of adding one. It also pushes the next
        // notification a full 3 days out again.
        Calendar calendar = Calendar.getInstance();
        // Wall-clock time is used because RTC_WAKEUP alarms are set in System.currentTimeMillis
        // terms.
        calendar.setTimeInMillis(System.currentTimeMillis());

        //Repeating alarm
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + REMINDER_INTERVAL_MILLIS,
                REMINDER_INTERVAL_MILLIS, pendingIntent);
    }

    /**
     * Builds a notification with a fixed title, the given text and the launcher icon;
     * scheduleNotification adds defaults and flags afterwards.
     */
    private Notification getNotification(String content) {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle("Scheduled Notification");
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        return builder.build();
    }



    /**
     * Builds the exit dialog: two promo images picked at random from the store-specific arrays,
     * each opening its own link, plus Exit, More and Cancel buttons.
     */
    public void Show_Dialog() {
        final Dialog dialog = new Dialog(this);
        TypedArray MyAdsBitmapsOffline = null ;
        // Only "GOOGLE" and "SAMSUNG" select arrays, and the chosen link and image arrays are read
        // at matching indices.
        if (APP_STORE.equals("GOOGLE")) {
            MyAdsWebURLs = getResources().getStringArray(
                    R.array.LinkAds_Web);
            MyAdsBitmapsOffline = getResources()
                    .obtainTypedArray(R.array.BtnAds_Image);
        }

        else if (APP_STORE.equals("SAMSUNG")){
            MyAdsWebURLs = getResources().getStringArray(
                    R.array.LinkAds_Web_Samsung);
            MyAdsBitmapsOffline = getResources()
                    .obtainTypedArray(R.array.BtnAds_Image_Samsung);
        }
        Random myRandom = new Random();
        // element is the digit at index 1 of one random int, and element2 the digit at index 2 of
        // another. Both are 0–9, so each array needs at least ten entries.
        element  = Integer.valueOf(String.valueOf(myRandom.nextInt()).substring(1,2));
        element2 = Integer.valueOf(String.valueOf(myRandom.nextInt()).substring(2,3));
        // While the two indices are equal, element2 is redrawn from a new random int at a growing
        // index r. The loop stops once they differ, or when r reaches the length of yet another
        // random int's text, so they can still end equal. Example: with element 4 and element2 4,
        // r = 2 on "987654321" gives 7, and the loop ends.
        for (int r=2; r< String.valueOf(myRandom.nextInt()).length() && element == element2; r++){
            element2 = Integer.valueOf(String.valueOf(myRandom.nextInt()).substring(r, r + 1));        //Show different
        }

        // Must run before setContentView; requesting a window feature after content is added
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.exit_dialog);

        // Both bitmaps are taken before recycle(), since a recycled TypedArray can no longer be
        // read.
        Bitmap AdsOffline1 = ((BitmapDrawable) MyAdsBitmapsOffline.getDrawable(element)).getBitmap();
        Bitmap AdsOffline2 = ((BitmapDrawable) MyAdsBitmapsOffline.getDrawable(element2)).getBitmap();
        MyAdsBitmapsOffline.recycle();
        ImageButton dialogBtnAnim1 =(ImageButton)dialog.findViewById(R.id.Ads1);
        // Scaled to 600 by 170 pixels without filtering.
        dialogBtnAnim1.setImageBitmap(Bitmap.createScaledBitmap(AdsOffline1, 600, 170, false));

        dialogBtnAnim1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then opens the link with ACTION_VIEW. Any exception, such as no
                // app able to open the link, is caught with no further action, and the dialog is
                // already gone.
                try {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(MyAdsWebURLs[element]));		//	Random viewing
                    startActivity(intent);
                }
                catch (Exception e) {
                }

            }
        });

        ImageButton dialogBtnAnim2 =(ImageButton)dialog.findViewById(R.id.Ads2);
        dialogBtnAnim2.setImageBitmap(Bitmap.createScaledBitmap(AdsOffline2, 600, 170, false));

        dialogBtnAnim2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // element2 is read at click time, so it matches the image set above unless
                    // Show_Dialog ran again.
                    intent.setData(Uri.parse(MyAdsWebURLs[element2]));
                    startActivity(intent);
                }
                catch (Exception e) {
                }
            }
        });

        // Exit is the one way off this screen once the back key is pressed: it dismisses the
        // dialog, then calls finish.
        Button dialogBtnExit  = (Button) dialog.findViewById(R.id.dialogBtnYes);
        dialogBtnExit.getBackground().setColorFilter(0xFFCCFF83, PorterDuff.Mode.MULTIPLY);
        // invalidate makes the button redraw with the colour filter just applied; the same step
        // follows each filtered button below.
        dialogBtnExit.invalidate();
        dialogBtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        Button dialogBtnAds  = (Button) dialog.findViewById(R.id.dialogBtnMore);
        dialogBtnAds.getBackground().setColorFilter(0xFF00CCFF, PorterDuff.Mode.MULTIPLY);
        dialogBtnAds.invalidate();
        dialogBtnAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts AdscodeActivity through AdsOther and closes the dialog, leaving this
                // activity open underneath.
                AdsOther();
                dialog.dismiss();
            }
        });

        Button dialogBtnCancel  = (Button) dialog.findViewById(R.id.dialogBtnNo);
        dialogBtnCancel.getBackground().setColorFilter(0xFFCCFF83, PorterDuff.Mode.MULTIPLY);
        dialogBtnCancel.invalidate();
        dialogBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses, leaving the activity as it was.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**	Ads Other Application (non Google Ads) */
    public void AdsOther(){

        // Launches AdscodeActivity with the extra AdsStatus set to "showads".
        Intent iads =new  Intent();
        iads.setClass(SearchableDictionary.this, AdscodeActivity.class);
        iads.putExtra("AdsStatus", "showads");
        startActivity(iads);
    }

    /**	Dialog Box on Back Key Press
     *   Show Ads On Exit  */
    @Override
    public void onBackPressed() {
        // Does not call super, so the back key never closes the activity directly; leaving goes
        // through the Exit button of the dialog.
        Show_Dialog();
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {

        // The banner is paused before super.onPause and resumed after super.onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
            // A new interstitial request is made on every resume, but only when the banner view
            // exists; mInterstitialAd is created in onCreate, which runs before this.
            StartLoadInterstitialAd();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            // Destroys the banner and releases the MediaPlayer before super.onDestroy; mp must not
            // be used after release.
            mAdView.destroy();
        }
        if (mp != null) {
            mp.release();
        }

        super.onDestroy();
    }

}
