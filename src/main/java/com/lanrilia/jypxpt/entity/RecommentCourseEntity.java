/*
 * Service response holding a list of RecommentCourseVo entries under the list key, null when that
 * key is absent.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.vo.RecommentCourseVo;

import java.util.List;

public class RecommentCourseEntity extends ServiceResult {
	private List<RecommentCourseVo> list;

	public List<RecommentCourseVo> getList() {
		return list;
	}

	public void setList(List<RecommentCourseVo> list) {
		this.list = list;
	}
	
}
