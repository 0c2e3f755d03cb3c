/*
 * Shows one blog post, chosen by the "blogId" intent extra, with its author header, text,
 * counters, images or video, and its first page of comments. The post and the comments are
 * requested separately and filled in whenever each reply arrives. Praise, comment, collect, delete
 * and report actions each send a request, and on success they reload from the server rather than
 * editing the views locally. The last loaded post is kept in blogInfo, which the forward, author,
 * praise and report handlers read. The bottom area switches between an operations row and a
 * comment input row, and the Back key and several buttons flip it.
 */
package com.lanrilia.jypxpt.ui.activity.blogs;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.MainApplication;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogCommentListRVAdapter;
import com.lanrilia.jypxpt.adapter.BlogMultiImageItemRVAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CollectEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.blogs.BlogCommentResult;
import com.lanrilia.jypxpt.entity.blogs.BlogDetailResult;
import com.lanrilia.jypxpt.entity.blogs.BlogIndexItem;
import com.lanrilia.jypxpt.entity.blogs.CommentItem;
import com.lanrilia.jypxpt.entity.blogs.MultiImageItem;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.VideoPlayerActivity;
import com.lanrilia.jypxpt.utils.DimensUtil;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.ActionsSheet;
import com.lanrilia.jypxpt.widgets.ExpandedBottomSheetDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The comment adapter calls back into commentItemClick and commentPraiseClick. The activity's own
 * onClick handles only the collect icon, which initListeners registers.
 */
public class BlogDetailActivity extends BaseActivity implements BlogCommentListRVAdapter.RVItemEventListener, View.OnClickListener {

    @BindView(R.id.ll_content)
    LinearLayout contentLL;
    @BindView(R.id.simple_loading_view)
    View simpleLoading;

    @BindView(R.id.ll_user_info)
    LinearLayout userInfoLL;
    @BindView(R.id.iv_header)
    ImageView headerIV;
    @BindView(R.id.txt_nickname)
    TextView nicknameTV;
    @BindView(R.id.txt_publish_date)
    TextView publishDateTV;
    @BindView(R.id.ll_more_function)
    LinearLayout moreFunctionLL;
    @BindView(R.id.tv_attention)
    TextView attentionTV;

    @BindView(R.id.txt_blog_message)
    TextView blogMessageTV;

    @BindView(R.id.ll_forward_blog)
    LinearLayout forwardBlogLL;
    @BindView(R.id.txt_forward_blog_message)
    TextView forwardBlogMessageTV;

    @BindView(R.id.ll_blog_content)
    LinearLayout blogContentLL;


    @BindView(R.id.grid_images)
    RecyclerView multiImageRV;
    @BindView(R.id.tvReadNumber)
    TextView tvReadNumber;

    @BindView(R.id.fl_video_area)
    View videoAreaV;
    @BindView(R.id.iv_ad)
    ImageView videoIV;

    @BindView(R.id.txt_favorite_count)
    TextView praiseCountTV;
    @BindView(R.id.txt_comment_count)
    TextView commentCountTV;
    @BindView(R.id.txt_share_count)
    TextView shareCountTV;

    @BindView(R.id.iv_praise_tag)
    ImageView praiseTagIV;
    @BindView(R.id.tv_praise_operation)
    TextView praiseOperationTV;

    @BindView(R.id.rv_comment_list)
    RecyclerView commentListRV;
    /**
     * Created once in initView and kept, so every comment reload only swaps its items instead of
     * rebuilding the list.
     */
    private BlogCommentListRVAdapter commentListRVAdapter;

    @BindView(R.id.ll_operations_area)
    LinearLayout operationsAreaLL;
    @BindView(R.id.ll_write_comment)
    LinearLayout writeCommentLL;
    @BindView(R.id.ll_share)
    LinearLayout shareLL;
    @BindView(R.id.ll_comment)
    LinearLayout commentLL;
    @BindView(R.id.ll_mark_like_top)
    LinearLayout markLikeTopLL;

