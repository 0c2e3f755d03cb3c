/*
 * Drives the app-update flow after a version check. The caller reports the check's outcome: on
 * success a dialog offers the update if the reported version code beats the installed one.
 * Choosing update turns the dialog into a progress view and binds to the download service. The
 * service connection then pushes progress into the dialog, switches it to an install prompt on
 * success, or offers a retry on error. State shared across these steps lives in the instance
 * fields, so one instance should serve one update.
 */
package com.belnorex.base.utils.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.belnorex.base.BaseApplication;
import com.belnorex.base.R;
import com.belnorex.base.update.UpdateProgressListener;
import com.belnorex.base.update.UpdateService;
import com.belnorex.base.update.UpdateUtil;
import com.belnorex.base.utils.AppUtils;
import com.belnorex.base.utils.ToastUtils;
import com.belnorex.base.widget.DownloadDialog;

/**
 * Describe: 升级管理类
 */
public class SimpleUpdate {
    private Context context;
    /**
     * One-shot flag: when set, an up-to-date result shows a toast. Any reported result clears it.
     */
    private boolean showToast = false;
    /**
     * The dialog reused from prompt through download to install, so every later step assumes it
     * was created by a successful check.
     */
    private DownloadDialog downloadDialog;
    private UpdateService updateService;
    /**
     * Null means no binding is held; non-null means the next download must unbind first.
     */
    private ServiceConnection serviceConnection = null;
    /**
     * Kept so the download step can read the URL later.
     */
    private BaseProgramVersionBean programVersionBean;

    public SimpleUpdate(Context context) {
        this.context = context;
    }

    public void doGetProgramVersionFail(){
        showToast = false;
    }

    public void doGetProgramVersionSuccess(BaseProgramVersionBean bean) {
        // Stored before the null test, so a null result clears any earlier bean and later download
        // attempts return without binding.
        programVersionBean = bean;
        if (bean != null) {
            // This early return also skips the reset at the end, leaving a pending toast flag set.
            if (downloadDialog != null && downloadDialog.isShowing()) {
                return;
            }
            //提示更新窗口
            downloadDialog = new DownloadDialog(BaseApplication.getINSTANCE().getCurrentActivity());
            // The bar works in percent, matching the 100 set on success.
            downloadDialog.getViewProgressBar().setMax(100);
            downloadDialog.getViewProgressBar().setProgressDrawable(
                    ContextCompat.getColor(context, R.color.color_progress),
                    ContextCompat.getColor(context, R.color.color_background),
                    Color.WHITE);
            downloadDialog.setTitleText(context.getString(R.string.found_a_new_version) + bean.getVersionName());
            downloadDialog.setContentText(AppUtils.getString(bean.getDescription()));
            String version = bean.getVersionCode();
            if (!TextUtils.isEmpty(version)) {
                // A non-numeric code makes parseInt throw out of this method.
                int newVersion = Integer.parseInt(version);
                // Server code 12 against installed 11 shows the prompt; 11 against 11 falls to the
                // toast branch.
                if (newVersion > AppUtils.getPackageInfo(context).versionCode) {
                    downloadDialog.setLeftButtonText(context.getString(R.string.say_next_time))
                            .setRightButtonText(context.getString(R.string.update_immediately));
                    downloadDialog.setOnButtonClickListener(new DownloadDialog.OnButtonClickListener() {
                        @Override
                        protected void onRightButtonClick() {
                            startUpdate();
                        }

                        @Override
                        protected void onLeftButtonClick() {
                            downloadDialog.dismiss();
                        }
                    });
                    downloadDialog.show();
                } else {
                    //已经是最新版本
                    if (showToast) {
                        ToastUtils.showToast(context.getString(R.string.currently_the_latest_version));
                    }
                }
            }
        }
        // Clears the flag so only the check that requested it can toast.
        showToast = false;
    }

    public void setShowToast(boolean show) {
        showToast = show;
    }

