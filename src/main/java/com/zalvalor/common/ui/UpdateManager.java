package com.zalvalor.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalvalor.common.global.JBossInterface;

/**
 * Tells the user that the server's VersionAndroid check found a newer version. "立即更新" hands
 * over to the app's own version check and download (JBossInterface.CheckVersionInit); a forced
 * update (force 1) cannot be put off. Written for this project in place of the missing class.
 */
public class UpdateManager {

	private final Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * Shows the update notice with the release notes descri. force is the server's flag: 0 lets
	 * the user put the update off, 1 does not.
	 */
	public void checkUpdateInfo(int force, String descri) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("发现新版本");
		builder.setMessage(descri);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (context instanceof Activity)
					JBossInterface.CheckVersionInit((Activity) context, false);
			}
		});
		if (force == 1) {
			builder.setCancelable(false);
		} else {
			builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		builder.create().show();
	}
}
