/*
 * Holds the detail record of one course as plain mutable state: each field is private and read or
 * written only through its own getter and setter, with no constructor beyond the implicit one and
 * no checks on input. Values go in through the setters and come back unchanged, except for the two
 * inventory getters, which turn a null or blank value into "0". The class implements Serializable
 * and every field is a String, int or double, so an instance can be written and read back with
 * standard Java serialization.
 */
package com.ralvaria.http.entity;

import java.io.Serializable;

public class CourseDetailEntity implements Serializable {
	/**
	 * This and the course start and end times are kept as raw Strings; nothing here parses or
	 * compares them, so any format rules fall to the caller.
	 */
	private String applyFinishTime;
	private String consultPhone;
	private String courseAddressType;
	private String courseDes;
	private String courseEndTime;
	/**
	 * Primitive ids and counts such as this, id and roseCount default to 0 until a setter is
	 * called, so a stored 0 cannot be told apart from a value that was never set.
	 */
	private int courseLecturerID;
	private String courseName;
	private String courseSiteAddress;
	private String courseIntroduction;
	private String courseSiteCity;
	private String courseSiteCityName;
	private String courseSiteCountry;
	private String courseSiteCountryName;
	private String courseStartTime;
	private String courseTypeCode;
	private String coverImages;
	private int id;
	private String lecturerHeadImageUrl;
	private String lecturerName;
	/**
	 * Both prices are doubles and read as 0.0 when never set; they are stored and returned exactly
	 * as passed in, with no rounding.
	 */
	private double newTrainPrice;
	private String personageDescribe;
	private double repetitionTrainPrice;
	private String showTrainType;
	private String showTrainTypeName;
	/**
	 * isBuy, isApply and isEndApply are Strings rather than booleans, so callers must compare
	 * their text, and each is null until set.
	 */
	private String isBuy;
	private String isApply;
	/**
	 * Both inventory values are stored exactly as given, null or blank included; only their
	 * getters substitute a default.
	 */
	private String newTrainInventory;
	private String repetitionTrainInventory;
	private String isEndApply;
	private int roseCount;

	public int getRoseCount() {
		return roseCount;
	}

	public void setRoseCount(int roseCount) {
		this.roseCount = roseCount;
	}

	public String getRepetitionTrainInventory() {
		// Returns "0" when the stored value is null or empty after trim(), so callers can show or
		// parse it without a null check. trim() is used only for the test, so a stored " 7 " comes
		// back as " 7 " with its spaces.
		if (repetitionTrainInventory == null || repetitionTrainInventory.trim().equals("")){
			return "0";
		} else {
			return repetitionTrainInventory;
		}
	}

	public void setRepetitionTrainInventory(String repetitionTrainInventory) {
		// Stores the value unchanged; passing null or "" is allowed and later reads back as "0".
		this.repetitionTrainInventory = repetitionTrainInventory;
	}

	public String getApplyFinishTime() {
		return applyFinishTime;
	}

	public void setApplyFinishTime(String applyFinishTime) {
		this.applyFinishTime = applyFinishTime;
	}

	public String getConsultPhone() {
		return consultPhone;
	}

	public void setConsultPhone(String consultPhone) {
		this.consultPhone = consultPhone;
	}

	public String getCourseAddressType() {
		return courseAddressType;
	}

	public void setCourseAddressType(String courseAddressType) {
		this.courseAddressType = courseAddressType;
	}

	public String getCourseDes() {
		return courseDes;
	}

	public void setCourseDes(String courseDes) {
		this.courseDes = courseDes;
	}

	public String getCourseEndTime() {
		return courseEndTime;
	}

	public void setCourseEndTime(String courseEndTime) {
		this.courseEndTime = courseEndTime;
	}

	public int getCourseLecturerID() {
		return courseLecturerID;
	}

