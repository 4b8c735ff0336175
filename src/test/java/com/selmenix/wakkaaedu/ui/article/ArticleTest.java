/*
 * Robolectric tests drive the article list, detail, editor and preview screens against the
 * BackendServer that TestHost.start returns, after logging in through the login screen. Each test
 * opens a screen from an Intent, waits for rows that the server's records produce, and then acts
 * on views or checks the stored JSON records through server.where, server.get and server.list. The
 * list is opened in the ARTICLE_CAN_GO mode, where tapping a row starts the editor. addArticle
 * seeds extra records for the paging tests. pickPicture answers the editor's album request with a
 * temporary copy of a picture the server serves. assertText and assertPicture tell a text row from
 * a picture row by the views each one holds.
 */
package com.selmenix.wakkaaedu.ui.article;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.bean.ui.ProductBean;
import com.selmenix.wakkaaedu.ui.ArticleDetailActivity;
import com.selmenix.wakkaaedu.ui.ArticleListActivity;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MyArticleActivity;
import com.selmenix.wakkaaedu.ui.ReviewArticleActivity;
import com.selmenix.wakkaaedu.ui.adapter.ProductAdapter;
import com.selmenix.wakkaaedu.utils.UserInforUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Articles: the list, the detail, the editor with its preview, publishing and editing. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /**
     * Titles of the two articles these tests expect the server to hold at the start: FIRST is the
     * one with id 5001, and SECOND lies at list position 1 and is the last row once every page has
     * loaded.
     */
    private static final String FIRST = "英语启蒙的三个误区";
    private static final String SECOND = "绘本阅读的正确打开方式";

    /**
     * Set again before every test by setUp, so each test checks the records of its own server.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The server is started before the login screen is built, so the login that TestHost.logIn
        // performs happens against this test's server.
        server = TestHost.start();
        TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void listShowsTheArticlesAndOpensOneForEditing() {
        ArticleListActivity list = openList();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        waitFor(() -> find(rv, SECOND) != null, 5000);
        // SECOND's row is at position 1, and it must show its summary, its creation day and the
        // count 56.
        View row = rv.getLayoutManager().findViewByPosition(1);
        assertNotNull(find(row, "选择绘本时，兴趣比难度更重要。"));
        assertNotNull(find(row, "2024-04-28"));
        assertNotNull(find(row, "56"));

        // In ARTICLE_CAN_GO mode a tap opens MyArticleActivity, not the detail, with the tapped
        // article's id in the key_articleid extra.
        TestHost.tap(find(rv, FIRST));
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(MyArticleActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("5001", edit.getStringExtra("key_articleid"));
    }

    @Test
    public void pullToRefreshStartsAgainFromTheFirstPage() {
        // Ten newer articles with createdAt days 11 to 20 (i = 1 gives 10 + 1 = 11). They fill the
        // first page of 10, and the two expected articles move to the second page.
        for (int i = 1; i <= 10; i++) {
            addArticle("第" + i + "篇", "2024-06-" + (10 + i) + "T00:00:00.000Z");
        }
        ArticleListActivity list = openList();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 10, 5000);
        // Bringing the last row into view asks for the next page: 10 + 2 = 12 rows.
        scrollTo(rv, 9);
        waitFor(() -> rv.getAdapter().getItemCount() == 12, 5000);

        // The newest article goes in after the first pages have loaded, so it can appear only if
        // the refresh reloads from page one.
        addArticle("刚发布的文章", "2024-07-01T00:00:00.000Z");
        scrollTo(rv, 0);
        pullDown((SwipeRefreshLayout) list.findViewById(R.id.refresh));
        waitFor(() -> find(rv, "刚发布的文章") != null, 5000);
        // The refresh replaced the 12 rows with one fresh page of 10 instead of appending to them.
        assertEquals(10, rv.getAdapter().getItemCount());
        scrollTo(rv, 9);
        // The next page now holds the rest: 11 added + 2 expected = 13, with SECOND, the oldest,
        // last at position 12.
        waitFor(() -> rv.getAdapter().getItemCount() == 13, 5000);
        scrollTo(rv, 12);
        assertNotNull(find(rv.getLayoutManager().findViewByPosition(12), SECOND));
    }

    @Test
    public void detailShowsTheTitleTextsAndPictures() {
        Intent intent = new Intent().putExtra(ArticleDetailActivity.KEY_DETAILEID, "5001");
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.rv);
        // Article 5001 is expected to have three components, text, picture, text, each shown as
        // its own row.
        waitFor(() -> rv.getAdapter().getItemCount() == 3, 5000);

        assertEquals(FIRST, ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        assertText(rv, 0, "很多家长一开始就让孩子背单词，其实启蒙阶段更重要的是听。");
        assertPicture(rv, 1);
        assertText(rv, 2, "第二个误区是过早纠正发音，第三个是只在课堂上学英语。");
    }

    @Test
    public void articleWithPictureAndCoverPreviewsPublishesAndOpens() throws Exception {
        // Built with no article id, so the editor starts a new article.
        MyArticleActivity editor = Robolectric.buildActivity(MyArticleActivity.class).setup().get();
        LinearLayout tags = (LinearLayout) editor.findViewById(R.id.tags_ll);
        // The four tag checkboxes come from the server. Acting before they exist would make
        // getChildAt(2) on the following lines fail.
        waitFor(() -> tags.getChildCount() == 4, 5000);
        ((EditText) editor.findViewById(R.id.article_title_et)).setText("亲子共读五步法");
        EditText body = (EditText) editor.findViewById(R.id.article_body_et);
        body.setText("第一步：选书。");
        // The cursor goes to the end so the picture is inserted after the first sentence, which
        // makes it component 1 of 3.
        body.setSelection(body.length());
        editor.findViewById(R.id.add_pic_btn).performClick();
        pickPicture(editor);
        // The body gets an img tag only once the picked picture has an http URL, that is, once the
        // upload has answered.
        waitFor(() -> body.getText().toString().contains("<img src=\"http"), 5000);
        // (?s) lets .* span line breaks, and the group keeps the first src value. For a body with
        // one img tag this is the uploaded picture's URL.
        String picture = body.getText().toString().replaceFirst("(?s).*<img src=\"([^\"]+)\".*", "$1");
        body.getText().append("第二步：指读。");
        editor.findViewById(R.id.cover_btn).performClick();
        // Idling lets the cover button's pick request start before pickPicture takes the next
        // started activity for a result.
        TestHost.idle();
        pickPicture(editor);
        ((CheckBox) tags.getChildAt(2)).setChecked(true);

        // the preview: text, the picture where the body marks it, text
        editor.findViewById(R.id.preview_btn).performClick();
        // The preview screen is built from the Intent the editor started, so it sees exactly what
        // the editor passed on.
        ReviewArticleActivity preview = Robolectric.buildActivity(ReviewArticleActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) preview.findViewById(R.id.rv);
        TestHost.idle();
        assertEquals("亲子共读五步法", ((TextView) preview.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(3, rows.getAdapter().getItemCount());
        assertText(rows, 0, "第一步：选书。");
        assertPicture(rows, 1);
        assertText(rows, 2, "第二步：指读。");

        editor.findViewById(R.id.publish_btn).performClick();
        waitFor(editor::isFinishing, 5000);
        assertEquals(editor.getString(R.string.article_publish_success), ShadowToast.getTextOfLatestToast());
        // A new article has no known id, so the saved record is looked up by its title.
        JsonObject saved = server.where("articles", a -> "亲子共读五步法".equals(a.get("title").getAsString())).get(0);
        assertEquals(1, saved.getAsJsonArray("covers").size());
        assertEquals("[\"阅读\"]", saved.getAsJsonArray("tags").toString());
        // The URL stored for the middle component must be the one that appeared in the body's img
        // tag.
        assertEquals(picture, saved.getAsJsonArray("components").get(1).getAsJsonObject()
                .getAsJsonObject("image").get("url").getAsString());

        ArticleListActivity list = openList();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        waitFor(() -> find(rv, "亲子共读五步法") != null, 5000);
        // The detail screen is opened with the id the server gave the new record.
        Intent intent = new Intent().putExtra(ArticleDetailActivity.KEY_DETAILEID, saved.get("id").getAsString());
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        RecyclerView parts = (RecyclerView) detail.findViewById(R.id.rv);
        waitFor(() -> parts.getAdapter().getItemCount() == 3, 5000);
        assertPicture(parts, 1);
    }

    @Test
    public void editedArticleIsSavedUnderItsId() {
        ArticleListActivity list = openList();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        waitFor(() -> find(rv, FIRST) != null, 5000);
        TestHost.tap(find(rv, FIRST));
        MyArticleActivity editor = Robolectric.buildActivity(MyArticleActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText title = (EditText) editor.findViewById(R.id.article_title_et);
        // The title arrives asynchronously from article 5001. Editing before it arrives would let
        // the loaded title overwrite the change.
        waitFor(() -> FIRST.contentEquals(title.getText()), 5000);
        LinearLayout tags = (LinearLayout) editor.findViewById(R.id.tags_ll);
        waitFor(() -> tags.getChildCount() == 4, 5000);
        // The first tag comes back checked from the stored article's tags.
        assertTrue(((CheckBox) tags.getChildAt(0)).isChecked());

        title.setText("英语启蒙的四个误区");
        editor.findViewById(R.id.publish_btn).performClick();
        waitFor(editor::isFinishing, 5000);

        // Still two records: saving an edit updates article 5001 and does not add a new one.
        assertEquals(2, server.list("articles").size());
        JsonObject edited = server.get("articles", "5001");
        assertEquals("英语启蒙的四个误区", edited.get("title").getAsString());
        JsonArray parts = edited.getAsJsonArray("components");
        assertEquals(3, parts.size());
        // The middle component keeps its type 2 through the edit, so the picture in the body
        // survives.
        assertEquals(2, parts.get(1).getAsJsonObject().get("type").getAsInt());
        assertEquals(1, edited.getAsJsonArray("covers").size());
    }

    /** A row that showed a cover, bound again to an article (or course) without one, no longer shows that cover. */
    @Test
    public void reboundRowDropsThePreviousCover() {
        ArticleListActivity list = openList();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        waitFor(() -> find(rv, SECOND) != null, 5000);
        BaseQuickAdapter articles = (BaseQuickAdapter) rv.getAdapter();
        // A ProductAdapter that is not attached to any list, fed two courses from JSON: the first
        // has a picture served by the server, and the second has an empty img.
        ProductAdapter courses = new ProductAdapter();
        Gson gson = new Gson();
        courses.setNewData(Arrays.asList(
                gson.fromJson("{\"resource\": {\"title\": \"自然拼读\", \"img\": \"" + server.root() + "files/seed/avatar.png\"}}", ProductBean.class),
                gson.fromJson("{\"resource\": {\"title\": \"绘本共读\", \"img\": \"\"}}", ProductBean.class)));
        // Adapter positions count header views, so the first article row is at
        // getHeaderLayoutCount(). The second holder is a course row created by the adapter but
        // never attached.
        BaseViewHolder[] rows = {(BaseViewHolder) rv.findViewHolderForAdapterPosition(articles.getHeaderLayoutCount()),
                courses.onCreateViewHolder(rv, 0)};
        // Binding course 0 starts loading its picture into the detached row.
        courses.onBindViewHolder(rows[1], 0);
        int[] covers = {R.id.iv_article, R.id.add_single_cover_iv};
        for (int i = 0; i < rows.length; i++) {
            ImageView cover = rows[i].itemView.findViewById(covers[i]);
            // Waits until the first bind has put a cover into the row, so the assertion after the
            // rebind means something.
            waitFor(() -> cover.getDrawable() != null, 5000);
            (i == 0 ? articles : courses).onBindViewHolder(rows[i], (i == 0 ? articles.getHeaderLayoutCount() : 0) + 1);
            TestHost.idle();
            // The message names the row that kept its old picture.
            assertNull(i == 0 ? "article" : "course", cover.getDrawable());
        }
    }

    private ArticleListActivity openList() {
        // ARTICLE_CAN_GO makes a tap on a row open the editor, as the first test checks.
        Intent intent = new Intent().putExtra(ArticleListActivity.KEY_GO, ArticleListActivity.ARTICLE_CAN_GO);
        return Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
    }

    private void addArticle(String title, String createdAt) {
        JsonObject a = new JsonObject();
        // Only the fields these tests read or sort by are set. Empty covers and components keep
        // the rows free of pictures.
        a.addProperty("trainerId", "1001");
        a.addProperty("title", title);
        a.addProperty("createdAt", createdAt);
        a.add("covers", new JsonArray());
        a.add("components", new JsonArray());
        server.add("articles", a);
    }

    /** Answers the album request with a picture file, as the gallery would. */
    private void pickPicture(Activity editor) throws Exception {
        // A real PNG on disk, copied from the server, so the editor can read and upload the picked
        // file.
        File file = File.createTempFile("pic", ".png");
        try (InputStream in = new URL(server.root() + "files/seed/avatar.png").openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        // Takes the request the click started. If no startActivityForResult is pending this is
        // null and the test fails here.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // Delivers the gallery's answer as RESULT_OK with a file Uri. The idle then runs the
        // editor's result handling and upload start.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TestHost.idle();
    }

    private static void scrollTo(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Idling lets the layout bind the rows now in view, and lets any page request that the
        // scroll triggered be sent.
        TestHost.idle();
    }

    /** What a pull on the list ends in: the layout calls the screen's refresh listener (Robolectric runs no spinner animation). */
    private static void pullDown(SwipeRefreshLayout refresh) {
        // Reads the private mListener field of the support library's SwipeRefreshLayout. A
        // different field name there would make this fail.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }

    private static void assertText(RecyclerView rv, int position, String text) {
        View row = rv.getLayoutManager().findViewByPosition(position);
        // findViewByPosition returns null for rows not laid out, so callers only assert rows that
        // are on screen.
        assertEquals(text, ((TextView) row.findViewById(R.id.tv_article)).getText().toString());
    }

    private static void assertPicture(RecyclerView rv, int position) {
        View row = rv.getLayoutManager().findViewByPosition(position);
        // A picture row has no text view, and a text row has no image view.
        assertNull(row.findViewById(R.id.tv_article));
        assertNotNull(row.findViewById(R.id.iv_article));
    }

    /** A failed page or refresh says why and leaves the list able to ask again (here the session has ended). */
    @Test
    public void failedPageOrRefreshSaysWhyAndCanBeAskedAgain() {
        for (int i = 1; i <= 10; i++) {
            addArticle("第" + i + "篇", "2024-06-" + (10 + i) + "T00:00:00.000Z");
        }
        ArticleListActivity list = openList();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        rv.setItemViewCacheSize(0);   // a row scrolled back into view is bound again, as in a long list
        waitFor(() -> rv.getAdapter().getItemCount() == 10, 5000);
        // The session is dropped on the server, so the next page request and the refresh are both
        // refused.
        server.dropSession(UserInforUtils.getSessionId());
        scrollTo(rv, 9);
        // The scroll asks for page two, which fails with a session-expired toast.
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 5000);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.findViewById(R.id.refresh);
        // Set by hand because pullDown skips the gesture. The wait after the refresh then proves
        // that the failure turned the spinner off.
        refresh.setRefreshing(true);
        pullDown(refresh);
        waitFor(() -> !refresh.isRefreshing(), 5000);

        // A new login gives a valid session for the retry.
        TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Scrolling away and back binds the last row again (the view cache is 0). That is what
        // asks again for page two, bringing 10 + 2 = 12 rows.
        scrollTo(rv, 0);
        scrollTo(rv, 9);
        waitFor(() -> rv.getAdapter().getItemCount() == 12, 5000);
    }
}
