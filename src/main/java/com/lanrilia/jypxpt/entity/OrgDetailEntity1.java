/*
 * Same shape as OrgDetailEntity, but the orgDetailVo key is parsed into OrgDetailVo1, so that
 * class decides which fields are filled.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.vo.OrgDetailVo1;

public class OrgDetailEntity1 extends ServiceResult {
    private OrgDetailVo1 orgDetailVo;

    public OrgDetailVo1 getOrgDetailVo() {
        return orgDetailVo;
    }

    public void setOrgDetailVo(OrgDetailVo1 orgDetailVo) {
        this.orgDetailVo = orgDetailVo;
    }
}
