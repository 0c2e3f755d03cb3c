/*
 * Exercises the blog screens with Robolectric against the shared stub server, logged in as user 1
 * both by token and by the stored user id. The blog tab is hosted in a bare AppCompatActivity, and
 * each screen a tap starts is built from the intent the previous screen recorded, so steps follow
 * the app's own navigation. Waits go through StubServerHelper.idleUntil, and list rows are reached
 * by scrolling to a position and waiting for its view holder. Results are checked on screen and,
 * for praises and publishing, against the server's own state.
 */
package com.lanrilia.jypxpt.ui.activity.blogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.adapter.BlogsIndexListRVAdapter;
import com.lanrilia.jypxpt.adapter.MyBlogsListRVAdapter;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.entity.blogs.BlogIndexItem;
import com.lanrilia.jypxpt.ui.activity.mine.CoachManagementTest.OnePictureMedia;
import com.lanrilia.jypxpt.ui.fragment.BlogFragment;
import com.lanrilia.jypxpt.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.finalteam.rxgalleryfinal.MediaActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.BlogArea;
import stubserver.StubServer;

/**
 * The blog list, a blog's comments and replies, publishing, following and search,
 * through the blog screens against the stub server (seed blog.json).
 */
@RunWith(RobolectricTestRunner.class)
public class BlogJobsTest {

    private static final StubServer SERVER = StubServerHelper.SERVER;

