/*
 * Shows an article built from intent extras: a title, an HTML body and a serializable list of
 * picture components. initData cuts the body into text components and inserts the next picture
 * from the list at each image tag. initReView then hands the result to the adapter. The two must
 * run in that order, because initReView reads dataList.
 */
package com.selmenix.wakkaaedu.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.ComponentBean;
import com.selmenix.wakkaaedu.presenter.article.ArticlePresenter;
import com.selmenix.wakkaaedu.ui.adapter.ReviewArticleAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.utils.CommonToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ReviewArticleActivity extends BaseActivity<ArticlePresenter> {

    @Bind(R.id.rv)
    RecyclerView mReview;
    @Bind(R.id.title_tv)
    TextView titleTv;
    private List<ComponentBean> dataList = new ArrayList<>();

    /**
     * Intent extra keys the caller fills. VALUE_PIC_PATH carries a List of ComponentBean, which
     * must be in the order its images appear in the body.
     */
    public static final String VALUE_HTML = "value_html";
    public static final String VALUE_PIC_PATH = "value_pic_path";
    public static final String VALUE_TITLE = "value_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_recycler_view);
        setTitle(getString(R.string.review_article_title));
        String title = getIntent().getStringExtra(VALUE_TITLE);
        String htmlStr = getIntent().getStringExtra(VALUE_HTML);
        List<ComponentBean> picList = (List<ComponentBean>) getIntent().getSerializableExtra(VALUE_PIC_PATH);
        initData(title, htmlStr, picList);
        titleTv.setText(title);
        initReView();

    }

    private void initData(String title, String html, List<ComponentBean> picList) {
        // An empty body only shows a toast; dataList stays empty and the list shows nothing.
        if (TextUtils.isEmpty(html)) {
            CommonToast.showToast(getString(R.string.please_input_article_body));
        } else {
            String markedStr = "<img src";
            String endMarked = "alt=\"p1a8th8daa5d105ata\">";
            // Line-break tags become newlines, so the text components keep the breaks.
            String s = html.replaceAll("<br>", "\n");
            List<ComponentBean> articleList = new ArrayList<>();
            int picUrlPosition = 0;
            // Split the html into alternating text and picture components
            while (s.contains(endMarked)) {
                int index = s.indexOf(markedStr);
                int endIndex = s.indexOf(endMarked);
                String text = s.substring(0, index);
                if (!TextUtils.isEmpty(text)) {
                    getTextCompnoent(text, articleList);
                }
                // Image tags beyond the length of the picture list add no picture, and pictures
                // left over after the last tag are ignored.
                if (picUrlPosition < picList.size()) {
                    getPicUrlCompnent(picList.get(picUrlPosition), articleList);
                    picUrlPosition++;
                }
                String picData = s.substring(index, endIndex) + "alt=\"p1a8th8daa5d105ata\">";
                picData = picData.trim();
                // Removes the consumed text, the image tag and the first empty link, which becomes
                // a space. Pattern.quote makes any regex characters in those strings literal.
                s = s.replaceFirst(Pattern.quote(text), "")
                        .replaceFirst(Pattern.quote(picData), "")
                        .replaceFirst("<a href=\"\"></a>", " ");

            }
            if (!TextUtils.isEmpty(s)) {
                getTextCompnoent(s, articleList);
            }
            // Makes sure there is at least one component. For example, a body holding only an
            // image tag with an empty picture list yields one empty text component.
            if (articleList.size() == 0) {
                getTextCompnoent(s, articleList);
            }
            dataList = articleList;
        }

    }

    private void getPicUrlCompnent(ComponentBean componentBean, List<ComponentBean> articleList) {
        articleList.add(componentBean);
    }

    @Override
    protected void setupViews() {

    }

    private void getTextCompnoent(String text, List<ComponentBean> articleList) {
        ComponentBean component = new ComponentBean();
        component.setType(1);
        component.setText(text);
        articleList.add(component);
    }

    private void initReView() {
        // Created empty, then filled with the parsed components through setNewData.
        ReviewArticleAdapter mAdapter = new ReviewArticleAdapter(new ArrayList<ComponentBean>());
        mReview.setLayoutManager(new LinearLayoutManager(this));
        mReview.setAdapter(mAdapter);
        mAdapter.setNewData(dataList);

    }
}
