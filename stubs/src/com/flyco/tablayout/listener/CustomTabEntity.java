// Small replacement for the outside FlycoTabLayout library, written from the app's callers:
// the data of one tab (title and optional icons, 0 for none).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
