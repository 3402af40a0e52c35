/*
 * Turns each AdscodeActivity.Ads into an image row: getView reuses the row the list hands back, or
 * inflates ads_row when there is none, then sets that ad's bitmap.
 */
package com.elneren.g1.fourdluck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * The rows of the more-apps list: each shows its ad's image.
 */
public class AdsListArrayAdapter extends ArrayAdapter<AdscodeActivity.Ads> {

    public AdsListArrayAdapter(Context context, List<AdscodeActivity.Ads> adsList) {
        super(context, R.layout.ads_row, adsList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires ads_row's root to be an ImageView; any other root throws
        // ClassCastException here.
        ImageView row = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.ads_row, parent, false));
        row.setImageBitmap(getItem(position).getImage());
        return row;
    }
}
