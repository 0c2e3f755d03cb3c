/*
 * Downloads a file for the update library's HttpManager interface through OkHttpUtils. It forwards
 * the progress, error, completion and start events of a FileCallBack to the library's
 * FileCallback. Before each download, ignoreSSLCheck uses reflection to rewrite the TLS settings
 * of the client that OkHttpUtils holds. It installs a trust manager and a hostname verifier that
 * both hand off to the platform defaults.
 */
package com.lanrilia.jypxpt.utils;

import android.support.annotation.NonNull;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // 异步 get 请求
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // 异步 post 请求
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        // This runs before the request is built, so the client that executes it already carries
        // the replaced socket factory and verifier. The change is written into that client object
        // itself, not into a copy made here.
        ignoreSSLCheck(OkHttpUtils.getInstance().getOkHttpClient());

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(path, fileName) {

                              @Override
                              public void inProgress(float progress, long total, int id) {
                                  callback.onProgress(progress, total);
                              }

                              @Override
                              public void onError(Call call, Response response, Exception e, int i) {
                                  // The library callback gets the value validateError builds from
                                  // the exception and the response, not the exception itself.
                                  callback.onError(validateError(e, response));

                              }

                              @Override
                              public void onResponse(File file, int id) {
                                  callback.onResponse(file);
                              }

                              @Override
                              public void onBefore(Request request, int id) {
                                  // The base hook runs before the update library is told the
                                  // download is starting.
                                  super.onBefore(request, id);
                                  callback.onBefore();
                              }
                          }

                );
    }

    /**
     * 证书问题
     */
    private void ignoreSSLCheck(OkHttpClient okHttpClient) {
        // Builds an SSLContext whose only trust manager wraps the platform default one. It then
        // writes that context's socket factory and a delegating hostname verifier into the
        // client's fields.
        SSLContext sc = null;
        try {
            //ssl
            sc = SSLContext.getInstance("SSL");
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory load the system's default
            // trusted certificates, and the first manager it returns is cast to the X509 type.
            factory.init((KeyStore) null);
            final X509TrustManager defaultTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
            // Each of the three methods hands straight to the default manager, so checks pass,
            // fail and throw CertificateException exactly as the default would.
            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    defaultTrustManager.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    defaultTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return defaultTrustManager.getAcceptedIssuers();
                }
            };

            // Null key managers mean no client certificate is offered.
            sc.init(null, new TrustManager[]{trustManager}, new java.security.SecureRandom());

        } catch (Exception e) {
            // A failure here is only printed, leaving sc null or uninitialised. The
            // hostnameVerifier field below is still set, but getSocketFactory then throws, the
            // exception is caught, and sslSocketFactory keeps its old value.
            e.printStackTrace();
        }

        //hostnameVerifier
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Hostnames are matched exactly as HttpsURLConnection's default verifier matches
                // them.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };


        //反射获取okHttp3部分
        try {
            // Fields are looked up by exact name on OkHttpClient itself. If either name is absent,
            // NoSuchFieldException is caught and printed and the client keeps its settings.
            Class clazz = Class.forName("okhttp3.OkHttpClient");

            //hostnameVerifier
            Field field = clazz.getDeclaredField("hostnameVerifier");
            // setAccessible lifts the access check so the field can be written from outside the
            // class.
            field.setAccessible(true);
            field.set(okHttpClient, hostnameVerifier);

            //sslSocketFactory
            field = clazz.getDeclaredField("sslSocketFactory");
            field.setAccessible(true);
            field.set(okHttpClient, sc.getSocketFactory());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
