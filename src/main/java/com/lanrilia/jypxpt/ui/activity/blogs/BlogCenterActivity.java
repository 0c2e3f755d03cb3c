/*
 * Shows a blog author's page, with two tabs of that author's picture-text and video posts, the
 * author's counts, the avatar and, for someone else's blog, a follow button. initView compares the
 * userid extra with the stored user id to decide whether the blog is the signed-in user's own. It
 * then sets up the tabs and click handlers and starts the first network queries. Api_2 callbacks
 * write results straight into the bound views, and the shared state is blogUserInfo plus the
 * follow button's text. A follow change posts an event-bus message and then re-runs the counts and
 * status queries, so the page shows what the server now holds.
 */
package com.lanrilia.jypxpt.ui.activity.blogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogCenterTabAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UserFlowStatusResult;
import com.lanrilia.jypxpt.entity.UserInfoResult;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.entity.blogs.BlogUserInfo;
import com.lanrilia.jypxpt.entity.blogs.BlogUserInfoResult;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 博客中心
 * 他人博客 中心根据当前博客作者个人信息展示相关数据
 */
public class BlogCenterActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.ll_fans_count)
    LinearLayout fansCountLL;
    @BindView(R.id.ll_favorite_count)
    LinearLayout favoriteCountLL;
    @BindView(R.id.iv_user_avatar)
    ImageView userAvatarIV;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_image_text_num)
    TextView imageTextNumTV;
    @BindView(R.id.tv_video_text_num)
    TextView videoTextNumTV;
    @BindView(R.id.tv_fans_num)
    TextView fansNumTV;
    @BindView(R.id.tv_follow_num)
    TextView followNumTV;
    @BindView(R.id.btn_attention)
    Button attentionBtn;
    private BlogCenterTabAdapter tabAdapter;
    /**
     * Set once in initView. When true, the follow button is hidden and the follow-status and
     * avatar queries are never sent.
     */
    private boolean isMyBlog;
    /**
     * The button's text is the only record of the follow state. The click handler compares it with
     * this title to choose between the unfollow confirmation and an immediate follow, so it must
     * match what queryFlowStatus writes.
     */
    private final String attentioned_title = "已关注";
    private final String un_attention_title = "关注";

    /**
     * Holds the latest counts from queryBlogUserInfo. It stays null until a successful response
     * carries a non-null blog user.
     */
    private BlogUserInfo blogUserInfo;
    /**
     * Id of the blog's author, read from the intent. It is sent with every query and passed on to
     * the tab adapter and the fans screens.
     */
    private String userid;

    @Override
    protected int getContentView() {
        return R.layout.activity_blog_center;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        userid = getIntent().getStringExtra("userid");
        // The userid extra is required, because a missing extra makes this call throw. The stored
        // id defaults to empty, so with no stored id only an empty userid counts as the user's own
        // blog.
        isMyBlog = userid.equals(PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, ""));
        if (isMyBlog) {
            setBarTitle("我的博客");
            attentionBtn.setVisibility(View.GONE);
            // On the user's own blog the avatar comes from the locally stored URL, not from a
            // network call.
            Glide.with(this)
                    .load(PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_AVATAR, ""))
                    .circleCrop()
                    .placeholder(R.mipmap.ic_default_head)
                    .into(userAvatarIV);
        } else {
            setBarTitle(getIntent().getStringExtra("title"));
            attentionBtn.setVisibility(View.VISIBLE);
            // The button keeps its layout-defined text until the status reply arrives.
            queryFlowStatus();
        }
        List<String> titles = new ArrayList<>();
        titles.add("图文");
        titles.add("视频");
        // The adapter gets the titles in this order together with userid, so each tab's list is
        // scoped to this author.
        tabAdapter = new BlogCenterTabAdapter(getSupportFragmentManager(), this, titles, userid);
        viewPager.setAdapter(tabAdapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        tabLayout.setupWithViewPager(viewPager);

        fansCountLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BlogCenterActivity.this, BlogFansIndexActivity.class);
                // The fans count opens position 1 and the favorite count below opens position 0.
                // The username passed on is whatever this activity received, which may be null.
                intent.putExtra("position", 1);
                intent.putExtra("userid", userid);
                intent.putExtra("username", getIntent().getStringExtra("username"));
                startActivity(intent);
            }
        });

        favoriteCountLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BlogCenterActivity.this, BlogFansIndexActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("userid", userid);
                intent.putExtra("username", getIntent().getStringExtra("username"));
                startActivity(intent);
            }
        });

        attentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If already followed, a confirmation dialog comes before the unfollow status is
                // sent. If not followed, the follow request goes out at once with no dialog.
                if (attentioned_title.equals(attentionBtn.getText().toString())) {
                    new AlertDialog.Builder(BlogCenterActivity.this)
                            .setTitle("是否确认取消关注")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateFlowUser("2");
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                            .create()
                            .show();
                } else {
                    updateFlowUser("1");
                }
            }
        });

        // Counts are fetched for every blog. Only another author needs the avatar lookup, since
        // the user's own avatar was already loaded from preferences above.
        queryBlogUserInfo();//查询博客相关作者信息
        if (!isMyBlog) {
            queryUserInfo();//查询他人 作者头像
        }
    }


    /**
     * Asks the server for the follow status of userid and sets the button text. Status "2" shows
     * the followed title and any other value shows the plain follow title. A null result or a
     * failure leaves the text unchanged.
     */
    private void queryFlowStatus() {
        Api_2.queryUserFlowStatusById(this, userid, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                if (serviceResult != null) {
                    // This cast depends on the response class passed as the last argument of the
                    // call.
                    UserFlowStatusResult userFlowStatusResult = (UserFlowStatusResult) serviceResult;
                    if ("2".equals(userFlowStatusResult.getFlowStatus())) {
                        attentionBtn.setText(attentioned_title);
                    } else {
                        attentionBtn.setText(un_attention_title);
                    }
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        }, UserFlowStatusResult.class);
    }

    /**
     * Loads another author's avatar into the circular image view. Nothing changes if the response
     * or its user is null, or if the request fails.
     */
    private void queryUserInfo() {
        Api_2.queryUserInfo(this, userid, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                if (serviceResult != null) {
                    UserInfoResult userInfoResult = (UserInfoResult) serviceResult;
                    User user = userInfoResult.getUser();
                    if (user != null) {
                        Glide.with(BlogCenterActivity.this)
                                .load(user.getHeadPic())
                                .circleCrop()
                                .placeholder(R.mipmap.ic_default_head)
                                .into(userAvatarIV);
                    }
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        }, UserInfoResult.class, "");
    }

    /**
     * 查询博客 用户详细信息 --» 包括图文 视频数量 关注数量 被关注数量等
     */
    private void queryBlogUserInfo() {
        // Fills the four counters from the blog user record. A null result shows a retry toast,
        // and a null record leaves the counters unchanged.
        Api_2.queryUserBlogInfo(this, userid, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                if (serviceResult != null) {
                    BlogUserInfoResult blogUserInfoResult = (BlogUserInfoResult) serviceResult;
                    blogUserInfo = blogUserInfoResult.getBlogUserVo();
                    if (blogUserInfo != null) {
                        imageTextNumTV.setText(blogUserInfo.getPicNumber());
                        videoTextNumTV.setText(blogUserInfo.getVideoNumber());
                        fansNumTV.setText(blogUserInfo.getFanNumber());
                        followNumTV.setText(blogUserInfo.getFollowNumber());
                    }
                } else {
                    Toast.makeText(BlogCenterActivity.this, "查询结果为空，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String msg) {
                Toast.makeText(BlogCenterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }, BlogUserInfoResult.class);
    }

    /**
     * 更新 关注博主状态 （关注 取消关注）
     * 1 关注 2 取消关注
     */
    private void updateFlowUser(String flowStatus) {
        Api_2.updateFlowUser(this, userid, flowStatus, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                if (serviceResult != null) {
                    // Listeners on the default bus learn that the follow relation changed. Both
                    // the counts and the button text are refreshed afterwards, since each depends
                    // on the new relation. For example, after a follow the button only switches to
                    // the followed title once queryFlowStatus gets "2" back.
                    EventBus.getDefault().post("EVENT_USER_FLOW_STATUS_CHANGED");
                    queryBlogUserInfo();
                    queryFlowStatus();
                } else {
                    Toast.makeText(BlogCenterActivity.this, "查询结果为空，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String msg) {
                Toast.makeText(BlogCenterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }, ServiceResult.class);
    }

    @Override
    protected void initListeners() {

    }
}
