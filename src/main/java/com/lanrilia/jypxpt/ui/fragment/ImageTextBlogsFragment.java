/*
 * Lists one user's image-and-text blogs in a RecyclerView and acts on the adapter's item events.
 * initView registers with EventBus, resolves userId, builds the adapter with an owner flag and
 * loads page 1. A string event "EVENT_BLOG_DEL_SUCCESS" reloads page 1. Clicks and comments open
 * BlogDetailActivity, share opens BlogPublishActivity in forward mode, and praise goes to the
 * server. The "more" sheet offers delete, which removes the matching item from the adapter's list
 * once the server succeeds. The EventBus registration in initView is paired with the unregister in
 * onDestroy.
 */
package com.lanrilia.jypxpt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.MyBlogsListRVAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseFragment;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.blogs.BlogHomeIndexResult;
import com.lanrilia.jypxpt.entity.blogs.BlogIndexItem;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogDetailActivity;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogPublishActivity;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.widgets.ActionsSheet;
import com.lanrilia.jypxpt.widgets.ExpandedBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图文博客列表
 */

public class ImageTextBlogsFragment extends BaseFragment implements MyBlogsListRVAdapter.RVItemEventListener {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    private MyBlogsListRVAdapter rvAdapter;
    /**
     * Set directly by newInstance, but the field is lost when the system recreates the fragment,
     * so initView falls back to the "userId" argument.
     */
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * userId is stored twice, in the field and in the arguments Bundle, so it can be restored
     * after recreation.
     */
    public static ImageTextBlogsFragment newInstance(String userId) {
        ImageTextBlogsFragment fragment = new ImageTextBlogsFragment();
        fragment.setUserId(userId);
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_image_text_blogs;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Arguments are read only when the field is still null, so a value given through setUserId
        // takes priority.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("userId");
        }
        // userId must be non-null here. The owner flag is true only when it equals the stored user
        // id, whose default is the empty string.
        boolean isOwner = userId.equals(PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, ""));
        rvAdapter = new MyBlogsListRVAdapter(getActivity(), isOwner, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(rvAdapter);
        recyclerView.setPadding(0, 0, 0, 0);

        // Only page 1 is ever requested in this fragment.
        queryImageTextBlogs(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Putting the constant first means a null message simply fails the check.
        if ("EVENT_BLOG_DEL_SUCCESS".equals(message))
            queryImageTextBlogs(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus throws if the same subscriber is registered twice, so this unregister must stay
        // paired with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each success replaces the adapter's whole list rather than appending to it.
     */
    private void queryImageTextBlogs(int pageIndex) {
        // type "1": image and text blogs, 20 per page
        Api_2.queryMyBlogs(getContext(), userId, "1", pageIndex, 20, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult resultObj) {
                if (resultObj != null) {
                    // This cast holds because BlogHomeIndexResult.class is passed as the result
                    // type of the request.
                    BlogHomeIndexResult result = (BlogHomeIndexResult) resultObj;
                    // A null list becomes an empty one, so the adapter is cleared instead of
                    // keeping stale rows.
                    List<BlogIndexItem> items = result.getList() == null ? new ArrayList<BlogIndexItem>() :
                            result.getList();

                    rvAdapter.setItems(items);
                    rvAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), "查询结果为空，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, BlogHomeIndexResult.class);
    }

    @Override
    public void itemClick(String blogId) {
        Intent intent = new Intent(getActivity(), BlogDetailActivity.class);
        intent.putExtra("blogId", blogId);
        startActivity(intent);
    }

    @Override
    public void itemPraise(String blogId, boolean isPraised) {
        // operate is "2" when the blog is already praised and "1" otherwise; commentType "1" is a blog.
        Api_2.updatePraise(getContext(), blogId, isPraised ? "2" : "1", "1", new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
            }

            @Override
            public void onFailed(String message) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }, ServiceResult.class);
    }

    @Override
    public void showMoreSheet(final String blogId, final int position) {
        // The sheet holds a single "删除" action, and the position argument is not used.
        ActionsSheet sheet = new ActionsSheet(getContext());
        sheet.addAction(new ActionsSheet.ActionItem("删除", new ActionsSheet.SheetCallback() {
            @Override
            public void actionClick(String actionId, ExpandedBottomSheetDialog currentBts) {
                currentBts.dismiss();
                Api_2.deleteMyBlogs(getContext(), blogId, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult resultObj) {
                        // Removes by blogId, since the list may have changed since the sheet
                        // was opened. When the delete fails the message is shown and the list stays.
                        List<BlogIndexItem> items = rvAdapter.getItems();
                        // Only the first match is removed, because the id is compared as a string.
                        // For example, an id of 42 matches blogId "42". The list returned by
                        // getItems is changed in place, and then the adapter is notified.
                        for (int i = 0; i < items.size(); i++) {
                            if (blogId.equals(String.valueOf(items.get(i).getId()))) {
                                items.remove(i);
                                break;
                            }
                        }
                        rvAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }, ServiceResult.class);
            }
        }));
        sheet.show();
    }

    @Override
    public void itemComment(String blogId) {
        // Same target as itemClick, with the extra "writeComment" flag set to true.
        Intent intent = new Intent(getActivity(), BlogDetailActivity.class);
        intent.putExtra("blogId", blogId);
        intent.putExtra("writeComment", true);
        startActivity(intent);
    }

    @Override
    public void itemShare(BlogIndexItem item) {
        // Opens the publish screen in forward mode, prefilled with the item's text, url, type and
        // id.
        Intent intent = new Intent(getActivity(), BlogPublishActivity.class);
        intent.putExtra("isforward", true);
        intent.putExtra("blog_text", item.getDescribes());
        intent.putExtra("blog_url", item.getUrl());
        intent.putExtra("blog_type", item.getType());
        intent.putExtra("blog_id", item.getId());
        startActivity(intent);
    }
}
