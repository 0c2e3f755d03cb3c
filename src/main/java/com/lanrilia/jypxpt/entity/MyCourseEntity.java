/*
 * Service response holding a list of BuyCourseDetailVo entries read from the list key, null when
 * that key is absent.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.vo.BuyCourseDetailVo;

import java.util.List;

public class MyCourseEntity extends ServiceResult {
	private List<BuyCourseDetailVo> list;

	public List<BuyCourseDetailVo> getList() {
		return list;
	}

	public void setList(List<BuyCourseDetailVo> list) {
		this.list = list;
	}
	
}
