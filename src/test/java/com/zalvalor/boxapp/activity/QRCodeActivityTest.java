package com.zalvalor.boxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import appserver.Store;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.TestAccounts;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;
import com.zalvalor.boxapp.others.CameraPreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/** The QR-code login: the scanner as the home tile "扫码登录" opens it, fed preview frames as the camera would. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

	@Before
	public void signIn() {
		TestServers.start();
		TestAccounts.signInTester();
	}

	/**
	 * The scanner as the home tile starts it (ListXinWenFragment1.startUI "扫码登录"), its preview
	 * surface created and sized as the window system does on a device.
	 */
	private static QRCodeActivity openScanner() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		QRCodeActivity a = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
		CameraPreview preview = (CameraPreview) ((ViewGroup) a.findViewById(R.id.cameraPreview)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks())
			c.surfaceCreated(holder);
		holder.emitSurfaceChanged(PixelFormat.OPAQUE, 480, 640);
		ShadowCamera camera = shadowOf(camera(a));
		assertTrue(camera.isPreviewing());
		assertSame(holder, camera.getPreviewDisplay());
		Wait.until(() -> ReflectionHelpers.getField(a, "m_thread_handler") != null);
		return a;
	}

	private static Camera camera(QRCodeActivity a) {
		return ReflectionHelpers.getField(a, "mCamera");
	}

	/** A 640x480 NV21 preview frame (the camera's default size): white, with the QR code of text in the middle, or none. */
	private static byte[] frame(String text) throws Exception {
		int w = 640, h = 480;
		byte[] f = new byte[w * h * 3 / 2];
		Arrays.fill(f, 0, w * h, (byte) 0xF0);
		Arrays.fill(f, w * h, f.length, (byte) 128);
		if (text != null) {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360);
			int x0 = (w - m.getWidth()) / 2, y0 = (h - m.getHeight()) / 2;
			for (int y = 0; y < m.getHeight(); y++)
				for (int x = 0; x < m.getWidth(); x++)
					if (m.get(x, y))
						f[(y0 + y) * w + x0 + x] = 16;
		}
		return f;
	}

	/** Hands the frame to the preview callback, as the camera does with each preview frame. */
	private static void show(QRCodeActivity a, byte[] frame) {
		shadowOf(camera(a)).invokePreviewCallback(frame);
	}

	private static String loginCode(String token) {
		return "http://www.game.example/qrlogin?platform=2&key=" + token;
	}

	@Test
	public void codeOfALoginTokenSignsItIn() throws Exception {
		String token = Store.issueQrToken();
		QRCodeActivity a = openScanner();
		// the camera reports each focus pass; the screen asks for the next one a second later
		Camera camera = camera(a);
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(shadowOf(camera).hasRequestedAutoFocus());

		show(a, frame(loginCode(token)));
		Wait.until(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.isFinishing());
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(TestAccounts.TESTER, Store.qrUser(token));
		assertTrue(a.getSharedPreferences("isLogins", 0).getBoolean("isLogins", false));
	}

	@Test
	public void frameWithoutCodeKeepsScanning() throws Exception {
		QRCodeActivity a = openScanner();
		show(a, frame(null));
		Handler detect = ReflectionHelpers.getField(a, "m_thread_handler");
		shadowOf(detect.getLooper()).idle();
		Mine.idle();
		assertFalse(a.isFinishing());
		assertTrue(shadowOf(camera(a)).isPreviewing());
		assertNull(ShadowToast.getTextOfLatestToast());
		// the next frame is still read: a code the server does not know is refused (1103)
		show(a, frame(loginCode("qxlogin-unknown")));
		Wait.until(() -> "扫码登录失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void codeWithoutKeyKeepsScanning() throws Exception {
		QRCodeActivity a = openScanner();
		Handler detect = ReflectionHelpers.getField(a, "m_thread_handler");
		show(a, frame("http://www.game.example/other"));
		// the camera was released for the read; scanning starts again on a new one
		Wait.until(() -> camera(a) != null && shadowOf(camera(a)).isPreviewing()
				&& ReflectionHelpers.getField(a, "m_thread_handler") != detect);
		assertFalse(a.isFinishing());
		show(a, frame(loginCode("qxlogin-unknown")));
		Wait.until(() -> "扫码登录失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void expiredCodeIsRefused() throws Exception {
		String token = Store.issueQrToken();
		Store.expireQrToken(token);
		QRCodeActivity a = openScanner();
		show(a, frame(loginCode(token)));
		Wait.until(() -> "二维码已过期".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(-1, Store.qrUser(token));
	}
}
