/*
 * Holds a server response with counts of new content for the user. Most counts arrive as strings,
 * while rv, liveUpdate and activity are numbers. The push-message flag is kept as a string and
 * read as a boolean. Learning-task totals sit in a nested LearningTaskInfo object.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

public class NewContentReceivePacket extends BaseReceivePacket{
	/**
	 * 未学习的新课程数量
	 */
	private String courseCount;
	/**
	 * 未考试的新考试(含补考)数量
	 */
	private String examCount;
	/**
	 * 新问题回复数量
	 */
	private String questionCount;
	/**
	 * 未查看的新投票和新问卷数量
	 */
	private String newQuestionnaireCount;
	/**
	 * 未处理的新讲座数量
	 */
	private String classCount;
	/**
	 * 是否有新的意见和建议回复
	 */
	private boolean hasFeedbackReply;
	/**
	 * 等级RV值
	 */
	private long rv;
	/**
	 * rv等级更新标识。0 无更新，1等级有更新。
	 */
	private int liveUpdate;
	/**
	 * 未处理的新活动数量
	 */
	private int activity;
	/**
	 * 是否有新的推送消息，"Y" 表示有新的推送消息
	 */
	private String pushMessage;
	/**
	 * 习题
	 */
	private String exerciseCount;
	/**
	 * 未处理的新的意见和建议回复数量
	 */
	private String feedbackCount;
	
	/**
	 * 电子书
	 */
	private String ebookCourseCount;
	
	/*
	 * 学习地图
	 */
	private String studyMapCount;
	
	private LearningTaskInfo learningTaskInfo;
	
	public String getStudyMapCount() {
		return studyMapCount;
	}
	
	public void setStudyMapCount(String studyMapCount) {
		this.studyMapCount = studyMapCount;
	}
	
	/**
	 * The method name differs from the field: this returns hasFeedbackReply, which is false until
	 * it is set.
	 */
	public boolean hasFeedbackRecord( ) {
		return hasFeedbackReply;
	}

	public void setHasFeedbackReply(boolean hasNewFeedbackRecord) {
		this.hasFeedbackReply = hasNewFeedbackRecord;
	}

	public long getRv() {
		return rv;
	}

	public void setRv(long rv) {
		this.rv = rv;
	}

	public int getLiveUpdate() {
		return liveUpdate;
	}

	public void setLiveUpdate(int liveUpdate) {
		this.liveUpdate = liveUpdate;
	}

	public int getActivity() {
		return activity;
	}

	public void setActivity(int activity) {
		this.activity = activity;
	}

	/**
	 * Only "Y" in any letter case counts as true. A missing value counts as false.
	 */
	public boolean getPushMessage() {
		return "Y".equalsIgnoreCase(pushMessage);
	}

	public void setPushMessage(String pushMessage) {
		this.pushMessage = pushMessage;
	}

	public String getClassCount() {
		return classCount;
	}

	public void setClassCount(String classCount) {
		this.classCount = classCount;
	}

	public String getExamCount() {
		return examCount;
	}

	public void setExamCount(String examCount) {
		this.examCount = examCount;
	}

	public String getCourseCount() {
		return courseCount;
	}

	public void setCourseCount(String courseCount) {
		this.courseCount = courseCount;
	}

	public String getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(String questionCount) {
		this.questionCount = questionCount;
	}

	public String getNewQuestionnaireCount() {
		return newQuestionnaireCount;
	}

	public void setNewQuestionnaireCount(String newQuestionnaireCount) {
		this.newQuestionnaireCount = newQuestionnaireCount;
	}

	public String getFeedbackCount() {
		return feedbackCount;
	}

	public void setFeedbackCount(String feedbackCount) {
		this.feedbackCount = feedbackCount;
	}

	public String getExerciseCount() {
		return exerciseCount;
	}

	public void setExerciseCount(String exerciseCount) {
		this.exerciseCount = exerciseCount;
	}

	/**
	 * Only activity, rv, liveUpdate and the raw pushMessage string are printed. The other counts
	 * do not appear.
	 */
	@Override
	public String toString() {
		return "NewContentReceivePacket [activity=" + activity + ", rv=" + rv
				+ ", liveUpdate=" + liveUpdate + ", pushMessage=" + pushMessage
				+ "]";
	}

	public String getEbookCourseCount() {
		return ebookCourseCount;
	}

	public void setEbookCourseCount(String ebookCourseCount) {
		this.ebookCourseCount = ebookCourseCount;
	}

	public LearningTaskInfo getLearningTaskInfo() {
		return learningTaskInfo;
	}

	public void setLearningTaskInfo(LearningTaskInfo learningTaskInfo) {
		this.learningTaskInfo = learningTaskInfo;
	}
	
	/**
	 * LearningTaskInfo is a non-static inner class, so it can be created only through an instance
	 * of this packet. This method does that and binds the new object to this packet.
	 */
	public LearningTaskInfo creatLearningTaskInfo(){
		return new LearningTaskInfo();
	}
	/**
	 * Each instance keeps a reference to its enclosing packet. All four counts are ints that stay
	 * 0 until they are set.
	 */
	public class LearningTaskInfo{
		/**
		 * 已完成学习任务包数
		 */
		private int doneCount;
		/**
		 * 已过期学习任务包数
		 */
		private int overdueCount;
		/**
		 * 全部学习任务包数
		 */
		private int total;
		/**
		 * 未完成学习任务包数
		 */
		private int undoneCount;
		
		public int getDoneCount() {
			return doneCount;
		}
		public void setDoneCount(int doneCount) {
			this.doneCount = doneCount;
		}
		public int getOverdueCount() {
			return overdueCount;
		}
		public void setOverdueCount(int overdueCount) {
			this.overdueCount = overdueCount;
		}
		public int getTotal() {
			return total;
		}
		public void setTotal(int total) {
			this.total = total;
		}
		public int getUndoneCount() {
			return undoneCount;
		}
		public void setUndoneCount(int undoneCount) {
			this.undoneCount = undoneCount;
		}
	}
	
}
