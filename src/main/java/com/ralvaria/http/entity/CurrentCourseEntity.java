package com.ralvaria.http.entity;

/**
 * The course whose interaction is open now.
 */
public class CurrentCourseEntity {
    private int courseID;
    private String courseName;

    public int getCourseID() {
        return courseID;
    }

    public String getCourseName() {
        return courseName;
    }
}
