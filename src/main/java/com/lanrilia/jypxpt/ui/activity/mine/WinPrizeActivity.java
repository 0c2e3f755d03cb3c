/*
 * Edits the user's award-certificate image list and saves it as one comma-joined string of URLs.
 * On start the stored string is fetched and split into the adapter's items. The user adds images
 * through a sheet that offers camera or album; each choice is gated by a runtime permission
 * request and ends in choiceImageResult. The upload button walks the items in order and uploads
 * only those that do not begin with "http", collecting the resulting URLs. After the last item it
 * posts a step that joins them into picUrls and sends them with userId through Api_2.upUserInfo.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.MultiImageEditItemRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UploadEntity;
import com.lanrilia.jypxpt.entity.UserResult;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.net.UploadServer;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.ImageChooseSheet;
import com.lanrilia.jypxpt.widgets.SimpleRxGalleryFinal;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 获奖证书
 */

public class WinPrizeActivity extends BaseActivity implements MultiImageEditItemRVAdapter.RVItemEventListener, ImageChooseSheet.ImageChooseSheetListener {

    @BindView(R.id.rvWinPrize)
    RecyclerView rvWinPrize;

    /**
     * The adapter's item list is the single working copy of the images, holding both remote URLs
     * and local file paths in display order.
     */
    private MultiImageEditItemRVAdapter winPrizeAdapter;
    /**
     * Read from the "userId" intent extra in initView and used both to fetch the current
     * certificates and as the key of the save request; if the extra is absent it is null and is
     * passed on as null.
     */
    private String userId;
    /**
     * The comma-joined form of the uploaded URLs, sent as "awardCertificate".
     */
    private String picUrls;

    /**
     * Error dialog for failed uploads; the previous instance is handed back to
     * SweetDialogUtil.getErrorDialog on each failure.
     */
    private SweetAlertDialog pDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_win_prize;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("获奖证书");
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void initListeners() {
        //禁用嵌套滚动
        rvWinPrize.setNestedScrollingEnabled(false);
        // This activity is the adapter's item-event listener, so addMultiImage below is reached
        // through it.
        winPrizeAdapter = new MultiImageEditItemRVAdapter(this, true, this);
        // With the 3-column grid below, nine images fill three full rows.
        winPrizeAdapter.setImageCount(9);

        rvWinPrize.setLayoutManager(new GridLayoutManager(this, 3));
        rvWinPrize.setAdapter(winPrizeAdapter);

        // Called last because its callback writes into the adapter's items, so the adapter must
        // already exist.
        getUserInfo();
    }

