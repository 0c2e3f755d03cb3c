/*
 * Shows a paged, filterable blog feed with adverts mixed in, and offers publish, search, detail,
 * comment, praise and forward actions. The first load and every pull-to-refresh run a chain:
 * sensitive words are fetched, then adverts, then page 1 of the list. Adverts come first so they
 * exist when rows are built. The search text, the three filter values and pageIndex are shared
 * state that each list request reads. A footer click loads the next page, and a search result, a
 * filter change or a publish event resets paging to page 1.
 */
package com.lanrilia.jypxpt.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanrilia.jypxpt.MainApplication;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogsIndexListRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseFragment;
import com.lanrilia.jypxpt.entity.SensitiveWordsResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.blogs.BlogAdvertResult;
import com.lanrilia.jypxpt.entity.blogs.BlogHomeIndexResult;
import com.lanrilia.jypxpt.entity.blogs.BlogIndexItem;
import com.lanrilia.jypxpt.entity.blogs.BlogMenuItem;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogDetailActivity;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogPublishActivity;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogSearchActivity;
import com.lanrilia.jypxpt.utils.DimensUtil;
import com.lanrilia.jypxpt.widgets.ListFilterDialog;
import com.lanrilia.jypxpt.widgets.popupdialog.PopupSheet;
import com.lanrilia.jypxpt.widgets.popupdialog.PopupSheetCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment listens for footer clicks, row actions from the adapter and filter picks from the
 * three filter dialogs, and reacts to each by reloading or opening another screen.
 */
