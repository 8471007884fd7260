/*
 * Builds the driver order screen's bar title and two tabs, unfinished and finished orders, each
 * backed by its own fragment.
 */
package com.galnemex.shareCar.ui.owner.main;

import android.support.v4.app.Fragment;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.owner.main.frames.MainDriverOrderListFinishFragment;
import com.galnemex.shareCar.ui.owner.main.frames.MainDriverOrderListIngFragment;
import com.galnemex.shareCar.uiframe.MyFragmentManagers;

public class MainDriverOrderFragmentManager extends MyFragmentManagers {
	
	@Override
	protected void initIndicator(String barTitle,
			String[] litteTitles, Fragment[] fragments) {
		
		String title = getString(R.string.menu_carerOrder);
		String[] titles = {"未完成", "已完成"};
		Fragment[] pages = {new MainDriverOrderListIngFragment(), new MainDriverOrderListFinishFragment()};
		
		// Arguments passed in are ignored; new fragments are created each time this runs.
		super.initIndicator(title, titles, pages);
	}
	
}
