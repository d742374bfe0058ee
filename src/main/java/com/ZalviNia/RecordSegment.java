/*
 * Plain holder for one recorded segment. Begin and end times are kept as strings exactly as given,
 * and the size as a long, with no validation or parsing.
 */
package com.ZalviNia;

public class RecordSegment {
	private String mBeginTime;
	private String mEndTime;
	private long mSize;

	public String getBeginTime() {
		return mBeginTime;
	}

	public void setBeginTime(String downBeginTime) {
		this.mBeginTime = downBeginTime;
	}

	public String getEndTime() {
		return mEndTime;
	}

	public void setEndTime(String downEndTime) {
		this.mEndTime = downEndTime;
	}

	public long getSize() {
		return mSize;
	}

	public void setSize(long size) {
		this.mSize = size;
	}
	
}
