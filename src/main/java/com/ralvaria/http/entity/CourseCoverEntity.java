/*
 * Plain holder with public uid, name and url strings and an int percentage, none of them
 * validated.
 */
package com.ralvaria.http.entity;

public class CourseCoverEntity {

    public String uid;
    public int percentage;
    public String name;
    public String url;
}
