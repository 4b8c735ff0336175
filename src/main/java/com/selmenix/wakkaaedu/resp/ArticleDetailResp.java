/*
 * Reply model for a single article. ResultBean holds the id, title, cover and tag lists, and the
 * ordered content components. Every field has a setter, so the same bean can be filled in or
 * edited in code as well as read.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.ui.ComponentBean;

import java.util.List;

/**
 * 文章详情 (tr/article/detail). The result is also the "article" posted to tr/article/save.
 */
public class ArticleDetailResp extends ResponseInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Each getter hands back the stored list itself, so changing a returned list changes this
     * bean.
     */
    public static class ResultBean {
        /**
         * Null for a new article; kept when an article is edited.
         */
        private String id;
        private String title;
        /**
         * Lists that were never set stay null; nothing here turns them into empty lists, so
         * callers must check before iterating.
         */
        private List<String> covers;
        private List<String> tags;
        /**
         * Components keep the order in which they were received or set; nothing here sorts them.
         */
        private List<ComponentBean> components;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getCovers() {
            return covers;
        }

        public void setCovers(List<String> covers) {
            this.covers = covers;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public List<ComponentBean> getComponents() {
            return components;
        }

        public void setComponents(List<ComponentBean> components) {
            this.components = components;
        }
    }
}
