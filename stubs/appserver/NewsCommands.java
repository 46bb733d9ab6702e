/*
 * Part of the stand-in for the app's HTTP server (see AppServer): the news and video commands,
 * from data/news.json and data/videos.json. Each news item links to a page
 * (http://www.game.example/news/<id>.html) and each video to http://video.game.example/v/<id>.html;
 * the fallback serves those pages with the item's title.
 */
package appserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsCommands {

	static final String NEWS_PAGE = "http://www.game.example/news/";
	static final String VIDEO_PAGE = "http://video.game.example/v/";

	static void register() {
		AppServer.on("GetNewsCategorys", NewsCommands::getNewsCategorys);
		AppServer.on("GetVideoCategorys", NewsCommands::getVideoCategorys);
		AppServer.on("TopNews", NewsCommands::topNews);
		AppServer.on("GetNewsListByPage", NewsCommands::getNewsListByPage);
		AppServer.on("QueryNewsById", NewsCommands::queryNewsById);
		AppServer.on("QueryPersonMSG", NewsCommands::queryPersonMsg);
		AppServer.on("Favors", NewsCommands::favors);
		AppServer.on("VideoListByPage", NewsCommands::videoListByPage);
	}

	private static JSONObject news, videos;

	private static synchronized void load() {
		if (news == null) {
			news = Data.object("news.json");
			videos = Data.object("videos.json");
		}
	}

	private static Map<String, String> categoryNames() {
		load();
		Map<String, String> m = new LinkedHashMap<String, String>();
		JSONArray cats = news.optJSONArray("categories");
		for (int i = 0; i < cats.length(); i++)
			m.put(cats.optJSONObject(i).optString("id"), cats.optJSONObject(i).optString("name"));
		return m;
	}

	/** 全部新闻, 新的在前 */
	private static List<JSONObject> allNews() {
		load();
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = news.optJSONArray("news");
		for (int i = 0; i < a.length(); i++)
			out.add(a.optJSONObject(i));
		out.sort(Comparator.comparingLong((JSONObject o) -> o.optLong("AddDate")).reversed());
		return out;
	}

	/** 全部视频, 新的在前 */
	private static List<JSONObject> allVideos() {
		load();
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = videos.optJSONArray("videos");
		for (int i = 0; i < a.length(); i++)
			out.add(a.optJSONObject(i));
		out.sort(Comparator.comparingLong((JSONObject o) -> o.optLong("createTime")).reversed());
		return out;
	}

	/** 客户端读的新闻形式 */
	private static JSONObject newsItem(JSONObject n) throws Exception {
		int id = n.optInt("News_Id");
		String cat = String.valueOf(n.optInt("Category_Id"));
		JSONObject o = new JSONObject();
		o.put("News_Id", id);
		o.put("News_Title", n.optString("News_Title"));
		o.put("news_titlePic", Data.IMG_AUTHORITY + "/news/" + id + ".png");
		o.put("AddDate", "/Date(" + n.optLong("AddDate") + ")/");
		o.put("Category_Id", n.optInt("Category_Id"));
		String name = categoryNames().get(cat);
		o.put("Category_Name", name == null ? "" : name);
		o.put("News_URL", NEWS_PAGE + id + ".html");
		return o;
	}

	/** 客户端读的视频形式 */
	private static JSONObject videoItem(JSONObject v) throws Exception {
		int id = v.optInt("videoId");
		JSONObject o = new JSONObject();
		o.put("videoId", id);
		o.put("videoTitle", v.optString("videoTitle"));
		o.put("videoPic", Data.IMG_AUTHORITY + "/video/" + id + ".png");
		o.put("videoUrl", VIDEO_PAGE + id + ".html");
		o.put("itemId", v.optInt("itemId"));
		o.put("categoryId", v.optInt("categoryId"));
		o.put("categoryIds", String.valueOf(v.optInt("categoryId")));
		o.put("createTime", "/Date(" + v.optLong("createTime") + ")/");
		return o;
	}

	private static List<String> idList(String s) {
		List<String> out = new ArrayList<String>();
		if (s != null)
			for (String p : s.split(","))
				if (!p.trim().isEmpty())
					out.add(p.trim());
		return out;
	}

	static Object getNewsCategorys(Request r) throws Exception {
		JSONArray cats = new JSONArray();
		for (Map.Entry<String, String> e : categoryNames().entrySet())
			cats.put(new JSONObject().put("id", e.getKey()).put("name", e.getValue()).put("category", 0));
		return Reply.ok(new JSONObject().put("cats", cats));
	}

	static Object getVideoCategorys(Request r) throws Exception {
		load();
		return Reply.ok(Data.copy(videos.optJSONArray("categories")));
	}

	/** 每个分类最新的 TopN 条 */
	static Object topNews(Request r) throws Exception {
		int top = r.intParam("TopN", 3);
		JSONArray out = new JSONArray();
		for (String cat : idList(r.param("CategoryIds"))) {
			int n = 0;
			for (JSONObject o : allNews())
				if (String.valueOf(o.optInt("Category_Id")).equals(cat) && n++ < top)
					out.put(newsItem(o));
		}
		return Reply.ok(out);
	}

	/** 按分类分页 (CategoryIds, PageSize, PageIndex); 带 version 时是订阅增量: version 之后的新闻按分类分组 */
	static Object getNewsListByPage(Request r) throws Exception {
		String version = r.param("version");
		if (version != null && r.param("CategoryIds") == null) {
			long v;
			try {
				v = Long.parseLong(version.trim());
			} catch (NumberFormatException e) {
				v = 0;
			}
			long latest = v;
			Map<Integer, JSONArray> byCat = new LinkedHashMap<Integer, JSONArray>();
			for (JSONObject o : allNews()) {
				if (o.optLong("AddDate") <= v)
					continue;
				latest = Math.max(latest, o.optLong("AddDate"));
				byCat.computeIfAbsent(o.optInt("Category_Id"), k -> new JSONArray()).put(newsItem(o));
			}
			JSONArray sub = new JSONArray();
			for (Map.Entry<Integer, JSONArray> e : byCat.entrySet())
				sub.put(new JSONObject().put("subType", e.getKey()).put("content", e.getValue()));
			return Reply.ok(new JSONObject().put("version", String.valueOf(latest)).put("subscribe", sub));
		}
		List<String> cats = idList(r.param("CategoryIds"));
		JSONArray all = new JSONArray();
		for (JSONObject o : allNews())
			if (cats.isEmpty() || cats.contains(String.valueOf(o.optInt("Category_Id"))))
				all.put(newsItem(o));
		JSONObject c = new JSONObject();
		c.put("NewsList", Data.page(all, r.intParam("PageIndex", 1), r.intParam("PageSize", 10)));
		c.put("Total", all.length());
		return Reply.ok(c);
	}

	static Object queryNewsById(Request r) throws Exception {
		int id = r.intParam("NewsId", -1);
		for (JSONObject o : allNews())
			if (o.optInt("News_Id") == id)
				return Reply.ok(newsItem(o));
		return Reply.error(2001, "新闻不存在");
	}

	/** 个人订阅消息的增量: 盒子没有个人订阅, 版本不变, 列表为空 */
	static Object queryPersonMsg(Request r) throws Exception {
		return Reply.ok(new JSONObject().put("version", r.param("version", "0")).put("subscribe", new JSONArray()));
	}

	/** 收藏最多的 topn 个视频 */
	static Object favors(Request r) throws Exception {
		List<JSONObject> all = allVideos();
		all.sort(Comparator.comparingInt((JSONObject o) -> o.optInt("favors")).reversed());
		int top = r.intParam("topn", 3);
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.size() && i < top; i++)
			out.put(videoItem(all.get(i)));
		return Reply.ok(out);
	}

	/** 按 itemid 与 cateid 分页 (page, pagesize) */
	static Object videoListByPage(Request r) throws Exception {
		int item = r.intParam("itemid", -1);
		int cate = r.intParam("cateid", -1);
		JSONArray all = new JSONArray();
		for (JSONObject v : allVideos())
			if ((item < 0 || v.optInt("itemId") == item) && (cate <= 0 || v.optInt("categoryId") == cate))
				all.put(videoItem(v));
		JSONObject c = new JSONObject();
		c.put("VideoList", Data.page(all, r.intParam("page", 1), r.intParam("pagesize", 10)));
		c.put("Total", all.length());
		return Reply.ok(c);
	}

	/** 新闻页或视频页的标题 (按链接找), 无此新闻或视频时为 "", 不是这两种页面则 null */
	static String titleOf(Request r) {
		String url = "http://" + r.host() + r.path();
		try {
			if (url.startsWith(NEWS_PAGE)) {
				int id = Integer.parseInt(url.substring(NEWS_PAGE.length()).replace(".html", ""));
				for (JSONObject o : allNews())
					if (o.optInt("News_Id") == id)
						return o.optString("News_Title");
			} else if (url.startsWith(VIDEO_PAGE)) {
				int id = Integer.parseInt(url.substring(VIDEO_PAGE.length()).replace(".html", ""));
				for (JSONObject o : allVideos())
					if (o.optInt("videoId") == id)
						return o.optString("videoTitle");
			}
			else
				return null;
		} catch (NumberFormatException e) {
			// 链接中不是编号
		}
		return "";
	}
}
