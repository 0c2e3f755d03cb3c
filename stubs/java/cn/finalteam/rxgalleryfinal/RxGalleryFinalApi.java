// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.RxGalleryFinalApi), written from the app's callers.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.MediaScanner;

/**
 * Opens the picker (MediaActivity), which lists the device's images or videos from MediaStore, with
 * a camera entry first, and hands what the user picked to the given result events; a single image
 * picked with a crop listener goes through the crop step first.
 */
public class RxGalleryFinalApi {

    /** setType's type for videos; any other lists images. */
    private static final int TYPE_VIDEO = 702;
    /** The request code with which cropScannerForResult starts the crop step; its result's data is the cropped file's Uri. */
    public static final int CROP_REQUEST_CODE = 19002;

    /** The file of the last photo taken with the camera. */
    public static File fileImagePath;

    /** The picker's open request, read by MediaActivity. */
    static RxGalleryFinalApi sRequest;
    private static Context sContext;

    private final Activity activity;
    boolean video;
    boolean multi;
    int maxSize = 1;
    String folder;
    RxBusResultDisposable<ImageRadioResultEvent> radioEvent;
    RxBusResultDisposable<ImageMultipleResultEvent> multipleEvent;
    IRadioImageCheckedListener cropListener;

    private RxGalleryFinalApi(Activity activity) {
        this.activity = activity;
        sContext = activity.getApplicationContext();
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return new RxGalleryFinalApi(activity);
    }

    /**
     * type 702 lists videos, any other images. mt is the kind of selection: its callers all ask
     * for one item (1), which is what this picker makes before a radio result event.
     */
    public RxGalleryFinalApi setType(int type, int mt) {
        this.video = type == TYPE_VIDEO;
        return this;
    }

    public RxGalleryFinalApi setVDRadioResultEvent(RxBusResultDisposable<ImageRadioResultEvent> event) {
        this.radioEvent = event;
        return this;
    }

    public RxGalleryFinalApi open() {
        sRequest = this;
        activity.startActivity(new Intent(activity, MediaActivity.class));
        return this;
    }

    /** Picks one image, which is then cropped for the listener given to onCropImageResult. */
    public RxGalleryFinalApi openGalleryRadioImgDefault(RxBusResultDisposable<ImageRadioResultEvent> event) {
        this.video = false;
        this.multi = false;
        this.radioEvent = event;
        return open();
    }

    public RxGalleryFinalApi onCropImageResult(IRadioImageCheckedListener listener) {
        this.cropListener = listener;
        return this;
    }

    /** Picks up to maxSize images; photos taken from the picker are stored in folder. */
    public static RxGalleryFinalApi openMultiSelectImage(Activity activity, int maxSize,
                                                         RxBusResultDisposable<ImageMultipleResultEvent> event, String folder) {
        RxGalleryFinalApi api = new RxGalleryFinalApi(activity);
        api.multi = true;
        api.maxSize = maxSize;
        api.multipleEvent = event;
        api.folder = folder;
        return api.open();
    }

    /** After the camera has written fileImagePath: adds it to the media store and reports its path. */
    public static void openZKCameraForResult(Activity activity, MediaScanner.ScanCallback callback) {
        sContext = activity.getApplicationContext();
        MediaScanner.scan(activity, new String[]{fileImagePath.getPath()}, callback);
    }

    /** Starts the crop step on the image for result (CROP_REQUEST_CODE); the cropped file goes into outputDir. */
    public static void cropScannerForResult(Activity activity, String outputDir, String imagePath) {
        activity.startActivityForResult(MediaActivity.cropIntent(activity, imagePath, outputDir), CROP_REQUEST_CODE);
    }

    /** The folder of cropped images (and of photos taken in the single-image picker). */
    public static String getModelPath() {
        File base = sContext == null ? null : sContext.getExternalCacheDir();
        if (base == null) {
            base = sContext == null ? Environment.getExternalStorageDirectory() : sContext.getCacheDir();
        }
        return new File(base, "RxGalleryFinal").getPath();
    }
}
