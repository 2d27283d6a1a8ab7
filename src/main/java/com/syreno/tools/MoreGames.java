package com.syreno.tools;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the maker's games from the assets file moregames/games.json, all but the calling game
 * (extra "packageName"); a tap opens the tapped game's store page.
 */
public class MoreGames extends ListActivity {

	private final static String GAMES_FILE = "moregames/games.json";
	/**
	 * Shared by the adapter and onListItemClick, so entries must not be reordered after onCreate
	 * or taps would open the wrong game.
	 */
	private final List<JSONObject> games = new ArrayList<JSONObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moregames);

		String callerPackage = getIntent().getStringExtra("packageName");
		// A read or parse failure is only printed. Entries added before a bad element stay, and
		// the screen may show an empty list.
		try {
			JSONArray list = new JSONArray(readAsset(GAMES_FILE));
			for (int i = 0; i < list.length(); i++) {
				JSONObject game = list.getJSONObject(i);
				// getString throws on an entry without "package", which ends the loop at that
				// entry. With no extra, callerPackage is null and every entry is kept.
				if (!game.getString("package").equals(callerPackage))
					games.add(game);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		setListAdapter(new ArrayAdapter<JSONObject>(this, R.layout.moregames_detail, games) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView;
				if (row == null)
					row = LayoutInflater.from(getContext()).inflate(R.layout.moregames_detail, parent, false);
				JSONObject game = getItem(position);
				((TextView) row.findViewById(R.id.title)).setText(game.optString("title"));
				((TextView) row.findViewById(R.id.detail)).setText(game.optString("detail"));
				// The "image" value is an asset path. A failed open clears the image so a recycled
				// row does not keep another game's picture.
				try {
					InputStream in = getAssets().open(game.optString("image"));
					((ImageView) row.findViewById(R.id.img)).setImageBitmap(BitmapFactory.decodeStream(in));
					in.close();
				} catch (IOException e) {
					((ImageView) row.findViewById(R.id.img)).setImageBitmap(null);
				}
				return row;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="
				+ games.get(position).optString("package")));
		startActivity(i);
	}

	private String readAsset(String path) throws IOException {
		InputStream in = getAssets().open(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// Copies 1024-byte chunks until read signals the end. The bytes are decoded as UTF-8 only
		// once all are collected, so a multi-byte character split across two chunks still decodes
		// correctly.
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
