package com.lanrilia.jypxpt.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 课程分类（数据字典 categoryList），启动时存入本地库，DbUtil 按 code 查名称
 */
@Entity
public class CategoryListBean {
    @Id(autoincrement = true)
    private Long id;
    private int code;
    private String name;

    @Generated(hash = 1430232208)
    public CategoryListBean(Long id, int code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    @Generated(hash = 1584566017)
    public CategoryListBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
