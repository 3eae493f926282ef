/*
 * Dialog button listener that dismisses the dialog, opens a chooser to email the stored report
 * text with a fixed recipient and subject, and then logs the user out.
 */
package com.normelia.wuliu.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.normelia.wuliu.AppManager;

final class SendErrorReportListener implements
		DialogInterface.OnClickListener {

		final String reportText;
		final Context context;

		SendErrorReportListener(String reportText, Context context) {
			this.reportText = reportText;
			this.context = context;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type makes the chooser offer apps that handle email.
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "bugreport@example.com" });
			intent.putExtra(Intent.EXTRA_SUBJECT, "货点点- 错误报告");
			intent.putExtra(Intent.EXTRA_TEXT, reportText);
			context.startActivity(Intent.createChooser(intent, "发送错误报告"));
			// Logout runs as soon as startActivity returns, without waiting for the mail to be
			// sent.
			AppManager.getInstance().logout(context);
		}
	}
