/*
 * Serializable model of a named course whose parts are kept in the order added. getCourseParts
 * returns the stored list itself, so changes made through it alter the course.
 */
package com.quanelor.inchpowerpunchtrain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Course Item Model
 */
public class CourseItem implements Serializable {

    /**
     * Starts empty and is never null.
     */
    private List<CoursePart> mList = new ArrayList<CoursePart>();
    private String mCourseName;

    public CourseItem(String courseName) {
        mCourseName = courseName;
    }

    /**
     * 获得课程名称
     *
     * @return
     */
    public String getCourseName() {
        return mCourseName;
    }

    /**
     * 得到课程部分
     *
     * @return
     */
    public List<CoursePart> getCourseParts() {
        return mList;
    }

    /**
     * 添加一个课程部分
     *
     * @param coursePart
     */
    public void addCoursePart(CoursePart coursePart) {
        mList.add(coursePart);
    }

}
