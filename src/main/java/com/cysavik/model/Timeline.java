/*
 * Groups six lists, one per content kind; any list stays null until assigned.
 */
package com.cysavik.model;

import java.util.List;

public class Timeline {

    public List<Strategy> strategy;
    public List<Theme> theme;
    public List<Lookbook> lookbook;
    public List<Subject> subject;
    public List<Topic> topic;
    public List<Trend> trend;

}
