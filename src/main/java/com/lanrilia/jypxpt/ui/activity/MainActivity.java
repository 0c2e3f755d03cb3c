/*
 * Hosts the five bottom tabs, each backed by one Fragment kept in the fragments array and created
 * by newTab the first time it is shown. doChangeTab is the single switch point: it hides the
 * current fragment, adds or shows the target and checks the matching RadioButton, and the
 * RadioGroup listener, onNewIntent and onActivityResult all go through it. On start the activity
 * also refreshes the category table, and on a GoLoginEvent from EventBus it drops the session.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.im.android.api.JMessageClient;

import com.belnorex.base.utils.Stash;
import com.lanrilia.jypxpt.MainApplication;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.Key;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.db.CategoryListBeanDao;
import com.lanrilia.jypxpt.entity.AllTypeEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.event.GoLoginEvent;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.fragment.BlogFragment;
import com.lanrilia.jypxpt.ui.fragment.MainFragment;
import com.lanrilia.jypxpt.ui.fragment.MineFragment;
import com.lanrilia.jypxpt.ui.fragment.RewardFragment;
import com.lanrilia.jypxpt.ui.fragment.StudyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：底部五个标签（首页、学习、悬赏、博客、我的），各一个 Fragment，第一次选中时创建。
 * 启动时取全部分类字典存入本地数据库（DbUtil 由此查分类名称）。
 */
public class MainActivity extends BaseActivity {

    /**
     * Tab indexes are positions in TAB_IDS and fragments, so these values, TAB_IDS and newTab must
     * stay in the same order.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_STUDY = 1;
    public static final int TAB_REWARD = 2;
    public static final int TAB_BLOG = 3;
    public static final int TAB_MINE = 4;

    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_study, R.id.rb_reward, R.id.rb_blog, R.id.rb_mine};

    private RadioGroup rg_tab;
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first doChangeTab never takes the early return and
     * hides nothing.
     */
    private int currentTab = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        rg_tab = findViewById(R.id.rg_tab);
        // 重建时 FragmentManager 已恢复各标签的 Fragment
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Fragments are found by the tags doChangeTab gives them, "0" to "4"; reusing them
            // avoids adding a second copy over a restored one, and hiding them all lets
            // doChangeTab show just one.
            fragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (fragments[i] != null) {
                restored.hide(fragments[i]);
            }
        }
        restored.commitAllowingStateLoss();
        doChangeTab(tabOf(getIntent()));
        findAllType();
    }

    @Override
    protected void initListeners() {
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    // Maps the checked button id back to its index; the setChecked call at the end
                    // of doChangeTab fires this listener again, and that call returns early
                    // because currentTab already equals the index.
                    if (TAB_IDS[i] == checkedId) {
                        doChangeTab(i);
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        doChangeTab(tabOf(intent));
    }

    /**
     * 推送打开首页时带 type=mine，进入“我的”
     */
    private int tabOf(Intent intent) {
        // "mine".equals(...) handles null, so a missing extra or any other value gives TAB_HOME.
        return "mine".equals(intent.getStringExtra("type")) ? TAB_MINE : TAB_HOME;
    }

    /**
     * 切换到第 index 个标签（0 首页，1 学习，2 悬赏，3 博客，4 我的）
     */
    public void doChangeTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            // The tag String.valueOf(index) is what initView looks up when the activity is
            // recreated.
            transaction.add(R.id.fl_content, fragments[index], String.valueOf(index));
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        // currentTab must be updated before the RadioButton is checked, or the listener call
        // triggered by setChecked would not stop at the early return.
        currentTab = index;
        ((RadioButton) findViewById(TAB_IDS[index])).setChecked(true);
    }

    /**
     * “我的”以 1002 在本 Activity 上打开我的悬赏，“查看更多悬赏”答 RESULT_OK：切到悬赏
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            doChangeTab(TAB_REWARD);
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case TAB_STUDY:
                return new StudyFragment();
            case TAB_REWARD:
                return new RewardFragment();
            case TAB_BLOG:
                return new BlogFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                // TAB_HOME and any index outside the other cases both get MainFragment.
                return new MainFragment();
        }
    }

    /**
     * 分类字典：整表替换为服务器的最新数据
     */
    private void findAllType() {
        Api.findAllType(self, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                AllTypeEntity entity = (AllTypeEntity) result;
                // A missing map or list leaves the stored table as it is, and so does a failed
                // request.
                if (entity.getMap() == null || entity.getMap().getCategoryList() == null) {
                    return;
                }
                CategoryListBeanDao dao = MainApplication.getInstance().getDaoSession().getCategoryListBeanDao();
                // deleteAll followed by insertInTx replaces the whole table, so an empty list from
                // the server leaves it empty.
                dao.deleteAll();
                dao.insertInTx(entity.getMap().getCategoryList());
            }

            @Override
            public void onFailed(String message) {
            }
        }, AllTypeEntity.class);
    }

    /**
     * 服务器答 401（登录失效）：清除登录状态，回到登录页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoLogin(GoLoginEvent event) {
        // 同时失败的几个请求只处理一次
        EventBus.getDefault().unregister(this);
        // Clears the login flag, token and chat session, then starts LoginActivity in a new task
        // that clears the back stack, so no screen of the old session can be reached with Back.
        Stash.put(Key.IS_LOGOIN, false);
        AppConfig.getInstance().setToken("");
        JMessageClient.logout();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // onGoLogin may already have unregistered this activity, hence the check before
        // unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
