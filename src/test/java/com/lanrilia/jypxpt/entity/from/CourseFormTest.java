/*
 * Checks that CourseForm.object2Map returns only the four fields the test sets, each keyed by its
 * own name.
 */
package com.lanrilia.jypxpt.entity.from;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class CourseFormTest {

    @Test
    public void mapsOnlyTheFieldsThatWereSetUnderTheirOwnNames() {
        CourseForm form = new CourseForm();
        form.setName("少儿游泳");
        form.setType(3);
        form.setDiscountPrice(99.5);
        form.setCoachIds("3,7");

        Map<String, Object> expected = new HashMap<>();
        expected.put("name", "少儿游泳");
        expected.put("type", 3);
        expected.put("discountPrice", 99.5);
        expected.put("coachIds", "3,7");
        // HashMap equality compares values with equals, so 3 must come back as an Integer and 99.5
        // as a Double.
        assertEquals(expected, form.object2Map());
    }
}
