/*
 * Lists the users a given user follows, or that user's fans, in a RecyclerView loaded from the
 * server, and lets the viewer follow or unfollow entries or open an entry's blog. newInstance
 * stores type and userid both in fields and in the arguments Bundle, and initView falls back to
 * the Bundle when the fields are empty. The adapter reports taps back through RVItemEventListener.
 * A follow change calls updateFlowUser, which reloads the whole list on success.
 */
package com.lanrilia.jypxpt.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogFansListRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseFragment;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.blogs.BlogFansListResult;
import com.lanrilia.jypxpt.entity.blogs.BlogUserInfo;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogCenterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 粉丝列表组件
 */

public class BlogFansListFragment extends BaseFragment implements BlogFansListRVAdapter.RVItemEventListener {


    private String userId;
    private int type;//关注1 or //粉丝2
    private BlogFansListRVAdapter rvAdapter;

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The fields cover the first creation; the Bundle keeps the values when the system recreates
     * the fragment through the no-argument constructor, which leaves userId null and type 0.
     */
    public static BlogFansListFragment newInstance(int type, String userid) {
        BlogFansListFragment fragment = new BlogFansListFragment();
        fragment.setType(type);//类别 关注空间OR粉丝空间
        fragment.setUserId(userid);
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("userid", userid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_blog_fans_list;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        // A null userId means the setters were not called, so both values are restored together
        // from the arguments.
        if (args != null && userId == null) {
            type = args.getInt("type");
            userId = args.getString("userid");
        }

        // Passing this as the listener routes row taps to itemFlowClick and itemClick.
        rvAdapter = new BlogFansListRVAdapter(getActivity(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(rvAdapter);

        queryFansList();
    }

    /**
     * 查询关注或粉丝列表
     */
    private void queryFansList() {
        String type_str = "";
        // Only type 1 sends "2". Every other value, including a type of 0 left by a missing
        // argument, sends "1".
        if (type == 1) {
            type_str = "2";//我关注的  就是查询        粉丝
        } else {
            type_str = "1";//个人粉丝空间    查询关注当前用户的
        }
        Api_2.queryUserBlogFans(getContext(), userId, type_str, new HttpListener<ServiceResult>() {

            @Override
            public void onSucceed(ServiceResult result) {
                if (result != null) {
                    // The cast holds because BlogFansListResult.class is passed below as the type
                    // to parse the response into.
                    BlogFansListResult fansListResult = (BlogFansListResult) result;
                    List<BlogUserInfo> fansList = fansListResult.getList();
                    // Guards against a missing list, so the adapter is never handed null.
                    if (fansList == null) {
                        fansList = new ArrayList<>();
                    }
                    rvAdapter.setItems(fansList);
                    rvAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), "查询结果为空，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String errmsg) {
                Toast.makeText(getContext(), errmsg, Toast.LENGTH_SHORT).show();
            }
        }, BlogFansListResult.class);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void itemFlowClick(String flow, final String uid) {
        // A row showing "已关注" (already following) asks for confirmation and then sends "2" to
        // unfollow. Any other label sends "1" at once to follow, with no prompt.
        if ("已关注".equals(flow)) {
            new AlertDialog.Builder(getContext()).setTitle("是否确认取消关注")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateFlowUser("2", uid);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            updateFlowUser("1", uid);
        }
    }

    @Override
    public void itemClick(String username, String userid) {
        Intent intent = new Intent(getActivity(), BlogCenterActivity.class);
        intent.putExtra("userid", userid);
        // For a username of "amy", the title becomes "amy的博客".
        intent.putExtra("title", username + "的博客");
        intent.putExtra("username", username);
        startActivity(intent);
    }

    /**
     * flow is "1" or "2" as chosen in itemFlowClick. Rows are not edited locally; a successful
     * update reloads the list from the server to show the new state.
     */
    private void updateFlowUser(String flow, String uid) {
        Api_2.updateFlowUser(getContext(), uid, flow, new HttpListener<ServiceResult>() {

            @Override
            public void onSucceed(ServiceResult result) {
                if (result != null) {
                    // 更新成功后刷新列表
                    queryFansList();
                } else {
                    // A null result is treated as a failure and leaves the list unchanged.
                    Toast.makeText(getActivity(), "查询结果为空，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String errmsg) {
                Toast.makeText(getActivity(), errmsg, Toast.LENGTH_SHORT).show();
            }
        }, ServiceResult.class);
    }
}
