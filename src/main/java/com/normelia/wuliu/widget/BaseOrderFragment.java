package com.normelia.wuliu.widget;

import android.support.v4.app.Fragment;

/**
 * Common base of the order tab fragments shown in the main screen's pager.
 */
public abstract class BaseOrderFragment extends Fragment {
}
