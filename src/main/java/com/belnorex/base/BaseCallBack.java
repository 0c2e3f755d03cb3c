package com.belnorex.base;

/**
 * 服务器返回的外层结构（code、msg、data），由 Gson 按字段名解析。
 * 子类按自己服务器的约定决定哪些 code 算成功、哪些算失败，BaseModelCallback 据此分发。
 *
 * @param <DATA> data 的类型
 */
public abstract class BaseCallBack<DATA> {
    private int code;
    private String msg;
    private DATA data;

    public abstract boolean isSuccess();

    public abstract boolean isFail();

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DATA getData() {
        return data;
    }

    public void setData(DATA data) {
        this.data = data;
    }
}
