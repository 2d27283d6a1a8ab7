/*
 * Shows the last-24-hours ranking the same way as the overall tab, but each record carries only
 * nickname, country and the LAST_SCORES value, and rows go to Rank24Adapter with the
 * rank_record_last24 layout. A parse failure shows an alert that finishes the activity on Ok.
 */
package com.syreno.connectfour;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import com.lanronia.javaandroid.DBXException;
import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;

import java.util.ArrayList;
import java.util.List;

public class RankingLast24h extends Activity {
	private ListView rlv;
	private List<RankRecord> data = null;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.rank_tab_last24);
		rlv = (ListView) findViewById(R.id.rankinglistview);   
		data = new ArrayList<RankRecord>();

		super.onCreate(savedInstanceState);
		
		TJSONArray scoreArray;
		
		try {
			// Requires the "rank" extra; a null extras bundle would throw before parsing.
			scoreArray = TJSONArray.Parse(getIntent().getExtras().getString("rank"));
			LoadRanking(scoreArray);	
		}
		catch (DBXException e)
		{
			showErrorAlert();
			e.printStackTrace();
		}
		
	}
	private void LoadRanking(TJSONArray scoreArray) {		

		TJSONObject record;
		
		for (int i = 0; i < scoreArray.size(); i++) {
			record = scoreArray.getJSONObject(i);				    	
			// Wins, draws and losses are set to zero because the 24-hour data supplies only a
			// score; positions again start at 1 in array order.
			final RankRecord rr = new RankRecord(this, i+1, record.getString("NICKNAME"), record.getString("COUNTRY"),
				record.getInt("LAST_SCORES"), 0, 0, 0);
			data.add(rr);			
		}

		Rank24Adapter adapter = new Rank24Adapter(this, R.layout.rank_record_last24, data);
		
		rlv.setAdapter(adapter);
	}
	
	
	private void showErrorAlert()
	{
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.icon)
		.setTitle("Warnig")
		.setMessage("World Ranking not avaiable")
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		})
		.show();	
	}
}
