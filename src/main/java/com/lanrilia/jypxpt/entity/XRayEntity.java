/*
 * Describes one preview item for IThumbViewInfo: an image url, optional on-screen bounds and an
 * optional video url. It is Parcelable through that interface. writeToParcel and the Parcel
 * constructor must keep the same field order, url then bounds then videoUrl, or each read will
 * pick up the wrong value.
 */
package com.lanrilia.jypxpt.entity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.previewlibrary.enitity.IThumbViewInfo;

public class XRayEntity implements IThumbViewInfo {
    private String url;
    private Rect mBounds;//这张图片的位移信息，用于计算中心点移动的，如果不是仿QQ、微信的图片组件，直接传NULL即可
    private String videoUrl;

    public XRayEntity(String url) {
        this.url = url;
    }

    /**
     * Takes the video url first and the image url second, the reverse of the field order.
     */
    public XRayEntity(String videoUrl,String url) {
        this.url = url;
        this.videoUrl = videoUrl;
    }
    @Override
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    @Nullable
    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setBounds(Rect bounds) {
        mBounds=bounds;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Required by Parcelable to rebuild instances; it delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<XRayEntity> CREATOR = new Parcelable.Creator<XRayEntity>() {
        @Override
        public XRayEntity createFromParcel(Parcel source) {
            return new XRayEntity(source);
        }

        @Override
        public XRayEntity[] newArray(int size) {
            return new XRayEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(mBounds,flags);
        dest.writeString(videoUrl);
    }

    protected XRayEntity(Parcel in) {
        url = in.readString();
        mBounds = in.readParcelable(Rect.class.getClassLoader());
        videoUrl = in.readString();
    }
}
