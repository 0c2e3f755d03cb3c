/*
 * Composes and sends a blog post in one of four modes chosen by intent extras: a video picked from
 * the gallery, a recorded short video, a forward of an existing blog, or text with images.
 * initView picks which panels show and wires the buttons. Media from the gallery, camera or
 * recorder is added as MultiImageItem entries to the grid adapter, or kept in smallVideoPath. On
 * publish, local files are uploaded one by one through updateImages, which gathers the returned
 * URLs in imgUrls and then calls doSubmit, while forwards go straight to doSubmit. The shared
 * pDialog moves from progress to a success or error dialog, and confirming success posts an
 * EventBus string and finishes the activity.
 */
package com.lanrilia.jypxpt.ui.activity.blogs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.utils.Logger;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogMultiImageItemRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UploadEntity;
import com.lanrilia.jypxpt.entity.blogs.MultiImageItem;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.net.UploadServer;
import com.lanrilia.jypxpt.ui.activity.VideoPlayerActivity;
import com.lanrilia.jypxpt.utils.FileUtil;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.ImageChooseSheet;
import com.lanrilia.jypxpt.widgets.SimpleRxGalleryFinal;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the listener for the grid adapter's add tap (addMultiImage) and for the choose sheet's
 * camera and album choices.
 */
public class BlogPublishActivity extends BaseActivity implements BlogMultiImageItemRVAdapter.RVItemEventListener, ImageChooseSheet.ImageChooseSheetListener {

    private BlogMultiImageItemRVAdapter multiImageItemRVAdapter;
    /**
     * Remote URLs returned by uploads, in the same order as the local files. It is reset when an
     * upload chain starts at index 0, or when there are no files, and doSubmit joins it into the
     * request.
     */
    private List<String> imgUrls = new ArrayList<>();
    /**
     * The one dialog used through a publish; each error or success dialog is built from the
     * previous one, which is passed in.
     */
    private SweetAlertDialog pDialog;
    /**
     * Mode flags read in initView. initView tests them in the order isvideo, issmallvideo,
     * isforward, while the publish handler and doSubmit test isforward first.
     */
    private boolean isvideo;
    private boolean issmallvideo;
    private boolean isforward;
    /**
     * Local path of the recorded short video, set in onActivityResult and cleared by the delete
     * icon; empty or null means nothing is recorded yet.
     */
    private String smallVideoPath;
    /**
     * Read from the "blog_id" extra only in forward mode and passed to Api_2.forwardBlog.
     */
    private String forwardBlogId;

    /**
     * View fields are package-private so BlogPublishActivity_ViewBinding can assign and clear them
     * directly.
     */
    @BindView(R.id.rv_list)
    RecyclerView imagesRV;
    @BindView(R.id.btn_cancel)
    Button cancelBtn;
    @BindView(R.id.btn_publish)
    Button publishBtn;
    @BindView(R.id.edit_content)
    EditText contentEdit;
    @BindView(R.id.tv_title)
    TextView publishTitleTV;
    @BindView(R.id.iv_small_video)
    ImageView smallVideoIV;
    @BindView(R.id.iv_delete)
    ImageView smallVideoDelIV;
    @BindView(R.id.iv_forward_blog_img)
    ImageView forwardBlogImgIV;
    @BindView(R.id.iv_forward_blog_video_tag)
    ImageView forwardBlogVideoTagIV;
    @BindView(R.id.tv_forward_blog_content)
    TextView forwardBlogContentTV;
    @BindView(R.id.ll_forward_blog)
    LinearLayout forwardBlogLL;
    @BindView(R.id.fl_small_video) FrameLayout smallVideoFL;

    @Override
    protected int getContentView() {
        return R.layout.activity_blog_publish;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);

        // All three flags default to false, so an intent with none of them opens the
        // text-and-image mode.
        isvideo = getIntent().getBooleanExtra("isvideo",false);
        issmallvideo = getIntent().getBooleanExtra("issmallvideo",false);
        isforward = getIntent().getBooleanExtra("isforward",false);

