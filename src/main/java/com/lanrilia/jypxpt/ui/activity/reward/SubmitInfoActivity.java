/*
 * Screen for submitting an arbitration request as text plus uploaded photos, optionally with up to
 * three labels. On start it reads the record id and detail type from the Intent extras and fetches
 * label choices into a flow of checkable chips. Picking a photo goes through a permission request,
 * then the camera with crop or the gallery, then an upload. Each uploaded URL is kept in pics and
 * shown in the photo list. Publishing joins those URLs with commas and sends them to one of three
 * API calls chosen by the detail type.
 */
package com.lanrilia.jypxpt.ui.activity.reward;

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
import java.util.Iterator;
import java.util.List;

public class SubmitInfoActivity extends BaseActivity implements View.OnClickListener, BlogMultiImageItemRVAdapter.RVItemEventListener, ImageChooseSheet.ImageChooseSheetListener {
    @BindView(R.id.et_describe)
    EditText et_describe;
    @BindView(R.id.list_photo)
    RecyclerView list_photo;
    @BindView(R.id.btn_publish)
    Button btn_publish;
    @BindView(R.id.flLable)
    FlowLayout flLable;
    /**
     * URLs returned by successful uploads, in upload order; joined with commas when publishing.
     */
    private List<String> pics = new ArrayList<>();
    private BlogMultiImageItemRVAdapter multiImageItemRVAdapter;

    /**
     * Read from the extras. Only 0, 2 and 3 lead to a request on publish.
     */
    private int detailType;
    private int id;
    /**
     * Passed unchanged to Api.getLable as its type argument.
     */
    int type =3;
    List<Lable.Lableitem> lableitems;
    /**
     * Labels the user has checked. It is created in initView before initLable runs, so the chip
     * click handlers never see null.
     */
    List<Lable.Lableitem> resultLableitems;

    @Override
    protected int getContentView() {
        return R.layout.activity_arbitration_submit_information;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("申请仲裁");

        // getExtras() must not be null here, so the starting Intent has to carry extras. A missing
        // key reads as 0, which with detailType would pick the course-order branch.
        id = getIntent().getExtras().getInt(AppKeyManager.EXTRA_ID);
        detailType = getIntent().getExtras().getInt(AppKeyManager.EXTRA_DETAILTYPE);

        multiImageItemRVAdapter = new BlogMultiImageItemRVAdapter(this, true, this);
        list_photo.setAdapter(multiImageItemRVAdapter);
        resultLableitems = new ArrayList<>();
        initLable();
    }

