// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.bean.MediaBean), written from the app's callers.
package cn.finalteam.rxgalleryfinal.bean;

/** A picked image or video: the path of its file. */
public class MediaBean {

    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
