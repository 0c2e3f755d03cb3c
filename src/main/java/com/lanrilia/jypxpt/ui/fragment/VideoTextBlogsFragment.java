/*
 * Shows one user's video blog posts in a three-column grid and offers a delete action from a
 * per-item sheet. newInstance stores the user id both in the field and in the arguments, and
 * initView reads the arguments only when the field is null. initView then compares the id with the
 * saved user id and passes the result to the adapter. Page 1 is loaded on creation and again on a
 * blog-deleted event. A delete started from the sheet removes the row locally instead of
 * reloading.
 */
package com.lanrilia.jypxpt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogMultiVideoItemRVAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseFragment;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.blogs.BlogHomeIndexResult;
import com.lanrilia.jypxpt.entity.blogs.BlogIndexItem;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogDetailActivity;
import com.lanrilia.jypxpt.utils.DimensUtil;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.widgets.ActionsSheet;
import com.lanrilia.jypxpt.widgets.ExpandedBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 *     博文视频界面
 * </p>
 */

public class VideoTextBlogsFragment extends BaseFragment implements BlogMultiVideoItemRVAdapter.RVItemEventListener {
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    /**
     * Whose blogs are listed; set by newInstance or restored in initView from the "userId"
     * argument.
     */
    private String userId;

    /**
     * 视频列表适配器
     */
    private BlogMultiVideoItemRVAdapter videoItemRVAdapter;

    public void setUserId(String userId){
        this.userId = userId;
    }

    /**
     * Arguments survive the framework re-creating the fragment, while the field is set at once for
     * immediate use.
     */
    public static VideoTextBlogsFragment newInstance(String userId) {
        VideoTextBlogsFragment fragment = new VideoTextBlogsFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);

        fragment.setUserId(userId);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_text_blogs;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("userId");
        }
        // True when the listed user matches the id saved under SP_USER_ID; the adapter receives
        // this flag.
        boolean isSelf = userId.equals(PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, ""));
        videoItemRVAdapter = new BlogMultiVideoItemRVAdapter(getActivity(), isSelf,this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(videoItemRVAdapter);
        //设置rv的padding，使内容之间有个空隙
        recyclerView.setPadding(DimensUtil.dp2px(10), DimensUtil.dp2px(10), DimensUtil.dp2px(10), DimensUtil.dp2px(10));

        //查询博文列表
        queryVideoBlogs(1);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Reloads page 1 when a blog-deleted event arrives. It is registered in initView and
     * unregistered in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if ("EVENT_BLOG_DEL_SUCCESS".equals(msg)){
            //刷新列表
            queryVideoBlogs(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 查询视频博文列表
     * @param pageIndex - 页码
     */
    private void queryVideoBlogs(int pageIndex){
        // Requests page pageIndex of this user's blogs with category "2" and a page size of 20.
        // Callers here only pass 1, so no later page is ever fetched.
        Api_2.queryMyBlogs(getContext(), userId, "2", pageIndex, 20, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // A null result only shows a toast. A null list is swapped for an empty one, so
                // setItems always receives a list and the grid is cleared.
                if (result != null){
                    List<BlogIndexItem> blogs = ((BlogHomeIndexResult)result).getList();
                    if (blogs == null) {
                        blogs = new ArrayList<>();
                    }
                    //设置视频博文列表
                    videoItemRVAdapter.setItems(blogs);
                    //刷新博文列表
                    videoItemRVAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(getContext(), "查询结果为空，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String message) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }, BlogHomeIndexResult.class);
    }

    /**
     * 视频列表的点击事件
     * @param item
     */
    @Override
    public void multiVideoItemClick(BlogIndexItem item) {
        Intent intent = new Intent(getActivity(), BlogDetailActivity.class);
        intent.putExtra("blogId", item.getId());
        startActivity(intent);
    }

    /**
     * 显示更多
     * @param blogId
     * @param position
     */
    @Override
    public void showMoreSheet(final String blogId, final int position) {
        ActionsSheet actionsSheet = new ActionsSheet(getContext());
        ActionsSheet.ActionItem delItem = new ActionsSheet.ActionItem("删除",
                new ActionsSheet.SheetCallback() {

            @Override
            public void actionClick(String data, ExpandedBottomSheetDialog dialog) {
                dialog.dismiss();
                //删除博文
                Api_2.deleteMyBlogs(getContext(), blogId, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult result) {
                        //删除后刷新列表
                        List<BlogIndexItem> items = videoItemRVAdapter.getItems();
                        // blogId is a String and getId() is converted with String.valueOf before
                        // comparing. The loop stops at the first match; if nothing matches, the
                        // list is unchanged but still redrawn.
                        for (int i = 0; i < items.size(); i++) {
                            if (blogId.equals(String.valueOf(items.get(i).getId()))) {
                                items.remove(i);
                                break;
                            }
                        }
                        videoItemRVAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String message) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }, ServiceResult.class);
            }
        });
        actionsSheet.addAction(delItem);
        actionsSheet.show();
    }
}
