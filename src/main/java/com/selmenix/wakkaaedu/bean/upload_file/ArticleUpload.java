package com.selmenix.wakkaaedu.bean.upload_file;

/**
 * Describe: 上传文章
 * <p>
 */

public class ArticleUpload {
}
