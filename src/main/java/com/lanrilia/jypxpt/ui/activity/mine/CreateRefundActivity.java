/*
 * Builds a refund request for a course order. Refund reason labels from the server appear as
 * toggle chips in a FlowLayout, and at most three can be selected. Unlike the review screen, each
 * photo is uploaded as soon as it is picked, and its URL is stored in pics and shown in the grid.
 * The publish button joins the photo URLs and label names with commas and posts them with the
 * description and the order id from the intent. On success the activity finishes with RESULT_OK.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.internal.FlowLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogMultiImageItemRVAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.Lable;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UploadEntity;
import com.lanrilia.jypxpt.entity.blogs.MultiImageItem;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.net.UploadServer;
import com.lanrilia.jypxpt.utils.FileUtil;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.ImageChooseSheet;
import com.lanrilia.jypxpt.widgets.SimpleRxGalleryFinal;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款
 */
public class CreateRefundActivity extends BaseActivity implements View.OnClickListener, BlogMultiImageItemRVAdapter.RVItemEventListener, ImageChooseSheet.ImageChooseSheetListener {
    @BindView(R.id.flLable)
    FlowLayout flLable;
    @BindView(R.id.et_describe)
    EditText et_describe;

    @BindView(R.id.list_photo)
    RecyclerView list_photo;

    @BindView(R.id.btn_publish)
    Button btn_publish;

    /**
     * Selected labels in tap order. Each chip's listener captures its own Lableitem instance, so
     * contains and remove match the same object.
     */
    List<Lable.Lableitem> resultLableitems;
    List<Lable.Lableitem> lableitems;//标签实体类
    /**
     * Read from EXTRA_ID in initView; getExtras() is dereferenced directly, so the launching
     * intent must carry extras.
     */
    private int id;
    private BlogMultiImageItemRVAdapter multiImageItemRVAdapter;
    /**
     * Server URLs of the uploaded photos in upload order; entries are added in uploadFile, and
     * nothing in this class removes them.
     */
    private List<String> pics = new ArrayList<>();
    /**
     * Label set 3 is requested from Api.getLable.
     */
    int type=3;

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("申请退款");
        id = getIntent().getExtras().getInt(AppKeyManager.EXTRA_ID);
        multiImageItemRVAdapter = new BlogMultiImageItemRVAdapter(this, true, this);
        list_photo.setAdapter(multiImageItemRVAdapter);

