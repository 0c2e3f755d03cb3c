/*
 * Unit test that builds a subclass of PageRequest and checks the parameter map produced by its
 * annotated fields.
 */
package com.belnorex.base.request;

import static org.junit.Assert.assertEquals;

import com.lanrilia.jypxpt.entity.request.PageRequest;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * L6: a request's annotated fields, its superclass's included, become its parameter map.
 */
public class AutoFieldAnnotationTest {

    enum Sort {
        NEAREST("distance");

        /**
         * Marks the field whose value is sent for the constant, so NEAREST is sent as distance.
         */
        @AutoEnumValue
        final String value;

        Sort(String value) {
            this.value = value;
        }
    }

    static class CourseQuery extends PageRequest {
        @AutoField("keyword")
        String keyword = "swim";
        @AutoField("sort")
        Sort sort = Sort.NEAREST;
        @AutoField("free")
        Boolean free = true;
        @AutoField("tags")
        List<String> tags = Arrays.asList("a", "b");
        /**
         * Null, so it is left out of the map. notSent below has no annotation and is left out too.
         */
        @AutoField("city")
        String city;
        String notSent = "x";
    }

    @Test
    public void annotatedNonNullFieldsBecomeParameters() {
        Map<String, Object> expected = new HashMap<>();
        // num and page come from PageRequest. Every value is a string, and the list is sent as a
        // JSON array.
        expected.put("num", "20");
        expected.put("page", "1");
        expected.put("keyword", "swim");
        expected.put("sort", "distance");
        expected.put("free", "true");
        expected.put("tags", "[\"a\",\"b\"]");
        assertEquals(expected, new CourseQuery().makeMapRequest());
    }
}
