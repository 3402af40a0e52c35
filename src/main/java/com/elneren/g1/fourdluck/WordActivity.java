/*
 * Detail screen for one dictionary entry. It shows the word and definition passed as intent
 * extras, a banner ad, and, when online, an image named after the word that is downloaded in a
 * background task. word, definition, bitmap and imagelink are static, so onCreate must store them
 * before loadwebimage or share reads them, and a newer instance overwrites them. The buttons close
 * the screen, share the entry as text, or open the store page chosen by APP_STORE; the options
 * menu shows two text dialogs. onDestroy cancels the image task and destroys the ad view.
 */
package com.elneren.g1.fourdluck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class WordActivity extends Activity {

	public static String APP_STORE = "GOOGLE";
	private Button BtnRateReview;	protected ImageButton BtnShare;
	private AdView mAdView; // Google Ads Banner
	private TextView mWord;
	private TextView mDefinition;
	private Button BackButton;
	static String word = "";
	static String definition = "";
	/**
	 * Written by loadwebimage.doInBackground and read in its onPostExecute. It is null after a
	 * failed download, which leaves the ImageView empty.
	 */
	static Bitmap bitmap = null;
	static String imagelink;
	private loadwebimage mLoadWebImage;

	// ------------------------------------------------------------------------
	// --------------------------------Menu Configuration---------------------------------//
	// ------------------------------------------------------------------------
	private static final int MENU_ABOUT = Menu.FIRST + 1;
	/**
	 * Both ids are offset from Menu.FIRST and matched in onOptionsItemSelected.
	 */
	private static final int MENU_HELP = Menu.FIRST + 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 0. Set Layout
		super.setContentView(R.layout.word);

		// 1. initiate app_store from strings.xml
		APP_STORE = this.getResources().getString(R.string.app_store); 
		
		// 1.1 Initiate Ads
		mAdView = (AdView) this.findViewById(R.id.ad_view);
		// The banner request is built with default settings and loaded as soon as the layout is
		// set.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// 2. Search for the Returned data at SEARCH Activity

		mWord = (TextView) findViewById(R.id.word);
		mDefinition = (TextView) findViewById(R.id.definition);
		BackButton = (Button) findViewById(R.id.back);
		// Multiplying the background by opaque yellow tints the default button shape. The rate
		// button uses the same filter.
		BackButton.getBackground().setColorFilter(0xFFFEFB00, PorterDuff.Mode.MULTIPLY);

		Intent intent = getIntent();
		// getStringExtra gives null when an extra is missing, and concatenation would then put the
		// text "null" into imagelink.
		word = intent.getStringExtra("word");
		definition = intent.getStringExtra("definition");
		mWord.setText(word);
		mDefinition.setText(definition);

		// Check if Network Connectivity AVAILABLE
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check Internet Connection Availablity
		boolean bAvailable = false;
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			bAvailable = true;
		}

		// In offline mode no task starts, so mLoadWebImage stays null and onDestroy skips the
		// cancel.
		if (bAvailable == false) {
			// toast 1 + message
			Toast.makeText(this, "Offline Mode....", Toast.LENGTH_LONG).show();

		} else {
			// use online dynamic
			imagelink = "http://www.magnum4d.my/Magnum4d/media/4D-Dictionary/" + word + ".gif";
			// The image name is word followed by .gif, so word 0123 gives 0123.gif. If word
			// contains characters that are not valid in a URI, toURI throws, and doInBackground
			// turns that into a null bitmap.
			mLoadWebImage = new loadwebimage();
			mLoadWebImage.execute();
		}

		BackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 4. Share Button Configuration
		BtnShare = (ImageButton) findViewById(R.id.BtnShare);
		BtnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				share();
			}
		});

		// 4. Rate Review Button Configuration
		BtnRateReview = (Button) findViewById(R.id.BtnRate);
		BtnRateReview.getBackground().setColorFilter(0xFFFEFB00, PorterDuff.Mode.MULTIPLY);
		BtnRateReview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try {

					// The market and samsungapps URIs go to whichever app claims that scheme. If
					// none does, startActivity throws and the empty catch ignores it.
					if (APP_STORE.equals("GOOGLE")) {

						// marketIntent is to open Google Play App in device
						Intent marketIntent = new Intent(Intent.ACTION_VIEW);
						marketIntent.setData(Uri.parse("market://details?id=com.elneren.g1.fourdluck"));
						marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

						startActivity(marketIntent);

					} else if (APP_STORE.equals("SAMSUNG")) {

						Intent intent = new Intent();
						intent.setData(Uri.parse("samsungapps://ProductDetail/com.elneren.g1.fourdluck"));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

						startActivity(intent);
					}

				} catch (Exception e) {

				}
			}
		});

	} // void onCreate

	// -----------------------------DOWNLOAD IMAGE FROM WEB
	// SERVER------------------------//
	// ------------------------------------------------------------------------
	public Object fetch(String address) throws MalformedURLException, IOException {
		// Returns whatever URL.getContent yields, and its type depends on the content handler, so
		// a caller must check it.
		URL url = new URL(address);
		Object content = url.getContent();
		return content;
	}

	private class loadwebimage extends AsyncTask<String, Void, String> {

		private ProgressDialog Dialog = new ProgressDialog(WordActivity.this);

		/**
		 * Runs on the UI thread before doInBackground, so the progress dialog is shown before the
		 * download starts.
		 */
		protected void onPreExecute() {
			Dialog.setMessage("Loading...");
			Dialog.show();
		}

		protected String doInBackground(String... args) {

			try {
				// Each run creates its own client and shuts its connection manager down after
				// decoding. On any exception bitmap is reset to null, so an earlier word's image
				// is never shown.
				URL url = new URL(imagelink);
				HttpGet httpRequest = new HttpGet(url.toURI());
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(httpRequest);

				HttpEntity entity = response.getEntity();

				// BufferedHttpEntity reads the whole body into memory before decoding starts.
				BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);
				InputStream input = b_entity.getContent();

				bitmap = BitmapFactory.decodeStream(input);
				httpclient.getConnectionManager().shutdown();

			} catch (Exception e) {
				bitmap = null;
			}

			// The result is always null; onPostExecute reads only the static bitmap.
			return null;
		}

		protected void onPostExecute(String result) {
			if (Dialog.isShowing()) {
				Dialog.dismiss();
			}
			ImageView img = (ImageView) findViewById(R.id.WordImage);
			// Passing a null bitmap clears the image view.
			img.setImageBitmap(bitmap);
		}
	}

	// ------------------------------------------------------------------------
	// -----------------------------SHARE----------------------------------//
	// ------------------------------------------------------------------------
	public void share() {

		// Builds plain text from the static word and definition, so word 0123 and definition Cat
		// give "4D Number : 0123" and "Description : Cat" lines. A store link is added only for
		// "GOOGLE" or "SAMSUNG".
		String msg = "\n[ Treasure Chest ]\n4D Number : " + word + " \nDescription : " + definition
				+ " \n\nBrought to you by 4D LUCK, ";
		try {

			if (APP_STORE.equals("GOOGLE")) {
				msg += "https://play.google.com/store/apps/details?id=com.elneren.g1.fourdluck\n\n";
			} else if (APP_STORE.equals("SAMSUNG")) {
				msg += "http://samsungapps.com/appquery/appDetail.as?appId=com.elneren.g1.fourdluck\n\n";
			}

		} catch (Exception e) {
		}

		// The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, msg);
		i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		startActivity(Intent.createChooser(i, "Share 4D Luck Result"));

	}

	// -------------------------------------------------------------------------
	// -----------------------------MENU---------------------------------//
	// -------------------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// when user press menu key, this will be shown

		menu.add(1, // Group identifier
				MENU_ABOUT, // menu id
				0, // order
				R.string.menu_about)
				.setIcon(android.R.drawable.ic_menu_info_details)
				.setAlphabeticShortcut('s');

		menu.add(2, // Group identifier
				MENU_HELP, // menu id
				0, // order
				R.string.menu_help)
				.setIcon(android.R.drawable.ic_menu_help)
				.setAlphabeticShortcut('h');

		// The two items are added to groups 1 and 2; calling super keeps the menu shown.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		// check the status of menu
		switch (item.getItemId()) {
		// Any other id is left to the superclass, so items it handles still work.
		case MENU_ABOUT:
			About();
			result = true;
			break;
		case MENU_HELP:
			Help();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	public void About() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setIcon(android.R.drawable.ic_menu_info_details);
		alertbox.setTitle("About");
		alertbox.setMessage(
				"The treasure chest is equivalent to a special little clandestine chinese book called 'Chifa', one with Tua Pek Kong (Tai Pak Koong) on the cover which correlates numbers to certain objects and actions. You can translate your dreams, incidents, encounters and inspirations into lucky 4D numbers.\nThis is also 4-digit lucky number generator for your favorite Lottery (Magnum4D, TOTO, 1+3D, SG Pool 4D & etc), designed to be fast and easy to use.\n\nGood Luck & Happy Gaming!\n\n");
		alertbox.setInverseBackgroundForced(false);

		alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});

		alertbox.show();

	}

	public void Help() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setIcon(android.R.drawable.ic_menu_info_details);
		alertbox.setTitle("About");
		alertbox.setMessage(
				"Usage:\n\n1. Click the Treasure Chest Button and then slowly key in your number in the search bar (maximum 4-digit) , it will automatically list down all the results match to your number.\nNo result for alphabet input. \n\n2. Click on the result will display a image which correlates to certain objects and actions.\n\n3. Click the Lucky Pick Button to generator your 4-Digit lucky number.\n\n4. To enable treasure chest in Quick Search Box, launch 4D Luck Apps and then click Home, goto Setting->Search Setting->Searchable Items and then checked 4D LUCK option (location may different to your device)\n\nGood Luck & Happy Gaming!\n\n");
		alertbox.setInverseBackgroundForced(false);

		alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});

		alertbox.show();

	}

	// -------------------------------------------------------------------------
	// -----------------------------Google
	// Ads---------------------------------//
	// -------------------------------------------------------------------------
	@Override
	public void onPause() {
		// The ad view is paused before super.onPause and resumed after super.onResume.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		// Cancelling with interrupt means onPostExecute will not run, so the task's progress
		// dialog is dismissed here. This check also covers the offline case, where no task exists.
		if (mLoadWebImage != null) {
			mLoadWebImage.cancel(true);
			mLoadWebImage.Dialog.dismiss();
		}
		super.onDestroy();
	}

}