public class BlogFragment extends BaseFragment implements View.OnClickListener, BlogsIndexListRVAdapter.RVItemEventListener, OnFooterViewClickListener, ListFilterDialog.DialogResultListener {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.ll_publish)
    LinearLayout publishLL;
    @BindView(R.id.ll_search_bar)
    LinearLayout searchBarLL;
    @BindView(R.id.tv_search_keyword)
    TextView searchKeywordTV;

    /**
     * Filled in initView with three entries whose menu types 0, 1 and 2 pick the branch in
     * showPopupmenu.
     */
    private List<BlogMenuItem> menus = new ArrayList<>();
    private int currentMenuPosition;

    //filter bar view
    @BindView(R.id.ll_filter_1)
    LinearLayout ll_filter_blog_type;
    @BindView(R.id.ll_filter_2)
    LinearLayout ll_filter_comment_num;
    @BindView(R.id.ll_filter_3)
    LinearLayout ll_filter_praise_num;

    @BindView(R.id.dialog_blog_type_filter)
    ListFilterDialog blogTypeFilterDialog;
    @BindView(R.id.dialog_comment_num_filter)
    ListFilterDialog commentNumFilterDialog;
    @BindView(R.id.dialog_praise_num_filter)
    ListFilterDialog praiseNumFilterDialog;

    @BindView(R.id.tv_blog_type)
    TextView blogTypeTitleTV;

    private BlogsIndexListRVAdapter rvAdapter;
    /**
     * One-based page number of the last requested page. refreshList sets it to 1, footer clicks
     * raise it, and failed later pages step it back.
     */
    private int pageIndex = 1;

    /**
     * Stays null until the first advert request succeeds, and keeps its last value when a later
     * request fails. queryList reads it on every page to place adverts.
     */
    private BlogAdvertResult blogAdvertResult;

    //filter params
    private String blogType = "";//1图文；2视频
    private String commentNumberFlag = "";//1由多到少；2由少到多
    private String praiseNumberFlag = "";//1由多到少；2由少到多

    @Override
    protected int getContentView() {
        return R.layout.fragment_blog;
    }

    /**
     * A publish success broadcast reloads page 1, so the new post appears without a manual pull.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if ("EVENT_BLOG_PUBLISH_SUCESS".equals(message)) {
            swipeRefreshLayout.setRefreshing(true);
            refreshList();//发布成功，刷新列表
        }
    }

    /**
     * Unregistering here matches the register call in initView, so each created view holds one
     * subscription.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds listeners and filter options, fills the publish menu, then starts the first load with
     * the refresh spinner showing.
     */
    @Override
    protected void initView() {
        hideFinishBtn();
        setBarTitle("博客");
        EventBus.getDefault().register(this);
        rvAdapter = new BlogsIndexListRVAdapter(getActivity(), this);
        rvAdapter.setOnFooterViewClickListener(this);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(rvAdapter);
        recyclerView.scrollTo(0, 0);
        //filter dialog init
        List<ListFilterDialog.FilterItem> list = new ArrayList<>();
        ListFilterDialog.FilterItem filterItem = new ListFilterDialog.FilterItem("图文", "1");
        ListFilterDialog.FilterItem filterItem1 = new ListFilterDialog.FilterItem("视频", "2");
        list.add(filterItem);
        list.add(filterItem1);
        blogTypeFilterDialog.setFilterItems(list);
        blogTypeFilterDialog.setListener(this);
        List<ListFilterDialog.FilterItem> list2 = new ArrayList<>();
        ListFilterDialog.FilterItem filterItem2 = new ListFilterDialog.FilterItem("由多到少", "1");
        ListFilterDialog.FilterItem filterItem3 = new ListFilterDialog.FilterItem("由少到多", "2");
        list2.add(filterItem2);
        list2.add(filterItem3);
        commentNumFilterDialog.setFilterItems(list2);
        commentNumFilterDialog.setListener(this);
        List<ListFilterDialog.FilterItem> list3 = new ArrayList<>();
        ListFilterDialog.FilterItem filterItem4 = new ListFilterDialog.FilterItem("由多到少", "1");
        ListFilterDialog.FilterItem filterItem5 = new ListFilterDialog.FilterItem("由少到多", "2");
        list3.add(filterItem4);
        list3.add(filterItem5);
        praiseNumFilterDialog.setFilterItems(list3);
        praiseNumFilterDialog.setListener(this);
        // A pull restarts the full chain through sensitive words and adverts, not just the list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryBlogAdverts();
            }
        });
        menus.add(new BlogMenuItem(0, "图文信息"));
        menus.add(new BlogMenuItem(1, "相册视频"));
        menus.add(new BlogMenuItem(2, "拍摄小视频"));
        publishLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupmenu();
            }
        });
        // The current keyword is passed to the search screen, and the reply comes back in
        // onActivityResult under request code 1006.
        searchBarLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BlogSearchActivity.class);
                intent.putExtra("keyword", searchKeywordTV.getText().toString());
                startActivityForResult(intent, 1006);
            }
        });
        // Each filter tab toggles its own dialog and closes the other two, so at most one dialog
        // is open at a time.
        ll_filter_blog_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blogTypeFilterDialog.showOrDismiss();
                commentNumFilterDialog.dismiss();
                praiseNumFilterDialog.dismiss();
            }
        });
        ll_filter_comment_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blogTypeFilterDialog.dismiss();
                commentNumFilterDialog.showOrDismiss();
                praiseNumFilterDialog.dismiss();
            }
        });
        ll_filter_praise_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blogTypeFilterDialog.dismiss();
                commentNumFilterDialog.dismiss();
                praiseNumFilterDialog.showOrDismiss();
            }
        });
        swipeRefreshLayout.setRefreshing(true);
        queryBlogAdverts();
    }

    /**
     * A null item means the user picked the "all" choice, so the filter is reset to the empty
     * string and the server applies no filter. Any change reloads from page 1.
     */
    @Override
    public void onFilterItemSelect(ListFilterDialog.FilterItem item, ListFilterDialog dialog) {
        if (dialog == blogTypeFilterDialog) {
            if (item != null) {
                blogType = item.getValue();
                blogTypeTitleTV.setText(item.getName());
            } else {
                blogType = "";
                blogTypeTitleTV.setText("全部");
            }
            swipeRefreshLayout.setRefreshing(true);
            refreshList();
            dialog.dismiss();
        } else if (dialog == commentNumFilterDialog) {
            if (item != null) {
                commentNumberFlag = item.getValue();
            } else {
                commentNumberFlag = "";
            }
            swipeRefreshLayout.setRefreshing(true);
            refreshList();
            dialog.dismiss();
        } else if (dialog == praiseNumFilterDialog) {
            if (item != null) {
                praiseNumberFlag = item.getValue();
            } else {
                praiseNumberFlag = "";
            }
            swipeRefreshLayout.setRefreshing(true);
            refreshList();
            dialog.dismiss();
        }
    }

    /**
     * Only result code 2001 from request 1006 counts. The returned keyword is written into the
     * search bar, which queryList reads as the keyword on its next call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1006 && resultCode == 2001) {
            searchKeywordTV.setText(data.getStringExtra("keyword"));
            swipeRefreshLayout.setRefreshing(true);
            refreshList();
        }
    }

    /**
     * Resets paging before the request. This also makes responses to older, higher pages stale in
     * queryList.
     */
    private void refreshList() {
        pageIndex = 1;
        queryList();
    }

    @Override
    public void onFooterViewClick(RecyclerView.Adapter adapterAd) {
        pageIndex++;
        queryList();
    }

    private void queryList() {
        // The page is captured so that the callbacks can compare it with pageIndex, which may have
        // changed by the time the reply arrives.
        final int requestPage = pageIndex;
        // Page size is 20. The trailing 0 and the three filter strings go to the server unchanged,
        // and an empty filter string means no filter.
        Api_2.blogHomeIndex(getActivity(), searchKeywordTV.getText().toString(), requestPage, 20, 0, blogType, commentNumberFlag, praiseNumberFlag, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // A later page asked for before a refresh reset paging is stale and dropped.
                if (requestPage > pageIndex) {
                    return;
                }
                // The spinner is stopped before the result code is checked, so a non-zero code
                // still ends the refresh.
                swipeRefreshLayout.setRefreshing(false);
                if (result != null && result.getCode() == 0) {
                    // A null list is treated as an empty page, so page 1 clears the feed and later
                    // pages add nothing.
                    List<BlogIndexItem> list = ((BlogHomeIndexResult) result).getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Later pages are appended to the adapter's blog list. Page 1 replaces it.
                    if (requestPage > 1) {
                        rvAdapter.getBlogItems().addAll(list);
                    } else {
                        rvAdapter.setBlogItems(list);
                    }
                    // The display list is rebuilt from the blog list on every page, and the
                    // adverts are inserted into it again below.
                    rvAdapter.setItems(rvAdapter.getBlogItems());
                    //广告集插入,若集合大小大于当前数据大小，忽略该集合与之后集合
                    if (blogAdvertResult != null && blogAdvertResult.getList() != null) {
                        for (int i = 0; i < blogAdvertResult.getList().size(); ) {
                            BlogAdvertResult.BlogAdvert adItem = blogAdvertResult.getList().get(i);
                            // The counter is raised before use, so the insert position uses a
                            // 1-based i.
                            i++;
                            // The position (intervalNum + 1) * i - 1 puts one advert after every
                            // intervalNum rows. For example, with intervalNum 3 and 10 rows, the
                            // adverts go to 3 (size 11), then 7 (size 12), then 11 (size 13). An
                            // advert whose position is beyond the current size ends the loop, and
                            // any adverts after it are skipped.
                            if (blogAdvertResult.getIntervalNum() * i + i - 1 > rvAdapter.getItems().size()) {
                                break;
                            }
                            BlogIndexItem item = new BlogIndexItem();
                            item.setType(3);
                            item.setUrl(adItem.getPicUrl());
                            rvAdapter.getItems().add(blogAdvertResult.getIntervalNum() * i + i - 1, item);
                        }
                    }
                    // A full page of 20 suggests more pages may exist, so the load-more footer is
                    // shown. A shorter page hides it.
                    if (list.size() == 20) {
                        rvAdapter.setUseFooter(true);
                    } else {
                        rvAdapter.setUseFooter(false);
                    }
                    rvAdapter.notifyDataSetChanged();
                } else if (requestPage > 1 && pageIndex == requestPage) {
                    pageIndex--;
                }
            }

            // finishLoad resets the adapter's footer state. The same rollback rule as for a
            // rejected page keeps pageIndex in step with the loaded data.
            @Override
            public void onFailed(String message) {
                swipeRefreshLayout.setRefreshing(false);
                rvAdapter.finishLoad();
                if (requestPage > 1 && pageIndex == requestPage) {
                    pageIndex--;
                }
            }
        }, BlogHomeIndexResult.class);
    }

    /**
     * First link of the refresh chain. Success or failure both go on to queryAdverts, so a words
     * failure never blocks the list.
     */
    private void queryBlogAdverts() {
        Api_2.queryBlogSensitiveWords(getContext(), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                SensitiveWordsResult sensitiveWordsResult = (SensitiveWordsResult) result;
                if (sensitiveWordsResult != null && sensitiveWordsResult.getList() != null) {
                    String[] strings = new String[sensitiveWordsResult.getList().size()];
                    for (int i = 0; i < sensitiveWordsResult.getList().size(); i++) {
                        strings[i] = sensitiveWordsResult.getList().get(i).getWordName();
                    }
                    // Word names are stored in the application object as one string joined with
                    // "|". A failed or empty reply leaves the previous value in place.
                    MainApplication.blogSensitiveWords = TextUtils.join("|", strings);
                }
                queryAdverts();
            }

            @Override
            public void onFailed(String message) {
                queryAdverts();
            }
        }, SensitiveWordsResult.class);
    }

    /**
     * Second link of the chain. Both outcomes call refreshList, and a failure keeps the previously
     * loaded adverts.
     */
    private void queryAdverts() {
        Api_2.queryBlogAdvert(getActivity(), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                blogAdvertResult = (BlogAdvertResult) result;
                refreshList();
            }

            @Override
            public void onFailed(String message) {
                refreshList();
            }
        }, BlogAdvertResult.class);
    }

    /**
     * Opens a 150dp-wide drop-down under the publish button, built from menus. The chosen entry's
     * type decides which publish mode BlogPublishActivity gets.
     */
    private void showPopupmenu() {
        PopupSheet popupMenu = new PopupSheet(getActivity(),
                publishLL, menus, new PopupSheetCallback() {
            @Override
            public View setupItemView(int position) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dropdown, null);
                TextView textView = view.findViewById(R.id.txt_item_title);
                textView.setText(menus.get(position).getName());
                return view;
            }

            @Override
            public void itemClicked(ListPopupWindow listPopupWindow, int position) {
                listPopupWindow.dismiss();
                currentMenuPosition = position;
                // Type 0 opens the plain publish screen, type 1 passes isvideo, and type 2 passes
                // issmallvideo.
                switch (menus.get(position).getMenuType()) {
                    case 0:
                        Intent intent = new Intent(getActivity(), BlogPublishActivity.class);
                        startActivity(intent);
                        break;
                    case 1: //相册视频
                        Intent intent2 = new Intent(getActivity(), BlogPublishActivity.class);
                        intent2.putExtra("isvideo", true);
                        startActivity(intent2);
                        break;
                    case 2://小视频
                        // The small-video screen opens only when the permission request reports
                        // true, which RxPermissions emits only when every requested permission is
                        // granted.
                        RxPermissions rxPermissions = new RxPermissions(getActivity());
                        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                if (aBoolean) {
                                                    Intent intent = new Intent(getActivity(), BlogPublishActivity.class);
                                                    intent.putExtra("issmallvideo", true);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                        break;
                }
            }
        }, DimensUtil.dp2px(150), R.drawable.bg_dropdown);
        popupMenu.show();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }

    @Override
    public void itemClick(String blogId) {
        Intent intent = new Intent(getActivity(), BlogDetailActivity.class);
        intent.putExtra("blogId", blogId);
        startActivity(intent);
    }

    /**
     * The comment type is always "1". The operation is "2" when the item is already praised and
     * "1" otherwise. The list row is not refreshed from the server reply.
     */
    @Override
    public void itemPraise(String blogId, boolean isPraised) {
        updatePraise("1", isPraised ? "2" : "1", blogId);
    }

    /**
     * Forwarding opens the publish screen with the item's text, url, type and id, so the new post
     * can refer to the original.
     */
    @Override
    public void itemShare(BlogIndexItem item) {
        Intent intent2 = new Intent(getActivity(), BlogPublishActivity.class);
        intent2.putExtra("isforward", true);
        intent2.putExtra("blog_text", item.getDescribes());
        intent2.putExtra("blog_url", item.getUrl());
        intent2.putExtra("blog_type", item.getType());
        intent2.putExtra("blog_id", item.getId());
        startActivity(intent2);
    }

    /**
     * Same detail screen as itemClick, with writeComment set so the screen can start in comment
     * mode.
     */
    @Override
    public void itemComment(String blogId) {
        Intent intent = new Intent(getActivity(), BlogDetailActivity.class);
        intent.putExtra("blogId", blogId);
        intent.putExtra("writeComment", true);
        startActivity(intent);
    }

    /**
     * Parameters are passed to Api_2.updatePraise in the order id, operate, type. Success is
     * ignored, and only a failure shows a message.
     */
    private void updatePraise(String commentType, String operate, String blogCommentId) {
        Api_2.updatePraise(getContext(), blogCommentId, operate, commentType, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {

            }

            @Override
            public void onFailed(String message) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }, ServiceResult.class);
    }
}