    public void getUserInfo() {
        Api_2.getUserInfo(this, userId, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult entity) {
                // The cast relies on UserResult.class being passed as the response type at the end
                // of this call.
                UserResult result = (UserResult) entity;
                String awardCertificate = result.getUserInfo().getUser().getAwardCertificate();
                if (!TextUtils.isEmpty(awardCertificate)) {
                    // A stored value such as "A,B" yields two items, appended after anything
                    // already in the list.
                    String[] s = awardCertificate.split(",");
                    for (String p : s) {
                        winPrizeAdapter.getItems().add(p);
                    }
                }
                winPrizeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errorMsg) {
                // Without the stored certificates a save would replace them, so the page closes.
                toast(errorMsg);
                finish();
            }
        }, UserResult.class);
    }

    @OnClick(R.id.btnUp)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btnUp:
                preUploadVenuePictures();
                break;
            default:
                break;
        }
    }

    /**
     * 上传获奖证书
     */
    public void upWinPrize() {
        // picUrls is set by the completion step of preUploadVenuePictures just before this call;
        // the full joined list is sent each time, including images that were already remote.
        Map<String, Object> map = new HashMap<>();
        map.put("awardCertificate", picUrls);
        map.put("userId", userId);
        Api_2.upUserInfo(this, map, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult entity) {
                toast("上传成功");
                // The page closes only on a successful save; a failed save leaves it open and shows
                // the error.
                finish();
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
            }
        }, ServiceResult.class);
    }

    @Override
    public void addMultiImage(RecyclerView.Adapter adapter) {
        // The sheet reports the user's choice back through sheetCameraClick or sheetAlbumClick on
        // this activity.
        new ImageChooseSheet(this, this).show();
    }

    private void preUploadVenuePictures() {
        // Shared by every step of the upload chain; URLs are added in item order.
        final List<String> urls = new ArrayList<>();
        int imageCount = winPrizeAdapter.getItems().size();
        // With an empty list nothing is uploaded or saved, and no message is shown.
        if (imageCount > 0) {
            multiImageUpload(winPrizeAdapter.getItems(), urls, 0, new Runnable() {
                @Override
                public void run() {
                    // For items [A, B], where A starts with "http" and B is a local path uploaded
                    // to U, this gives "A,U".
                    picUrls = TextUtils.join(",", urls);
                    Logger.e("图片路径== " + picUrls);
                    upWinPrize();
                }
            });
        }
    }

    /**
     * Handles one index at a time. A remote item is copied straight into resultUrls and the next
     * index follows at once, while a local path waits for its upload callback, so resultUrls keeps
     * the order of sourceUrls. Any upload failure, either a non-zero code or onFailed, shows an
     * error dialog and ends the chain, so runnable never runs and nothing is saved. index must be
     * valid; the caller starts at 0 only for a non-empty list.
     */
    private void multiImageUpload(final List<String> sourceUrls, final List<String> resultUrls, final int index, final Runnable runnable) {
        String images = sourceUrls.get(index);
        if (images.startsWith("http")) {
            resultUrls.add(images);
            int nextIndex = index + 1;
            if (nextIndex < sourceUrls.size()) {
                multiImageUpload(sourceUrls, resultUrls, nextIndex, runnable);
            } else {
                // Posted to the current thread's message loop instead of being called directly, so
                // it runs after this call stack has returned.
                new Handler().post(runnable);
            }
        } else {
            UploadServer.getInstance().uploadFile(mContext, images, new HttpListener<UploadEntity>() {
                @Override
                public void onSucceed(UploadEntity uploadEntity) {
                    // Only code 0 counts as success; the returned URL takes the local path's place
                    // in the result.
                    if (uploadEntity.getCode() == 0) {
                        resultUrls.add(uploadEntity.getUrl());
                        int nextIndex = index + 1;
                        if (nextIndex < sourceUrls.size()) {
                            multiImageUpload(sourceUrls, resultUrls, nextIndex, runnable);
                        } else {
                            new Handler().post(runnable);
                        }
                    } else {
                        pDialog = SweetDialogUtil.getErrorDialog(WinPrizeActivity.this, "图片上传错误", uploadEntity.getMsg(), pDialog);
                        pDialog.show();
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    pDialog = SweetDialogUtil.getErrorDialog(WinPrizeActivity.this, "图片上传错误", errorMsg, pDialog);
                    pDialog.show();
                }
            }, UploadEntity.class);
        }
    }

    @Override
    public void sheetCameraClick() {
        // The camera path needs the camera permission on top of the two storage permissions that
        // the album path asks for.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The emitted value is true only when every requested permission is
                        // granted; otherwise nothing happens and no message is shown.
                        if (aBoolean) {
                            chooseImage(true);
                        }
                    }
                });
    }

    @Override
    public void sheetAlbumClick() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            chooseImage(false);
                        }
                    }
                });
    }

    /**
     * Both branches end in choiceImageResult with a file path; the camera branch's result comes
     * back through onActivityResult below.
     */
    public void chooseImage(boolean isCameraChecked) {
        if (isCameraChecked) {
            SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                @NonNull
                @Override
                public Activity getSimpleActivity() {
                    return WinPrizeActivity.this;
                }

                @Override
                public void onCropSuccess(@Nullable Uri url) {
                    if (url != null) {
                        // Only the path part of the Uri is kept; since it does not start with
                        // "http", it is uploaded on the next save.
                        String path = url.getPath();
                        choiceImageResult(path);
                    }
                }

                @Override
                public void onCropError(@NonNull String errorMsg) {
                    Toast.makeText(getSimpleActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCropCancel() {

                }
            }).openCamera();
        } else {
            RxGalleryFinalApi.getInstance(this)
                    .openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
                        @Override
                        protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        }
                    })
                    .onCropImageResult(new IRadioImageCheckedListener() {
                        @Override
                        public void cropAfter(Object object) {
                            // The cropped album image arrives as a File, and its path is added
                            // just like a camera image.
                            String path = ((File) object).getPath();
                            choiceImageResult(path);
                        }

                        @Override
                        public boolean isActivityFinish() {
                            return true;
                        }
                    });
        }
    }

    /**
     * Appends to the end of the list; the local path is only uploaded when the user presses the
     * upload button.
     */
    private void choiceImageResult(String url) {
        winPrizeAdapter.getItems().add(url);
        winPrizeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are not handed to SimpleRxGalleryFinal, so the crop
        // listener hears only of successful captures.
        if (resultCode == RESULT_OK) {
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        }
    }
}
