package com.zalvalor.boxapp.activity;

import static com.zalvalor.boxapp.activity.WebPageTools.deliverPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.VideoBean;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.ScreenTools;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;
import com.zalvalor.boxapp.others.WebViewJSObject;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/** The information screen (news categories and their lists) and the video screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {
	private Context context;

	/** The categories as the home screen loads them on its start (ListXinWenFragment1:259-260). */
	@Before
	public void homeLoadsCategories() throws Exception {
		TestServers.start();
		context = RuntimeEnvironment.getApplication();
		new PersonDAO(context).getCount(); // the home's BaseActivity opens the database first
		JBossInterface.getSubscrbieTypeAndInfo(context, null);
		JBossInterface.getvideoListByPage(context, 102, 64);
		MessageTypeDAO types = new MessageTypeDAO(context);
		Wait.until(() -> types.queryByType(0).size() == 5 && types.queryByType(1).size() == 3
				&& !context.getSharedPreferences("score", 0).getString("videoListByPage", "").isEmpty());
	}

	@Test
	public void newsCategoriesTheirListsAndAnArticle() throws Exception {
		// The page index to button id map must hold when the buttons' generated ids are small
		// numbers too, as in a fresh process where the video screen's three tabs took ids 1-3.
		Field next = View.class.getDeclaredField("sNextGeneratedId");
		next.setAccessible(true);
		((AtomicInteger) next.get(null)).set(4);

		// the home's "activities" tab starts it with no extras
		Activity info = Robolectric.buildActivity(InformationActivity.class, new Intent()).setup().get();
		Wait.until(() -> text(info).contains("装备合成路线整理"));
		String tabs = text(info);
		for (String name : new String[] {"综合", "赛事", "活动", "论坛"})
			assertTrue(name, tabs.contains("\"" + name + "\""));
		assertFalse("公告 has no tab", tabs.contains("\"公告\""));

		// each tab shows its own list (and only it, once the pager has moved)
		button(info, "赛事").performClick();
		Wait.until(() -> showsOnly(info, "联赛第二周战报", "装备合成路线整理"));
		button(info, "综合").performClick();
		Wait.until(() -> showsOnly(info, "装备合成路线整理", "联赛第二周战报"));
		button(info, "赛事").performClick();
		Wait.until(() -> showsOnly(info, "联赛第二周战报", "装备合成路线整理"));

		// a row opens its article in the in-app browser
		assertTrue(clickItem(info.findViewById(R.id.information_content), "春季联赛开赛"));
		Intent article = shadowOf(info).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("http://www.game.example/news/3001.html", article.getStringExtra("url"));

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, article).setup().get();
		WebView view = web.findViewById(R.id.webview);
		assertEquals("http://www.game.example/news/3001.html", shadowOf(view).getLastLoadedUrl());
		assertNotNull(shadowOf(view).getJavascriptInterface("LocalStorage"));
		assertEquals("春季联赛开赛", deliverPage(view));
		TextView title = web.getActionBar().getCustomView().findViewById(R.id.title_text24);
		assertEquals("春季联赛开赛", title.getText().toString());
		// the page's AppObj.GoBackHome() closes the browser
		((WebViewJSObject) shadowOf(view).getJavascriptInterface("AppObj")).GoBackHome();
		assertTrue(web.isFinishing());
	}

	@Test
	public void videosListAVideoOpensAndATypeOpensItsVideos() throws Exception {
		Activity info = Robolectric.buildActivity(InformationActivity.class, new Intent()).setup().get();
		((RadioButton) info.findViewById(R.id.cut_video_button122)).performClick();
		Intent toVideos = shadowOf(info).getNextStartedActivity();
		assertEquals(VideoListFragment2.class.getName(), toVideos.getComponent().getClassName());
		assertTrue(info.isFinishing());

		Activity videos = Robolectric.buildActivity(VideoListFragment2.class, toVideos).setup().get();
		View grids = videos.findViewById(R.id.realtab2532);
		Wait.until(() -> findItem(grids, "本周五杀集锦") != null && text(videos).contains("明星教学"));
		String shown = text(videos);
		for (String name : new String[] {"精彩集锦", "赛事视频", "教学视频"})
			assertTrue(name, shown.contains("\"" + name + "\""));

		// a video opens its page
		assertTrue(clickItem(grids, "本周五杀集锦"));
		Intent video = shadowOf(videos).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("http://video.game.example/v/5001.html", video.getStringExtra("url"));

		// a type row opens the videos of that type
		View firstType = videos.findViewById(R.id.ll_video_type);
		firstType.performClick();
		Intent type = shadowOf(videos).getNextStartedActivity();
		assertEquals(VideomeansActivity.class.getName(), type.getComponent().getClassName());
		assertEquals("明星教学", type.getStringExtra("video_type"));
		Activity means = Robolectric.buildActivity(VideomeansActivity.class, type).setup().get();
		View meansGrid = means.getWindow().getDecorView();
		Wait.until(() -> findItem(meansGrid, "极限反杀合集") != null);
		assertEquals(null, findItem(meansGrid, "新手英雄教学"));

		// the news switch leads back to the information screen
		((RadioButton) videos.findViewById(R.id.cut_xinwen_button12)).performClick();
		assertEquals(InformationActivity.class.getName(),
				shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachVideoTypeRowsGridHoldsItsOwnTwoVideos() throws Exception {
		Activity videos = Robolectric.buildActivity(VideoListFragment2.class,
				new Intent(context, VideoListFragment2.class)).setup().get();
		ListView types = videos.findViewById(R.id.lv_videosss);
		// one type row per video category (its answer adds the row)
		Wait.until(() -> {
			text(videos);
			int rows = 0;
			for (int i = 0; i < types.getCount(); i++)
				if (types.getItemAtPosition(i) instanceof VideoBean)
					rows++;
			return rows == 3;
		});
		// more frames bind the rows again; each grid keeps its two videos
		for (int frame = 0; frame < 5; frame++)
			text(videos);
		int grids = 0;
		AtomicInteger changes = new AtomicInteger();
		for (int i = 0; i < types.getChildCount(); i++) {
			AdapterView<?> grid = types.getChildAt(i).findViewById(R.id.video_grid_view3);
			if (grid == null)
				continue;
			grids++;
			assertEquals("row " + i, 2, grid.getAdapter().getCount());
			grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					changes.incrementAndGet();
				}
			});
		}
		// the rows the screen has room for
		assertTrue("rows shown: " + grids, grids >= 2);
		// and a shown grid is not bound over and over
		Wait.pause(500);
		assertEquals(0, changes.get());
	}

	/** The texts shown, after a frame is drawn (drawing moves the pager's scroll on). */
	private static String text(Activity a) {
		View decor = a.getWindow().getDecorView();
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		return ScreenTools.allText(a);
	}

	private static boolean showsOnly(Activity a, String shown, String hidden) {
		String text = text(a);
		return text.contains(shown) && !text.contains(hidden);
	}

	private static RadioButton button(Activity a, String label) {
		return (RadioButton) find(a.getWindow().getDecorView(), label);
	}

	private static View find(View v, String label) {
		if (v instanceof RadioButton && label.contentEquals(((RadioButton) v).getText()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), label);
				if (found != null) return found;
			}
		return null;
	}

	/** Clicks the row or cell of a shown list or grid whose item has this title. */
	private static boolean clickItem(View v, String title) {
		Object[] found = findItem(v, title);
		return found != null && ((AdapterView<?>) found[0]).performItemClick(null, (Integer) found[1], 0);
	}

	/** The shown list or grid holding an item with this title, and its position. */
	private static Object[] findItem(View v, String title) {
		if (!v.isShown()) return null;
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof XinWenBean && (title.equals(((XinWenBean) item).getTitle())
						|| title.equals(((XinWenBean) item).getVideoTitle())))
					return new Object[] {list, i};
			}
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Object[] found = findItem(((ViewGroup) v).getChildAt(i), title);
				if (found != null) return found;
			}
		return null;
	}
}
