// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener), written from the app's callers.
package cn.finalteam.rxgalleryfinal.ui.base;

/** Told of the cropped file (a java.io.File) after a single image was picked and cropped. */
public interface IRadioImageCheckedListener {

    void cropAfter(Object t);

    /** True: the picker closes after the crop; false: it stays open for another pick. */
    boolean isActivityFinish();
}
