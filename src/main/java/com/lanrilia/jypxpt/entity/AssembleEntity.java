/*
 * Wraps a service response whose assembleList object carries a list of AssembleBean entries plus a
 * separate count.
 */
package com.lanrilia.jypxpt.entity;

import java.util.List;

public class AssembleEntity extends ServiceResult {

    private Assemble assembleList;

    public Assemble getAssembleList() {
        return assembleList;
    }

    public void setAssembleList(Assemble assembleList) {
        this.assembleList = assembleList;
    }

    /**
     * A non-static inner class, so each Assemble belongs to an enclosing AssembleEntity instance;
     * count is a separate field and is not derived from the list's size.
     */
    public class Assemble {
        private List<AssembleBean> list;
        private int count;

        public List<AssembleBean> getList() {
            return list;
        }

        public void setList(List<AssembleBean> list) {
            this.list = list;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
