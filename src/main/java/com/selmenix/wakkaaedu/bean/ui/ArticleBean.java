package com.selmenix.wakkaaedu.bean.ui;

/**
 * Describe: 学生上传文转图
 * <p>
 */

public class ArticleBean {
}