    @BindView(R.id.ll_comment_input_area)
    LinearLayout commentInputAreaLL;
    @BindView(R.id.iv_praise_bottom_tag)
    ImageView praiseBottomTagIV;
    @BindView(R.id.edit_comment)
    EditText commentEdit;
    @BindView(R.id.btn_comment_submit)
    Button commentSubmitBtn;
    @BindView(R.id.ll_mark_like_bottom)
    LinearLayout markLikeBottomLL;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    /**
     * Mirrors the collect lookup. It is 0 until findMyCollectById first succeeds, 1 when the
     * server flag is 1, and 2 otherwise. The value is then sent unchanged as the operation code to
     * collectSave.
     */
    private int handleType;

    /**
     * Kept as a field so the cancel and confirm buttons, built before the dialog exists, can
     * dismiss the instance that create() returns.
     */
    private AlertDialog informBlogDialog;

    /**
     * Null until the first detail reply reaches showBlogDetail. The forward, author-header and
     * report handlers dereference it, so they depend on a load having finished.
     */
    private BlogIndexItem blogInfo;
    /**
     * Read from the "blogId" extra in initView. It feeds the detail, forward and collect calls,
     * while the comment and praise calls read the extra again directly.
     */
    private String id;


    /**
     * Toggles praise on the post. If the loaded post is already praised (praiseFlag 1), it sends
     * flag "2", otherwise flag "1". The type "1" marks the target as a blog. If blogInfo is still
     * null, it falls through to flag "1".
     */
    private void updateBlogPraise(){
        //若已赞，点了取消赞  类型：【1 博客/2 评论】
        if(blogInfo!=null&&blogInfo.getPraiseFlag()==1){
            updatePraise("1", "2", getIntent().getStringExtra("blogId"));
        }else{
            updatePraise("1", "1", getIntent().getStringExtra("blogId"));
        }
    }

