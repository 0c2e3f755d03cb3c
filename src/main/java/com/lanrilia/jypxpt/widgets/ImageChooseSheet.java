/*
 * Offers a sheet with camera, album and cancel choices, and forwards camera and album taps to the
 * ImageChooseSheetListener given at construction. The sheet dismisses itself after any of the
 * three taps. With a null listener the callback is skipped and only the dismiss happens.
 */
package com.lanrilia.jypxpt.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;

public class ImageChooseSheet extends ExpandedBottomSheetDialog {

    private ImageChooseSheetListener sheetListener;

    /**
     * 选择图片Dialog
     */
    public ImageChooseSheet(@NonNull Context context,ImageChooseSheetListener l) {
        super(context);
        sheetListener = l;
        // setContentView must come before the findViewById calls, because they search the content
        // it installs.
        setContentView(R.layout.layout_image_choose_sheet);
        TextView txtCamera = findViewById(R.id.txt_camera);
        TextView txtAlbum = findViewById(R.id.txt_album);
        TextView txtCancel = findViewById(R.id.txt_cancel);
        /** 调相机 */
        txtCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the sheet is still showing while the
                // listener acts.
                if(sheetListener!=null){
                    sheetListener.sheetCameraClick();
                }
                dismiss();
            }
        });
        /** 调相册 */
        txtAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sheetListener!=null){
                    sheetListener.sheetAlbumClick();
                }
                dismiss();
            }
        });
        /** 取消 */
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Implemented by the caller; each method runs once per matching tap.
     */
    public interface ImageChooseSheetListener{
        public void sheetCameraClick();
        public void sheetAlbumClick();
    }
}
