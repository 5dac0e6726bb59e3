// Small replacement for the outside SwipeMenuListView library, written from the app's callers:
// fills the menu that a row of a SwipeMenuListView shows when swiped.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
