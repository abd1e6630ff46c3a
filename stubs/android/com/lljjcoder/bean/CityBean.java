// Stand-in for the city picker (com.lljjcoder) CityBean, written from the app's callers: one
// city of the picker's data, with its administrative code as id.
package com.lljjcoder.bean;

public class CityBean {
    private final String id;
    private final String name;

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