    /**
     * EventBus delivers String events here on the main thread. Only the follow-status change
     * triggers a full reload, which refreshes the follow label. Every other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String action){
        if("EVENT_USER_FLOW_STATUS_CHANGED".equals(action)){
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_blog_detail;
    }


    @Override
    protected void initListeners() {
        iv_collect.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registers before any request starts, so a follow-status event posted while loading still
        // triggers loadData.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("博客详情");
        id = getIntent().getStringExtra("blogId");

        // The content stays hidden behind the loading view until a detail reply with a non-null
        // blog arrives. Either reply hides the loader, but a failure leaves the content hidden.
        contentLL.setVisibility(View.GONE);
        simpleLoading.setVisibility(View.VISIBLE);
        commentListRVAdapter = new BlogCommentListRVAdapter(BlogDetailActivity.this, this);
        commentListRV.setLayoutManager(new LinearLayoutManager(BlogDetailActivity.this));
        commentListRV.setAdapter(commentListRVAdapter);
        // This button and the comment button below behave the same way: they swap the operations
        // row for the input row and focus the edit box. The Back key or a submit reverses the
        // swap.
        writeCommentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationsAreaLL.setVisibility(View.GONE);
                commentInputAreaLL.setVisibility(View.VISIBLE);
                commentEdit.requestFocus();
            }
        });
        commentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationsAreaLL.setVisibility(View.GONE);
                commentInputAreaLL.setVisibility(View.VISIBLE);
                commentEdit.requestFocus();
            }
        });
        // Opens the publish screen in forward mode, pre-filled with this post's text, media URL,
        // type and id, all taken from blogInfo.
        forwardBlogLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BlogDetailActivity.this, BlogPublishActivity.class);
                intent.putExtra("isforward", true);
                intent.putExtra("blog_text", blogInfo.getDescribes());
                intent.putExtra("blog_url", blogInfo.getUrl());
                intent.putExtra("blog_type", blogInfo.getType());
                intent.putExtra("blog_id", id);
                startActivity(intent);

            }
        });
        // Opens the share SDK's panel, limited to three targets. It always shares a fixed app page
        // with the launcher icon, not this post's content.
        shareLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};
                UMImage umImage = new UMImage(BlogDetailActivity.this, R.mipmap.ic_launcher);
                UMWeb web = new UMWeb("http://download.example/download.html",
                        getString(R.string.app_name),
                        "欢迎下载APP",
                        umImage);
                new ShareAction(BlogDetailActivity.this)
                        .setDisplayList(shareMedias)
                        .withText(getString(R.string.app_name))
                        .withMedia(web)
                        .open();
            }
        });
        // A placeholder only. showBlogDetail replaces this listener, or hides the view, once the
        // post loads.
        moreFunctionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Blocks an empty comment with a toast. Text made only of spaces is not empty for
        // TextUtils.isEmpty, so it is sent. On a valid submit the input row closes before the
        // request starts.
        commentSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(commentEdit.getText().toString())){
                    Toast.makeText(BlogDetailActivity.this,"请输入评价内容",Toast.LENGTH_SHORT).show();
                    return;

                }
                operationsAreaLL.setVisibility(View.VISIBLE);
                commentInputAreaLL.setVisibility(View.GONE);
                writeComment();
            }
        });

        markLikeTopLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateBlogPraise();
            }
        });

        markLikeBottomLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //若已赞，点了取消赞
                updateBlogPraise();
            }
        });

        userInfoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BlogDetailActivity.this, BlogCenterActivity.class);
                intent.putExtra("userid", blogInfo.getUserId());
                intent.putExtra("title", blogInfo.getNickName() + "的博客");
                intent.putExtra("username", blogInfo.getNickName());
                startActivity(intent);
            }
        });

        // The detail, comments and collect state are requested in parallel, and their replies can
        // arrive in any order. A true "writeComment" extra opens the input row straight away but
        // does not request focus.
        loadData();
        findMyCollectById();
        if(getIntent().getBooleanExtra("writeComment",false)){
            operationsAreaLL.setVisibility(View.GONE);
            commentInputAreaLL.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Asks the server whether the current user has collected this blog, using content type 3. It
     * sets handleType and the collect icon from the reply flag. On failure it does nothing, so
     * handleType keeps its previous value.
     */
    private void findMyCollectById() {
        // parseInt requires the "blogId" extra to be a decimal integer string; any other value
        // throws NumberFormatException here.
        Api.findMyCollectById(self, Integer.parseInt(id), 3, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                CollectEntity collectInfo = (CollectEntity) result;
                if (collectInfo.getFlag() == 1) {
                    handleType = 1;
                    iv_collect.setImageResource(R.drawable.icon_collect);
                } else {
                    handleType = 2;
                    iv_collect.setImageResource(R.drawable.icon_collected);
                }
            }

            @Override
            public void onFailed(String errMsg) {

            }
        }, CollectEntity.class);
    }

    /**
     * Fires two independent requests: the blog detail, and page 1 of comments (20 per page, type
     * "3"). Praise, a new comment and the follow-status event all call this again to refresh
     * counters, colours and the list.
     */
    private void loadData() {
        Api_2.blogDetailById(this, id, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // The loader is hidden first, so a null result or a null blog still leaves no
                // spinner, with the content staying hidden.
                simpleLoading.setVisibility(View.GONE);
                if (result != null) {
                    BlogDetailResult blogDetailResult = (BlogDetailResult) result;
                    if (blogDetailResult.getBlogInfo() != null) {
                        contentLL.setVisibility(View.VISIBLE);
                        showBlogDetail(blogDetailResult.getBlogInfo());
                    }

                }
            }

            @Override
            public void onFailed(String errMsg) {
                simpleLoading.setVisibility(View.GONE);
            }
        }, BlogDetailResult.class);

        Api_2.queryBlogComment(this, getIntent().getStringExtra("blogId"), "3", 1,20, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                if (result != null) {
                    BlogCommentResult blogCommentResult = (BlogCommentResult) result;
                    List<CommentItem> commentList = blogCommentResult.getList();
                    // A missing list becomes empty, so the adapter clears any old comments instead
                    // of keeping a stale list.
                    if (commentList == null) {
                        commentList = new ArrayList<>();
                    }
                    commentListRVAdapter.setItems(commentList);
                    commentListRVAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String errMsg) {

            }
        }, BlogCommentResult.class);
    }

    /**
     * Holds the progress dialog during a comment submit. On failure the field is reassigned to the
     * error dialog that getErrorDialog builds from it.
     */
    private SweetAlertDialog pDialog;
    /**
     * Sends the edit box text as a type "3" comment on this blog. On success it clears the box and
     * calls loadData, so the new comment and the updated count come from the server.
     */
    private void writeComment() {
        pDialog=SweetDialogUtil.getProgressDialog(BlogDetailActivity.this);
        pDialog.show();
        Api_2.addBlogComment(this, getIntent().getStringExtra("blogId")
                , null, "3", commentEdit.getText().toString(), new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult result) {
                        pDialog.dismiss();
                        commentEdit.setText("");
                        loadData();
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        pDialog= SweetDialogUtil.getErrorDialog(BlogDetailActivity.this,errMsg,"",pDialog);
                        pDialog.show();
                    }
                }, ServiceResult.class);
    }


    /**
     * Masks text using MainApplication.blogSensitiveWords as a regular expression, replacing each
     * match with a single "*". For example, with pattern "ab|cd", the text "xabycd" becomes
     * "x*y*". If the pattern is empty, or the source is null or empty, the source is returned
     * unchanged. Static, so any screen can call it.
     */
    public static String getSensitiveStr(String source) {
        if (!TextUtils.isEmpty(MainApplication.blogSensitiveWords)) {
            if (source == null || "".equals(source)) {
                return source;
            }
             // Compiled on every call, so a change to the shared pattern applies on the next
             // render. A pattern that is not valid regex throws PatternSyntaxException.
             Pattern p = Pattern.compile(MainApplication.blogSensitiveWords);
             Matcher m = p.matcher(source);
             return m.replaceAll("*");
        }
        return source;
    }
    /**
     * Binds one loaded post to every view and stores it in blogInfo. It runs again on each reload,
     * so each branch below sets both visibility and content. It also re-attaches the
     * more-functions and video click listeners.
     */
    private void showBlogDetail(BlogIndexItem blogDetailResult) {
        blogInfo = blogDetailResult;
        nicknameTV.setText(blogDetailResult.getNickName());
        publishDateTV.setText(blogDetailResult.getCreateDate());
        blogMessageTV.setText(getSensitiveStr(blogDetailResult.getDescribes()));
        // The empty-string concatenation turns the numeric counters into text; passing an int
        // alone to setText would be read as a string resource id.
        praiseCountTV.setText(blogDetailResult.getPraiseNumber() + "");
        commentCountTV.setText(blogDetailResult.getCommentNumber() + "");
        shareCountTV.setText(blogDetailResult.getSendNumber() + "");
        tvReadNumber.setText(blogDetailResult.getViewNumber()+"");
        GlideApp.with(this)
                .load(blogDetailResult.getHeadPic())
                .placeholder(R.mipmap.ic_default_head)
                .circleCrop()
                .into(headerIV);
        // A forwarded post (forwardFlag 1) gets a 10dp padded grey box around its content, plus
        // the masked forward title. Nothing here reverses this for a non-forwarded post.
        if (blogDetailResult.getForwardFlag() == 1) {
            blogContentLL.setPadding(DimensUtil.dp2px(10), DimensUtil.dp2px(10), DimensUtil.dp2px(10), DimensUtil.dp2px(10));
            blogContentLL.setBackgroundColor(Color.parseColor("#EFEFEF"));
            forwardBlogMessageTV.setText(getSensitiveStr(blogDetailResult.getForwardTitle()));
            forwardBlogMessageTV.setVisibility(View.VISIBLE);
        }

        //判断点赞状态 显示不同颜色的图标
        if (blogDetailResult.getPraiseFlag() == 1) {
            // A praised post tints the top and bottom praise icons and the praise texts with the
            // primary colour; otherwise all four use dark grey #333333.
            praiseTagIV.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(BlogDetailActivity.this, R.color.colorPrimary)));
            praiseBottomTagIV.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(BlogDetailActivity.this, R.color.colorPrimary)));
            praiseCountTV.setTextColor(ContextCompat.getColor(BlogDetailActivity.this, R.color.colorPrimary));
            praiseOperationTV.setTextColor(ContextCompat.getColor(BlogDetailActivity.this, R.color.colorPrimary));
        } else {
            praiseTagIV.setImageTintList(ColorStateList.valueOf(Color.parseColor("#333333")));
            praiseBottomTagIV.setImageTintList(ColorStateList.valueOf(Color.parseColor("#333333")));
            praiseCountTV.setTextColor(Color.parseColor("#333333"));
            praiseOperationTV.setTextColor(Color.parseColor("#333333"));
        }

        //判断是否关注
        if (blogDetailResult.getFollowFlag() == 1) {
            attentionTV.setText("已关注");
        } else {
            attentionTV.setText("关注");
        }

        //自己发布的显示删除，他人发布的视频显示举报
        if (blogDetailResult.getUserId().equals(PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, ""))) {
            // The owner's own post shows a delete action. The comparison uses the stored user id
            // and needs getUserId to be non-null.
            moreFunctionLL.setVisibility(View.VISIBLE);
            moreFunctionLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActionsSheet actionsSheet = new ActionsSheet(BlogDetailActivity.this);
                    actionsSheet.addAction(new ActionsSheet.ActionItem("删除", new ActionsSheet.SheetCallback() {
                        @Override
                        public void actionClick(String s, ExpandedBottomSheetDialog dialog) {
                            dialog.dismiss();
                            // On a successful delete, it broadcasts a deletion event for other
                            // screens and closes this one; on failure it only toasts the server
                            // message.
                            Api_2.deleteMyBlogs(BlogDetailActivity.this, blogDetailResult.getId(), new HttpListener<ServiceResult>() {
                                @Override
                                public void onSucceed(ServiceResult result) {
                                    EventBus.getDefault().post("EVENT_BLOG_DEL_SUCCESS");
                                    finish();
                                }

                                @Override
                                public void onFailed(String errMsg) {
                                    toast(errMsg);
                                }
                            }, ServiceResult.class);
                        }
                    }));
                    actionsSheet.show();
                }
            });
        } else if (2 == blogDetailResult.getType()) {
            // Another user's video post (type 2) shows a report action. Other users' image posts
            // hide the more-functions button.
            moreFunctionLL.setVisibility(View.VISIBLE);
            moreFunctionLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActionsSheet actionsSheet = new ActionsSheet(BlogDetailActivity.this);
                    actionsSheet.addAction(new ActionsSheet.ActionItem("举报", new ActionsSheet.SheetCallback() {
                        @Override
                        public void actionClick(String s, ExpandedBottomSheetDialog dialog) {
                            dialog.dismiss();
                            showInformDialog();
                        }
                    }));
                    actionsSheet.show();
                }
            });
        } else {
            moreFunctionLL.setVisibility(View.GONE);
        }
        //显示图片或视频
        if (2 == blogDetailResult.getType()) {
            // Type 2 is shown as video, and any other type as an image grid. Both areas get
            // explicit visibility, because a reload can change the type.
            multiImageRV.setVisibility(View.GONE);
            videoAreaV.setVisibility(View.VISIBLE);
            // The literal string "null" is treated like an empty URL and hides the video area.
            if(TextUtils.isEmpty(blogDetailResult.getUrl())||"null".equals(blogDetailResult.getUrl())){
                videoAreaV.setVisibility(View.GONE);
            }else{
                videoAreaV.setVisibility(View.VISIBLE);

                // The cover is loaded from the same URL as the video. The override size comes from
                // the view's current measured size.
                Glide.with(this)
                        .load(blogDetailResult.getUrl())
                        .override(videoIV.getWidth(), videoIV.getHeight())
                        .into(videoIV);

                // The tap passes the URL to the player screen under the "url" key.
                videoIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BlogDetailActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("url",blogDetailResult.getUrl());
                        startActivity(intent);
                    }
                });
            }

        } else {
            multiImageRV.setVisibility(View.VISIBLE);
            videoAreaV.setVisibility(View.GONE);
            // The URL field holds a comma-separated list. For example, "a.jpg,b.jpg" becomes two
            // grid cells in a 3-column grid. An empty field leaves any earlier adapter in place.
            if (!TextUtils.isEmpty(blogDetailResult.getUrl())) {
                String[] imgUrlArray = TextUtils.split(blogDetailResult.getUrl(), ",");
                // A fresh adapter and layout manager are built on each bind, so a reload replaces
                // the old image list entirely.
                BlogMultiImageItemRVAdapter multiImageItemRVAdapter = new BlogMultiImageItemRVAdapter(BlogDetailActivity.this,false, null);
                List<MultiImageItem> multiImageItemList = new ArrayList<>();
                for (String imgUrl : imgUrlArray) {
                    multiImageItemList.add(new MultiImageItem(imgUrl));
                }
                multiImageItemRVAdapter.setItems(multiImageItemList);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(BlogDetailActivity.this, 3);
                multiImageRV.setLayoutManager(gridLayoutManager);
                multiImageRV.setAdapter(multiImageItemRVAdapter);
            }
        }
    }

    /**
     * Builds and shows a report dialog with a free-text reason. It is reached only from another
     * user's video post, through the action sheet.
     */
    private void showInformDialog() {
        AlertDialog.Builder informDialogBuilder = new AlertDialog.Builder(BlogDetailActivity.this, R.style.alert_dialog_middle_width);
        View informDialogView = LayoutInflater.from(BlogDetailActivity.this).inflate(R.layout.dialog_blog_inform, null);
        informDialogBuilder.setView(informDialogView);
        informBlogDialog = informDialogBuilder.create();

        final EditText contentEdit = informDialogView.findViewById(R.id.edit_inform_content);
        Button cancelBtn = informDialogView.findViewById(R.id.btn_cancel);
        Button confirmBtn = informDialogView.findViewById(R.id.btn_confirm);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (informBlogDialog != null) {
                    informBlogDialog.dismiss();
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = contentEdit.getText().toString();
                // Only an exactly empty reason is rejected. Spaces alone pass and are sent.
                if ("".equals(content)) {
                    toast("请输入举报内容");
                } else {
                    // The dialog closes before the request, so the result is reported only by
                    // toast.
                    if (informBlogDialog != null) {
                        informBlogDialog.dismiss();
                    }

                    // Reports the blog by its loaded id, not the intent extra.
                    Api_2.informBlog(BlogDetailActivity.this, blogInfo.getId(), content, new HttpListener<ServiceResult>() {
                        @Override
                        public void onSucceed(ServiceResult result) {
                            toast("举报已提交");
                        }

                        @Override
                        public void onFailed(String errMsg) {
                            toast(errMsg);
                        }
                    }, ServiceResult.class);
                }
            }
        });

        informBlogDialog.show();
    }

    /**
     * Shared by blog and comment praise. Note the reordering: the call passes id, flag, type,
     * while this method takes type, flag, id. On success it reloads the whole screen, which
     * redraws both the post's praise state and the comment list.
     */
    private void updatePraise( String type, String flag, String id) {
        Api_2.updatePraise(BlogDetailActivity.this, id, flag, type, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                loadData();
            }

            @Override
            public void onFailed(String errMsg) {
                Toast.makeText(BlogDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }, ServiceResult.class);
    }
    /**
     * Opens the comment thread screen, passing the whole CommentItem as Gson JSON under "item", so
     * the receiver must parse it with the same field names.
     */
    @Override
    public void commentItemClick(CommentItem commentItem) {
        Intent intent = new Intent(BlogDetailActivity.this, CommentListActivity.class);
        intent.putExtra("item",new Gson().toJson(commentItem));
        startActivity(intent);
    }

    /**
     * The adapter supplies the comment id and the flag to send. Type "2" marks a comment praise.
     */
    @Override
    public void commentPraiseClick(String id, String flag) {
        updatePraise( "2", flag, id);
    }

    /**
     * The collect icon is the only view routed here, through initListeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_collect:
                // Until the first lookup has set handleType, a tap only repeats the lookup, so
                // collectSave is never sent with code 0.
                if (handleType == 0) {
                    findMyCollectById();
                    break;
                }
                // Sends the current handleType as the operation. It then re-runs the lookup, which
                // sets the icon and handleType from the server rather than guessing the new state.
                Api.collectSave(self, Integer.parseInt(id), handleType, 3, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult result) {
                        findMyCollectById();
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        toast(errMsg);
                    }
                }, ServiceResult.class);
                break;
            default:
                break;
        }
    }

    /**
     * While the comment input row is open (the operations row is gone), Back closes it and
     * consumes the event instead of leaving the screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK&&operationsAreaLL.getVisibility()==View.GONE) {
            operationsAreaLL.setVisibility(View.VISIBLE);
            commentInputAreaLL.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can finish the share flow after another app
        // returns here.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }
}
