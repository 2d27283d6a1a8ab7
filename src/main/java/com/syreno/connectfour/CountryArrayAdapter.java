/*
 * Fills each row of the country list. It reuses the recycled row or inflates the layout passed to
 * the constructor, then loads the item's flag bitmap from assets under flags/ and sets the
 * country's name. A flag that cannot be opened leaves the icon empty.
 */
package com.syreno.connectfour;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Rows of the nationality list: the flag read from assets flags/ plus Country.getPath(), and the
 * country's name.
 */
public class CountryArrayAdapter extends ArrayAdapter<Country> {

	private final static String ASSETS_DIR = "flags/";
	private final int mResource;

	public CountryArrayAdapter(Context context, int resource, List<Country> objects) {
		super(context, resource, objects);
		mResource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// With no recycled row it inflates a new one without attaching it to the parent, because
		// the list adds the returned view itself.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(mResource, parent, false);

		Country country = getItem(position);

		ImageView icon = (ImageView) row.findViewById(R.id.country_icon);
		try {
			// The asset path is ASSETS_DIR followed by Country.getPath(), so the country's path is
			// relative to the flags/ folder.
			InputStream inputStream = getContext().getAssets().open(ASSETS_DIR + country.getPath());
			icon.setImageBitmap(BitmapFactory.decodeStream(inputStream));
			inputStream.close();
		} catch (IOException e) {
			// Clearing the bitmap keeps a recycled row from still showing the previous country's
			// flag.
			icon.setImageBitmap(null);
		}

		((TextView) row.findViewById(R.id.country_name)).setText(country.getName());
		return row;
	}
}
