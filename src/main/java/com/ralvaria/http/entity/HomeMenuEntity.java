package com.ralvaria.http.entity;

/**
 * A tab of the home screen.
 */
public class HomeMenuEntity {
    private String menuCode;
    private String menuName;

    public String getMenuCode() {
        return menuCode;
    }

    public String getMenuName() {
        return menuName;
    }
}
