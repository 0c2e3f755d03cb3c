/*
 * Edits one text attribute of a user's profile, chosen by the int extra "type": 1 is the job post,
 * 2 the education background, and any other value, including the default 0, the self evaluation.
 * The current value is fetched by userId and placed in the single EditText. The save button trims
 * the text, sends it under the matching key together with userId, and closes the screen on
 * success.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UserResult;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Describe: 编辑修改用户个人信息<p>
 */

public class WorkStudyMineActivity extends BaseActivity {
    @BindView(R.id.etContent)
    EditText etContent;

    private String id;
    /**
     * Selects the attribute. getUserInfo and upUserInfo must map each value to the same attribute.
     */
    private int type;
    /**
     * Used as the bar title and in both the empty-input prompt and the success toast.
     */
    private String title;
    private String userId;

    @Override
    protected int getContentView() {
        return R.layout.activity_work_study_mine;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        setBarTitle(title);
    }

    @Override
    protected void initListeners() {
        // userId is read here, so this must run before getUserInfo sends it.
        userId = getIntent().getStringExtra("userId");
        getUserInfo();
    }
    public void getUserInfo() {
        // The success callback reads type, which initView sets, so initView must have run before
        // the response arrives.
        Api_2.getUserInfo(this, userId, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                User user = ((UserResult) result).getUserInfo().getUser();
                id = String.valueOf(user.getId());
                if (type== 1){
                    etContent.setText(user.getJobPost());
                }else if (type==2){
                    etContent.setText(user.getEducationBg());
                }else {
                    etContent.setText(user.getSelfEvaluation());
                }
                // Places the cursor after the loaded text so typing appends to it.
                etContent.setSelection(etContent.getText().length());
            }

            @Override
            public void onFailed(String message) {
                toast(message);
            }
        }, UserResult.class);
    }

    @OnClick({R.id.btnSave})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                upUserInfo();
                break;
        }
    }

    public void upUserInfo() {
        // Trimming means input made only of whitespace counts as empty and is not sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast("请输入" + title);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (type == 1) {
            map.put("jobPost", content);
        }else if (type==2){
            map.put("educationBg", content);
        }else {
            map.put("selfEvaluation", content);
        }
        // userId is sent beside whichever attribute key was chosen above.
        map.put("userId", userId);
        Api_2.upUserInfo(this, map, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                result.getMsg();
                toast(title + "上传成功");
                finish();
            }

            @Override
            public void onFailed(String message) {
                toast(message);
            }
        }, ServiceResult.class);
    }
}
