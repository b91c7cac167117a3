/*
 * Plain data for one navigation drawer row: an id and title, plus flags that DrawerListAdapter
 * uses to hide the row's icons when false.
 */
package com.telvovia.stbemu.gui;

@SuppressWarnings("unused")
class DrawerItem {
    public int id;
    public String title;

    boolean reloadPortal = false;
    boolean prevPage = false;
    boolean nextPage = false;
    boolean info = false;
    boolean profileSettings = false;

    public DrawerItem(int id, String title) {

        this.id = id;
        this.title = title;
    }

}
