/*
 * Supplies a fixed set of three fragments to a pager: NewOrderFragment, RecordFragment and
 * ProfileFragment, created once in the constructor. Positions 0, 1 and 2 map to them in that
 * order.
 */
package com.normelia.wuliu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.normelia.wuliu.widget.NewOrderFragment;
import com.normelia.wuliu.widget.ProfileFragment;
import com.normelia.wuliu.widget.RecordFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

	private ArrayList fragments = new ArrayList();

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);

		fragments.add(new NewOrderFragment());
		fragments.add(new RecordFragment());
		fragments.add(new ProfileFragment());
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside 0 to 2 throws IndexOutOfBoundsException from the list.
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
