/*
 * ORMLite-mapped row of tbl_CourseStatisticsItem recording one play of a courseware by a user:
 * start time, end time and total duration, under a string primary key. The accessor names drop the
 * m, ms and ml prefixes of the fields they read and write.
 */
package com.pingan.module.course_detail.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tbl_CourseStatisticsItem")
public class CourseStatisticsItem {

	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String umid;	// 用户id
	@DatabaseField
	private String msCourseId; // 课程id
	@DatabaseField
	private String msCoursewareId; // 课件id
	@DatabaseField
	private long  mlStartTime;	//课件开始播放时间
	@DatabaseField
	private long  mlEndTime;	//课件结束播放时间
	@DatabaseField
	private long  mlTotalTime;	//播放总时长

	public String getUmid() {
		return umid;
	}

	public void setUmid(String umid) {
		this.umid = umid;
	}

	public String getCourseId() {
		return msCourseId;
	}

	public void setCourseId(String msCourseId) {
		this.msCourseId = msCourseId;
	}

	/**
	 * Total time comes back as a long, unlike the start and end times below.
	 */
	public long getTotalTime() {
		return mlTotalTime;
	}

	public void setTotalTime(long mlTotalTime) {
		this.mlTotalTime = mlTotalTime;
	}

	public String getCoursewareId() {
		return msCoursewareId;
	}

	public void setCoursewareId(String msCoursewareId) {
		this.msCoursewareId = msCoursewareId;
	}

	/**
	 * Start and end are stored as long but returned as decimal strings, e.g. 1500 gives "1500" and
	 * an unset time gives "0"; the setters still take long.
	 */
	public String getStartTime() {
		return mlStartTime + "";
	}

	public void setStartTime(long mlStartTime) {
		this.mlStartTime = mlStartTime;
	}

	public String getEndTime() {
		return mlEndTime+"";
	}

	public void setEndTime(long mlEndTime) {
		this.mlEndTime = mlEndTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
