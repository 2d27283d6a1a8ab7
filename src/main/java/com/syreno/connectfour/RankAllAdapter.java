/*
 * Renders each ranking entry as a list row showing position, player name, wins, draws, losses,
 * score and country flag. getView reuses a recycled row when the ListView passes one, and
 * otherwise inflates rank_record_all and attaches a ViewHolder as the row's tag. The ViewHolder
 * looks up each child view only on first request and caches it, so a recycled row skips repeated
 * findViewById searches.
 */
package com.syreno.connectfour;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class RankAllAdapter extends ArrayAdapter<RankRecord> {    
    

	public RankAllAdapter(Context context, int textViewResourceId,
			List<RankRecord> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		// The inflater comes from the adapter's context on each call; the layout id given to the
		// constructor is not consulted here, and rank_record_all is inflated directly.
		LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = convertView;
		
		RankRecord rank = getItem(position);

		ViewHolder holder = null;

		// A null convertView means there is no row to recycle; the holder is created once per
		// inflated row and stored in its tag, which the else branch relies on to recover it.
		if(row == null)
		{
			row = mInflater.inflate(R.layout.rank_record_all, null);
			holder = new ViewHolder(row);

			row.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)row.getTag();
		}
		
		TextView mNickname = holder.getPlayer();
		mNickname.setText(rank.Name);
		
		TextView mPos = holder.getPos();
		// Position is the 1-based rank set by whoever built the record; it is turned into text so
		// setText does not treat the int as a resource id.
		mPos.setText(String.valueOf(rank.Position));
		
		TextView mWin = holder.getWin();
		mWin.setText(String.valueOf(rank.Win));
		
		TextView mDraw = holder.getDraw();
		mDraw.setText(String.valueOf(rank.Draw));
		
		TextView mLost = holder.getLost();
		mLost.setText(String.valueOf(rank.Lost));
				
		TextView mPoints = holder.getPoints();
		mPoints.setText(String.valueOf(rank.Score));
		
		ImageView iCountry = holder.getCountry();
		iCountry.setImageBitmap(rank.imgCountry);
		

		return row;
	}
    /**
     * Bound to a single row for that row's lifetime; a cached view stays valid because recycling
     * reuses the same row object.
     */
    private class ViewHolder {
    	private View mRow;
    	private TextView mPos = null;
    	private TextView mPlayer = null;
    	private TextView mPoints = null;    	
    	private ImageView iCountry = null;    	
    	private TextView mWin = null;
    	private TextView mDraw = null;
    	private TextView mLost = null;
    	
    	public ViewHolder(View row) {
            mRow = row;
        }

        
    	public TextView getPos()
    	{
    		if (mPos == null)
    			mPos = (TextView)mRow.findViewById(R.id.item_position);
	        return mPos;
    	}
    	public TextView getWin()
    	{
    		if (mWin == null)
    			mWin = (TextView)mRow.findViewById(R.id.item_wins);
	        return mWin;
    	}
    	public TextView getDraw()
    	{
    		if (mDraw == null)
    			mDraw = (TextView)mRow.findViewById(R.id.item_draw);
    		return mDraw;
    	}
    	public TextView getLost()
    	{
    		if (mLost == null)
    			mLost = (TextView)mRow.findViewById(R.id.item_lost);
    		return mLost;
    	}
        public TextView getPlayer() {
            if(mPlayer == null) {
                mPlayer = (TextView) mRow.findViewById(R.id.item_playername);
            }
            return mPlayer;
        }
        public TextView getPoints() {
            if(mPoints == null) {
                mPoints = (TextView) mRow.findViewById(R.id.item_score);                
            }
            return mPoints;
        }
        public ImageView getCountry() {
            if(iCountry == null) {
            	iCountry = (ImageView) mRow.findViewById(R.id.img_country);
            }
            return iCountry;
        }
    }
}
