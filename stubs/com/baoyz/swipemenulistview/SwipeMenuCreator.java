// Replacement for the SwipeMenuListView library's SwipeMenuCreator, written for this project.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    /** Fills the menu of one row with its items. */
    void create(SwipeMenu menu);
}
