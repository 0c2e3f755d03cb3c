/*
 * Plain bean for one recommended course entry: a cover picture, a discount price, a hasCoach
 * value, an id and a name, each reached through a getter and setter pair.
 */
package com.lanrilia.jypxpt.entity.vo;

public class RecommentCourseVo {
    private String coverPic;
    /**
     * Held as a double, so prices carry floating-point rounding; unset numeric fields read 0.
     */
    private double discountPrice;
    private int hasCoach;
    private int id;
    private String name;

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getHasCoach() {
        return hasCoach;
    }

    public void setHasCoach(int hasCoach) {
        this.hasCoach = hasCoach;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
