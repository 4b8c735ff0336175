/*
 * Nests a result holding a list of parts, each wrapping the net package's ResourceBean, not the ui
 * one. Callers walk getResult().getParts() and then getResource(); any level may be null, since
 * nothing here fills it.
 */
package com.selmenix.wakkaaedu.bean.ui;

import com.selmenix.wakkaaedu.bean.net.ResourceBean;

import java.util.List;

/**
 * The parts of a chapter, each with its audio resource.
 */
public class ChapterPartsBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<PartBean> parts;

        public List<PartBean> getParts() {
            return parts;
        }

        public static class PartBean {
            private ResourceBean resource;

            public ResourceBean getResource() {
                return resource;
            }
        }
    }
}
