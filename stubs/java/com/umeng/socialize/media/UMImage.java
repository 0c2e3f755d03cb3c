// Stand-in for UMeng's share image (share is not rebuilt: the image goes nowhere).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
