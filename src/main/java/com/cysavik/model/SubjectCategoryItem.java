/*
 * List entry tagged as a section header or section items, with an untyped payload in obj.
 */
package com.cysavik.model;

public class SubjectCategoryItem {

    public static final int SC_SECTION_HEADER = 1;
    public static final int SC_SECTION_ITEMS = 2;

    public int type;

    /**
     * Leaves type at 0, which matches neither constant.
     */
    public SubjectCategoryItem() {
    }

    public SubjectCategoryItem(int type) {
        this.type = type;
    }

    public SubjectCategoryItem(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public Object obj;
}
