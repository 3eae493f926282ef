package com.normelia.wuliu.common;

import android.content.Context;
import android.content.DialogInterface;

import com.normelia.wuliu.AppManager;

final class LogoutClickListener implements
		android.content.DialogInterface.OnClickListener {


		final Context context;

		LogoutClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(DialogInterface dialoginterface, int i) {
			// Whichever button is pressed, the dialog is closed and the user is logged out.
			dialoginterface.dismiss();
			AppManager.getInstance().logout(context);
		}

	}
