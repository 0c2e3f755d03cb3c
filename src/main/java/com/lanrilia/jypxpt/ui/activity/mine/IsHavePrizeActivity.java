/*
 * Edits a user's certificate, made of a title and pictures. On start it loads the user's info and
 * pre-fills the title and the first certificate's picture. The user can add pictures from the
 * camera or the gallery after a permission request, and both paths end in choiceImageResult
 * appending to the adapter's list. Pressing the upload button walks that list in order, uploading
 * local files one at a time and keeping entries that already start with http. It then joins the
 * resulting URLs with commas into picUrls and sends them with the title and userId through
 * Api_2.upUserInfo.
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
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lanrilia.jypxpt.entity.CertificateBean;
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

public class IsHavePrizeActivity extends BaseActivity implements MultiImageEditItemRVAdapter.RVItemEventListener, ImageChooseSheet.ImageChooseSheetListener {


    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.rvHavePrize)
    RecyclerView rvHavePrize;

    private MultiImageEditItemRVAdapter prizeAdapter;

    /**
     * Read from the launching intent's userId extra; used both to load and to save the
     * certificate.
     */
    private String userId;

    /**
     * Rebuilt on every upload attempt and filled in the same order as the adapter's items.
     */
    private List<String> resultUrls;
    /**
     * Comma-joined contents of resultUrls, set only once every picture has a URL; sent as the pic
     * value.
     */
    private String picUrls;

    private SweetAlertDialog pDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_is_have_prize;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("是否有证");
        // getUserInfo and upPrize send this value; if the extra is absent it is null.
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void initListeners() {
        // Nested scrolling is turned off so the grid moves with its scrolling parent instead of
        // scrolling on its own.
        rvHavePrize.setNestedScrollingEnabled(false);
        prizeAdapter = new MultiImageEditItemRVAdapter(this, true, this);
        prizeAdapter.setImageCount(1);
        // Three columns, so the fourth picture starts the second row.
        rvHavePrize.setLayoutManager(new GridLayoutManager(this, 3));
        rvHavePrize.setAdapter(prizeAdapter);

        // The adapter must exist before this call, since a successful response adds the saved
        // picture to it.
        getUserInfo();
    }

    /**
     * 获取个人信息
     */
    public void getUserInfo() {
        Api_2.getUserInfo(this, userId, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // The cast relies on UserResult.class being passed as the response type below.
                UserResult userResult = (UserResult) result;
                // Only the first certificate is used; a user without one starts from an empty form.
                List<CertificateBean> certificate = userResult.getUserInfo().getCertificate();
                if (certificate == null || certificate.isEmpty()) return;
                etTitle.setText(certificate.get(0).getTitle());
                etTitle.setSelection(etTitle.getText().length());
                // The saved picture goes in as an ordinary item; if its path starts with http, the
                // next upload passes it through unchanged instead of sending it again.
                choiceImageResult(certificate.get(0).getPic());
            }

            @Override
            public void onFailed(String message) {
                pDialog = SweetDialogUtil.getErrorDialog(IsHavePrizeActivity.this, "获取信息失败", message, pDialog);
                pDialog.show();
            }
        }, UserResult.class);

    }


    @OnClick(R.id.btnUp)
    public void click(View view) {
        if (view.getId() == R.id.btnUp) {
            preUploadVenuePictures();
        }
    }


    /**
     * 提交证书信息
     */
    public void upPrize() {
        // Trimmed, so a title made only of spaces counts as empty and nothing is sent.
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            toast("请输入证书介绍");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Within this class upPrize runs only after the picture chain finishes, so picUrls holds
        // the current URLs.
        map.put("pic", picUrls);
        map.put("title", title);
        map.put("userId", userId);
        Api_2.upUserInfo(this, map, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                toast("上传成功");
                // The activity closes on success; a failure leaves it open for another try.
                finish();
            }

            @Override
            public void onFailed(String message) {
                pDialog = SweetDialogUtil.getErrorDialog(IsHavePrizeActivity.this, "提交失败", message, pDialog);
                pDialog.show();
            }
        }, ServiceResult.class);
    }

    @Override
    public void addMultiImage(RecyclerView.Adapter adapter) {
        //添加图片
        ImageChooseSheet imageChooseSheet = new ImageChooseSheet(this, this);
        imageChooseSheet.show();
    }

    private void preUploadVenuePictures() {
        resultUrls = new ArrayList<>();
        // With no pictures nothing is uploaded and upPrize never runs, so the title alone is not
        // submitted.
        if (prizeAdapter.getItems().size() > 0)
            multiImageUpload(prizeAdapter.getItems(), resultUrls, 0, new Runnable() {
                @Override
                public void run() {
                    // Example: items [remote, local] give two URLs, kept in list order and joined
                    // as first,second.
                    picUrls = TextUtils.join(",", resultUrls);
                    Logger.e("图片路径== " + picUrls);
                    upPrize();
                }
            });
    }

    /**
     * Recursive chain over images starting at index: each step appends one URL to resultUrls and
     * moves to index + 1, so uploads run one after another and the URLs keep the items' order.
     * Requires index to be within images. Any failed upload shows an error and stops the chain, so
     * runnable never runs.
     */
    private void multiImageUpload(final List<String> images, final List<String> resultUrls, final int
            index, final Runnable runnable) {
        String path = images.get(index);
        // Paths already starting with http are taken as uploaded and copied as they are.
        if (path.startsWith("http")) {
            resultUrls.add(path);
            // Example: with two images, index 1 finds 2 not less than 2, so runnable is posted to
            // a Handler and runs on a later pass of the main looper.
            if (index + 1 < images.size())
                multiImageUpload(images, resultUrls, index + 1, runnable);
            else
                new Handler().post(runnable);
        } else {
            UploadServer.getInstance().uploadFile(mContext, path, new HttpListener<UploadEntity>() {

                @Override
                public void onSucceed(UploadEntity result) {
                    // A code of 0 is the only accepted upload result; any other code shows the
                    // server's message and ends the chain.
                    if (result.getCode() == 0) {
                        resultUrls.add(result.getUrl());
                        if (index + 1 < images.size())
                            multiImageUpload(images, resultUrls, index + 1, runnable);
                        else
                            new Handler().post(runnable);
                    } else {
                        pDialog = SweetDialogUtil.getErrorDialog(IsHavePrizeActivity.this, "图片上传错误", result.getMsg(), pDialog);
                        pDialog.show();
                    }
                }

                @Override
                public void onFailed(String message) {
                    pDialog = SweetDialogUtil.getErrorDialog(IsHavePrizeActivity.this, "图片上传错误", message, pDialog);
                    pDialog.show();
                }
            }, UploadEntity.class);
        }
    }


    @Override
    public void sheetCameraClick() {
        // RxPermissions emits true only when all the listed permissions are granted; on any denial
        // nothing happens.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                .READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            chooseImage(true);
                        }
                    }
                });
    }

    @Override
    public void sheetAlbumClick() {
        // The album path asks only for storage access.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                .READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            chooseImage(false);
                        }
                    }
                });
    }

    public void chooseImage(boolean isCame) {
        if (isCame) {
            // onActivityResult below forwards RESULT_OK results to SimpleRxGalleryFinal, which
            // this listener is registered with.
            SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                @NonNull
                @Override
                public Activity getSimpleActivity() {
                    return IsHavePrizeActivity.this;
                }

                @Override
                public void onCropSuccess(@Nullable Uri uri) {
                    if (uri != null) {
                        // The cropped file's local path is stored, so it will be uploaded when the
                        // user submits.
                        String filePath = uri.getPath();
                        choiceImageResult(filePath);
                    }
                }

                @Override
                public void onCropError(@NonNull String string) {
                    Toast.makeText(getSimpleActivity(), string, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCropCancel() {
                }


            }).openCamera();

        } else {
            RxGalleryFinalApi instance = RxGalleryFinalApi.getInstance(this);
            // Selection events are ignored; the picture is taken from the crop callback instead.
            instance.openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
                @Override
                protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {

                }
            }).onCropImageResult(new IRadioImageCheckedListener() {
                @Override
                public void cropAfter(Object t) {
                    // The crop result is cast to File; any other type would throw
                    // ClassCastException.
                    File file = (File) t;
                    String filePath = file.getPath();
                    choiceImageResult(filePath);
                }

                @Override
                public boolean isActivityFinish() {
                    return true;
                }
            });
        }
    }

    private void choiceImageResult(String filePath) {
        // Appends to the adapter's own list and refreshes the whole grid, so the new picture shows
        // as the last cell.
        prizeAdapter.getItems().add(filePath);
        prizeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are not forwarded, so a cancelled camera shot adds nothing.
        if (resultCode == RESULT_OK) {
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        }
    }
}
