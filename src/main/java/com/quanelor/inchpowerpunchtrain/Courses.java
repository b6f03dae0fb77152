/*
 * Serializable top-level list of CourseItem objects in the order added. getCourseItems returns
 * that same list, not a copy.
 */
package com.quanelor.inchpowerpunchtrain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Courses implements Serializable {
    private List<CourseItem> mList = new ArrayList<CourseItem>();
    public void addCourse(CourseItem courseItem){
        mList.add(courseItem);
    }

    public List<CourseItem> getCourseItems(){
        return mList;
    }
}
