/*
 * Looks up an order by the number typed in and hands the order's id to OrderDetailActivity in
 * write-off mode; that lookup is the only network call on this screen. Views come from ButterKnife
 * bindings and clicks from the single @OnClick method, so initListeners stays empty.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.OrderDetailResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.mine.OrderDetailActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

/**
 * 订单核销：输入订单号，Api.findOrderDetailByNum 查到订单后打开订单详情（orderType 为 "hexiao"，
 * 显示核销按钮），在详情里用 Api.hexiao 核销。扫码与相册识别需要扫码器，这里没有，只提示输入订单号。
 */
public class OrderWriteOffActivity extends BaseActivity {
    /**
     * Package-private rather than private because ButterKnife's binding class assigns these fields
     * directly, as ConversationActivity_ViewBinding does for its target.
     */
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.etOrderNo)
    EditText etOrderNo;
    @BindView(R.id.btQuery)
    Button btQuery;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.btScan)
    Button btScan;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.tvAppBar)
    AppBarLayout tvAppBar;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_write_off;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        barTitle.setText("订单核销");
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.btQuery, R.id.btScan, R.id.iv_finish, R.id.btAlbum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.btQuery:
                queryOrder(etOrderNo.getText().toString().trim());
                break;
            case R.id.btScan:
            case R.id.btAlbum:
                toast("暂不支持扫码，请输入订单号查询");
                break;
        }
    }

    /**
     * 按订单号查询，查到后打开可核销的订单详情
     */
    private void queryOrder(String orderNum) {
        // An empty number is caught here, so no request is sent for it.
        if (TextUtils.isEmpty(orderNum)) {
            toast("请输入订单号");
            return;
        }
        Api.findOrderDetailByNum(this, orderNum, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                OrderDetailResult detail = (OrderDetailResult) result;
                Intent intent = new Intent(OrderWriteOffActivity.this, OrderDetailActivity.class);
                // The id goes to the detail screen as a String, e.g. an order with id 57 is sent
                // as "57"; this line needs getVo() and getCourseOrder() to return non-null
                // objects.
                intent.putExtra("orderId", String.valueOf(detail.getVo().getCourseOrder().getId()));
                intent.putExtra("orderType", "hexiao");
                startActivity(intent);
            }

            @Override
            public void onFailed(String message) {
                toast(message);
            }
        }, OrderDetailResult.class);
    }
}
