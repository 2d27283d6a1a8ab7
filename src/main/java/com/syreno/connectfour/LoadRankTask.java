/*
 * Fetches the all-time and recent hall of fame from a server module off the UI thread while a
 * progress dialog that cannot be cancelled is shown. It then opens Ranking with both lists as
 * string extras, or shows a toast if the fetch fails. The dialog is created in onPreExecute and
 * dismissed in onPostExecute, and the strings filled in doInBackground are read afterwards.
 */
package com.syreno.connectfour;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanronia.javaandroid.DBXException;
import com.lanronia.javaandroid.DSProxy;

class LoadRankTask extends AsyncTask<DSProxy.TForza4ServerModule, Integer, Boolean> {
	private String all = "";
	private String recent = "";
	private Context ctx;
	private ProgressDialog pd;

	public LoadRankTask(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		pd = new ProgressDialog(ctx);
		pd.setMessage("Loading ranks...");
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected Boolean doInBackground(DSProxy.TForza4ServerModule... params) {
		try {
			// Only the first module passed is used, and a DBXException from either call makes the
			// task return false.
			all = params[0].HallOfFame().toString();
			recent = params[0].HallOfFameRecent().toString();
		} catch (DBXException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		pd.dismiss();
		if (result) {
			Intent h = new Intent(ctx, Ranking.class);
			h.putExtra("all", all);
			h.putExtra("recent", recent);
			ctx.startActivity(h);
		} else
			Toast.makeText(ctx, "Unable to retrieve the hall of fame.",
					Toast.LENGTH_SHORT).show();
	}
}
