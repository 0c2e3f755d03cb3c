/*
 * Service response holding a list of CourseOrgVo entries parsed from the JSON list key, null when
 * that key is absent.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.vo.CourseOrgVo;

import java.util.List;

public class CourseOrgEntity extends ServiceResult {
	private List<CourseOrgVo> list;

	public List<CourseOrgVo> getList() {
		return list;
	}

	public void setList(List<CourseOrgVo> list) {
		this.list = list;
	}
	
}
