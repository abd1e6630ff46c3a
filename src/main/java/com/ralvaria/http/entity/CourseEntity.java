/*
 * Carries a course record as public fields with no accessors or behaviour, so any code can read or
 * overwrite each value directly.
 */
package com.ralvaria.http.entity;

public class CourseEntity {
	public String applyFinishTime;
	public String consultPhone;
	public int couresTypeCode;
	public String courseDes;
	public String courseEndTime;
	public String courseLecturerID;
	public String courseName;
	public String courseSiteAddress;
	public String courseSiteCity;
	public String courseSiteCityName;
	public String courseSiteCountry;
	public String courseSiteCountryName;
	public String courseStartTime;
	public String coverImages;
	public int id;
	/**
	 * Both prices are Strings here, so turning them into numbers is left to whoever reads them.
	 */
	public String newTrainPrice;
	public String repetitionTrainPrice;
	public int showTrainType;
	public String showTrainTypeName;
	public String applyFinishType;
	public String newTrainPropleCount;
	public int newTrainInventory;
	public int repetitionTrainInventory;
	public int period;
	public int propleCount;
}
