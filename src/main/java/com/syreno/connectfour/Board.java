/*
 * Holds a Connect Four grid of seven columns by six int cells, indexed [column][row], with row 0
 * filled first. It converts to and from a JSON array of column arrays, and compares itself against
 * such an array to test for equality or to find the changed column.
 */
package com.syreno.connectfour;

import com.lanronia.javaandroid.TJSONArray;

public class Board {

	private int[][] boardStatus;

	public Board() {
		
		boardStatus = new int[7][6];
		
	}

	public int getValueFromPosition(int x, int y) {

		return boardStatus[x][y];
	}

	public int[][] getBoardStatus(){
		return boardStatus;
	}

	public Board(TJSONArray pBoard) {
	
		this();

		for (int i = 0; i < boardStatus.length; i++) { // columns
			for (int j = 0; j < boardStatus[i].length; j++) {
				boardStatus[i][j] = pBoard.getJSONArray(i).getInt(j);
			}
		}

		
	}

	/**
	 * Writes into the lowest empty row and returns that row; with rows 0 and 1 taken it returns 2.
	 * A full column is left unchanged and returns 0, so check canInsertDisc first.
	 */
	public int insertDisc(int pColumn, DiscColor pType) {

		int y = 0;
		int[] vColumn = boardStatus[pColumn];

		for (int i = 0; i < vColumn.length; i++) {
			if (vColumn[i] == DiscColor.EMPTY.getValue()) {
				y = i;
				vColumn[i] = pType.getValue();
				break;
			}
		}

		return y;
	}

	public boolean canInsertDisc(int pColumn) {

		if (pColumn >= 0 && pColumn <= 6) {
			// Cells fill upward, so an empty top cell (row 5) means the column still has room.
			if (boardStatus[pColumn][boardStatus[pColumn].length - 1] == DiscColor.EMPTY.getValue()) {
				return true;
			}
		}

		return false;
	}

	public TJSONArray toJSON() {

		TJSONArray pJSONArray = new TJSONArray();
		
		
		for (int[] pColumn : boardStatus) {
			
			TJSONArray tmpJSONArray = new TJSONArray();
			
			for (int pPosition : pColumn) {
				tmpJSONArray.add(pPosition);
			}
			
			pJSONArray.add(tmpJSONArray);
		}
		
		return pJSONArray;
	}

	public Boolean checkEquals(TJSONArray pBoard) {
		
		for (int i = 0; i < boardStatus.length; i++) {
			for (int j = 0; j < boardStatus[i].length; j++) {
				int vBoardPosition = boardStatus[i][j];
				int vJSONBoardPosition = pBoard.getJSONArray(i).getInt(j);
				
				if(vBoardPosition != vJSONBoardPosition){
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * Scans column by column and returns the first column with a differing cell, or -1 if none
	 * differs.
	 */
	public int getColumnChanged(TJSONArray pBoard) {
		
		for (int i = 0; i < boardStatus.length; i++) {
			for (int j = 0; j < boardStatus[i].length; j++) {
				int vBoardPosition = boardStatus[i][j];
				int vJSONBoardPosition = pBoard.getJSONArray(i).getInt(j);
				
				if(vBoardPosition != vJSONBoardPosition){
					return i;
				}
			}
		}
		
		return -1;
	}


}
