/*
 * Binds Reward entries to rows showing theme, type and sub-type names, pay status, amount, time
 * limit, creation date, target and a task status badge. The value passed to setType decides badge
 * visibility for every row; it starts at 0, so the badge stays hidden unless setType(4) has been
 * called.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.bean.Reward;
import com.lanrilia.jypxpt.utils.DbUtil;
import com.lanrilia.jypxpt.utils.RxDataTool;

public class RewardAdapter extends BaseQuickAdapter<Reward, BaseViewHolder> {
    private Context context;
    /**
     * Display mode shared by all rows and read in each convert call.
     */
    int type;

    public RewardAdapter(Context context) {
        // The row layout is fixed here, and null is passed as the initial data, so rows are
        // supplied later.
        super(R.layout.item_reward_list, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Reward item) {
        helper.setText(R.id.tv_theme, item.getTheme());
        // The main type and the child type go through the same DbUtil.getTypeName lookup and are
        // joined by a hyphen.
        helper.setText(R.id.tv_type, DbUtil.getTypeName(item.getType()) + "-" + DbUtil.getTypeName(item.getChildType()));
        TextView tv_paystatus = helper.getView(R.id.tv_paystatus);

        // Only 0 counts as unpaid; any other pay status gets the paid style.
        if (item.getPayStatus() == 0) {
            tv_paystatus.setBackgroundResource(R.drawable.bg_wzf);
            tv_paystatus.setText("未支付");
        } else {
            tv_paystatus.setBackgroundResource(R.drawable.bg_yzf);
            tv_paystatus.setText("已支付");
        }
        // The amount is formatted by RxDataTool.getMoneyValue and prefixed with a yuan sign.
        helper.setText(R.id.tv_reward_amount, "¥ " + RxDataTool.getMoneyValue(item.getRewardAmount()));
        // -1 marks no time limit; any other value, including 0, is shown as a day count, so 7
        // becomes 7天.
        if (item.getValidityDay() == -1) {
            helper.setText(R.id.tv_validityday, "任务期限：不限时间");
        } else {
            helper.setText(R.id.tv_validityday, "任务期限：" + item.getValidityDay() + "天");
        }
        helper.setText(R.id.tv_createdate, item.getCreateDate() + "  发布");
        helper.setText(R.id.tv_tasktarget, item.getTaskTarget());
        // Only type 4 shows the task status badge. setGone's flag means visible: true shows the
        // view, and false hides it.
        if (type == 4) {
            helper.setGone(R.id.tv_taskStatus, true);
        } else {
            helper.setGone(R.id.tv_taskStatus, false);
        }
        // The background is the same for every status; only the text changes.
        helper.setBackgroundRes(R.id.tv_taskStatus, R.drawable.bg_wzf);
//            0,待发布；1,待审核;2，已上架；3：已接单;4:待取消确认;5：已取消;6:待完成确认;7：已完成;8：审核拒绝;
        switch (item.getTaskStatus()) {
            case 0:
                helper.setText(R.id.tv_taskStatus, "待发布");
                break;
            case 1:
                helper.setText(R.id.tv_taskStatus, "待审核");
                break;
            case 2:
                helper.setText(R.id.tv_taskStatus, "已上架");

                break;
            case 3:
                helper.setText(R.id.tv_taskStatus, "已接单");

                break;
            case 4:
                helper.setText(R.id.tv_taskStatus, "待取消确认");

                break;
            case 5:
                helper.setText(R.id.tv_taskStatus, "已取消");

                break;
            case 6:
                helper.setText(R.id.tv_taskStatus, "待完成确认");

                break;
            case 7:
                helper.setText(R.id.tv_taskStatus, "已完成");

                break;
            case 8:
                helper.setText(R.id.tv_taskStatus, "审核拒绝");

                break;
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
