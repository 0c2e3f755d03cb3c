/*
 * Service response whose orgDetailVo key is parsed into an OrgDetailVo; OrgDetailEntity1 reads the
 * same key into OrgDetailVo1.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.vo.OrgDetailVo;

public class OrgDetailEntity extends ServiceResult {
    private OrgDetailVo orgDetailVo;

    public OrgDetailVo getOrgDetailVo() {
        return orgDetailVo;
    }

    public void setOrgDetailVo(OrgDetailVo orgDetailVo) {
        this.orgDetailVo = orgDetailVo;
    }
}
