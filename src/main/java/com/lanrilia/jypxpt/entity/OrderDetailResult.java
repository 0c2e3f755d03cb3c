/*
 * Service response carrying one CourseOrderVo under the vo key, null when that key is absent.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.vo.CourseOrderVo;

public class OrderDetailResult extends ServiceResult {
	private CourseOrderVo vo;

	public CourseOrderVo getVo() {
		return vo;
	}

	public void setVo(CourseOrderVo vo) {
		this.vo = vo;
	}
	
}
