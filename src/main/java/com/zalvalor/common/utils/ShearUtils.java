package com.zalvalor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * Share of a screen (the skin screens' share button): the button opens the share panel with a
 * picture of the screen as it is shown at that moment.
 */
public class ShearUtils {

	/**
	 * Sets up the share platforms and makes shareBtn share a picture of the activity's screen.
	 */
	public static void initShare(final Context context, ImageView shareBtn, final Activity activity) {
		final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA);

		// 微信和朋友圈
		UMWXHandler wxHandler = new UMWXHandler(context, "", "");
		wxHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(context, "", "");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// QQ和QQ空间
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, "", "");
		qqSsoHandler.addToSocialSDK();
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, "", "");
		qZoneSsoHandler.addToSocialSDK();

		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mController.setShareMedia(new UMImage(context, screenShot(activity)));
				mController.openShare(activity, false);
			}
		});
	}

	/**
	 * 当前界面的截图
	 */
	private static Bitmap screenShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		int width = Math.max(view.getWidth(), 1);
		int height = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
