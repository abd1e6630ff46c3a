/*
 * Holds one course comment record: its text, status, anonymity flag, course and user ids, ticket
 * number and creation time, each in a private field behind a plain getter and setter. Unlike
 * several sibling entities, it does not implement Serializable, so Java serialization cannot write
 * it as it is.
 */
package com.ralvaria.http.entity;

public class CourseVouchEvaluateEntity {
	private String commentContent;
	private String courseCommentStatus;
	/**
	 * The int ids courseID, id and userID default to 0 until set, so 0 also appears for an id that
	 * was never assigned.
	 */
	private int courseID;
	private String courseTypeCode;
	private String createTime;
	private int id;
	/**
	 * A String, not a boolean; callers compare its text.
	 */
	private String isAnonymous;
	private String userCourseTicketNO;
	private int userID;

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCourseCommentStatus() {
		return courseCommentStatus;
	}

	public void setCourseCommentStatus(String courseCommentStatus) {
		this.courseCommentStatus = courseCommentStatus;
	}

	public int getCourseID() {
		return courseID;
	}

	public void setCourseID(int courseID) {
		this.courseID = courseID;
	}

	public String getCourseTypeCode() {
		return courseTypeCode;
	}

	public void setCourseTypeCode(String courseTypeCode) {
		this.courseTypeCode = courseTypeCode;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(String isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public String getUserCourseTicketNO() {
		return userCourseTicketNO;
	}

	public void setUserCourseTicketNO(String userCourseTicketNO) {
		this.userCourseTicketNO = userCourseTicketNO;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}
}
