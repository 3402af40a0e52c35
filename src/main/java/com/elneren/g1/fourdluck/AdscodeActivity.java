/*
 * Shows a list of tappable ad banners, each an image paired with a web link, taken either from a
 * JSON list fetched from a server or from bundled resource arrays. The static arrays imageURLs,
 * webURLs and bitmaps are shared across instances and must line up by index, since entry i of each
 * describes one ad. When the activity is started with AdsStatus "init", it runs LoadADS in the
 * background to fill those arrays and set bLoadedAllAds. A later start with "showads" reuses the
 * arrays if that load finished, and otherwise falls back to ShowMoreAdsOffline, which refills them
 * from resources. Both display paths end in loadcontent, which builds the adapter and opens the
 * tapped link.
 */
package com.elneren.g1.fourdluck;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdscodeActivity extends ListActivity {

	/**
	 * Read from resources in onCreate. The values "GOOGLE" and "SAMSUNG" select the resource
	 * arrays, the server endpoint and the kind of intent used for links.
	 */
	public static String APP_STORE = "GOOGLE";
	/**
	 * These arrays are static so that what one instance's LoadADS fills is still there for a later
	 * instance. populateAdsList reads all three with the same index, so webURLs and bitmaps must
	 * be at least as long as imageURLs.
	 */
	public static String imageURLs[];
	public static String webURLs[];
	public static Bitmap[] bitmaps;
	private List<Ads> adsList;
	/**
	 * Written only in LoadADS.onPostExecute. It is true when doInBackground returned the response
	 * text, which happens only when every image request completed without an exception.
	 */
	public static boolean bLoadedAllAds = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 1. initiate app_store from strings.xml
		APP_STORE = this.getResources().getString(R.string.app_store);
		
		// 2. get the previous page action status
		String AdsStatus = getIntent().getStringExtra("AdsStatus");

		// Check if Network Connectivity AVAILABLE
		boolean bAvailable = false;
		// Connectivity counts only when an active network exists and reports itself both available
		// and connected. Without it, the resource ads are shown whatever AdsStatus says.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			bAvailable = true;
		}

		// 3. Decide display ads or offline ads or go online page to loading ads images from server
		if (bAvailable == false) {
			// show static local resource ads
			setTheme(android.R.style.Theme_Holo_Light_Dialog);
			ShowMoreAdsOffline();
		} else if (AdsStatus.equals("showads") && imageURLs != null && bLoadedAllAds == true) {
			setTheme(android.R.style.Theme_Holo_Light_Dialog);
			// use online dynamic ads
			loadcontent();
		} else if (AdsStatus.equals("showads") && imageURLs != null && bLoadedAllAds == false) {
			setTheme(android.R.style.Theme_Holo_Light_Dialog);
			// use static local resource ads
			ShowMoreAdsOffline();
		} else if (AdsStatus.equals("showads") && imageURLs == null) {
			setTheme(android.R.style.Theme_Holo_Light_Dialog);
			// use static local resource ads
			ShowMoreAdsOffline();
		} else if (AdsStatus.equals("init") && imageURLs == null) {
			// The "init" paths set no content, so requestWindowFeature is still allowed here. No
			// list adapter is installed on these paths, and the load only prepares the shared
			// arrays for a later "showads" start.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			new LoadADS().execute();
		} else if (AdsStatus.equals("init") && imageURLs != null && bLoadedAllAds == false) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			new LoadADS().execute();
		} else if (AdsStatus.equals("init") && imageURLs != null && bLoadedAllAds == true) {
			// The ads are already fully loaded, so nothing is fetched again.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	// ---------------------------------------------------------------------
	// ---------------------ListView / Main Menu List ->
	// INNER CLASS--------------------------//
	// ---------------------------------------------------------------------
	public class Ads {
		/**
		 * Holds one row. name carries the imageURLs string for that index, and link is the
		 * destination opened on tap.
		 */
		private String name;
		private String link;
		private Bitmap image;

		public Ads(String name, String link, Bitmap image) {
			super();
			this.name = name;
			this.link = link;
			this.image = image;

		}

		public String getName() {
			return name;
		}

		public Bitmap getImage() {
			return image;
		}

		public String getLink() {
			return link;
		}

	}

	// ---------------------------------------------------------------------
	// ---------------------ListView / Main Menu List-------------------------//
	// ---------------------------------------------------------------------
	private void populateAdsList() {

		// The list is rebuilt on each call, pairing the three arrays by index. When imageURLs is
		// null, ShowMoreAdsOffline fills the arrays from resources and calls loadcontent itself.
		adsList = new ArrayList<Ads>();

		if (imageURLs != null) {
			for (int i = 0; i < imageURLs.length; i++) {
				adsList.add(new Ads(imageURLs[i], webURLs[i], bitmaps[i]));
			}

		} else {
			ShowMoreAdsOffline();
		}
	}

	/**
	 * Reads the stream line by line and adds a newline after each line, so non-empty output always
	 * ends in a newline. A read error is printed and whatever was read up to that point is
	 * returned. The stream is closed in the finally block either way.
	 */
	private static String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append((line + "\n"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public void loadcontent() {

		// populateAdsList must run before the adapter is built, because it creates adsList.
		populateAdsList();
		ArrayAdapter<Ads> adapter = new AdsListArrayAdapter(this, adsList);
		setListAdapter(adapter);
		ListView lv = getListView();
		// add listener
		lv.setOnItemClickListener(new OnItemClickListener() {
			// position indexes webURLs directly. This holds because the adapter rows were built in
			// the same index order as the arrays.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				try {
					// "GOOGLE" opens the link with ACTION_VIEW, while "SAMSUNG" sends an intent
					// that carries only data and flags. Both finish this activity after launching.
					// Any exception, such as no activity matching the intent, is swallowed and the
					// list stays open.
					if (APP_STORE.equals("GOOGLE")){

						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

						intent.setData(Uri.parse(webURLs[position]));
						startActivity(intent);
						finish();

					}else if (APP_STORE.equals("SAMSUNG")){
						
						Intent intent = new Intent();
						intent.setData(Uri.parse(webURLs[position]));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

						startActivity(intent);
						finish();
						
					}

				} catch (Exception e) {
					
				}
			}
		});
	}

	/**
	 * Overwrites the shared arrays with the bundled resources for the current store, then displays
	 * them through loadcontent.
	 */
	public void ShowMoreAdsOffline() {
		TypedArray MyAdsBitmapsOffline = null;
		
		if (APP_STORE.equals("GOOGLE")){
			webURLs = this.getResources().getStringArray(R.array.LinkAds_Web); 
			MyAdsBitmapsOffline = getResources().obtainTypedArray(R.array.BtnAds_Image);

		}else if (APP_STORE.equals("SAMSUNG")) {
			webURLs = this.getResources().getStringArray(R.array.LinkAds_Web_Samsung); 		
			MyAdsBitmapsOffline = getResources().obtainTypedArray(R.array.BtnAds_Image_Samsung);
		}
		
		
		// Every item in the typed array must be a BitmapDrawable or the cast throws. recycle is
		// called only after all bitmaps have been taken, because a TypedArray must not be read
		// after it is released.
		bitmaps = new Bitmap[MyAdsBitmapsOffline.length()];
		for (int i = 0; i < MyAdsBitmapsOffline.length(); i++) {
			bitmaps[i] = ((BitmapDrawable) MyAdsBitmapsOffline.getDrawable(i)).getBitmap();
		}
		MyAdsBitmapsOffline.recycle();

		// imageURLs takes the LinkAds_Web strings for either store. They serve only as row names
		// and as the non-null marker that populateAdsList checks.
		imageURLs = this.getResources().getStringArray(R.array.LinkAds_Web); 
		
		loadcontent();

	}

	// ---------------------------------------------------------------------
	// ---------------------LOAD ADS FROM SERVER ---> LOAD
	// IMAGE-----------------------------------//
	// ---------------------------------------------------------------------
	private class LoadADS extends AsyncTask<String, Void, String> {

		private ProgressDialog Dialog = new ProgressDialog(AdscodeActivity.this);

		protected void onPreExecute() {

		}

		/**
		 * POSTs to the store-specific endpoint and expects a JSON array of objects with string
		 * fields "icon" (image address) and "web" (link). Each icon is then downloaded with its
		 * own client and decoded; decodeStream yields null for data it cannot decode. Returns the
		 * raw JSON text only when every entry succeeded. It returns null when the entity is
		 * absent, when any image request throws, or on a protocol, IO or JSON error.
		 */
		protected String doInBackground(String... args) {

			String result = "";

			String url = "";
			if (APP_STORE.equals("GOOGLE")){
				url = "http://adserver.example/myapplocation/myads/downloadpic.php";
			}else if (APP_STORE.equals("SAMSUNG")){
				url = "http://adserver.example/myapplocation/myads/downloadpic_samsung.php";
			}

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			try {
				HttpResponse httpresponse = httpclient.execute(httppost);
				HttpEntity entity = httpresponse.getEntity();

				if (entity != null) {
					InputStream instream = entity.getContent();
					result = convertStreamToString(instream);

					JSONArray jArray = new JSONArray(result);

					// The shared arrays are replaced before any image is fetched, so from here on
					// they are non-null even if a later step fails.
					bitmaps = new Bitmap[jArray.length()];
					imageURLs = new String[jArray.length()];
					webURLs = new String[jArray.length()];

					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);

						imageURLs[i] = json_data.getString("icon");
						webURLs[i] = json_data.getString("web");

						URL url2 = null;
						try {
							url2 = new URL(imageURLs[i]);
							HttpGet httpRequest = new HttpGet( url2.toURI());
							HttpClient httpclient2 = new DefaultHttpClient();
							HttpResponse response = httpclient2.execute(httpRequest);
							HttpEntity entity2 = response.getEntity();
							BufferedHttpEntity b_entity = new BufferedHttpEntity(entity2);
							InputStream input = b_entity.getContent();
							bitmaps[i] = BitmapFactory.decodeStream(input);
						} catch (Exception e){
							// A single failed image aborts the whole load, so onPostExecute leaves
							// bLoadedAllAds false.
							return null;
						}
					}

					instream.close();
					return result;
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String result) {
			if (Dialog.isShowing()) {
				Dialog.dismiss();
			}

			// Only this flag tells onCreate whether the shared arrays are complete.
			bLoadedAllAds = (result != null);
 
		}
	}
}
