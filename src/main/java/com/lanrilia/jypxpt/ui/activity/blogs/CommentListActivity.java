/*
 * Shows one blog comment, passed in as JSON, together with its replies, and lets the user like the
 * comment or a reply and post a new reply. initView fills the header from the parsed CommentItem,
 * wires the buttons and starts the first load. Every successful like or post calls refreshList,
 * which reloads the replies through one of two Api_2 queries chosen by the commentType extra. The
 * swipe-refresh spinner is turned on before a load and off in both callbacks. getSensitiveStr
 * masks text that matches the app-wide sensitive-word pattern before the comment body is shown.
 */
package com.lanrilia.jypxpt.ui.activity.blogs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.google.gson.Gson;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.MainApplication;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogCommentReplyListRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.blogs.BlogCommentResult;
import com.lanrilia.jypxpt.entity.blogs.CommentItem;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 博客评论回复列表
 */
public class CommentListActivity extends BaseActivity implements BlogCommentReplyListRVAdapter.RVItemEventListener {
    @BindView(R.id.iv_header)
    ImageView headerIV;

    @BindView(R.id.tv_nickname)
    TextView nicknameTV;

    @BindView(R.id.ll_comment_praise)
    View praiseV;

    @BindView(R.id.tv_like_num)
    TextView praiseNumTV;

    @BindView(R.id.tv_comment_content)
    TextView commentContentTV;

