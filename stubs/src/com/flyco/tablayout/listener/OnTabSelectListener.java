// Small replacement for the outside FlycoTabLayout library, written from the app's callers:
// told when the user picks a tab, or picks the tab that is already selected.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