        resultLableitems=new ArrayList<>();
        initLable();
    }

    /**
     * Each label is inflated from item_lable and its tvLable view is cast to CheckedTextView, so
     * that layout must use a CheckedTextView for this id or the cast throws. The chips are added
     * to flLable in server order.
     */
    private void initLable() {
        Api.getLable(self, type, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                Lable lable = (Lable) result;
                if (lable == null) return;
                lableitems = lable.getList();
                if (lableitems == null || lableitems.size() < 1) {
                    return;
                }
                for (final Lable.Lableitem lableitem : lableitems) {
                    View view = View.inflate(CreateRefundActivity.this, R.layout.item_lable, null);
                    TextView textView = (TextView) view.findViewById(R.id.tvLable);

                    final CheckedTextView checkedTextView = (CheckedTextView) textView;
                    checkedTextView.setText(lableitem.getName());
                    // With fewer than three selected, a tap toggles the chip. At three, a tap can
                    // only deselect. For example, with A, B and C selected, tapping D shows a
                    // toast, and tapping B leaves A and C.
                    checkedTextView.setOnClickListener(v -> {

                        if (resultLableitems.size() < 3) {
                            if (!resultLableitems.contains(lableitem)) {
                                checkedTextView.setChecked(true);
                                resultLableitems.add(lableitem);
                            } else {
                                checkedTextView.setChecked(false);
                                resultLableitems.remove(lableitem);
                            }


                        } else {
                            if (resultLableitems.contains(lableitem)) {
                                checkedTextView.setChecked(false);
                                resultLableitems.remove(lableitem);
                            } else {
                                toast("最多添加3个标签");
                            }
                        }

                    });

                    flLable.addView(view);
                }
            }

            @Override
            public void onFailed(String error) {
                toast(error);
            }
        }, Lable.class);
    }

    @Override
    protected void initListeners() {
        btn_publish.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_create_refund;
    }

    /**
     * 提交
     */
    @Override
    public void onClick(View v) {
        // Only btn_publish is handled; the description is trimmed before it is sent.
        switch (v.getId()) {
            case R.id.btn_publish:
                String remark = et_describe.getText().toString().trim();
                String problemImage = "";
                // Every URL is followed by a comma and the last character is then cut off, so [u1,
                // u2] gives "u1,u2," and then "u1,u2"; with no photos the value stays "".
                if (pics.size() > 0) {
                    for (String pic : pics) {
                        problemImage += pic + ",";
                    }
                    problemImage = problemImage.substring(0, problemImage.length() - 1);
                }
                StringBuilder sb = new StringBuilder("");
                if (null!=resultLableitems && resultLableitems.size() > 0) {
                    for (Lable.Lableitem lableitem : resultLableitems) {
                        sb.append(lableitem.getName());
                        sb.append(",");
                    }

                }

                // The same trailing comma trim is applied to the labels, guarded by isEmpty so
                // that substring is never called on "".
                String labels = sb.toString();
                if (!TextUtils.isEmpty(labels)) {
                    labels = labels.substring(0, labels.length() - 1);
                }
                // 提交
                Api.applyCourseOrderRefund(self, id, remark, problemImage, labels, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult result) {
                        // Confirms with a toast and returns RESULT_OK to the caller before
                        // closing.
                        toast("提交成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(String error) {
                        // On failure only a toast is shown, and the screen stays open so the user
                        // can submit again.
                        toast(error);
                    }
                }, ServiceResult.class);
                break;
        }
    }

    /**
     * The sheet calls back sheetCameraClick or sheetAlbumClick.
     */
    @Override
    public void addMultiImage() {
        ImageChooseSheet chooseSheet = new ImageChooseSheet(this, this);
        chooseSheet.show();
    }

    @Override
    public void sheetCameraClick() {
        // The camera path needs storage and camera permissions; the Boolean is true only if all
        // are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean grant) throws Exception {
                        if (grant) {
                            chooseImage(true);
                        }
                    }
                });
    }

    @Override
    public void sheetAlbumClick() {
        // The album path requests only the two storage permissions.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean grant) throws Exception {
                        if (grant) {
                            chooseImage(false);
                        }
                    }
                });
    }

    /**
     * Both paths pass the picked local file straight to uploadFile, so the grid only ever shows
     * images that are already uploaded.
     */
    public void chooseImage(boolean takePhoto) {
        if (takePhoto) {

            SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                @Override
                @NonNull
                public Activity getSimpleActivity() {
                    return CreateRefundActivity.this;
                }

                @Override
                public void onCropSuccess(@Nullable Uri resultUri) {
                    if (resultUri != null) {
                        String path = resultUri.getPath();
                        uploadFile(path);
                    }

                }

                @Override
                public void onCropError(@NonNull String errorMsg) {
                    Toast.makeText(getSimpleActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCropCancel() {
                    // Cancelling the crop shows a toast, and nothing is uploaded.
                    Toast.makeText(getSimpleActivity(), "裁剪被取消", Toast.LENGTH_SHORT).show();
                }
            }).openCamera();

        } else {
            // At most one image is selectable per pick, and the loop breaks after the first
            // result, so each pick uploads at most one file.
            RxGalleryFinalApi.openMultiSelectImage(this, 1, new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            if (imageMultipleResultEvent == null || imageMultipleResultEvent.getResult() == null) {
                                return;
                            }
                            for (MediaBean media :
                                    imageMultipleResultEvent.getResult()) {
                                String path = media.getOriginalPath();
                                uploadFile(path);
                                break;

                            }


                        }
                    }, FileUtil.getImageCacheFolder());
        }
    }

    /**
     * On success the returned URL is appended to pics, and a type 0 item holding the URL is
     * inserted at the front of the grid. After uploading u1 and then u2, pics is [u1, u2] while
     * the grid shows u2 before u1.
     */
    private void uploadFile(final String path) {
        UploadServer.getInstance().uploadFile(mContext, path, new HttpListener<UploadEntity>() {
            @Override
            public void onSucceed(UploadEntity result) {
                String imgUrl = result.getUrl();
                pics.add(imgUrl);
                MultiImageItem multiImageItem = new MultiImageItem();
                multiImageItem.setType(0);
                multiImageItem.setFilePath(imgUrl);
                multiImageItemRVAdapter.getItems().add(0, multiImageItem);
                multiImageItemRVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String error) {
                // On failure a toast is shown and neither pics nor the grid changes.
                toast(error);
            }
        }, UploadEntity.class);
    }

    /**
     * Only RESULT_OK results are forwarded, and this is how the camera and crop result reaches
     * onCropSuccess.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        }
    }
}
