/*
 * Lets the host hand a side menu fragment its SideMenuController.
 */
package com.veltedor.app.fragment;

import com.veltedor.app.activity.SideMenuController;

interface SideMenuWidget {

  void setSideMenuController(SideMenuController controller);

}
