package com.selmenix.wakkaaedu.bean.service;

import java.io.Serializable;

/**
 * Reply of app/check_update: the newest version, where to get it and what it brings.
 */
public class AppVersionBean implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String version;
        private String url;
        private String description;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