    private void initLable() {
        // Asynchronous: chips appear only when the request succeeds. A null result or an empty
        // list leaves the flow layout empty, and a failure just shows the message.
        Api.getLable(self, type, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                Lable data = (Lable) result;
                if (data == null) {
                    return;
                }
                lableitems = data.getList();
                if(lableitems==null||lableitems.size()<1){
                    return;
                }
                // Each label gets its own inflated chip. The lambda captures both the label l and
                // its textView, so a click toggles exactly that pair.
                for (Lable.Lableitem l:lableitems){
                    View layoutView = View.inflate(SubmitInfoActivity.this, R.layout.item_lable, null);
                    CheckedTextView textView = layoutView.findViewById(R.id.tvLable);
                    textView.setText(l.getName());
                    // at most 3 labels may be selected at once
                    textView.setOnClickListener(v -> {
                        // Below three selections a click toggles the label in or out. At three, a
                        // click can only remove an already chosen label; a new one is refused with
                        // a toast. For example, with A, B and C chosen, clicking D only shows the
                        // toast, while clicking B unchecks it and leaves two.
                        if(resultLableitems.size()<3){
                            if(!resultLableitems.contains(l)){
                                textView.setChecked(true);
                                resultLableitems.add(l);
                            }else {
                                textView.setChecked(false);
                                resultLableitems.remove(l);
                            }
                        }else {
                            if(!resultLableitems.contains(l)){
                               toast("最多添加3个标签");
                            }else {
                                textView.setChecked(false);
                                resultLableitems.remove(l);
                            }
                        }
                    });
                    flLable.addView(layoutView);
                }
            }

            @Override
            public void onFailed(String message) {
                toast(message);
            }
        }, Lable.class);
    }

    @Override
    protected void initListeners() {
        btn_publish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                // The trimmed description is required; empty or whitespace-only text stops the
                // submit with a toast.
                final String describe = et_describe.getText().toString().trim();
                if (TextUtils.isEmpty(describe)) {
                    toast("请输入文字材料");
                    return;
                }
                // Builds a comma-separated list by appending "url," for each picture and then
                // cutting the last character. For example, pics [a, b] gives "a,b,", which becomes
                // "a,b". With no pictures the string stays empty.
                String upFileNames = "";
                if (pics.size() > 0) {
                    for (String s : pics) {
                        upFileNames += s + ",";
                    }
                    upFileNames = upFileNames.substring(0, upFileNames.length() - 1);
                }
                switch (detailType) {
                    case 0:
                        // Joins the chosen label names the same way as the URLs: A and B become
                        // "A,B", and no labels give an empty string. The result is passed in the
                        // lableId argument.
                        StringBuilder builder = new StringBuilder("");
                        if(resultLableitems!=null&&resultLableitems.size()>0){
                            for (Lable.Lableitem lable:resultLableitems){
                                builder.append(lable.getName());
                                builder.append(",");
                            }
                        }
                        String lable=builder.toString();
                        String lableId="";
                        if(!TextUtils.isEmpty(lable)){
                            lableId = lable.substring(0, lable.length() - 1);
                        }
                        Api.applyCourseOrderBlanking(self,lableId,id, describe, upFileNames, new HttpListener<ServiceResult>() {
                            @Override
                            public void onSucceed(ServiceResult data) {
                                toast("提交成功");
                                // Only this branch reports RESULT_OK to the caller before
                                // finishing. Branches 2 and 3 just finish.
                                setResult(Activity.RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailed(String message) {
                                toast(message);
                            }
                        }, ServiceResult.class);
                        break;
                    case 2:
                        // Same payload for both user roles: the constant 7, the description, the
                        // joined URLs and the record id. Only the API method differs between case
                        // 2 and case 3.
                        Api.handleByPubilshUser(self, 7, describe, upFileNames, id, new HttpListener<ServiceResult>() {
                            @Override
                            public void onSucceed(ServiceResult data) {
                                toast("提交成功");
                                finish();
                            }

                            @Override
                            public void onFailed(String message) {
                                toast(message);
                            }
                        }, ServiceResult.class);
                        break;
                    case 3:
                        Api.handleByReceiveUser(self, 7, describe, upFileNames, id, new HttpListener<ServiceResult>() {
                            @Override
                            public void onSucceed(ServiceResult data) {
                                toast("提交成功");
                                finish();
                            }

                            @Override
                            public void onFailed(String message) {
                                toast(message);
                            }
                        }, ServiceResult.class);
                        break;
                }
                break;
        }
    }

    @Override
    public void addMultiImage() {
        // Called by the adapter when its add-image item is tapped. The sheet calls back into
        // sheetCameraClick or sheetAlbumClick.
        new ImageChooseSheet(this, this).show();
    }

    @Override
    public void sheetCameraClick() {
        // The camera path asks for both storage permissions and the camera permission. The
        // subscriber gets true only when all are granted; otherwise nothing happens.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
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
        // The album path needs only the storage permissions; a denial silently does nothing.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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
     * true opens the camera through SimpleRxGalleryFinal, whose crop result arrives via
     * onActivityResult below. false opens the gallery picker with the cache folder from FileUtil.
     * Both paths end in uploadFile.
     */
    public void chooseImage(boolean isMutli) {
        if (isMutli) {
            SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                @NonNull
                @Override
                public Activity getSimpleActivity() {
                    return SubmitInfoActivity.this;
                }

                @Override
                public void onCropSuccess(@Nullable Uri uri) {
                    // A null crop URI is ignored; otherwise the URI's path is uploaded directly.
                    if (uri != null) {
                        String imagePath = uri.getPath();
                        uploadFile(imagePath);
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
            RxGalleryFinalApi.openMultiSelectImage(this, 1, new RxBusResultDisposable<ImageMultipleResultEvent>() {
                @Override
                protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                    if (imageMultipleResultEvent != null && imageMultipleResultEvent.getResult() != null) {
                        // only the first selected image is uploaded
                        Iterator<MediaBean> iterator = imageMultipleResultEvent.getResult().iterator();
                        if (iterator.hasNext()) {
                            String imagePath = iterator.next().getOriginalPath();
                            uploadFile(imagePath);
                        }
                    }
                }
            }, FileUtil.getImageCacheFolder());
        }
    }


    /**
     * Adds the photo to state only after the upload succeeds, so pics holds only server URLs. The
     * URL is appended to pics but inserted at index 0 of the adapter items. Newest photos
     * therefore show first, while the submitted list keeps upload order. A failed upload only
     * shows a toast.
     */
    private void uploadFile(String filePath) {
        UploadServer.getInstance().uploadFile(mContext, filePath, new HttpListener<UploadEntity>() {
            @Override
            public void onSucceed(UploadEntity data) {
                String fileUrl = data.getUrl();
                pics.add(fileUrl);

                MultiImageItem item = new MultiImageItem();
                item.setType(0);
                item.setFilePath(fileUrl);
                multiImageItemRVAdapter.getItems().add(0, item);
                multiImageItemRVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String message) {
                toast(message);
            }
        }, UploadEntity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded. This delivers the camera and crop outcome to the
        // listener set in chooseImage, and cancelled results are dropped.
        if (resultCode == RESULT_OK) {
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        }
    }
}
