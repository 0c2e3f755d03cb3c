/*
 * Turns raw JSON responses and transport failures into typed callbacks. onSuccess parses the whole
 * response into a BaseCallBack envelope and routes it by success, failure or other status; on
 * success it reformats the envelope's data into DATA before calling onNext. The baseCallBack field
 * holds the envelope between onSuccess and doSuccess. The error overloads funnel down to
 * onError(String), so subclasses override only the level they need.
 */
package com.belnorex.base;

import com.belnorex.base.proxy.net.ICallBack;
import com.belnorex.base.utils.BridgeUtils;
import com.belnorex.base.utils.JsonUtil;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 此类为默认实现类
 *
 * @param <DATA> 为想要的bean
 * @param <TYPE> 固定是BaseCallBack的子类
 */
public class BaseModelCallback<DATA, TYPE extends BaseCallBack> implements ICallBack {
    protected BaseCallBack<DATA> baseCallBack;
    public final int FORMAT_EXCEPTION_CODE = -618;

    @Override
    public void onSuccess(String json) {
        try {
            // The envelope type is looked up at index 1 of the superclass generics, which is
            // TYPE's position. A null parse result triggers no callback at all.
            baseCallBack = (BaseCallBack) JsonUtil.fromJson(json, BridgeUtils.getGeneticType(getClass().getSuperclass(), 1));
            if (baseCallBack != null) {
                if (baseCallBack.isSuccess()) {
                    doSuccess();
                } else if (baseCallBack.isFail()) {
                    onError(baseCallBack.getCode(), baseCallBack.getMsg());
                } else {
                    onOther(baseCallBack.getCode(), baseCallBack.getMsg());
                }
            }
        } catch (Exception e) {
            // This also catches exceptions thrown by onError or onOther overrides and reports them
            // again through onError(String).
            onError(e.getMessage());
        }
    }

    protected void doSuccess() {
//            这里将返回值的泛型DATA的类型获取出来，进行格式化，对格式化出来的数据交给子类
        Type dataType = BridgeUtils.getGeneticType(getClass(), 0);
        if (dataType == null) {
            onNext(baseCallBack.getCode(), null);
            return;
        }
        try {
            // Exceptions from a subclass's onNext are thrown inside this try as well, so they
            // surface as FORMAT_EXCEPTION_CODE errors.
            doFormat(dataType);
        } catch (Exception e) {
            baseCallBack.setData(null);
            onError(FORMAT_EXCEPTION_CODE, e);
        }
    }

    protected void doFormat(Type type) {
        DATA dataObject = baseCallBack.getData();
        // Data already parsed into another object, such as a map, is written back to JSON and
        // parsed again. For example, a map holding id 1 becomes the text {"id":1} and then a DATA
        // instance.
        DATA data = (DATA) JsonUtil.fromJson(dataObject instanceof String ? (String) dataObject :
                        JsonUtil.toJson(baseCallBack.getData()),
                type);
        baseCallBack.setData(data);
        onNext(baseCallBack.getCode(), data);
    }


    @Override
    public void onFailure(Throwable t) {
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            onError(getNetErrorText());
        } else if (t instanceof SocketTimeoutException) {
            onError(getSocketTimeoutText());
        } else {
            onError(t.getMessage());
        }
    }

    protected String getNetErrorText() {
        return BaseApplication.getINSTANCE().getString(R.string.network_anomaly);
    }

    protected String getSocketTimeoutText() {
        return BaseApplication.getINSTANCE().getString(R.string.network_timeout);
    }

    protected void onError(int code, String msg) {
        onError(msg);
    }

    protected void onError(int code, Exception e) {
        onError(code, e.getMessage());
    }

    protected void onNext(int code, DATA data) {
        onNext(data);
    }

    protected void onOther(int code, String msg) {
    }

    protected void onNext(DATA data) {
    }

    protected void onError(String msg) {
    }


}
