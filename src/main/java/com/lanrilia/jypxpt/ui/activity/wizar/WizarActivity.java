/*
 * Runs a three-page image slideshow with indicator dots that advances itself every three seconds
 * and then opens either the login screen or the main screen, depending on a stored preference. A
 * Timer runs on a background thread and asks the main-thread Handler, through message 101, to turn
 * the page. The page-change listener then recolours the dots. onCreate must build the views,
 * pages, adapter and listener before the timer starts, and onDestroy stops the timer and drops any
 * queued page turns.
 */
package com.lanrilia.jypxpt.ui.activity.wizar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.WizarAdapter;
import com.lanrilia.jypxpt.ui.activity.LoginActivity;
import com.lanrilia.jypxpt.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WizarActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private ArrayList<View> list = new ArrayList<View>();
    private WizarAdapter myPagerAdapter;
    private ImageView icon1, icon2, icon3;
    private ArrayList<ImageView> icon_list = new ArrayList<>();
    /**
     * Counts only the automatic page turns: the Handler raises it, the timer task reads it, and
     * swiping the pager by hand leaves it unchanged.
     */
    private int current_item = 0;
    private Timer timer;
    SharedPreferences preferences;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch the ViewPager for the background timer.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                current_item++;
                viewPager.setCurrentItem(current_item);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizar);
        // Order matters: initView fills viewPager and icon_list, and initdata fills list, before
        // initadpter and initListener use them.
        initView();
        initdata();
        initadpter();
        initListener();
        // First tick fires after 3000 ms, then every 3000 ms. With 3 pages: 0 s shows page 1, 3 s
        // page 2, 6 s page 3, 9 s stops the timer and leaves.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // list.size() - 1 is 2 here, so the task asks for pages 1 and 2, then takes the
                // exit branch once the count reaches 2.
                if (WizarActivity.this.current_item != WizarActivity.this.list.size() - 1) {
                    handler.sendEmptyMessage(101);
                } else {
                    // Cancelled first, so no later tick can start a second activity.
                    timer.cancel();
                    preferences = getSharedPreferences("welcome", Context.MODE_PRIVATE);
                    // Defaults to true when the key was never stored, so the login branch is taken
                    // unless false has been saved.
                    boolean isdone = preferences.getBoolean("isdone", true);
                    if (isdone) {
                        Intent intent = new Intent(WizarActivity.this, LoginActivity.class);
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putBoolean("flag", false);
                        // commit writes synchronously before the login screen starts.
                        edit.commit();
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(WizarActivity.this, MainActivity.class);
                        startActivity(intent);
                    }

                }

            }
        }, 3 * 1000, 3 * 1000);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Drops page turns already queued, so none reaches the pager after destruction.
        handler.removeMessages(101);
        super.onDestroy();
    }

    private void initListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot before highlighting one; position indexes icon_list directly,
                // so there must be no more pages than the three dots.
                for (int i = 0; i < icon_list.size(); i++) {
                    icon_list.get(i).setImageResource(R.drawable.white);
                }
                icon_list.get(position).setImageResource(R.drawable.blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initadpter() {
        myPagerAdapter = new WizarAdapter(list, WizarActivity.this);
        viewPager.setAdapter(myPagerAdapter);
    }

    /**
     * The page order here must match the dot order in initView.
     */
    private void initdata() {
        ImageView view;
        view = new ImageView(WizarActivity.this);
        view.setImageResource(R.drawable.wiazrone);
        list.add(view);
        view = new ImageView(WizarActivity.this);
        view.setImageResource(R.drawable.wizartwo);
        list.add(view);
        view = new ImageView(WizarActivity.this);
        view.setImageResource(R.drawable.wizarthree);
        list.add(view);
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        icon1 = (ImageView) findViewById(R.id.icon1);
        icon2 = (ImageView) findViewById(R.id.icon2);
        icon3 = (ImageView) findViewById(R.id.icon3);
        icon_list.add(icon1);
        icon_list.add(icon2);
        icon_list.add(icon3);
    }

}