    /** Logged in as 小明 (user 1), whom 阳光培训 (user 2) follows in the seed. */
    @Before
    public void logIn() {
        // The token is issued by the server for user 1 and the same id is stored under SP_USER_ID,
        // so both places the app reads the current user agree.
        AppConfig.getInstance().setToken(SERVER.users.issueToken(SERVER.users.byId(1)));
        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USER_ID, "1");
    }

    /** The blog tab, as the main screen holds it, once its list has loaded. */
    private static AppCompatActivity blogTab() {
        // A bare AppCompatActivity stands in for the main screen; BlogFragment is committed
        // synchronously into its content view.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BlogFragment()).commitNow();
        // The host is returned only once the list holds items, so callers can read it at once.
        StubServerHelper.idleUntil(() -> !blogs(host).getItems().isEmpty());
        return host;
    }

    private static BlogsIndexListRVAdapter blogs(Activity host) {
        // Cast to the concrete adapter so tests can read its item list directly instead of the
        // rows on screen.
        return (BlogsIndexListRVAdapter) ((RecyclerView) host.findViewById(R.id.rv_list)).getAdapter();
    }

    /** The row of the list's item at position, laid out. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling alone does not lay out the row at once, so the wait makes sure a holder exists
        // for position before its itemView is returned.
        StubServerHelper.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next intent the from screen recorded, so two calls on one screen read two
        // different starts.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static boolean listShows(RecyclerView list, int textId, String text) {
        // Only children currently laid out are checked, so a matching item scrolled off screen
        // counts as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), textId))) {
                return true;
            }
        }
        return false;
    }

    private static void confirmSuccess() {
        // The dialog may be showing before its confirm button is, so both are polled before the
        // tap.
        StubServerHelper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).isShown());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /**
     * Finds blog 3 in the loaded items and checks its shown content has the sensitive words
     * replaced by *, and that position 3 holds an advert item.
     */
    @Test
    public void theBlogListShowsTheServersBlogsWithSensitiveWordsMaskedAndAnAdvert() {
        AppCompatActivity host = blogTab();
        List<BlogIndexItem> items = blogs(host).getItems();
        int position = 0;
        // The adapter position is found by id, then the row is scrolled into view so its rendered
        // text can be read.
        while (!"3".equals(items.get(position).getId())) {
            position++;
        }

        assertEquals("提醒各位家长：网上所谓包过的*式押题班都是*",
                text(row(host.findViewById(R.id.rv_list), position), R.id.tv_blog_content));
        // one advert after every three blogs
        assertEquals(3, items.get(3).getType());
    }

    @Test
    public void theMostCommentedFilterOrdersTheListByItsComments() {
        AppCompatActivity host = blogTab();
        host.findViewById(R.id.ll_filter_2).performClick();
        // The filter choices live in a panel inside the host's own layout, reached through its
        // container id.
        RecyclerView choices = host.findViewById(R.id.dialog_comment_num_filter).findViewById(R.id.rv_item);
        // 由多到少
        row(choices, 0).performClick();
        // The reordered list is recognised by its first item having any comments.
        StubServerHelper.idleUntil(() -> blogs(host).getItems().get(0).getCommentNumber() > 0);

        // Starting at Integer.MAX_VALUE lets the first blog pass; each later blog may not have
        // more comments than the one before, so 5, 3, 3, 0 passes but 3, 5 fails.
        int last = Integer.MAX_VALUE;
        for (BlogIndexItem item : blogs(host).getItems()) {
            // adverts (type 3) stand between the blogs
            if (item.getType() != 3) {
                assertTrue(item.getCommentNumber() <= last);
                last = item.getCommentNumber();
            }
        }
    }

    /**
     * Comments on blog 2 and replies to that comment, with the length checks each form makes
     * before sending.
     */
    @Test
    public void aCommentShowsUnderTheBlogAndAReplyInItsReplies() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlogDetailActivity.class).putExtra("blogId", "2");
        BlogDetailActivity detail = Robolectric.buildActivity(BlogDetailActivity.class, intent).setup().get();
        StubServerHelper.idleUntil(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        // The count shown once the content is visible is the baseline for the plus-one check.
        int comments = Integer.parseInt(text(detail.getWindow().getDecorView(), R.id.txt_comment_count));

        detail.findViewById(R.id.ll_write_comment).performClick();
        detail.findViewById(R.id.btn_comment_submit).performClick();
        // Submitting with the field empty must be refused with this toast.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.edit_comment)).setText("写得真好，孩子也想学");
        detail.findViewById(R.id.btn_comment_submit).performClick();

        RecyclerView list = detail.findViewById(R.id.rv_comment_list);
        // The new comment is awaited in the list before the count, which changes with it, is
        // compared.
        StubServerHelper.idleUntil(() -> listShows(list, R.id.tv_comment_content, "写得真好，孩子也想学"));
        assertEquals(String.valueOf(comments + 1), text(detail.getWindow().getDecorView(), R.id.txt_comment_count));

        // the newest comment comes first; tapping it opens its replies
        list.getChildAt(0).performClick();
        CommentListActivity replies = next(detail, CommentListActivity.class);
        EditText reply = replies.findViewById(R.id.edit_comment);
        reply.setText("谢谢");
        replies.findViewById(R.id.btn_comment_submit).performClick();
        // A reply shorter than ten characters is refused; the longer one below is sent and must
        // appear among the replies.
        assertEquals("评论不能少于10个字！", ShadowToast.getTextOfLatestToast());
        reply.setText("谢谢夸奖，欢迎来一起学编程");
        replies.findViewById(R.id.btn_comment_submit).performClick();
        RecyclerView replyList = replies.findViewById(R.id.rv_comment_reply);
        StubServerHelper.idleUntil(() -> listShows(replyList, R.id.tv_comment_content, "谢谢夸奖，欢迎来一起学编程"));
    }

    /**
     * Praising blog 1 raises the shown count by one and a second tap brings it back to the
     * baseline.
     */
    @Test
    public void praisingABlogCountsOnceAndASecondTapTakesItBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlogDetailActivity.class).putExtra("blogId", "1");
        BlogDetailActivity detail = Robolectric.buildActivity(BlogDetailActivity.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        StubServerHelper.idleUntil(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        int praises = Integer.parseInt(text(screen, R.id.txt_favorite_count));

        detail.findViewById(R.id.ll_mark_like_bottom).performClick();
        StubServerHelper.idleUntil(() -> text(screen, R.id.txt_favorite_count).equals(String.valueOf(praises + 1)));
        detail.findViewById(R.id.ll_mark_like_bottom).performClick();
        StubServerHelper.idleUntil(() -> text(screen, R.id.txt_favorite_count).equals(String.valueOf(praises)));
    }

    @Test
    public void aBlogPublishedWithAPictureShowsFirstInTheList() throws Exception {
        // A 40 by 40 PNG in the cache dir is the one picture the media provider offers.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kite.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        OnePictureMedia.path = picture.getPath();
        // OnePictureMedia serves that file under the media authority, and the storage permissions
        // are granted so the picker can read it.
        Robolectric.setupContentProvider(OnePictureMedia.class, "media");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BlogPublishActivity publish = Robolectric.buildActivity(BlogPublishActivity.class).setup().get();

        // the add tile, then the album, then the picker's one picture (after its camera entry)
        row(publish.findViewById(R.id.rv_list), 0).findViewById(R.id.iv_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_album).performClick();
        // The picker is built from the intent publishing started; its grid is the second child of
        // its root layout, and index 1 passes over the camera entry.
        MediaActivity picker = next(publish, MediaActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        row((RecyclerView) root.getChildAt(1), 1).performClick();
        // Any touchable Button whose label starts with 完成 is clicked, whatever follows the prefix.
        for (View button : picker.getWindow().getDecorView().getTouchables()) {
            if (button instanceof Button && ((Button) button).getText().toString().startsWith("完成")) {
                button.performClick();
            }
        }
        ((EditText) publish.findViewById(R.id.edit_content)).setText("周日放风筝");
        publish.findViewById(R.id.btn_publish).performClick();
        confirmSuccess();
        // The publish screen finishes once the success dialog is confirmed.
        assertTrue(publish.isFinishing());

        // A fresh blog tab reloads the list; the new blog must come first, with its picture url
        // under the server's files path.
        BlogIndexItem first = blogs(blogTab()).getItems().get(0);
        assertEquals("周日放风筝", first.getDescribes());
        assertTrue(first.getUrl().startsWith(SERVER.url() + "/files/"));
    }

    /**
     * User 1 follows user 2 from user 2's blog page; the follow must show on user 2's fans tab and
     * in user 1's following tab.
     */
    @Test
    public void followingAUserShowsInBothUsersLists() {
        BlogCenterActivity center = blogPageOfUser2();
        Button follow = center.findViewById(R.id.btn_attention);
        // The button starts as 关注, which the wait also uses to know the page's follow state has
        // loaded.
        StubServerHelper.idleUntil(() -> "关注".contentEquals(follow.getText()));

        follow.performClick();
        StubServerHelper.idleUntil(() -> "已关注".contentEquals(follow.getText()));
        // After the follow the fans count must read 1.
        StubServerHelper.idleUntil(() -> "1".contentEquals(((TextView) center.findViewById(R.id.tv_fans_num)).getText()));

        center.findViewById(R.id.ll_fans_count).performClick();
        // On user 2's fans screen, tab 1 lists the fans; on user 1's own screen, tab 0 lists those
        // followed.
        StubServerHelper.idleUntil(() -> listShows(page(next(center, BlogFansIndexActivity.class), 1), R.id.tv_nickname, "小明"));
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), BlogFansIndexActivity.class).putExtra("userid", "1");
        BlogFansIndexActivity myFans = Robolectric.buildActivity(BlogFansIndexActivity.class, mine).setup().get();
        StubServerHelper.idleUntil(() -> listShows(page(myFans, 0), R.id.tv_nickname, "阳光培训"));
    }

    private static BlogCenterActivity blogPageOfUser2() {
        // User 2's blog page needs the user id, title and user name extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlogCenterActivity.class)
                .putExtra("userid", "2").putExtra("title", "阳光培训的博客").putExtra("username", "阳光培训");
        return Robolectric.buildActivity(BlogCenterActivity.class, intent).setup().get();
    }

    /**
     * Praising user 2's first blog from the blog page must reach the server, and a second tap must
     * take it back there too.
     */
    @Test
    public void aLikeOnAUsersBlogPageReachesTheServerAndASecondTapTakesItBack() {
        RecyclerView list = page(blogPageOfUser2(), 0);
        MyBlogsListRVAdapter adapter = (MyBlogsListRVAdapter) list.getAdapter();
        StubServerHelper.idleUntil(() -> !adapter.getItems().isEmpty());
        // The adapter holds ids as strings while the server counts praises by int id.
        int blogId = Integer.parseInt(adapter.getItems().get(0).getId());
        BlogArea blogs = SERVER.area(BlogArea.class);
        // The baseline is read from the server, not the screen, so the checks below see the
        // request itself.
        int praises = blogs.blogPraises(blogId);

        row(list, 0).findViewById(R.id.ll_operations_praise).performClick();
        StubServerHelper.idleUntil(() -> blogs.blogPraises(blogId) == praises + 1);
        row(list, 0).findViewById(R.id.ll_operations_praise).performClick();
        StubServerHelper.idleUntil(() -> blogs.blogPraises(blogId) == praises);
    }

    /** The list of the tab at position of a paged screen (the fans screen: 0 following, 1 fans; a blog page: 0 图文). */
    private static RecyclerView page(Activity activity, int position) {
        // instantiateItem returns the fragment the adapter holds for that position; the wait
        // covers its view being created.
        ViewPager pager = activity.findViewById(R.id.view_pager);
        StubServerHelper.idleUntil(() -> ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView() != null);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView().findViewById(R.id.rv_list);
    }

    /**
     * Searching from the blog tab keeps the keyword in history and, once the result is handed
     * back, leaves one matching blog in the list.
     */
    @Test
    public void aSearchListsTheBlogsWithTheKeywordAndKeepsItInTheHistory() {
        AppCompatActivity host = blogTab();
        host.findViewById(R.id.ll_search_bar).performClick();
        // The intent is kept so the search screen's result can be delivered back against it.
        Intent asked = shadowOf(host).getNextStartedActivity();
        BlogSearchActivity search = Robolectric.buildActivity(BlogSearchActivity.class, asked).setup().get();
        EditText keyword = search.findViewById(R.id.edit_search);
        keyword.setText("科技馆");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching finishes the search screen and stores the keyword in the blog search history
        // preference.
        assertTrue(search.isFinishing());
        assertTrue(PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_BLOG_SEARCH_HISTORY, "").contains("科技馆"));

        // The two activities are built separately, so the search screen's result code and intent
        // are handed to the host by hand.
        shadowOf(host).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The list is polled until exactly one blog matches the keyword.
        StubServerHelper.idleUntil(() -> blogs(host).getItems().size() == 1);
        assertEquals("周末带娃去科技馆，推荐给大家", blogs(host).getItems().get(0).getDescribes());
    }
}
