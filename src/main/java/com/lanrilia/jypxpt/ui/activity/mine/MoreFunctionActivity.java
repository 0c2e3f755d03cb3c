/*
 * Screen that starts several other screens from its rows, offers a notification switch and checks
 * manually for a newer app version. initView wires the row clicks and sends a version request. On
 * success that request fills the version label and stores the installed and server versions as
 * dot-stripped integers in cCode and vCode. The update row is bound through the ViewBinding class
 * and compares those two numbers, then shows either the upgrade dialog or a toast. The switch
 * stores no preference: onResume resets it from the system notification state, and a tap sends the
 * user to system settings.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanrilia.jypxpt.MainApplication;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UpdateAppResult;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogFansIndexActivity;
import com.lanrilia.jypxpt.utils.AppUpdateUtil;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.vector.update_app.UpdateAppBean;

public class MoreFunctionActivity extends BaseActivity {

    @BindView(R.id.ll_my_collection)
    LinearLayout myCollectionLL;
    @BindView(R.id.ll_my_fans)
    LinearLayout myFansLL;
    @BindView(R.id.ll_about_us)
    LinearLayout aboutUSLL;
    @BindView(R.id.ll_feedback)
    LinearLayout feedbackLL;
    @BindView(R.id.ll_apply_enter)
    LinearLayout applyEnterLL;
    @BindView(R.id.sbPrompt)
    SwitchButton sbPrompt;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    /**
     * cCode holds the installed version and vCode the server's, each as digits with the dots
     * removed. Both stay 0 until updateApp succeeds, so a tap before then reports the app as
     * already current.
     */
    private int cCode;
    private int vCode;
    private String versionName;
    /**
     * Server's version record, set only in updateApp's success callback. The dialog that reads it
     * can open only after that, because it needs vCode to exceed cCode.
     */
    private UpdateAppBean version;
    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("更多功能");

        myCollectionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreFunctionActivity.this, MyCollectionActivity.class);
                startActivity(intent);
            }
        });

        myFansLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreFunctionActivity.this, BlogFansIndexActivity.class);
                // Opens position 0 for the signed-in user: the id comes from preferences and the
                // display name is the literal "我".
                intent.putExtra("position", 0);
                intent.putExtra("userid", PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, ""));
                intent.putExtra("username", "我");
                startActivity(intent);
            }
        });

        aboutUSLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreFunctionActivity.this, AboutUSActivity.class);
                startActivity(intent);
            }
        });

        feedbackLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreFunctionActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });


        applyEnterLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreFunctionActivity.this, UserInfoActivity.class);
                // Same stored user id as the fans row, so the user-info screen opens for the
                // signed-in user.
                intent.putExtra("userid", PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, ""));
                startActivity(intent);
            }
        });
        // The version request goes out each time initView runs; the version label is written only
        // when it succeeds.
        updateApp();
    }

    @Override
    protected void initListeners() {
        sbPrompt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A tap only opens the system notification settings. onResume redraws the switch
                // from the real permission without its event, so this runs on taps alone.
                gotoSet();
            }
        });
    }

    /**
     * Builds the intent by API level. From 26 the package goes in Settings.EXTRA_APP_PACKAGE. From
     * 21 to 25 the package and uid go under the literal keys "app_package" and "app_uid". Below 21
     * the app's details page opens through a package: URI.
     */
    private void gotoSet() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }
    @Override
    public void onResume() {
        super.onResume();
        // The switch is set to the inverse of the permission, so it shows checked while
        // notifications are off. Reading it here picks up any change the user made in system
        // settings before returning.
        boolean isEnabled = isNotificationEnabled(this);
        sbPrompt.setCheckedNoEvent(!isEnabled);
    }

    /**
     * Any exception from the query is reported as false, so a failed check shows the same as
     * notifications being off.
     */
    private boolean isNotificationEnabled(Context context) {
        boolean isOpened = false;
        try {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            isOpened = false;
        }
        return isOpened;
    }

    public void updateApp() {
        Api.updateApp(this, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // The cast holds because UpdateAppResult.class is passed below as the response
                // type.
                UpdateAppResult result1= (UpdateAppResult) result;
                version=result1.getVersion();
                String s = packageName(MainApplication.getInstance());
                tvVersion.setText(String.valueOf("v"+s));
                versionName = version.getVersionName();
                // For example, installed "1.2.3" becomes 123 and server "1.3.0" becomes 130, so
                // vCode > cCode and an update is offered. Integer.valueOf throws
                // NumberFormatException if a non-digit remains after the dots are removed.
                cCode = Integer.valueOf(s.replace(".", ""));
                vCode = Integer.valueOf(versionName.replace(".", ""));
            }

            @Override
            public void onFailed(String error) {

            }
        }, UpdateAppResult.class);
    }
    /**
     * Returns this package's versionName from PackageManager, or null when the lookup throws
     * NameNotFoundException.
     */
    public String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    @OnClick(R.id.viewUpdateApp)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewUpdateApp:
                // The comparison is strict, so equal versions, and the initial 0 against 0, give
                // the "already latest" toast.
                if (vCode > cCode) {
                    updateAppDialog();
                } else {
                    toast("当前已是最新版本");
                }
                break;
        }
    }
    /**
     * The message shows the server's version name. Cancel only dismisses the dialog; confirm
     * passes the version name and download URL to AppUpdateUtil.onlyDownload, with callbacks that
     * take no action on this screen.
     */
    public void updateAppDialog(){
        new AlertDialog.Builder(this)
                .setTitle("版本信息")
                .setMessage("当前新版本是v"+version.getVersionName()+",是否升级")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUpdateUtil.onlyDownload(MoreFunctionActivity.this, versionName, version.getUrl(), new AppUpdateUtil.DownloadProgress() {
                            @Override
                            public void loadProgress(float progress) {
                            }

                            @Override
                            public void error(String error) {
                            }
                        });
                    }
                }).show();
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_more_function;
    }
}
