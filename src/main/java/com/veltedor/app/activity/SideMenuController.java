/*
 * Contract for an object that can be asked to close its side menu.
 */
package com.veltedor.app.activity;

public interface SideMenuController {

    void requestSideMenuClose();
}
