/*
 * Loads a reward's detail and the viewer's collect state when the screen opens, then fills the
 * text, photo grid, comment list and buttons from the loaded Reward. showReward works out which
 * single primary action btn_1 carries from the task status and from whether the stored user id
 * matches the publisher or the taker. It stores that choice in the action field, which doAction
 * reads on click. Successful operations go through done(), which toasts, sets RESULT_OK and
 * reloads through getData, so the buttons are recomputed from fresh server state. The collect icon
 * keeps its own handleType, refreshed by findMyCollectById after each save.
 */
package com.lanrilia.jypxpt.ui.activity.reward;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CollectEntity;
import com.lanrilia.jypxpt.entity.RewardDetailEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.Comment;
import com.lanrilia.jypxpt.entity.bean.Reward;
import com.lanrilia.jypxpt.entity.bean.RewardApply;
import com.lanrilia.jypxpt.entity.from.RewardForm;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.DbUtil;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.utils.RxDataTool;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.dialog.RxDialogEditTitleSureCancel;
import com.lanrilia.jypxpt.widgets.dialog.RxDialogSelectApplyPerson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import jiguang.chat.activity.ChatActivity;

/**
 * 悬赏详情：任务信息、图片和评论，以及悬赏状态与当前用户身份（发布人、接单人、其他人）所允许的操作：
 * 申请接单、选择接单人、提交完成、确认完成、申请仲裁、编辑待发布的悬赏、评论、收藏和分享。
 * 任何操作成功后返回 RESULT_OK，列表页据此刷新。
 */
