// Stand-in for UMeng's share API (share is not rebuilt: no platform screen is opened, so no result comes back).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** 没有打开过分享平台的界面，没有要交回的结果 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