    private void startUpdate() {
        downloadDialog.getViewProgressBar().setVisibility(View.VISIBLE);
        downloadDialog.setContentText("");
        downloadDialog.getViewProgressBar().setProgress(0);
        downloadDialog.setTitleText(context.getString(R.string.downloading));
        // For a forced update the button bar is hidden, so there is no button to leave the
        // download. Otherwise the only button closes the dialog while the download continues.
        if (!downloadDialog.isForceUpdate()) {
            downloadDialog.setLeftButtonText(context.getString(R.string.background_download)).setRightButtonText(null)
                    .setOnButtonClickListener(new DownloadDialog.OnButtonClickListener() {
                        @Override
                        protected void onRightButtonClick() {
                            super.onRightButtonClick();
                        }

                        @Override
                        protected void onLeftButtonClick() {
                            super.onLeftButtonClick();
                            downloadDialog.dismiss();
                        }
                    });
        } else {
            downloadDialog.getLlBottom().setVisibility(View.GONE);
        }
        downloadDialog.show();
        // Started after the dialog is in progress mode, so the first progress callback has a bar
        // to update.
        startUpdateService();

    }

    private void startUpdateService() {
        // With no URL nothing is bound, and the dialog stays in its downloading state.
        if (programVersionBean == null || TextUtils.isEmpty(programVersionBean.getUrl())) {
            return;
        }
        Intent intent = UpdateService.Builder.create(programVersionBean.getUrl())
                .setIsSendBroadcast(false)
                .build(context);
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection(context);
        } else {
            // 重新下载：先解绑，再次绑定时 Service 重新创建并重新下载
            context.unbindService(serviceConnection);
        }
        // The auto-create flag starts the service if it is not running, which is what restarts a
        // download after the unbind above.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 服务连接ServiceConnection
     */
    private class ServiceConnection implements android.content.ServiceConnection {

        /**
         * Used both to unbind this connection and to launch the installer.
         */
        private Context context;

        ServiceConnection(Context context) {
            this.context = context;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast needs the service's local binder, so the service must run in this process.
            updateService = ((UpdateService.LocalBinder) service).getService();
            updateService.setUpdateProgressListener(new UpdateProgressListener() {
                @Override
                public void update(int progress) {
                    downloadDialog.getViewProgressBar().setProgress(progress);
                }

                @Override
                public void success(final String downloadPath) {
                    // Unbinding and clearing the field here means the next download creates a new
                    // connection instead of unbinding one that is already unbound.
                    context.unbindService(ServiceConnection.this);
                    serviceConnection = null;
                    updateService = null;
                    downloadDialog.getViewProgressBar().setProgress(100);
                    downloadDialog.setTitleText(context.getString(R.string.download_completed))
                            .setLeftButtonText(context.getString(R.string.installation)).setRightButtonText(null)
                            .setOnButtonClickListener(new DownloadDialog.OnButtonClickListener() {
                                @Override
                                protected void onRightButtonClick() {
                                    super.onRightButtonClick();
                                }

                                @Override
                                protected void onLeftButtonClick() {
                                    super.onLeftButtonClick();
                                    // Builds the install intent from the downloaded file path. The
                                    // dialog stays open, so the button can be pressed again.
                                    Intent intent = UpdateUtil.installIntent(context, downloadPath);
                                    context.startActivity(intent);
                                }
                            });
                }

                @Override
                public void response(String response) {
                }

                @Override
                public void error() {
                    downloadDialog.setTitleText(context.getString(R.string.download_failed_network_exception))
                            .setLeftButtonText(context.getString(R.string.download_again))
                            .setRightButtonText(null)
                            .setOnButtonClickListener(new DownloadDialog.OnButtonClickListener() {
                                @Override
                                protected void onLeftButtonClick() {
                                    // The retry goes through startUpdate, which resets the dialog
                                    // and, since the connection field is still set, unbinds before
                                    // binding again.
                                    startUpdate();
                                }
                            });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is dropped; the connection field stays set, so a later
            // download still unbinds first.
            updateService = null;
        }
    }
}
