/*
 * Connects the drawer to the toolbar's navigation button through the support library's
 * ActionBarDrawerToggle. Each time the drawer finishes opening or closing, it asks AMain to
 * rebuild its options menu for the new state.
 */
package nl.renvara.libraries;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {

	final AMain main;
	
	DrawerToggle(
		AMain main,
		Activity activity, 
		DrawerLayout drawerLayout, 
		Toolbar toolbar, 
		int openedResource, 
		int closedResource) {
		
		super(activity,
						drawerLayout,
						toolbar,
						openedResource,
						closedResource);
		this.main = main;
	}

	/**
	 * Overridden with an empty body, so drag and settle state changes trigger nothing.
	 */
	@Override
	public void onDrawerStateChanged(int newState) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		main.invalidateOptionsMenu();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		main.invalidateOptionsMenu();
	}
	
}
