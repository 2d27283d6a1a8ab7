/*
 * Holds one player's profile, mostly as strings, and looks up the full country name from the
 * country code once, at construction. The score is formatted for display, and updating the rank
 * records whether the position number dropped.
 */
package com.syreno.connectfour;

public class Player {
	private String mName;
	private DiscColor mDiscColor;
	private String mScore;
	private String mDeviceID;
	private String mCountryCode;
	private String mCompleteCountry;
	private String mRankPosition;
	private boolean mRankingImproved = false;
	private String mGender;
	private String mAge;

	public Player(String pName, String pGender, String pAge, String pScore, String pDeviceID, DiscColor pColor,
			String pCountry, String pRankPosition) {
		mName = pName;
		mDiscColor = pColor;
		mScore = pScore;
		mDeviceID = pDeviceID;
		mCountryCode = pCountry;
		mCompleteCountry = CountryList.getInstance().getNameFromCC(mCountryCode);
		mRankPosition = pRankPosition;
		mGender = pGender;
		mAge = pAge;
	}

	public String getName() {
		return mName;
	}

	public DiscColor getDiscColor() {
		return mDiscColor;
	}

	/**
	 * The ID is the disc colour's value, so two players with the same colour get the same ID.
	 */
	public int getPlayerID() {
		return mDiscColor.getValue();
	}

	public String getScoreString() {
		// A score of "-1", in any case, shows as "N/A"; otherwise a score of "12" becomes "12
		// points".
		return mScore.equalsIgnoreCase("-1") ? "N/A" : mScore + " points";
	}

	public String getCountryCode() {
		return mCountryCode;
	}

	public String getCompleteCountry() {
		return mCompleteCountry;
	}

	public String getDeviceID() {
		return mDeviceID;
	}

	public String getRankPosition() {
		return mRankPosition;
	}

	public void setRankPosition(String pRankPosition) {
		// A lower new position sets the flag, for example 7 to 3, and nothing here clears it
		// afterwards. Both strings must parse as integers, or valueOf throws
		// NumberFormatException.
		if (Integer.valueOf(this.mRankPosition).intValue() > Integer.valueOf(pRankPosition).intValue())
			mRankingImproved = true;

		this.mRankPosition = pRankPosition;
	}

	public boolean isRankingImproved() {
		return mRankingImproved;
	}

	public String getmGender() {
		return mGender;
	}

	public void setmGender(String mGender) {
		this.mGender = mGender;
	}

	public String getmAge() {
		return mAge;
	}

	public void setmAge(String mAge) {
		this.mAge = mAge;
	}

}
