/*
 * Service response holding a list of SatartPageBean entries, null when the list key is absent.
 */
package com.lanrilia.jypxpt.entity;

import java.util.List;

public class SatarPageEntity extends ServiceResult {
    private List<SatartPageBean> list;

    public List<SatartPageBean> getList() {
        return list;
    }

    public void setList(List<SatartPageBean> list) {
        this.list = list;
    }

}
