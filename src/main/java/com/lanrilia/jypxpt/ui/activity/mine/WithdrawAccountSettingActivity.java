/*
 * Shows the user's withdrawal bank account, or an add-card entry when none exists, and opens
 * AddBankCardActivity to add or edit it. initView reads the "type" extra, registers with EventBus,
 * wires both buttons and starts the first Api_2.queryWithdrawAccountInfo request. The same request
 * reruns whenever the update-success string event arrives, so the page refreshes after the account
 * changes. The loaded BankInfo is kept so the edit button can pass it on as JSON. Registering in
 * initView is paired with unregistering in onDestroy.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.MultiImageEditItemRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.BankInfo;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.WithdrawAccountResult;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: WithdrawAccountSettingActivity
 * @Description: 提现账户设置页面
 */
public class WithdrawAccountSettingActivity extends BaseActivity {

    // 添加新卡
    @BindView(R.id.ll_add_new_card)
    LinearLayout addNewCardLL;
    // 内容
    @BindView(R.id.v_content)
    View contentV;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    // 修改
    @BindView(R.id.btn_edit)
    Button editBtn;
    // 机构名称
    @BindView(R.id.tv_account_name)
    TextView accountNameTV;
    @BindView(R.id.viewServiceName)
    LinearLayout viewServiceName;
    // 银行账号
    @BindView(R.id.tv_account_number)
    TextView accountNumberTV;
    // 银行卡类型
    @BindView(R.id.tv_bank_type)
    TextView bankTypeTV;
    // 开户行
    @BindView(R.id.tv_bank_name)
    TextView bankNameTV;
    // 联系电话
    @BindView(R.id.tv_contact_tel)
    TextView contactTelTV;
    // 资质图片
    @BindView(R.id.rv_cer_imgs)
    RecyclerView cerImgsRV;
    /**
     * Display-only grid, built with no item-event listener; its items are replaced on each
     * successful load.
     */
    private MultiImageEditItemRVAdapter cerPicsRVAdapter;

    // 银行账户信息
    private BankInfo bankInfo;

    @Override
    protected int getContentView() {
        return R.layout.activity_withdraw_account_setting;
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Copied from the intent in initView. A value of 2 shows the viewServiceName row, and any
     * other value, including the default 0, hides it. The value is also forwarded to
     * AddBankCardActivity.
     */
    private int type;

    /**
     * Delivered on the main thread so the views can be updated; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if ("EVENT_WITHDRAW_ACCOUNT_INFO_UPDATE_SUCCESS".equals(event)) {
            queryWithdrawAccountInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep a reference to
        // this activity and deliver to it after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            viewServiceName.setVisibility(View.VISIBLE);
        } else {
            viewServiceName.setVisibility(View.GONE);
        }
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("提现账户设置");
        EventBus.getDefault().register(this);

        // 添加新卡
        addNewCardLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawAccountSettingActivity.this, AddBankCardActivity.class);
                // Forwards type every time, while the edit button forwards it only when an account
                // is loaded.
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        // 编辑
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawAccountSettingActivity.this, AddBankCardActivity.class);
                // When no account is loaded, neither extra is set.
                if (bankInfo != null) {
                    intent.putExtra("type", type);
                    // The account travels as a Gson JSON string, so the receiving activity has to
                    // parse the "bankInfo" extra back into a BankInfo.
                    intent.putExtra("bankInfo", new Gson().toJson(bankInfo));
                }
                startActivity(intent);
            }
        });

        // 资质图片RecyclerView
        cerPicsRVAdapter = new MultiImageEditItemRVAdapter(this, false,null);
        cerImgsRV.setLayoutManager(new GridLayoutManager(this, 2));
        cerImgsRV.setAdapter(cerPicsRVAdapter);

        // 请求账户信息
        queryWithdrawAccountInfo();

    }

    private void queryWithdrawAccountInfo() {
        Api_2.queryWithdrawAccountInfo(this,
                new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult result) {
                        // A null result leaves the page as it was.
                        if (result != null) {
                            WithdrawAccountResult withdrawAccountResult = (WithdrawAccountResult) result;
                            // With no account, only the add-card entry shows, and bankInfo keeps
                            // any value from an earlier load.
                            if (withdrawAccountResult.getBankInfo() == null) {
                                // 如果没有账户信息
                                addNewCardLL.setVisibility(View.VISIBLE);
                                contentV.setVisibility(View.GONE);
                                editBtn.setVisibility(View.GONE);
                            } else {
                                addNewCardLL.setVisibility(View.GONE);
                                contentV.setVisibility(View.VISIBLE);
                                editBtn.setVisibility(View.VISIBLE);
                                // 赋值
                                bankInfo = withdrawAccountResult.getBankInfo();
                                accountNameTV.setText(bankInfo.getOrgName());
                                tvCardName.setText(bankInfo.getAcountName());
                                accountNumberTV.setText(bankInfo.getBankCard());
                                bankTypeTV.setText(bankInfo.getBankType());
                                bankNameTV.setText(bankInfo.getOpenBank());
                                contactTelTV.setText(bankInfo.getPhone());
                                // 图片 逗号分割
                                String fileUrls = bankInfo.getFileUrls();
                                // When fileUrls is empty, the grid is cleared of its earlier
                                // items.
                                if (!TextUtils.isEmpty(fileUrls)) {
                                    // For "A,B" this gives [A, B]; the list is copied into an
                                    // ArrayList because Arrays.asList returns a fixed-size view.
                                    List<String> picPathList = Arrays.asList(TextUtils.split(fileUrls, ","));
                                    ArrayList<String> dataList = new ArrayList<>(picPathList);
                                    cerPicsRVAdapter.setItems(dataList);
                                    cerPicsRVAdapter.notifyDataSetChanged();
                                } else {
                                    cerPicsRVAdapter.setItems(new ArrayList<String>());
                                    cerPicsRVAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // On failure the views keep whatever an earlier load put there.
                        toast(errorMsg);
                    }
                }, WithdrawAccountResult.class);
    }
}
