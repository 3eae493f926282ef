/*
 * Dialog button listener that dismisses the dialog and then asks the AppManager singleton to log
 * out with the stored context.
 */
package com.normelia.wuliu.common;

import android.content.Context;
import android.content.DialogInterface;

import com.normelia.wuliu.AppManager;

final class LogoutClickListener implements
		DialogInterface.OnClickListener {


		final Context context;

		LogoutClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			AppManager.getInstance().logout(context);
		}

	}
