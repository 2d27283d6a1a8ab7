/*
 * Fills each list row with one RankRecord, showing its position, player name, score and country
 * image. getView reuses a recycled row when the list passes one in, otherwise it inflates the
 * rank_record_last24 layout and stores a ViewHolder as the row's tag. The holder finds each child
 * view on first request and caches it, so later binds of the same row skip the lookups.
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

public class Rank24Adapter extends ArrayAdapter<RankRecord>
{
		/**
		 * Bound to one row view; each getter looks up its child once and returns the cached view
		 * after that.
		 */
		private class ViewHolder {

			private View mRow = null;
			private TextView mPos = null;
			private TextView mPlayer = null;
			private TextView mPoints = null;
			private ImageView iCountry = null;
			
			public ViewHolder(View row) {
				mRow = row;
			}
			
			public TextView getPos() {
				if (mPos == null) {
					mPos = (TextView) mRow.findViewById(R.id.item_position);
				}
				return mPos;
			}
			
			
			public TextView getPlayer() {
				if (mPlayer == null) {
					mPlayer = (TextView) mRow.findViewById(R.id.item_playername);
				}
				return mPlayer;
			}
			
			public TextView getPoints() {
				if (mPoints == null) {
					mPoints = (TextView) mRow.findViewById(R.id.item_score);
				}
				return mPoints;
			}
			
			public ImageView getCountry() {
				if (iCountry == null) {
					iCountry = (ImageView) mRow.findViewById(R.id.img_country);
				}
				return iCountry;
			}
			
		}
		
		public Rank24Adapter(Context context, int resource, List<RankRecord> objects) {
			super(context, resource, objects);
		}
		
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	       
	         View row = convertView;
	         ViewHolder holder;
	         
	         LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	         
	         RankRecord rank = getItem(position);
	        
	         // A null convertView means there is no row to reuse, so a new row gets a fresh holder
	         // as its tag; a recycled row already carries the holder set here, which is what makes
	         // the cast in the else branch hold.
	         if(row == null) {
	             row = mInflater.inflate(R.layout.rank_record_last24, null);
	             holder = new ViewHolder(row);
	             row.setTag(holder);
	         } else {
	             holder = (ViewHolder)row.getTag();
	         }
	         TextView mNickname = holder.getPlayer();
	         mNickname.setText(rank.Name);
	         
	         TextView mPos = holder.getPos();
	         mPos.setText(String.valueOf(rank.Position));
	         
	         TextView mPoints = holder.getPoints();
	         mPoints.setText(String.valueOf(rank.Score));
	         
	         ImageView iCountry = holder.getCountry();
	         iCountry.setImageBitmap(rank.imgCountry);
	         
	         return row;
	    }

}