	public void setCourseLecturerID(int courseLecturerID) {
		this.courseLecturerID = courseLecturerID;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseSiteAddress() {
		return courseSiteAddress;
	}

	public void setCourseSiteAddress(String courseSiteAddress) {
		this.courseSiteAddress = courseSiteAddress;
	}

	public String getCourseIntroduction() {
		return courseIntroduction;
	}

	public void setCourseIntroduction(String courseIntroduction) {
		this.courseIntroduction = courseIntroduction;
	}

	public String getCourseSiteCity() {
		return courseSiteCity;
	}

	public void setCourseSiteCity(String courseSiteCity) {
		this.courseSiteCity = courseSiteCity;
	}

	public String getCourseSiteCityName() {
		return courseSiteCityName;
	}

	public void setCourseSiteCityName(String courseSiteCityName) {
		this.courseSiteCityName = courseSiteCityName;
	}

	public String getCourseSiteCountry() {
		return courseSiteCountry;
	}

	public void setCourseSiteCountry(String courseSiteCountry) {
		this.courseSiteCountry = courseSiteCountry;
	}

	public String getCourseSiteCountryName() {
		return courseSiteCountryName;
	}

	public void setCourseSiteCountryName(String courseSiteCountryName) {
		this.courseSiteCountryName = courseSiteCountryName;
	}

	public String getCourseStartTime() {
		return courseStartTime;
	}

	public void setCourseStartTime(String courseStartTime) {
		this.courseStartTime = courseStartTime;
	}

	public String getCourseTypeCode() {
		return courseTypeCode;
	}

	public void setCourseTypeCode(String courseTypeCode) {
		this.courseTypeCode = courseTypeCode;
	}

	public String getCoverImages() {
		return coverImages;
	}

	public String getIsBuy() {
		return isBuy;
	}

	public void setIsBuy(String isBuy) {
		this.isBuy = isBuy;
	}

	public String getIsApply() {
		return isApply;
	}

	public void setIsApply(String isApply) {
		this.isApply = isApply;
	}

	public String getNewTrainInventory() {
		// Same rule as the repetition inventory getter: null, "" and "   " all read as "0", while
		// any other text, even non-numeric text, is returned as stored.
		if (newTrainInventory == null || newTrainInventory.trim().equals("")){
			return "0";
		} else {
			return newTrainInventory;
		}
	}

	public void setNewTrainInventory(String newTrainInventory) {
		// No normalising here: setNewTrainInventory(null) followed by getNewTrainInventory() gives
		// "0", not null.
		this.newTrainInventory = newTrainInventory;
	}

	public void setCoverImages(String coverImages) {
		this.coverImages = coverImages;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLecturerHeadImageUrl() {
		return lecturerHeadImageUrl;
	}

	public void setLecturerHeadImageUrl(String lecturerHeadImageUrl) {
		this.lecturerHeadImageUrl = lecturerHeadImageUrl;
	}

	public String getLecturerName() {
		return lecturerName;
	}

	public void setLecturerName(String lecturerName) {
		this.lecturerName = lecturerName;
	}

	public double getNewTrainPrice() {
		return newTrainPrice;
	}

	public void setNewTrainPrice(double newTrainPrice) {
		this.newTrainPrice = newTrainPrice;
	}

	public String getPersonageDescribe() {
		return personageDescribe;
	}

	public void setPersonageDescribe(String personageDescribe) {
		this.personageDescribe = personageDescribe;
	}

	public double getRepetitionTrainPrice() {
		return repetitionTrainPrice;
	}

	public void setRepetitionTrainPrice(double repetitionTrainPrice) {
		this.repetitionTrainPrice = repetitionTrainPrice;
	}

	public String getShowTrainType() {
		return showTrainType;
	}

	public void setShowTrainType(String showTrainType) {
		this.showTrainType = showTrainType;
	}

	public String getShowTrainTypeName() {
		return showTrainTypeName;
	}

	public void setShowTrainTypeName(String showTrainTypeName) {
		this.showTrainTypeName = showTrainTypeName;
	}

	public String getIsEndApply() {
		return isEndApply;
	}

	public void setIsEndApply(String isEndApply) {
		this.isEndApply = isEndApply;
	}
}