    @BindView(R.id.rv_comment_reply)
    RecyclerView commentReplyRV;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.edit_comment)
    EditText commentEdit;

    @BindView(R.id.btn_comment_submit)
    Button commentSubmitBtn;


    /**
     * Comment parsed from the "item" extra. Its id is the parent for reply queries and posts and
     * the target of the header like; its business id goes to the reply query and to
     * addBlogComment.
     */
    private CommentItem commentItem;
    /**
     * Holds the progress dialog during a post, then the error dialog that replaces it on failure.
     */
    private SweetAlertDialog pDialog;
    private BlogCommentReplyListRVAdapter rvAdapter;
    /**
     * Read from the "commentType" extra. Null selects queryCommentReplyList and any other value
     * selects queryCommentkechenList; writeComment sends "4" in its place when it is null.
     */
    private String commentType;

    @Override
    protected int getContentView() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initView() {
        //亮色模式
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("评论回复");

        String item = getIntent().getStringExtra("item");
        // The activity needs the comment as JSON under "item"; each later step in initView reads
        // commentItem.
        commentItem = new Gson().fromJson(item, CommentItem.class);
        commentType = getIntent().getStringExtra("commentType");

        nicknameTV.setText(commentItem.getNickName());
        commentContentTV.setText(getSensitiveStr(commentItem.getContent()));
        praiseNumTV.setText(commentItem.getPraiseNumber());
        praiseV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header like always sends action "1" with type "2" and the comment's own id;
                // on success the reply list reloads.
                updatePraise("2", "1", commentItem.getId());
            }
        });


        GlideApp.with(this).load(commentItem.getHeadPic()).placeholder(R.mipmap.ic_default_head).circleCrop().into(headerIV);

        commentSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                    Toast.makeText(CommentListActivity.this, "请输入评价内容！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Length counts Java chars, so "好评" (length 2) is rejected and any ten characters
                // pass; the empty check above gives its own message.
                if (commentEdit.getText().toString().length() < 10) {
                    Toast.makeText(CommentListActivity.this, "评论不能少于10个字！", Toast.LENGTH_SHORT).show();
                    return;
                }

                writeComment();
            }
        });

        rvAdapter = new BlogCommentReplyListRVAdapter(this, this);
        commentReplyRV.setLayoutManager(new LinearLayoutManager(this));
        commentReplyRV.setAdapter(rvAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        // The spinner is switched on by hand for the first load, because setRefreshing does not
        // call the refresh listener; that is why refreshList is called directly.
        swipeRefreshLayout.setRefreshing(true);
        refreshList();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 评论列表点赞
     *
     * @param id     评论id
     * @param action 赞或取消赞
     */
    @Override
    public void replyItemPraiseClick(String id, String action) {
        // Reply likes use the same type "2" as the header like, with the action supplied by the
        // adapter row.
        updatePraise("2", action, id);
    }


    /**
     * 刷新评论回复列表
     */
    private void refreshList() {
        queryCommentReplyList(commentItem.getId());
    }


    /**
     * 点赞或者取消赞
     *
     * @param type     点赞类型
     * @param action   赞或取消赞
     * @param repaidId 被赞id
     */
    private void updatePraise(String type, String action, String repaidId) {
        Api_2.updatePraise(this,
                repaidId,
                action,
                type,
                new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult response) {
                        // The list is reloaded rather than patched in place, so the reply rows
                        // come from the server's current data.
                        refreshList();
                    }

                    @Override
                    public void onFailed(String msg) {
                        Toast.makeText(CommentListActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }, ServiceResult.class);
    }


    /**
     * 查询评论回复列表
     *
     * @param commentId 评论id
     */
    private void queryCommentReplyList(String commentId) {
        // Both branches handle the response the same way; they differ only in the endpoint and in
        // whether the business id is sent.
        if(commentType == null) {
            Api_2.queryCommentReplyList(this,
                    commentItem.getBusinessId(),
                    commentId,
                    commentType,
                    new HttpListener<ServiceResult>() {
                        @Override
                        public void onSucceed(ServiceResult response) {
                            swipeRefreshLayout.setRefreshing(false);

                            if (response != null) {
                                // BlogCommentResult.class is passed as the response type below,
                                // and the response is cast back to it here.
                                BlogCommentResult result = (BlogCommentResult) response;

                                List<CommentItem> list = result.getList();
                                // A null list becomes an empty one, so the adapter drops its old
                                // rows instead of keeping them.
                                if (list == null) list = new ArrayList<>();
                                rvAdapter.setItems(list);
                                rvAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            // On failure only the spinner stops; the current rows stay and no
                            // message is shown.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, BlogCommentResult.class);
        } else {
            Api_2.queryCommentkechenList(this,
                    commentItem.getId(),
                    commentType,
                    new HttpListener<ServiceResult>() {
                        @Override
                        public void onSucceed(ServiceResult response) {
                            swipeRefreshLayout.setRefreshing(false);

                            if (response != null) {
                                BlogCommentResult result = (BlogCommentResult) response;

                                List<CommentItem> list = result.getList();
                                if (list == null) list = new ArrayList<>();
                                rvAdapter.setItems(list);
                                rvAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, BlogCommentResult.class);
        }
    }

    /**
     * 添加评论
     */
    private void writeComment() {
        String type = commentType;
        if(type == null) {
            // This default applies to this post only. The field keeps its value, so later
            // refreshes still take the same branch of queryCommentReplyList.
            type = "4";
        }
        // The progress dialog stays up until the request ends; success dismisses it, and failure
        // swaps it for an error dialog built from it.
        pDialog = SweetDialogUtil.getProgressDialog(this);
        pDialog.show();

        //添加评论
        Api_2.addBlogComment(this,
                commentItem.getBusinessId(),
                commentItem.getId(),
                type,
                commentEdit.getText().toString(),
                new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult response) {
                        pDialog.dismiss();

                        // Clearing the box means a second tap hits the empty-text check instead of
                        // posting the same text again.
                        commentEdit.setText("");
                        refreshList();
                    }

                    @Override
                    public void onFailed(String msg) {
                        pDialog = SweetDialogUtil.getErrorDialog(CommentListActivity.this, msg, "", pDialog);
                        pDialog.show();
                    }
                }, ServiceResult.class);
    }

    /**
     * 敏感词过滤
     *
     * @param sensitiveStr 源字符串
     */
    public static String getSensitiveStr(String sensitiveStr) {
        // blogSensitiveWords is compiled as a regular expression on every call, and each match
        // becomes one "*" whatever its length. For example, with the pattern "ab|cd", "xabcdy"
        // becomes "x**y".
        if (!TextUtils.isEmpty(MainApplication.blogSensitiveWords)) {
            // Null or empty input is returned unchanged, and so is any input when the pattern is
            // empty.
            if (sensitiveStr == null || "".equals(sensitiveStr)) {
                return sensitiveStr;
            } else {
                Pattern p = Pattern.compile(MainApplication.blogSensitiveWords);
                Matcher m = p.matcher(sensitiveStr);
                return m.replaceAll("*");
            }
        } else {
            return sensitiveStr;
        }
    }
}
