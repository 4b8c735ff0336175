/*
 * Response for a home summary whose result nests a ResultBean pairing three counts with three
 * lists: articles, lives not started and questions to answer. Each count is its own field, set
 * apart from its list, so nothing here ties livesNotStartedCount to livesNotStarted.size() and the
 * two can differ.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.net.ArticleListBean;
import com.selmenix.wakkaaedu.bean.net.LeanAskListBean;
import com.selmenix.wakkaaedu.bean.ui.LiveListItemBean;

import java.util.List;

public class HomeResp extends ResponseInfo {


    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be built and filled without an enclosing HomeResp instance.
     */
    public static class ResultBean {
        /**
         * The int counts default to 0 when never set, while the three lists default to null rather
         * than to empty lists.
         */
        private int livesNotStartedCount;
        private int articlesCount;
        private int questionsToAnswerCount;
        private List<ArticleListBean> articles;
        private List<LiveListItemBean> livesNotStarted;
        private List<LeanAskListBean> questionsToAnswer;

        public int getLivesNotStartedCount() {
            return livesNotStartedCount;
        }

        public void setLivesNotStartedCount(int livesNotStartedCount) {
            this.livesNotStartedCount = livesNotStartedCount;
        }

        public int getArticlesCount() {
            return articlesCount;
        }

        public void setArticlesCount(int articlesCount) {
            this.articlesCount = articlesCount;
        }

        public int getQuestionsToAnswerCount() {
            return questionsToAnswerCount;
        }

        public void setQuestionsToAnswerCount(int questionsToAnswerCount) {
            this.questionsToAnswerCount = questionsToAnswerCount;
        }

        public List<ArticleListBean> getArticles() {
            return articles;
        }

        public void setArticles(List<ArticleListBean> articles) {
            this.articles = articles;
        }

        public List<LiveListItemBean> getLivesNotStarted() {
            return livesNotStarted;
        }

        public void setLivesNotStarted(List<LiveListItemBean> livesNotStarted) {
            this.livesNotStarted = livesNotStarted;
        }

        public List<LeanAskListBean> getQuestionsToAnswer() {
            return questionsToAnswer;
        }

        public void setQuestionsToAnswer(List<LeanAskListBean> questionsToAnswer) {
            this.questionsToAnswer = questionsToAnswer;
        }
    }
}
