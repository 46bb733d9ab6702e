/*
 * Robolectric tests that walk the encyclopedia screens against the local test servers: each test
 * taps a view, takes the intent the screen just started and builds that activity from it, then
 * waits until the expected text is on screen. The static helpers walk the view tree to read texts
 * and to find or tap list and grid rows by label. encyclopedia() blocks until the item cache and
 * the soul-device tables are filled, so tests that open item or soul screens call it first. The
 * other tests call JBossInterface or TestAccounts themselves before building the screens that read
 * that data.
 */
package com.zalvalor.boxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.ScreenTools;
import com.zalvalor.boxapp.TestAccounts;
import com.zalvalor.boxapp.TestServers;
import com.zalvalor.boxapp.Wait;
import com.zalvalor.boxapp.hunqisqlite.HunDataDB;
import com.zalvalor.boxapp.imageshow.ImagePagerActivity;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.ui.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The encyclopedia: heroes, items, soul devices, skins, wings and decorations. */
@RunWith(RobolectricTestRunner.class)
public class EncyclopediaTest {
	/**
	 * Set anew before each test in setUp; the tests use it for caches, databases and intents.
	 */
	private Context context;

	@Before
	public void setUp() {
		// Started before any activity is built, since the screens load their data from these
		// servers as soon as they are created.
		TestServers.start();
		context = RuntimeEnvironment.getApplication();
	}

	static void waitForText(Activity a, String text) {
		// Matches against the whole screen's text, so the label may sit in any view, even inside a
		// longer string.
		Wait.until(() -> ScreenTools.allText(a).contains(text));
	}

	/** Starts the screen the given one just asked for, with the extras it sent. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// Robolectric pops this intent off the recorded queue, so the same start cannot be
		// followed twice.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
		// Checked before building, so a tap that opens the wrong screen fails here with both class
		// names shown.
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// Built from the very intent that was started, so its extras reach the new screen; setup()
		// runs it through to resumed.
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Texts of a view and its children. */
	static String textsOf(View v) {
		StringBuilder sb = new StringBuilder();
		// EditTexts and buttons are TextViews too, so their texts are collected as well; the
		// newline keeps two views' texts from running together.
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(textsOf(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/** The shown list or grid row that holds the label. */
	static View findRow(View v, String label) {
		// A hidden view skips its whole subtree, so rows on a hidden page are never returned.
		if (!v.isShown())
			return null;
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			// Only the attached children are checked, that is the rows on screen, not every item
			// of the adapter.
			for (int i = 0; i < list.getChildCount(); i++)
				if (textsOf(list.getChildAt(i)).contains(label))
					return list.getChildAt(i);
		}
		// An AdapterView is also a ViewGroup, so when none of its rows holds the label the search
		// goes on into them and finds rows of nested lists; the first match in depth-first order
		// wins.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View row = findRow(((ViewGroup) v).getChildAt(i), label);
				if (row != null)
					return row;
			}
		return null;
	}

	/** Taps the shown list or grid row that holds the label. */
	static void clickItem(Activity a, String label) {
		// Fails the test at once instead of letting a later follow report that nothing started.
		if (!clickItem(a.getWindow().getDecorView(), label))
			throw new AssertionError("no row " + label);
	}

	private static boolean clickItem(View v, String label) {
		if (!v.isShown())
			return false;
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				if (textsOf(row).contains(label)) {
					// The child index counts from the first visible row: with position 5 at the
					// top, child 2 is adapter position 7.
					int pos = list.getFirstVisiblePosition() + i;
					// Calls the list's item click listener with the row, position and id, as a tap
					// would.
					list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
					return true;
				}
			}
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (clickItem(((ViewGroup) v).getChildAt(i), label))
					return true;
		return false;
	}

	/** The encyclopedia as the bottom tab opens it; it fills the item cache and the soul-device tables. */
	private EncyclopediasActivity_News encyclopedia() {
		EncyclopediasActivity_News e = Robolectric.buildActivity(EncyclopediasActivity_News.class).setup().get();
		// Created once; the lambda queries it again on each poll.
		HunDataDB db = new HunDataDB(context);
		// All five version values of HunDataDB must be above 1 and the itemlist cache present
		// before any test goes on.
		Wait.until(() -> ACache.get(context).getAsJSONArray("itemlist") != null && db.getVersionArr() > 1
				&& db.getVersion() > 1 && db.getVersionType() > 1 && db.getVersionQuals() > 1 && db.getVersionArrtype() > 1);
		return e;
	}

