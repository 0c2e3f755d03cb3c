/*
 * Collects a course review made of three star ratings, optional tags, free text and photos, then
 * posts it with the course and order ids taken from the launching intent. Pressing confirm runs
 * validateParams, which checks the ratings and shows the shared progress dialog pDialog.
 * updateImages then uploads the picked photos one after another, collecting their URLs in imgUrls.
 * writeComment runs last, after every upload has returned, so it sees the complete URL list.
 * Photos picked by camera or album are only added to the grid as local paths; nothing is uploaded
 * until submit.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.utils.Logger;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogMultiImageItemRVAdapter;
import com.lanrilia.jypxpt.adapter.CoachCommentItemRVAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.Lable;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UploadEntity;
import com.lanrilia.jypxpt.entity.blogs.MultiImageItem;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.net.UploadServer;
import com.lanrilia.jypxpt.utils.FileUtil;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.ImageChooseSheet;
import com.lanrilia.jypxpt.widgets.SimpleRxGalleryFinal;
import com.lanrilia.jypxpt.widgets.markstar.MarkStarLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CreateCourseReviewActivity extends BaseActivity
        implements BlogMultiImageItemRVAdapter.RVItemEventListener, ImageChooseSheet.ImageChooseSheetListener {

    /**
     * The three ratings are read with getSelectStar: a value of 0 or less counts as unrated, and
     * any value below 3 turns on the minimum text length rule in writeComment.
     */
    @BindView(R.id.msl_environment)
    MarkStarLayout enviromentMSL;
    @BindView(R.id.msl_coach)
    MarkStarLayout coachMSL;
    @BindView(R.id.msl_course)
    MarkStarLayout courseMSL;
    @BindView(R.id.rv_upload_image)
    RecyclerView uploadImageRV;
    @BindView(R.id.edit_comment_content)
    EditText commentContentEdit;
    @BindView(R.id.rv_review_tag)
    RecyclerView reviewTagRV;
    @BindView(R.id.btn_confirm)
    Button confirmBtn;

    /**
     * Passed to Api.getLable to choose which label set the server returns; the refund screen
     * passes 3.
     */
    int type = 1;

    private CoachCommentItemRVAdapter commentItemRVAdapter;
    private BlogMultiImageItemRVAdapter multiImageItemRVAdapter;

    /**
     * One dialog instance shared by the whole submit chain: created in validateParams, dismissed
     * on success or on a validation stop, and replaced with an error dialog built from the old one
     * when a request fails.
     */
    private SweetAlertDialog pDialog;

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("打分评价");

        // The activity is passed as the adapter's RVItemEventListener, and its addMultiImage opens
        // the image source sheet.
        multiImageItemRVAdapter = new BlogMultiImageItemRVAdapter(this, true, this);
        uploadImageRV.setLayoutManager(new GridLayoutManager(this, 3));
        uploadImageRV.setAdapter(multiImageItemRVAdapter);

        // Created with no items; findCommentLabelList fills it once the labels arrive.
        commentItemRVAdapter = new CoachCommentItemRVAdapter(this, null);
        reviewTagRV.setLayoutManager(new GridLayoutManager(this, 3));
        reviewTagRV.setAdapter(commentItemRVAdapter);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateParams();
            }
        });

        findCommentLabelList();
    }

    /**
     * The result is cast to Lable because Lable.class is given as the response type; a null or
     * empty list leaves the tag grid empty.
     */
    private void findCommentLabelList() {
        Api.getLable(self, type, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                Lable lable = (Lable) result;
                if (lable == null) return;
                List<Lable.Lableitem> list = lable.getList();
                if (list == null || list.size() < 1) {
                    return;
                }
                commentItemRVAdapter.setItems(list);

            }

            @Override
            public void onFailed(String error) {
                // A failed label load only shows a toast, and the review can still be submitted
                // without labels.
                toast(error);
            }
        }, Lable.class);
    }

    /**
     * All three ratings must be set before anything else happens. The local file paths are then
     * read from the photo grid in display order, and the progress dialog is shown before any
     * network call.
     */
    private void validateParams() {
        if (enviromentMSL.getSelectStar() <= 0 || coachMSL.getSelectStar() <= 0 || courseMSL.getSelectStar() <= 0) {
            toast("请打分！！！");
            return;
        }
        List<String> paths = new ArrayList<>();
        for (MultiImageItem multiImageItem : multiImageItemRVAdapter.getItems()) {
            paths.add(multiImageItem.getFilePath());
        }
        pDialog = SweetDialogUtil.getProgressDialog(this, "加载中···");
        pDialog.show();
        if (paths.size() != 0) {
            updateImages(0, paths);
        } else {
            // Reset here so that URLs from an earlier failed attempt are not joined into this
            // submit.
            imgUrls = new ArrayList<>();
            writeComment();
        }
    }

    /**
     * The final step of a submit. It enforces at most three tags and a minimum text length for low
     * scores, then posts the review, and every early return dismisses the progress dialog.
     */
    private void writeComment() {
        List<String> items = commentItemRVAdapter.getSelectItems();
        // For example, with four tags selected the user gets a toast and nothing is posted; any
        // photos uploaded for this attempt are uploaded again on the next submit, because the
        // chain restarts at index 0.
        if (items.size() > 3) {
            toast("教练评价最多选三项");
            if (pDialog != null) {
                pDialog.dismiss();
            }
            return;
        }
        // Joins the selections with commas, so ["a","b"] becomes "a,b" and an empty selection
        // becomes "".
        String labels = TextUtils.join(",", items.toArray());
        String imgs = TextUtils.join(",", imgUrls);
        // The text is trimmed, so surrounding whitespace does not count toward the length. With
        // stars 5, 5 and 2, a 6-character text is rejected, while stars 3, 3 and 3 accept even
        // empty text.
        String problem = commentContentEdit.getText().toString().trim();
        // 低分评价需要至少10个字
        if (problem.length() < 10
                && (coachMSL.getSelectStar() < 3 || courseMSL.getSelectStar() < 3 || enviromentMSL.getSelectStar() < 3)) {
            toast("评价至少10个字");
            if (pDialog != null) {
                pDialog.dismiss();
            }
            return;
        }

        // The course id comes from the "courseId" extra, and the order id from EXTRA_ORDER_ID,
        // which defaults to 0 when absent.
        String courseId = getIntent().getStringExtra("courseId");

        // The star counts are sent as strings through + "", together with the literal "1" and the
        // comma-joined image URLs and labels.
        Api_2.addCourseComment(this, courseId, "1", getIntent().getIntExtra(AppKeyManager.EXTRA_ORDER_ID, 0), problem,
                coachMSL.getSelectStar() + "", courseMSL.getSelectStar() + "", enviromentMSL.getSelectStar() + "",
                imgs, labels, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult result) {
                        // Closes the progress dialog and finishes with RESULT_OK so that a caller
                        // waiting for a result can react.
                        pDialog.dismiss();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(String error) {
                        // On failure the progress dialog is swapped for an error dialog and the
                        // activity stays open with its inputs intact, so the user can submit
                        // again.
                        pDialog = SweetDialogUtil.getErrorDialog(CreateCourseReviewActivity.this, error, "", pDialog);
                        pDialog.show();
                    }
                }, ServiceResult.class);
    }

    /**
     * Filled by updateImages and cleared when an upload chain starts at index 0 or a submit has no images.
     */
    private List<String> imgUrls = new ArrayList<>();

    /**
     * The sheet calls back sheetCameraClick or sheetAlbumClick on this activity.
     */
    @Override
    public void addMultiImage() {
        ImageChooseSheet chooseSheet = new ImageChooseSheet(this, this);
        chooseSheet.show();
    }

    @Override
    public void sheetCameraClick() {
        // Requests storage and camera permissions together; RxPermissions emits true only when all
        // of them are granted, and on a denial nothing happens.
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
        // The album path asks for the same three permissions, camera included.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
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
     * Uploads paths[index] and, on success, recurses with index + 1, so the uploads run one at a
     * time and imgUrls keeps the grid's order. With 3 paths the chain uploads index 0, 1 and 2,
     * and at index 2 (which is >= size - 1) it calls writeComment.
     */
    private void updateImages(final int index, final List<String> paths) {
        // Starting a chain clears the URLs of a previous attempt, so a retry doesn't produce
        // duplicates.
        if (index == 0) {
            imgUrls = new ArrayList<>();
        }
        UploadServer.getInstance().uploadFile(mContext, paths.get(index), new HttpListener<UploadEntity>() {
            @Override
            public void onSucceed(UploadEntity result) {
                // Only code 0 counts as success. Any other code stops the chain and shows the
                // server's message, and the URLs collected so far stay in place until the next
                // chain resets them.
                if (result.getCode() == 0) {
                    String imgUrl = result.getUrl();
                    imgUrls.add(imgUrl);
                    if (index >= (paths.size() - 1)) {
                        // 最后一张
                        writeComment();
                    } else {
                        updateImages(index + 1, paths);
                    }
                } else {
                    pDialog = SweetDialogUtil.getErrorDialog(CreateCourseReviewActivity.this, "图片上传错误", result.getMsg(), pDialog);
                    pDialog.show();
                }
            }

            @Override
            public void onFailed(String error) {
                pDialog = SweetDialogUtil.getErrorDialog(CreateCourseReviewActivity.this, "图片上传错误", error, pDialog);
                pDialog.show();
            }
        }, UploadEntity.class);
    }

    /**
     * The camera path opens the camera, and its crop callback adds the local file path to the
     * grid. The album path multi-selects images and adds their original paths. Neither path
     * uploads anything.
     */
    public void chooseImage(boolean takePhoto) {
        if (takePhoto) {

            SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                @Override
                @NonNull
                public Activity getSimpleActivity() {
                    return CreateCourseReviewActivity.this;
                }

                @Override
                public void onCropSuccess(@Nullable Uri resultUri) {
                    // A null Uri is ignored, so nothing is added to the grid.
                    if (resultUri != null) {
                        String path = resultUri.getPath();
                        Log.e("daxiang", path);
                        MultiImageItem multiImageItem = new MultiImageItem(path);
                        multiImageItemRVAdapter.getItems().add(multiImageItem);
                        multiImageItemRVAdapter.notifyDataSetChanged();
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
            // Limits the selection to the adapter's getImageCount() minus the items already shown.
            // For example, if it returns 9 and 2 images are present, up to 7 more can be picked.
            int imageCount = multiImageItemRVAdapter.getItems().size();
            RxGalleryFinalApi.openMultiSelectImage(this, multiImageItemRVAdapter.getImageCount() - imageCount,
                    new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            Logger.i("多选图片的回调");
                            // A missing event or result list is ignored.
                            if (imageMultipleResultEvent == null || imageMultipleResultEvent.getResult() == null) {
                                return;
                            }
                            for (MediaBean media :
                                    imageMultipleResultEvent.getResult()) {
                                String path = media.getOriginalPath();
                                Log.e("daxiang", path);
                                MultiImageItem multiImageItem = new MultiImageItem(path);
                                // Each selected image is appended to the end of the grid, after
                                // the images already there.
                                multiImageItemRVAdapter.getItems().add(multiImageItem);
                                multiImageItemRVAdapter.notifyDataSetChanged();
                            }
                        }
                    }, FileUtil.getImageCacheFolder());
        }


    }

    /**
     * Intentionally empty, because the confirm button's listener is set in initView.
     */
    @Override
    protected void initListeners() {

    }

    /**
     * Only RESULT_OK results are forwarded to SimpleRxGalleryFinal, and this is how a camera or
     * crop result reaches onCropSuccess; other result codes are not passed on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Layout inflated by BaseActivity for this screen.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_create_course_review;
    }
}