        if (isvideo) {
            publishTitleTV.setText("选择视频");
            smallVideoFL.setVisibility(View.GONE);
            imagesRV.setVisibility(View.VISIBLE);
            forwardBlogLL.setVisibility(View.GONE);
        } else if (issmallvideo) {
            publishTitleTV.setText("小视频");
            smallVideoFL.setVisibility(View.VISIBLE);
            imagesRV.setVisibility(View.GONE);
            forwardBlogLL.setVisibility(View.GONE);

            // 录制新的小视频
            Intent intent = new Intent(this, RecordedActivity.class);
            // Short-video mode opens the recorder at once under request code 110, which
            // onActivityResult matches to read the recorded path.
            startActivityForResult(intent, 110);

            smallVideoIV.setImageResource(R.mipmap.icon_image_add);
            smallVideoIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no recording yet, a tap records again; once a path exists, the same tap
                    // plays it instead.
                    if (TextUtils.isEmpty(smallVideoPath)) {
                        // 录制新的小视频
                        Intent intent = new Intent(BlogPublishActivity.this, RecordedActivity.class);
                        startActivityForResult(intent, 110);
                    }
                    else
                    {
                        Intent intent = new Intent(BlogPublishActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("url",smallVideoPath);
                        startActivity(intent);
                    }
                }
            });

            smallVideoDelIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the path cleared, publish reads the hidden grid adapter's items instead
                    // of the video.
                    smallVideoPath = null;
                    smallVideoDelIV.setVisibility(View.GONE);
                    smallVideoIV.setImageResource(R.mipmap.icon_image_add);
                }
            });
        }
        else if (isforward) {
            publishTitleTV.setText("转发");
            smallVideoFL.setVisibility(View.GONE);
            imagesRV.setVisibility(View.GONE);
            forwardBlogLL.setVisibility(View.VISIBLE);

            String blogtext = getIntent().getStringExtra("blog_text");
            String blogurl = getIntent().getStringExtra("blog_url");
            forwardBlogId = getIntent().getStringExtra("blog_id");
            // blog_type defaults to 1. Type 2 shows the video tag and loads blog_url as a single
            // thumbnail; any other type treats blog_url as comma-separated.
            int blogtype = getIntent().getIntExtra("blog_type",1);

            forwardBlogContentTV.setText(blogtext);
            if (blogtype == 2) {
                forwardBlogVideoTagIV.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(blogurl).override(forwardBlogImgIV.getWidth(), forwardBlogImgIV.getHeight()).centerCrop().into(forwardBlogImgIV);
            }
            else {
                forwardBlogVideoTagIV.setVisibility(View.GONE);

                // For "a.jpg,b.jpg" this gives ["a.jpg","b.jpg"] and only a.jpg is shown; an empty
                // string gives an empty array, so nothing is loaded.
                String[] urls = TextUtils.split(blogurl, ",");
                if (urls != null && urls.length > 0) {
                    GlideApp.with(this).load(urls[0]).override(forwardBlogImgIV.getWidth(), forwardBlogImgIV.getHeight()).centerCrop().into(forwardBlogImgIV);
                }
            }
        }
        else {
            publishTitleTV.setText("图文信息");
            smallVideoFL.setVisibility(View.GONE);
            imagesRV.setVisibility(View.VISIBLE);
            forwardBlogLL.setVisibility(View.GONE);
        }

        // The activity passes itself as the adapter's event listener, so the adapter's add action
        // reaches addMultiImage.
        multiImageItemRVAdapter = new BlogMultiImageItemRVAdapter(this, true, this);
        if (isvideo) {
            multiImageItemRVAdapter.setIsvideo();
        }

        // Selected media are laid out three per row.
        imagesRV.setLayoutManager(new GridLayoutManager(this, 3));
        imagesRV.setAdapter(multiImageItemRVAdapter);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forward needs non-blank comment text and uploads nothing, since it only refers
                // to the existing blog by id.
                if (isforward) {
                    if ("".equals(contentEdit.getText().toString().trim())) {
                        Toast.makeText(BlogPublishActivity.this, "请输入内容！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    pDialog = SweetDialogUtil.getProgressDialog(BlogPublishActivity.this, "发布中···");
                    pDialog.show();
                    doSubmit();
                }
                else {
                    // The files to upload are the recorded video alone if one exists, otherwise
                    // every grid item's path in display order.
                    List<String> images = new ArrayList<>();
                    if (issmallvideo && !TextUtils.isEmpty(smallVideoPath)) {
                        images.add(smallVideoPath);
                    } else {
                        for (MultiImageItem item : multiImageItemRVAdapter.getItems()) {
                            images.add(item.getFilePath());
                        }
                    }

                    // A non-forward post is rejected only when the trimmed text is blank and there
                    // are no files; files with no text pass.
                    if ("".equals(contentEdit.getText().toString().trim()) && images.size() == 0) {
                        Toast.makeText(BlogPublishActivity.this, "请输入博客内容！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    pDialog = SweetDialogUtil.getProgressDialog(BlogPublishActivity.this, "发布中···");
                    pDialog.show();

                    // With files, the upload chain calls doSubmit after the last one. Without
                    // files, imgUrls is reset so doSubmit sends an empty images string rather than
                    // URLs from an earlier attempt.
                    if (images.size() != 0)
                        updateImages(0, images);
                    else {
                        imgUrls = new ArrayList<>();
                        doSubmit();
                    }
                }
            }
        });
    }

    @Override
    public void addMultiImage() {
        // Video mode opens a gallery picker whose single result's original path is appended to the
        // grid.
        if (isvideo) {
            //选择视频
            RxGalleryFinalApi
                    .getInstance(this)
                    .setType(702, 1)
                    .setVDRadioResultEvent(new RxBusResultDisposable<ImageRadioResultEvent>() {
                        @Override
                        protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                            if (imageRadioResultEvent.getResult() != null) {
                                String path = imageRadioResultEvent.getResult().getOriginalPath();
                                MultiImageItem item = new MultiImageItem(path);
                                multiImageItemRVAdapter.getItems().add(item);
                                multiImageItemRVAdapter.notifyDataSetChanged();
                            }
                        }
                    })
                    .open();
        }
        else {
            // Other modes show the choose sheet, which calls back sheetCameraClick or
            // sheetAlbumClick.
            new ImageChooseSheet(BlogPublishActivity.this, this).show();
        }
    }

    @Override
    public void sheetCameraClick() {
        // The RxPermissions request emits true only when every listed permission is granted; a
        // denial just does nothing.
        RxPermissions permissions = new RxPermissions(BlogPublishActivity.this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean)
                    chooseImage(true);
            }
        });
    }

    @Override
    public void sheetAlbumClick() {
        RxPermissions permissions = new RxPermissions(BlogPublishActivity.this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean)
                    chooseImage(false);
            }
        });
    }

    /**
     * The camera path goes through SimpleRxGalleryFinal's crop flow, whose activity result arrives
     * through onActivityResult's non-110 branch. The album path opens a multi-select picker.
     */
    public void chooseImage(boolean fromCamera) {
        if (fromCamera) {
            SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                @Override
                @NonNull
                public Activity getSimpleActivity() {
                    return BlogPublishActivity.this;
                }

                @Override
                public void onCropSuccess(@Nullable Uri uri) {
                    // A null Uri from the crop is ignored, so nothing is added.
                    if (uri != null) {
                        String path = uri.getPath();
                        MultiImageItem item = new MultiImageItem(path);
                        multiImageItemRVAdapter.getItems().add(item);
                        multiImageItemRVAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onCropError(@NonNull String msg) {
                    Toast.makeText(getSimpleActivity(),msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCropCancel() {
                }
            }).openCamera();
        } else {
            // The picker limit is the remaining room: if getImageCount() returns 9 and 4 items
            // exist, up to 5 more can be chosen.
            RxGalleryFinalApi.openMultiSelectImage(BlogPublishActivity.this, multiImageItemRVAdapter.getImageCount() - multiImageItemRVAdapter.getItems().size(), new RxBusResultDisposable<ImageMultipleResultEvent>() {
                @Override
                protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                    Logger.i("多选图片的回调");
                    if (imageMultipleResultEvent != null && imageMultipleResultEvent.getResult() != null) {
                        List<MediaBean> list = imageMultipleResultEvent.getResult();
                        for (MediaBean mediaBean: list) {
                            String path = mediaBean.getOriginalPath();
                            MultiImageItem item = new MultiImageItem(path);
                            multiImageItemRVAdapter.getItems().add(item);
                            // The adapter is notified after each added item, inside the loop.
                            multiImageItemRVAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }, FileUtil.getImageCacheFolder());
        }
    }

    /**
     * Uploads images[index], and on success appends its URL and recurses with index + 1. For 3
     * files it uploads indexes 0, 1 and 2, and at 2 the test 2 >= 2 calls doSubmit. A failure or
     * nonzero code ends the chain with an error dialog, and imgUrls keeps the URLs gathered so far
     * until the next chain resets it at index 0.
     */
    private void updateImages(int index, List<String> images) {
        if (index == 0)
            imgUrls = new ArrayList<>();

        UploadServer.getInstance().uploadFile(mContext, images.get(index), new HttpListener<UploadEntity>() {
            @Override
            public void onSucceed(UploadEntity entity) {

                // Only code 0 counts as success; any other code shows the server's message from
                // getMsg.
                if (entity.getCode() == 0) {
                    String url = entity.getUrl();
                    imgUrls.add(url);

                    if (index >= images.size() - 1) {
                        doSubmit();
                    } else {
                        updateImages(index + 1, images);
                    }
                }
                else {
                    pDialog = SweetDialogUtil.getErrorDialog(BlogPublishActivity.this, "文件上传错误", entity.getMsg(), pDialog);
                    pDialog.show();
                }
            }

            @Override
            public void onFailed(String message) {
                pDialog = SweetDialogUtil.getErrorDialog(BlogPublishActivity.this, "文件上传错误", message, pDialog);
                pDialog.show();
            }
        }, UploadEntity.class);
    }

    /**
     * Forwards send the blog id and the untrimmed comment text. Other posts send the comma-joined
     * URLs and type "2" for either video mode or "1" otherwise; for example, ["u1","u2"] becomes
     * "u1,u2".
     */
    private void doSubmit() {
        if (isforward) {
            String content = contentEdit.getText().toString();
            Api_2.forwardBlog(BlogPublishActivity.this, forwardBlogId, content, new HttpListener<ServiceResult>() {
                @Override
                public void onSucceed(ServiceResult serviceResult) {
                    pDialog = SweetDialogUtil.getSuccessDialog(BlogPublishActivity.this, "", "博客发布成功", pDialog);
                    pDialog.setConfirmText("确定");
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The event is posted and the activity finished only when the user
                            // confirms the success dialog.
                            EventBus.getDefault().post("EVENT_BLOG_PUBLISH_SUCESS");
                            finish();
                        }
                    });
                    pDialog.show();
                }

                @Override
                public void onFailed(String message) {
                    pDialog = SweetDialogUtil.getErrorDialog(BlogPublishActivity.this, "博客发布错误", message, pDialog);
                    pDialog.show();
                }
            }, ServiceResult.class);
        }
        else {
            String images = "";
            if (imgUrls != null && imgUrls.size() > 0) {
                images = TextUtils.join(",", imgUrls);
            }
            String type = "1";
            if (isvideo || issmallvideo) {
                type = "2";
            }

            Api_2.publishBlog(BlogPublishActivity.this, contentEdit.getText().toString(), type, images, new HttpListener<ServiceResult>() {
                @Override
                public void onSucceed(ServiceResult blogPublishResponse) {
                    pDialog = SweetDialogUtil.getSuccessDialog(BlogPublishActivity.this, "", "博客发布成功", pDialog);
                    pDialog.setConfirmText("确定");
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Same confirmation flow as for forwards: post the event, then finish.
                            EventBus.getDefault().post("EVENT_BLOG_PUBLISH_SUCESS");
                            finish();
                        }
                    });
                    pDialog.show();
                }

                @Override
                public void onFailed(String message) {
                    pDialog = SweetDialogUtil.getErrorDialog(BlogPublishActivity.this, "博客发布错误", message, pDialog);
                    pDialog.show();
                }
            }, ServiceResult.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 110 is the recorder; every other code is handed to SimpleRxGalleryFinal so the
        // camera-crop flow can finish.
        if (requestCode == 110) {
            if (resultCode == RESULT_OK && data != null) {
                // type 为1则为录制界面返回
                int type = data.getIntExtra("result_data_type", 1);

                if (type == 1) {
                    // 录制好的小视频返回
                    smallVideoPath = data.getStringExtra("intent_path");
                    // Type 1 stores the recorded path, loads its thumbnail into the slot and shows
                    // the delete icon so the recording can be cleared.
                    GlideApp.with(this).load(smallVideoPath).override(smallVideoIV.getWidth(), smallVideoIV.getHeight()).centerCrop().into(smallVideoIV);
                    smallVideoDelIV.setVisibility(View.VISIBLE);
                }
                else if (type == 2) {
                    String path = data.getStringExtra("intent_path");

                }
            }
        }
        else {
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        }
    }
}
