// Stand-in for the city picker (com.lljjcoder) CityConfig, written from the app's callers: the
// picker's title and the province it opens on.
package com.lljjcoder.citywheel;

public class CityConfig {
    private final String title;
    private String defaultProvinceName;

    private CityConfig(Builder builder) {
        title = builder.title;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public void setDefaultProvinceName(String defaultProvinceName) {
        this.defaultProvinceName = defaultProvinceName;
    }

    public static class Builder {
        private String title;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
