/*
 * Shows, for a user id passed in, whether each of six profile sections is filled, and opens the
 * editing screen for a section when its row is tapped. initListeners reads the id and starts
 * getUserInfo, whose reply sets each status label. click is wired to the six row views; it builds
 * an intent for the tapped row and forwards the same id.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CertificateBean;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UserResult;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.List;

public class NewUserInfoActivity extends BaseActivity {
    @BindView(R.id.tvBaseInfo)
    TextView tvBaseInfo;
    @BindView(R.id.tvWork)
    TextView tvWork;
    @BindView(R.id.tvStudy)
    TextView tvStudy;
    @BindView(R.id.tvCertificate)
    TextView tvCertificate;
    @BindView(R.id.tvMine)
    TextView tvMine;
    @BindView(R.id.tvIsHave)
    TextView tvIsHave;

    /**
     * Read from the "userid" extra and forwarded to every child screen under the key "userId"; it
     * is null if the extra is absent.
     */
    private String userId;

    @Override
    protected int getContentView() {
        return R.layout.activity_new_user_info;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("编辑信息");
    }

    @Override
    protected void initListeners() {
        // The id must be set before getUserInfo, which sends it with the request.
        userId = getIntent().getStringExtra("userid");
        getUserInfo();
    }


    public void getUserInfo() {
        Api_2.getUserInfo(this,userId, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult data) {
                UserResult userResult = (UserResult) data;
                User user = userResult.getUserInfo().getUser();
                List<CertificateBean> certificate = userResult.getUserInfo().getCertificate();
                // Five labels show "待完善" when the matching user string is null or empty and "已完善"
                // otherwise. The last label instead checks that the returned certificate list is
                // non-null and non-empty, regardless of the award-certificate string.
                tvBaseInfo.setText(TextUtils.isEmpty(user.getName()) ? "待完善" : "已完善");
                tvWork.setText(TextUtils.isEmpty(user.getJobPost()) ? "待完善" : "已完善");
                tvStudy.setText(TextUtils.isEmpty(user.getEducationBg()) ? "待完善" : "已完善");
                tvMine.setText(TextUtils.isEmpty(user.getSelfEvaluation()) ? "待完善" : "已完善");
                tvCertificate.setText(TextUtils.isEmpty(user.getAwardCertificate()) ? "待完善" : "已完善");
                tvIsHave.setText(certificate != null && certificate.size() > 0 ? "已完善" : "待完善");
            }

            // A failed request changes nothing, so the labels keep the text the layout gave them.
            @Override
            public void onFailed(String error) {

            }
        }, UserResult.class);
    }

    @OnClick({R.id.viewInfo, R.id.viewWork, R.id.viewStudy, R.id.viewCertificate, R.id.viewMine, R.id.viewIsHave})
    public void click(View view) {
        // The intent stays null for an id not handled below, and then nothing is started.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.viewInfo:
                intent = new Intent(this, BaseUserInfoActivity.class);
                break;
            case R.id.viewWork:
                // The work, education and self-evaluation rows share WorkStudyMineActivity, told
                // apart by the type extra 1, 2 or 3 and by the title extra.
                intent = new Intent(this, WorkStudyMineActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", "工作岗位");
                break;
            case R.id.viewStudy:
                intent = new Intent(this, WorkStudyMineActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("title", "教育背景");
                break;
            case R.id.viewCertificate:
                intent = new Intent(this, WinPrizeActivity.class);
                break;
            case R.id.viewMine:
                intent = new Intent(this, WorkStudyMineActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("title", "自我评价");
                break;
            case R.id.viewIsHave:
                intent = new Intent(this, IsHavePrizeActivity.class);
                break;
        }
        if (intent != null) {
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }
}
