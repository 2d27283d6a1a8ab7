/*
 * Holds one player's ranking figures and, when constructed, loads that player's country flag from
 * the app assets, falling back to a default flag image.
 */
package com.syreno.connectfour;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class RankRecord {
	private final static String ASSETS_DIR = "flags/";
	protected int Position;
	protected String Name;
	protected String Country;
	protected int Score;
	protected Bitmap imgCountry;	
	protected int Win;
	protected int Draw;
	protected int Lost;
	

	public RankRecord (Context ctx, int pPos, String pName, String pCountry, int pScore, int pWin, int pDraw, int pLost)
	{
		Position = pPos;
		Name = pName;
		Country = pCountry;
		Score = pScore;
		Win = pWin;
		Draw = pDraw;
		Lost = pLost;
		
		// Country is lowercased into the file name, so "IT" loads flags/it.png; a null country
		// throws here.
		String imgFilePath = ASSETS_DIR + pCountry.toLowerCase() + ".png";
		String safeImgFilePath = "various/flag_null.png";
		
		InputStream inputStream = getInputStream(ctx, imgFilePath);
		if (inputStream == null)
			inputStream = getInputStream(ctx, safeImgFilePath);
		
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		imgCountry = bitmap;	
		
	}
	private InputStream getInputStream(Context ctx, String imgFilePath)
	{
    	// An asset that cannot be opened yields null instead of an exception, and the constructor
    	// uses that null as the signal to try the fallback path.
    	InputStream inputStream = null;
		try {
			inputStream = ctx.getResources().getAssets().open(imgFilePath);
		} catch (IOException e) {
		}
		return inputStream;			
	}

}