public class RewardDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 任务状态 0 到 8 的名称，与 RewardAdapter 一致
     */
    private static final String[] TASK_STATUS = {"待发布", "待审核", "已上架", "已接单", "待取消确认", "已取消", "待完成确认", "已完成", "审核拒绝"};
    /**
     * These values are stored in action by showReward and switched on by doAction; they also index
     * actionNames, so they must stay 1 to 5 in order, with 0 meaning no action.
     */
    private static final int ACTION_APPLY = 1;
    private static final int ACTION_SELECT = 2;
    private static final int ACTION_FINISH = 3;
    private static final int ACTION_CONFIRM = 4;
    private static final int ACTION_EDIT = 5;
    /**
     * 收藏类型：悬赏
     */
    private static final int COLLECT_TYPE = 2;

    @BindView(R.id.ll_publish)
    LinearLayout ll_publish;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.tv_theme)
    TextView tv_theme;
    @BindView(R.id.tv_publish_user)
    TextView tv_publish_user;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_createdate)
    TextView tv_createdate;
    @BindView(R.id.tv_validityday)
    TextView tv_validityday;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_task_target)
    TextView tv_task_target;
    @BindView(R.id.tv_task_content)
    TextView tv_task_content;
    @BindView(R.id.layout_countdown)
    LinearLayout layout_countdown;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.tv_reward_amount)
    TextView tv_reward_amount;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.layout_detail)
    NestedScrollView layout_detail;
    @BindView(R.id.layout_person)
    LinearLayout layout_person;
    @BindView(R.id.tv_person)
    TextView tv_person;
    @BindView(R.id.tv_person_name)
    TextView tv_person_name;
    @BindView(R.id.layout_order_num)
    LinearLayout layout_order_num;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.list_photo)
    RecyclerView list_photo;
    @BindView(R.id.iv_chat)
    ImageView iv_chat;
    @BindView(R.id.iv_call)
    ImageView iv_call;
    @BindView(R.id.list_data)
    RecyclerView list_data;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.layout_blanking)
    LinearLayout layout_blanking;
    @BindView(R.id.tv_blanking)
    TextView tv_blanking;
    @BindView(R.id.btn_1)
    Button btn_1;
    @BindView(R.id.btn_2)
    Button btn_2;
    @BindView(R.id.btn_3)
    Button btn_3;

    /**
     * Reward id from the intent extra (0 if absent), sent with every request this screen makes.
     */
    private int id;
    /**
     * Current user id from preferences, compared with server ids by turning those ids into
     * strings.
     */
    private String userId;
    /**
     * Null until the first getData succeeds; the share click checks for null before using it.
     */
    private Reward reward;
    /**
     * Chosen action for btn_1, reset and recomputed on every showReward call.
     */
    private int action;
    /**
     * 1 收藏，2 取消收藏，由 findMyCollectById 的结果决定
     */
    private int handleType;
    /**
     * 对方（发布人看接单人，接单人看发布人）的手机号与昵称
     */
    private String personPhone;
    private String personName;
    /**
     * Shows one image per URL taken from the comma-separated pics string.
     */
    private BaseQuickAdapter<String, BaseViewHolder> photoAdapter;
    private BaseQuickAdapter<Comment, BaseViewHolder> commentAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_reward_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("悬赏详情");
        id = getIntent().getIntExtra(AppKeyManager.EXTRA_ID, 0);
        userId = PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, "");

        tabLayout.addTab(tabLayout.newTab().setText("详情"));
        tabLayout.addTab(tabLayout.newTab().setText("评论"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows only the detail scroll view and tab 1 only the comment list, so
                // exactly one of them is visible.
                layout_detail.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                list_data.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Both adapters start with no data and are filled later through setNewData.
        photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_reward_photo, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                GlideApp.with(mContext).load(item).placeholder(R.drawable.placeholder).into((ImageView) helper.getView(R.id.iv_item));
            }
        };
        // Photos are laid out three per row.
        list_photo.setLayoutManager(new GridLayoutManager(this, 3));
        list_photo.setAdapter(photoAdapter);

        commentAdapter = new BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_reward_comment, null) {
            @Override
            protected void convert(BaseViewHolder helper, Comment item) {
                helper.setText(R.id.tv_nickname, item.getNickName());
                helper.setText(R.id.tv_createdate, item.getCreateDate());
                helper.setText(R.id.tv_content, item.getContent());
            }
        };
        list_data.setLayoutManager(new LinearLayoutManager(this));
        list_data.setAdapter(commentAdapter);

        getData();
        findMyCollectById();
    }

    @Override
    protected void initListeners() {
        iv_share.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        iv_chat.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
    }

    /**
     * Fetches the detail, replaces the comment list, then redraws everything through showReward;
     * it runs on open, after each successful action and after returning from a child screen.
     */
    private void getData() {
        Api.findMyRewardDetail(self, id, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // The cast holds because RewardDetailEntity.class is passed as the response type
                // below.
                RewardDetailEntity entity = (RewardDetailEntity) result;
                reward = entity.getReward();
                commentAdapter.setNewData(entity.getCommentList());
                showReward();
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
            }
        }, RewardDetailEntity.class);
    }

    private void showReward() {
        tv_theme.setText(reward.getTheme());
        tv_publish_user.setText(reward.getPubilshUserName());
        // Parent and child category names are looked up through DbUtil and joined with a hyphen.
        tv_type.setText(DbUtil.getTypeName(reward.getType()) + "-" + DbUtil.getTypeName(reward.getChildType()));
        tv_createdate.setText(reward.getCreateDate() + "  发布");
        // A validityDay of -1 means no time limit; any other value is shown as a number of days.
        tv_validityday.setText(reward.getValidityDay() == -1 ? "任务期限：不限时间" : "任务期限：" + reward.getValidityDay() + "天");
        tv_address.setText(reward.getAddress());
        tv_task_target.setText(reward.getTaskTarget());
        tv_task_content.setText(reward.getTaskContent());
        tv_reward_amount.setText("¥ " + RxDataTool.getMoneyValue(reward.getRewardAmount()));
        int status = reward.getTaskStatus();
        // A status outside 0..8 gets an empty name instead of an index error; pay status 0 reads
        // as unpaid and any other value as paid.
        tv_status.setText((status >= 0 && status < TASK_STATUS.length ? TASK_STATUS[status] : "")
                + (reward.getPayStatus() == 0 ? "（未支付）" : "（已支付）"));
        // 上架中且有期限的悬赏显示剩余时间
        if (status == 2 && !TextUtils.isEmpty(reward.getEndDate())) {
            layout_countdown.setVisibility(View.VISIBLE);
            // The remaining time is computed once per redraw and does not tick on its own.
            tv_countdown.setText(countdown(reward.getEndDate()));
        } else {
            layout_countdown.setVisibility(View.GONE);
        }
        String pics = reward.getPics();
        // For example, "a.jpg,b.jpg" gives two items, while an empty or null string gives an empty
        // list; wrapping in a new ArrayList gives the adapter a resizable list.
        photoAdapter.setNewData(TextUtils.isEmpty(pics) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(pics.split(","))));

        // isTaker also requires a non-zero receive user id, so an untaken reward never counts the
        // viewer as taker.
        boolean isPublisher = userId.equals(String.valueOf(reward.getPubilshUserId()));
        boolean isTaker = reward.getReceiveUserId() != 0 && userId.equals(String.valueOf(reward.getReceiveUserId()));
        // The publisher does not see the ll_publish block on their own reward.
        ll_publish.setVisibility(isPublisher ? View.GONE : View.VISIBLE);
        // The counterpart is chosen here: a publisher whose reward has a taker sees the taker, and
        // a taker sees the publisher. Everyone else gets null, which hides the person row.
        if (isPublisher && reward.getReceiveUserId() != 0) {
            tv_person.setText("接单人");
            personName = reward.getReceiveUserName();
            personPhone = reward.getReceiveUserPhone();
        } else if (isTaker) {
            tv_person.setText("发布人");
            personName = reward.getPubilshUserName();
            personPhone = reward.getPubilshUserPhone();
        } else {
            personName = null;
            personPhone = null;
        }
        layout_person.setVisibility(personPhone == null ? View.GONE : View.VISIBLE);
        tv_person_name.setText(personName);
        // The payment order number is shown only to the publisher and only when one exists.
        layout_order_num.setVisibility(isPublisher && !TextUtils.isEmpty(reward.getPayOrderNo()) ? View.VISIBLE : View.GONE);
        tv_order_num.setText(reward.getPayOrderNo());

        // 双方提交的仲裁材料
        String blanking = "";
        // If both sides wrote material, the text reads "发布人：A" then a new line with "接单人：B"; if
        // only the taker wrote, there is no leading newline, and if neither did, the block is
        // hidden.
        if (!TextUtils.isEmpty(reward.getPublishBlankingDescribe())) {
            blanking += "发布人：" + reward.getPublishBlankingDescribe();
        }
        if (!TextUtils.isEmpty(reward.getReceive_blanking_describe())) {
            blanking += (blanking.isEmpty() ? "" : "\n") + "接单人：" + reward.getReceive_blanking_describe();
        }
        layout_blanking.setVisibility(blanking.isEmpty() ? View.GONE : View.VISIBLE);
        tv_blanking.setText(blanking);

        // Reset so that an action from an earlier status does not survive a redraw.
        action = 0;
        boolean applied = false;
        if (reward.getApplyPersons() != null) {
            for (RewardApply apply : reward.getApplyPersons()) {
                // applied becomes true if any applicant id matches the user; the loop has no early
                // exit, but once true the value stays true.
                applied |= userId.equals(String.valueOf(apply.getApplyPersonId()));
            }
        }
        // Publisher: status 0 edits, status 2 with at least one applicant selects, status 6
        // confirms. Taker: status 3 submits completion. Anyone else: status 2 applies. Every other
        // case leaves 0, which hides btn_1.
        if (isPublisher) {
            if (status == 0) {
                action = ACTION_EDIT;
            } else if (status == 2 && reward.getApplyPersons() != null && reward.getApplyPersons().size() > 0) {
                action = ACTION_SELECT;
            } else if (status == 6) {
                action = ACTION_CONFIRM;
            }
        } else if (isTaker) {
            if (status == 3) {
                action = ACTION_FINISH;
            }
        } else if (status == 2) {
            action = ACTION_APPLY;
        }
        // Indexed by action, so position 0 stays empty and each later entry matches its ACTION_
        // constant.
        String[] actionNames = {"", "申请接单", "选择接单人", "提交完成", "确认完成", "编辑"};
        btn_1.setVisibility(action == 0 ? View.GONE : View.VISIBLE);
        // Once the user has applied, the apply button reads "已申请" and is disabled instead of
        // allowing a second application.
        btn_1.setText(applied && action == ACTION_APPLY ? "已申请" : actionNames[action]);
        btn_1.setEnabled(!(applied && action == ACTION_APPLY));
        // The arbitration button shows only to the two parties, only at status 3 or 6, and only
        // while blanking status is 0.
        btn_2.setVisibility((isPublisher || isTaker) && (status == 3 || status == 6) && reward.getBlankingStatus() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 到截止时间的剩余天数和小时数
     */
    private String countdown(String endDate) {
        // For example, 90,000,000 ms left gives 90,000,000 / 86,400,000 = 1 day, and the remainder
        // of 3,600,000 / 3,600,000 = 1 hour, so the result is "剩余1天1小时".
        try {
            long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(endDate).getTime() - System.currentTimeMillis();
            if (left <= 0) {
                return "已截止";
            }
            return "剩余" + left / 86400000L + "天" + left % 86400000L / 3600000L + "小时";
        } catch (Exception e) {
            return endDate;
        }
    }

    /**
     * A flag of 1 means not collected yet, so the next click collects (handleType 1) under
     * icon_collect. Any other flag means the next click cancels (handleType 2) under
     * icon_collected.
     */
    private void findMyCollectById() {
        Api.findMyCollectById(self, id, COLLECT_TYPE, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                if (((CollectEntity) result).getFlag() == 1) {
                    handleType = 1;
                    iv_collect.setImageResource(R.drawable.icon_collect);
                } else {
                    handleType = 2;
                    iv_collect.setImageResource(R.drawable.icon_collected);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
            }
        }, CollectEntity.class);
    }

    /**
     * 操作成功：提示，刷新详情，并让打开本页的列表刷新
     */
    private HttpListener<ServiceResult> done(final String message) {
        // Shared success listener for the apply, select, finish, confirm and comment requests.
        return new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                toast(message);
                // The RESULT_OK is kept even if the user later leaves without another action, so
                // the opener refreshes.
                setResult(RESULT_OK);
                getData();
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                if (reward != null) {
                    new ShareAction(self).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ).withText(reward.getTheme()).open();
                }
                break;
            case R.id.iv_collect:
                // handleType 0 means the collect state has not loaded yet, so the click only
                // retries the lookup instead of saving.
                if (handleType == 0) {
                    findMyCollectById();
                    break;
                }
                Api.collectSave(self, id, handleType, COLLECT_TYPE, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult result) {
                        // handleType still holds the value used for this save, because
                        // findMyCollectById runs only after this toast.
                        toast(handleType == 1 ? "收藏成功" : "取消收藏成功");
                        setResult(RESULT_OK);
                        findMyCollectById();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        toast(errorMsg);
                    }
                }, ServiceResult.class);
                break;
            case R.id.iv_chat:
                // Opens a chat with the counterpart, using their phone as the target id and their
                // name as the title.
                Intent intent = new Intent(self, ChatActivity.class);
                intent.putExtra("targetId", personPhone);
                intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
                intent.putExtra("conv_title", personName);
                startActivity(intent);
                break;
            case R.id.iv_call:
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + personPhone)));
                break;
            case R.id.btn_1:
                doAction();
                break;
            case R.id.btn_2:
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.EXTRA_ID, id);
                // 2 发布人申请仲裁，3 接单人申请仲裁
                bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, userId.equals(String.valueOf(reward.getPubilshUserId())) ? 2 : 3);
                // onActivityResult reloads whatever request code and result come back.
                jumpActivityForResult(1002, SubmitInfoActivity.class, bundle);
                break;
            case R.id.btn_3:
                comment();
                break;
        }
    }

    /**
     * Runs the action computed by the most recent showReward, so it matches what btn_1 currently
     * shows.
     */
    private void doAction() {
        switch (action) {
            case ACTION_APPLY:
                Api.applyReceive(self, id, done("申请成功，等待发布人选择"), ServiceResult.class);
                break;
            case ACTION_SELECT:
                RxDialogSelectApplyPerson dialog = new RxDialogSelectApplyPerson(self, reward.getApplyPersons(), -1);
                dialog.setSelectApplyPersonListener(new RxDialogSelectApplyPerson.SelectApplyPersonListener() {
                    @Override
                    public void select(RewardApply rewardApply, int position) {
                        // The chosen applicant's id and this reward's id are sent together.
                        Api.selectApplyPerson(self, rewardApply.getApplyPersonId(), id, done("已选择接单人"), ServiceResult.class);
                    }
                });
                dialog.show();
                break;
            case ACTION_FINISH:
                // 接单人处理状态 2：申请完成，待发布人确认
                Api.handleByReceiveUser(self, 2, null, null, id, done("已提交，等待发布人确认"), ServiceResult.class);
                break;
            case ACTION_CONFIRM:
                // 发布人处理状态 3：完成，赏金结算给接单人
                Api.handleByPubilshUser(self, 3, null, null, id, done("任务已完成"), ServiceResult.class);
                break;
            case ACTION_EDIT:
                // The loaded reward is copied into a form for the publish screen; payFlag becomes
                // 1 when the amount is above 0, otherwise 0.
                RewardForm form = new RewardForm();
                form.setId(reward.getId());
                form.setTheme(reward.getTheme());
                form.setType(reward.getType());
                form.setChildType(reward.getChildType());
                form.setValidityDay(reward.getValidityDay());
                form.setTaskTarget(reward.getTaskTarget());
                form.setTaskContent(reward.getTaskContent());
                form.setAddress(reward.getAddress());
                form.setPics(reward.getPics());
                form.setRewardAmount(reward.getRewardAmount());
                form.setPayFlag(reward.getRewardAmount() > 0 ? 1 : 0);
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppKeyManager.EXTRA_ENTITY, form);
                jumpActivityForResult(1003, PublishRewardActivity.class, bundle);
                break;
        }
    }

    private void comment() {
        // Opens an input dialog. A blank or whitespace-only entry is rejected and the dialog stays
        // open; otherwise the dialog closes and the comment is posted.
        final RxDialogEditTitleSureCancel dialog = new RxDialogEditTitleSureCancel(self, R.style.alert_dialog_middle_width);
        dialog.getEditTitle().setHint("请输入评论内容");
        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = dialog.getEditTitle().getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    toast("请输入评论内容");
                    return;
                }
                dialog.dismiss();
                Api.addRewardComment(self, id, content, done("评论成功"), ServiceResult.class);
                // The tab switches at once, and the list fills in when done() reloads the detail
                // after the post succeeds.
                tabLayout.getTabAt(1).select();
            }
        });
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 编辑、申请仲裁后回到本页，重新获取详情
        setResult(RESULT_OK);
        getData();
    }
}
