/*
 * Shows the overall ranking: parses the JSON array passed in the "rank" extra, turns each element
 * into a RankRecord and binds the list to a RankAllAdapter. If parsing fails, an alert is shown
 * whose Ok button closes the activity.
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

public class RankingAll extends Activity
{
	private ListView rlv;
	private List<RankRecord> data;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.rank_tab_all);
		rlv = (ListView) findViewById(R.id.rankinglistview);   
		data = new ArrayList<RankRecord>();
		
		super.onCreate(savedInstanceState);
		
		TJSONArray scoreArray;
		
		try {
			scoreArray = TJSONArray.Parse(getIntent().getExtras().getString("rank"));
			LoadRanking(scoreArray);	
		}
		catch (DBXException e)
		{
			// The list stays empty in this case; pressing Ok on the alert ends the activity.
			showErrorAlert();
			e.printStackTrace();
		}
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
	
	private void LoadRanking(TJSONArray scoreArray) {		

		TJSONObject record;
		
		for (int i = 0; i < scoreArray.size(); i++) {
			record = scoreArray.getJSONObject(i);				    	
			// The array order is taken as the ranking, so element 0 becomes position 1; wins,
			// draws and losses come from their own JSON fields.
			final RankRecord rr = new RankRecord(this, i+1 ,record.getString("NICKNAME"), record.getString("COUNTRY"),
				record.getInt("SCORE_VALUE"), record.getInt("WINS_MATCHES"), record.getInt("DRAW_MATCHES"), record.getInt("LOST_MATCHES"));
			data.add(rr);
		}

		RankAllAdapter adapter = new RankAllAdapter(this, R.layout.rank_record_all, data);
		
		rlv.setAdapter(adapter);
	}
	
}
