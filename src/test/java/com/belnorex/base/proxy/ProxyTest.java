/*
 * Robolectric test that installs a fake HTTP client and a recording image loader into the
 * presenters, then checks what reaches a callback and what reaches the loader. The client answers
 * synchronously, with a JSON envelope or a connection failure. BaseModelCallback parses each reply
 * into an Envelope. The test expects a success code to yield a User through onNext, and every
 * other reply to arrive as an onError message. Image calls are recorded in order.
 */
package com.belnorex.base.proxy;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.belnorex.base.BaseApplication;
import com.belnorex.base.BaseCallBack;
import com.belnorex.base.BaseModelCallback;
import com.belnorex.base.R;
import com.belnorex.base.proxy.Image.IImageLoader;
import com.belnorex.base.proxy.Image.ImageLoaderPresenter;
import com.belnorex.base.proxy.net.HttpRequestPresenter;
import com.belnorex.base.proxy.net.ICallBack;
import com.belnorex.base.proxy.net.IHttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * L5: a caller hands in its HTTP client and image loader; replies come back parsed through BaseModelCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyTest {

    public static class User {
        String nickName;
    }

    /** The caller's envelope: code 0 is success, 401 asks to log in again (neither), anything else fails. */
    public static class Envelope<D> extends BaseCallBack<D> {
        @Override
        public boolean isSuccess() {
            // Code 0 is the only success.
            return getCode() == 0;
        }

        @Override
        public boolean isFail() {
            // 401 counts as neither success nor failure. The client's code 1 reply is a failure
            // and reaches onError with its msg.
            return getCode() != 0 && getCode() != 401;
        }
    }

    /**
     * Records each outcome in order; errors are prefixed so they can be told apart from nicknames.
     */
    public static class AppCallback<D> extends BaseModelCallback<D, Envelope> {
        final List<String> results = new ArrayList<>();

        @Override
        protected void onError(String msg) {
            results.add("error: " + msg);
        }
    }

    /** The caller's client: answers "user" from its own users, keyed by the id parameter; offline fails to connect. */
    static class UserClient implements IHttpRequest {
        final Map<String, String> users = new HashMap<>();
        boolean offline;

        /**
         * The base URL is ignored; only the id in params decides the reply.
         */
        @Override
        public void setBaseUrl(String baseUrl) {
        }

        /**
         * Answers before returning, so the callback has already run when the caller's next line
         * executes. The id is read at call time, so reusing one map with a new id gives a
         * different answer.
         */
        @Override
        public void get(String url, Map<String, Object> params, ICallBack callback) {
            if (offline) {
                callback.onFailure(new ConnectException());
            } else if (!users.containsKey(params.get("id"))) {
                callback.onSuccess("{\"code\":1,\"msg\":\"no such user\"}");
            } else {
                callback.onSuccess("{\"code\":0,\"data\":{\"nickName\":\"" + users.get(params.get("id")) + "\"}}");
            }
        }

        /**
         * post and both uploads never call their callback; the test uses only get.
         */
        @Override
        public void post(String url, Map<String, Object> params, ICallBack callback) {
        }

        @Override
        public void upload(String url, File file, ICallBack callBack) {
        }

        @Override
        public void upload(String url, Map<String, Object> params, File file, ICallBack callBack) {
        }
    }

    @Test
    public void requestsAndImagesGoThroughWhatTheCallerHandsIn() {
        UserClient client = new UserClient();
        client.users.put("7", "Lin");
        HttpRequestPresenter.init(client);
        final AppCallback<User> callback = new AppCallback<User>() {
            @Override
            protected void onNext(User user) {
                results.add(user.nickName);
            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("id", "7");
        HttpRequestPresenter.getInstance().get("user", params, callback);
        // The same map is reused, and the second call asks for id 8, which has no user.
        params.put("id", "8");
        HttpRequestPresenter.getInstance().get("user", params, callback);
        client.offline = true;
        HttpRequestPresenter.getInstance().get("user", params, callback);

        // The connection failure is expected to surface as this resource string rather than as the
        // exception's message.
        String offline = BaseApplication.getINSTANCE().getString(R.string.network_anomaly);
        assertEquals(List.of("Lin", "error: no such user", "error: " + offline), callback.results);

        final List<Object> shown = new ArrayList<>();
        // Records every path, Uri or resource id it is asked to show, in call order; no image is
        // loaded.
        ImageLoaderPresenter.init(new IImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView target) {
                shown.add(path);
            }

            @Override
            public void displayImage(Context context, Uri uri, ImageView target) {
                shown.add(uri);
            }

            @Override
            public void displayImage(Context context, Integer resourceId, ImageView target) {
                shown.add(resourceId);
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(context);
        ImageLoaderPresenter.getInstance().displayImage(context, "http://127.0.0.1/a.png", view);
        ImageLoaderPresenter.getInstance().displayImage(context, android.R.drawable.star_on, view);
        // Only the path and resource-id overloads are called, so the Uri overload records nothing.
        assertEquals(List.of("http://127.0.0.1/a.png", android.R.drawable.star_on), shown);
    }
}
