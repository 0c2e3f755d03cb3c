/*
 * Plain selectable item with one flag, which is false until setCheck is called.
 */
package com.belnorex.base.bean;

/**
 * 可被选中的列表项，AppUtils.doSingleSelection 用它做单选
 */
public class CheckBean {
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