	@Test
	public void meansTabOpensTheEncyclopedia() {
		// the bottom tab that the "My" page shares with the home screen
		MoreFragment2 my = Robolectric.buildActivity(MoreFragment2.class).setup().get();
		// The click only records a start intent; follow builds the encyclopedia from it.
		my.findViewById(R.id.means_button4).performClick();
		EncyclopediasActivity_News e = follow(my, EncyclopediasActivity_News.class);
		String shown = ScreenTools.allText(e);
		// The shown text is the failure message, so a missing tab prints the whole screen.
		assertTrue(shown, shown.contains("英雄") && shown.contains("物品") && shown.contains("魂器"));
	}

	/** In the start's graphics, where pictures are really decoded. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void heroesPerCountryAndAHeroWithItsTabs() throws Exception {
		// the home screen keeps the hero list in the cache
		JBossInterface.heroListD(context);
		// Waited for before the encyclopedia opens, so the hero screen finds the list when it
		// starts.
		Wait.until(() -> ACache.get(context).getAsJSONArray("result") != null);
		EncyclopediasActivity_News e = encyclopedia();
		e.findViewById(R.id.linear_hero).performClick();
		MeansActivity means = follow(e, MeansActivity.class);
		waitForText(means, "关羽");
		assertTrue(ScreenTools.allText(means).contains("诸葛亮"));
		means.findViewById(R.id.xinwen_tab_least2222).performClick();
		waitForText(means, "司马懿");
		// 关羽 being gone shows that the tab replaced the list instead of adding to it.
		assertFalse(ScreenTools.allText(means).contains("关羽"));
		means.findViewById(R.id.xinwen_tab_least4422).performClick();
		waitForText(means, "吕布");
		clickItem(means, "吕布");

		HeroMessageActivity hero = follow(means, HeroMessageActivity.class);
		waitForText(hero, "方天画戟");
		// 基本: the hero's background from its own heroinfo reply
		hero.findViewById(R.id.jiben_radio).performClick();
		waitForText(hero, "天下第一猛将");
		hero.findViewById(R.id.skill_radio).performClick();
		waitForText(hero, "飞将");

		// the skill pictures are saved in the file cache; the next visit reads them from there
		Wait.until(() -> ((NetworkImageView) hero.findViewById(R.id.skImage1)).getDrawable() instanceof BitmapDrawable);
		// Built from the first hero screen's intent, so it opens the same hero while the first is
		// still alive.
		HeroMessageActivity again = Robolectric.buildActivity(HeroMessageActivity.class, hero.getIntent()).setup().get();
		waitForText(again, "方天画戟");
		Wait.until(() -> ((NetworkImageView) again.findViewById(R.id.skImage1)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void itemListAndAnItemWithItsLinkedItems() throws Exception {
		EncyclopediasActivity_News e = encyclopedia();
		e.findViewById(R.id.linear_item).performClick();
		PropertyActivity items = follow(e, PropertyActivity.class);
		waitForText(items, "治疗药水");
		// The item sits in the list shown after 治疗药水 appears, so its row is on screen by the time
		// it is tapped.
		clickItem(items, "青龙偃月刀");

		ItemInfoActivity info = follow(items, ItemInfoActivity.class);
		waitForText(info, "力量手套");
		assertTrue(ScreenTools.allText(info).contains("铁剑"));
		clickItem(info, "铁剑");
		// The linked item opens another ItemInfoActivity, and its page links back to the first
		// item.
		ItemInfoActivity part = follow(info, ItemInfoActivity.class);
		waitForText(part, "攻击力+10");
		assertTrue(ScreenTools.allText(part).contains("青龙偃月刀"));
	}

	@Test
	public void anItemSearchWithNoMatchShowsAnEmptyList() throws Exception {
		encyclopedia();
		PropertyActivity items = Robolectric.buildActivity(PropertyActivity.class,
				new Intent(context, PropertyActivity.class).putExtra("id_type", "1")).setup().get();
		waitForText(items, "铁剑");
		items.findViewById(R.id.layout_default).performClick();
		EditText search = (EditText) items.findViewById(R.id.edit_text_search);
		search.setText("不存在的物品");
		// The search starts a new PropertyActivity instead of filtering this one, so the result is
		// followed.
		search.onEditorAction(EditorInfo.IME_ACTION_DONE);
		PropertyActivity found = follow(items, PropertyActivity.class);
		AdapterView<?> grid = (AdapterView<?>) found.findViewById(R.id.hero_prop_gridView);
		// Waiting for the adapter means a count of 0 comes from an answered search, not from an
		// unset grid.
		Wait.until(() -> grid.getAdapter() != null);
		assertEquals(0, grid.getCount());
		assertEquals("不存在的物品", ((TextView) found.findViewById(R.id.edit_text_search)).getText().toString());
	}

	@Test
	public void soulDevicesMaterialsAndTheirDetails() throws Exception {
		EncyclopediasActivity_News e = encyclopedia();
		e.findViewById(R.id.linear_soul).performClick();
		SoulDeviceActivity souls = follow(e, SoulDeviceActivity.class);
		waitForText(souls, "龙吟之魂");
		clickItem(souls, "龙吟之魂");

		SouldetailsActivity soul = follow(souls, SouldetailsActivity.class);
		String shown = ScreenTools.allText(soul);
		assertTrue(shown, shown.contains("武器魂器") && shown.contains("稀有品质") && shown.contains("攻击力+45"));
		// the "random attributes" row has its own button
		clickItem(soul, "随机属性");
		// The row itself starts nothing; only its button does.
		assertNull(shadowOf(soul).getNextStartedActivity());
		// findRow gives the row, and the button is looked up inside it, not elsewhere on the
		// screen.
		findRow(soul.getWindow().getDecorView(), "随机属性").findViewById(R.id.realt_button).performClick();
		AttrTypeActivity random = follow(soul, AttrTypeActivity.class);
		shown = ScreenTools.allText(random);
		assertTrue(shown, shown.contains("暴击率") && shown.contains("+1%"));

		// The soul list is still live after following a detail screen, so the test goes on with
		// it.
		souls.findViewById(R.id.material_button).performClick();
		// the pager scrolls over to the materials page (not drawn here, so its rows are looked up)
		Wait.until(() -> findRow(souls.getWindow().getDecorView(), "赤魂石") != null);
		clickItem(souls, "赤魂石");
		ScienceActivity material = follow(souls, ScienceActivity.class);
		shown = ScreenTools.allText(material);
		assertTrue(shown, shown.contains("魂石") && shown.contains("镶嵌后提升魂器属性。") && shown.contains("活动奖励"));
	}

	@Test
	public void materialSearchThenBackShowsEveryMaterialAgain() throws Exception {
		EncyclopediasActivity_News e = encyclopedia();
		e.findViewById(R.id.linear_soul).performClick();
		SoulDeviceActivity souls = follow(e, SoulDeviceActivity.class);
		souls.findViewById(R.id.material_button).performClick();
		Wait.until(() -> findRow(souls.getWindow().getDecorView(), "赤魂石") != null);
		AdapterView<?> grid = (AdapterView<?>) souls.findViewById(R.id.cailiao_gridView);
		int all = grid.getCount();
		assertTrue("materials: " + all, all > 1);
		// the materials page's own search bar (the soul page has one too)
		View page = grid;
		// Climbs from the grid until an ancestor's subtree holds a search bar; the first such
		// ancestor is the materials page, not the soul page with its own bar.
		while (page.findViewById(R.id.layout_default) == null)
			page = (View) page.getParent();

		page.findViewById(R.id.layout_default).performClick();
		EditText search = (EditText) page.findViewById(R.id.edit_text_search);
		search.setText("赤");
		search.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Runs the main looper's queued tasks so the filter has been applied before the grid is
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		// Strictly fewer, so a search that leaves every material shown still fails.
		assertTrue("found: " + grid.getCount(), grid.getCount() < all);

		page.findViewById(R.id.textView_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Back must bring the grid to the exact count seen before the search.
		assertEquals(all, grid.getCount());
	}

	@Test
	public void mySkinsAndASkinPager() throws Exception {
		TestAccounts.signInTester();
		JBossInterface.heroListD(context);
		JBossInterface.skins(context, new com.zalvalor.boxapp.sqlite.PersonDAO(context).getMaster());
		Wait.until(() -> ACache.get(context).getAsJSONArray("result") != null);
		MoreFragment2 my = Robolectric.buildActivity(MoreFragment2.class).setup().get();
		// its grid of entries, filled from AwardType
		AdapterView<?> entries = (AdapterView<?>) my.findViewById(R.id.xg_list);
		// Polled until the entries exist, since the grid fills after the screen starts.
		Wait.until(() -> entries.getAdapter() != null && entries.getCount() > 0);
		for (int i = 0; i < entries.getCount(); i++)
			if ("我的皮肤".equals(((com.zalvalor.boxapp.Data.MyItemBean) entries.getItemAtPosition(i)).getTitle()))
				entries.performItemClick(null, i, i);
		MineSkinActivity skins = follow(my, MineSkinActivity.class);
		waitForText(skins, "我的皮肤资产：3/7");
		ListView rows = (ListView) skins.findViewById(R.id.skins_listview);
		View lvbu = null;
		for (int i = 0; i < rows.getChildCount(); i++)
			if (textsOf(rows.getChildAt(i)).contains("吕布"))
				lvbu = rows.getChildAt(i);
		assertNotNull(lvbu);
		// the hero's skin strip: scroller, then its row of skins
		ViewGroup strip = (ViewGroup) lvbu.findViewById(R.id.id_recyclerview);
		// The strip's first child is the scroller and that one's first child the row; child 1 is
		// the row's second skin.
		ViewGroup row = (ViewGroup) ((ViewGroup) strip.getChildAt(0)).getChildAt(0);
		row.getChildAt(1).findViewById(R.id.imageview_hero).performClick();

		HeroSkinActivity skin = follow(skins, HeroSkinActivity.class);
		waitForText(skin, "飞将无双");
		assertTrue(ScreenTools.allText(skin).contains("吕布"));
	}

	@Test
	public void wingPagesDoNotStackAfterLeavingAndComingBack() throws Exception {
		TestAccounts.signInTester();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WingItemActivity.class)
				.putExtra("title", "傲霜冰翼").putExtra("title2", "x").putExtra("disableTime", 1);
		ActivityController<WingItemActivity> c = Robolectric.buildActivity(WingItemActivity.class, intent).setup();
		// Takes the screen through leaving and coming back before the pager is checked.
		c.pause().stop().restart().start().resume();
		ViewPager pager = c.get().findViewById(R.id.img);
		// Jumps without animation; after idling, two pager children mean the pages were not added
		// again on return.
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getChildCount());
	}

	@Test
	public void wingsAndDecorationsFromTheSkinTabs() throws Exception {
		TestAccounts.signInTester();
		MineSkinActivity skins = Robolectric.buildActivity(MineSkinActivity.class).setup().get();
		skins.findViewById(R.id.rb_wing).performClick();
		WingActivity wings = follow(skins, WingActivity.class);
		waitForText(wings, "我的翅膀资产:2/6");
		clickItem(wings, "傲霜冰翼");
		WingItemActivity wing = follow(wings, WingItemActivity.class);
		String shown = ScreenTools.allText(wing);
		assertTrue(shown, shown.contains("拥有者：") && shown.contains("武勋第四赛季前三名奖励"));

		// The decorations tab is tapped on the wing screen, which has its own copy of the tabs.
		wings.findViewById(R.id.rb_other).performClick();
		OhterDecorateActivity decos = follow(wings, OhterDecorateActivity.class);
		waitForText(decos, "我的其它装饰资产:1/5");
		clickItem(decos, "回城特效");
		OtherDecorateItemActivity kind = follow(decos, OtherDecorateItemActivity.class);
		AdapterView<?> grid = (AdapterView<?>) kind.findViewById(R.id.gview);
		clickItem(kind, "万蝠朝宗");
		OtherDecorateBigItemsActivity big = follow(kind, OtherDecorateBigItemsActivity.class);
		android.widget.ImageView img = (android.widget.ImageView) big.findViewById(R.id.img);
		// Checks the big picture was made from this drawable resource, not only that some image is
		// set.
		assertEquals(R.drawable.wanfu_big, shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void activityPicturesOpenInThePager() {
		// Two pictures given as a JSON array in the extras, with no server call.
		Intent in = new Intent(context, ItemPicAllActivity.class)
				.putExtra("picAll", "[{\"SeqId\":1,\"EndFlag\":0,\"PicUrl\":\"http://img.game.example/act/1.png\",\"PicName\":\"一\"},"
						+ "{\"SeqId\":2,\"EndFlag\":1,\"PicUrl\":\"http://img.game.example/act/2.png\",\"PicName\":\"二\"}]")
				.putExtra("activitiesName", "线下赛");
		ItemPicAllActivity pics = Robolectric.buildActivity(ItemPicAllActivity.class, in).setup().get();
		AdapterView<?> grid = (AdapterView<?>) pics.findViewById(R.id.picall_gridView);
		// Position 1 is the second picture, and the position is also passed as its id.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		ImagePagerActivity pager = follow(pics, ImagePagerActivity.class);
		assertNotNull(pager);
	}
}
