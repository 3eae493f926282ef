package com.normelia.wuliu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.s;
import android.support.v4.app.z;

import com.normelia.wuliu.widget.NewOrderFragment;
import com.normelia.wuliu.widget.ProfileFragment;
import com.normelia.wuliu.widget.RecordFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends z {

	private ArrayList fragments = new ArrayList();

	/**
	 * Builds the three tab fragments at once; the list order sets the tab order by position.
	 */
	public TabPagerAdapter(s fm) {
		super(fm);

		fragments.add(new NewOrderFragment());
		fragments.add(new RecordFragment());
		fragments.add(new ProfileFragment());
	}

	/**
	 * Returns the stored fragment for that position; an index outside 0 to 2 throws.
	 */
	@Override
	public Fragment a(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public int b() {
		return fragments.size();
	}

}
