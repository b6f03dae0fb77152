/*
 * Serializable model of one named and described course part that holds typed content items in the
 * order added. addCoursePartItem wraps each type and content pair in an inner CoursePartItem, and
 * getCoursePartItems returns the stored list itself.
 */
package com.quanelor.inchpowerpunchtrain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoursePart implements Serializable {

    private List<CoursePartItem> mList = new ArrayList<CoursePartItem>();
    private String mPartName;
    private String mPartDesc;


    public CoursePart(String partName, String partDesc) {
        mPartName = partName;
        mPartDesc = partDesc;
    }

    /**
     * 添加课程部分项目里面的内容。
     *
     * @param type
     * @param content
     */
    public void addCoursePartItem(int type, Object content) {
        mList.add(new CoursePartItem(type, content));
    }

    /**
     * 获得内容项目
     *
     * @return
     */
    public List<CoursePartItem> getCoursePartItems() {
        return mList;
    }

    /**
     * 获得课程部分名称
     *
     * @return
     */
    public String getPartName() {
        return mPartName;
    }

    /**
     * 获得课程部分描述
     *
     * @return
     */
    public String getPartDesc() {
        return mPartDesc;
    }

    /**
     * 内容项目的实体类
     */
    public class CoursePartItem implements Serializable {
        /**
         * As a non-static inner class, each item holds a hidden reference to its enclosing
         * CoursePart, which Java serialization writes along with the item.
         */
        private int type;
        /**
         * Stored as Object with no check against type, and getContent returns it unchanged.
         */
        private Object content;

        public CoursePartItem(int type, Object content) {
            this.type = type;
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public Object getContent() {
            return content;
        }
    }
}
