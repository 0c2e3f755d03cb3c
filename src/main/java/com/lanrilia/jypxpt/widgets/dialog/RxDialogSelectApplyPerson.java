/*
 * Lets the user pick one applicant from a RecyclerView list and confirm the pick. The dialog and
 * its inner adapter share selectApplyPosition, where -1 means nothing is picked. A row tap or a
 * checkbox toggle writes the index and redraws every row, and convert checks only the row whose
 * position matches. Sure passes the picked RewardApply and its index to SelectApplyPersonListener,
 * then dismisses. Each row also opens a chat with the applicant or the phone dialer.
 */
package com.lanrilia.jypxpt.widgets.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.bean.RewardApply;
import com.lanrilia.jypxpt.utils.ToastUtil;

import java.util.List;

import jiguang.chat.activity.ChatActivity;

public class RxDialogSelectApplyPerson extends RxDialog {

    private Context context;
    private List<RewardApply> datas;
    /**
     * Either -1 or an index into datas. The constructor can preselect a row.
     */
    private int selectApplyPosition = -1;

    private TextView mTvSure;
    private TextView mTvCancel;
    private RecyclerView list_apply_person;
    private ApplyPersonAdapter adapter;
    SelectApplyPersonListener listener;

    /**
     * The given position must be -1 or valid for datas, because sure calls datas.get with it
     * directly.
     */
    public RxDialogSelectApplyPerson(Context context, List<RewardApply> datas, int selectApplyPosition) {
        super(context);
        this.context = context;
        this.datas = datas;
        this.selectApplyPosition = selectApplyPosition;
        initView();
    }

    public void setSelectApplyPersonListener(SelectApplyPersonListener listener) {
        this.listener = listener;
    }


    public void setSure(String text) {
        mTvSure.setText(text);
    }

    public void setCancel(String text) {
        mTvCancel.setText(text);
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_apply_person, null);
        mTvSure = view.findViewById(R.id.tv_sure);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pick, a toast asks for an applicant and the dialog stays open.
                if (selectApplyPosition == -1) {
                    ToastUtil.toast("请选择申请人");
                } else {
                    // A listener must be set before sure is pressed with a pick, because it is
                    // called without a check.
                    listener.select(datas.get(selectApplyPosition), selectApplyPosition);
                    dismiss();
                }
            }
        });
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        list_apply_person = view.findViewById(R.id.list_apply_person);
        list_apply_person.setLayoutManager(new LinearLayoutManager(mContext));
        // Turns off nested scrolling so the list does not take part in nested scrolling with a
        // scrolling parent.
        list_apply_person.setNestedScrollingEnabled(false);
        adapter = new ApplyPersonAdapter(context);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped row, then redraws all rows so convert unchecks the old box and
                // checks the new one.
                selectApplyPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RewardApply rewardApply = (RewardApply) adapter.getData().get(position);
                switch (view.getId()) {
                    // The chat screen gets the applicant's phone as the target id and the nickname
                    // as the conversation title.
                    case R.id.iv_chat:
                        Intent intent = new Intent();
                        intent.putExtra("targetId", rewardApply.getApplyPersonPhone());
                        intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
                        intent.putExtra("conv_title", rewardApply.getApplyPersonNickName());
                        intent.setClass(context, ChatActivity.class);
                        context.startActivity(intent);
                        break;
                    case R.id.iv_call:
                        // 打开拨号界面
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + rewardApply.getApplyPersonPhone())));
                        break;
                }
            }
        });
        list_apply_person.setAdapter(adapter);
        // Data is loaded after the adapter is attached; the adapter was built with a null list.
        adapter.setNewData(datas);
        setContentView(view);

    }

    /**
     * An inner, non-static class, so it reads and writes the dialog's selectApplyPosition
     * directly.
     */
    public class ApplyPersonAdapter extends BaseQuickAdapter<RewardApply, BaseViewHolder> {
        private Context context;

        public ApplyPersonAdapter(Context context) {
            super(R.layout.layout_apply_person_item, null);
            this.context = context;
        }


        @Override
        protected void convert(BaseViewHolder helper, RewardApply item) {
            CheckBox chk_apply_person = helper.getView(R.id.chk_apply_person);
            // Shows the nickname, or the phone number when the nickname is null or empty.
            if (!TextUtils.isEmpty(item.getApplyPersonNickName())) {
                chk_apply_person.setText(item.getApplyPersonNickName());
            } else {
                chk_apply_person.setText(item.getApplyPersonPhone());
            }
            // The old listener is cleared before setChecked. Otherwise a recycled checkbox would
            // run the previous row's listener during binding and change the selection.
            chk_apply_person.setOnCheckedChangeListener(null);
            chk_apply_person.setChecked(selectApplyPosition == helper.getAdapterPosition());
            chk_apply_person.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking or unchecking both select this row. Tapping the checked box at
                    // position 2 unchecks it, sets the selection to 2 again, and the redraw checks
                    // it again, so the box alone cannot clear a pick.
                    selectApplyPosition = helper.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
            // Registering these ids sends taps on them to onItemChildClick and not to onItemClick.
            helper.addOnClickListener(R.id.iv_chat);
            helper.addOnClickListener(R.id.iv_call);
        }
    }

    public interface SelectApplyPersonListener {
        void select(RewardApply rewardApply, int position);
    }
}
