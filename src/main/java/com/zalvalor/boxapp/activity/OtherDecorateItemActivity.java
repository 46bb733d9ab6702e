/*
 * Shows a grid of decoration effects for the category named by the "title" extra, and marks which
 * of them the user owns. initGridlist pairs each name array with the ID array at the same index to
 * build the beans, and the adapter is created over that same list object. A background decos_ task
 * then fetches the user's decorations, writes each returned disable time into the bean with the
 * matching item ID, and pushes the list back to the adapter. Tapping a cell opens
 * OtherDecorateBigItemsActivity with that item's name as its title.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.DecorateAdapter;
import com.zalvalor.boxapp.Data.OtherDecorateBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SysUtils;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看详情的具体物品列表
 */
public class OtherDecorateItemActivity extends Activity implements View.OnClickListener{
    private  RelativeLayout gobackmine;
    private  GridView  gview;
    private TextView tv_title;
    private  String title;
    private List<OtherDecorateBean> lists;
    private DecorateAdapter adapter;
    private PersonDAO dao;
    private PersonDAO.PersonInfo info;
    /**
     * Parallel to huic: the name at index i is shown with the ID at index i, so reordering or
     * inserting in one array requires the same change in the other.
     */
    private  String[] huicheng = {
             "万蝠朝宗",
            "九天神雷",
            "冰封领域",
            "剑气凌空",
            "十八铜人",
            "周庄梦蝶",
            "回归母星",
            "嫦娥奔月",
            "封火太极",
            "梵音缭绕",
            "漫天花雨",
            "通灵密印",
            "造化乾坤",
            "飞龙在天",
            "龙啸九天"
            };
    private  int[] huic={5002988,5001358,5001757,5002132,5001391,5001792,5001376,
            5002940,5001349,5001359,5002111,5001778,5001756,5001360,5002034};
    private  String[] daoju={
            "宝莲灯-孔明灯",
            "冰淇淋-孔明灯",
             "承影",
            "洞察之沙",
            "风暴之杖",
            "缚魂甲1",
            "缚魂甲2",
            "降魔法杖1",
            "降魔法杖2",
            "骷髅鬼火-孔明灯",
            "玫瑰灯-孔明灯",
            "孟德-唤雷" ,
            "鸣鸿刀1",
            "鸣鸿刀2",
            "冥火-跳鞋",
            "南瓜头-孔明灯",
            "青冥剑1",
            "青冥剑2",
            "青囊",
            "铜雀指环",
            "巫术杖",
            "武勋第一赛季奖励皮-孔明灯",
            "小黄鸭-巫术杖",
            "玄铁盾",
            "玄武-武魂斧",
            "雪糕-孔明灯",
            "幽冥鬼旗-孔明灯",
            "玉兔-巫妖杖1",
            "玉兔-巫妖杖2"
            };
    /**
     * Equal neighbouring IDs here, such as the two copies of 192584, mean several grid entries map
     * to one server item, so both receive the same disable time.
     */
    private  int[] daoj={5001793,5002938,5001341,5001580,5001579,192584,192584,5001340,
                    5001340,5002038,5002834,192997,192996,192996,5002050,5002985,
                 5001344,5001344,5001339,5001343,5001342,5000826,5002743,5001345,
                 192586,5002939,5001361,5002937,5002937};
    private  String[] daoguang = {
               "爆竹",
                "碧空",
                "玫瑰",
                "冥火",
                "墨意",
                "香槟玫瑰",
                "旋律",
                "元宝",
                "至尊妖姬",
                "紫电",
                "紫冥"
                };
    private  int[] daog = {5001429,5001578,5001799,192995,5002131,5001911,5001797,
                5001798,5001910,5001348,5001327 };
    private  String[] heros={
            "夏侯恩",
            "太史慈",
            "关羽",
            "凌统",
            " 周泰",
            "陈宫",
            "马云禄",
            "孙权",
            "贾诩",
            "魏延",
            "姜维",
            "马岱",
            " 司马懿",
            "黄忠",
            "曹丕"
            };
    private  int[] hero={5001474,5001478,5001476,5001458,5001413,204441,204427,
                        204438,204432,204428,204426,204425,204431,204430,204433};

    private  String[] heroskin={
            "夏侯恩C1",
            "夏侯恩C1-(2)",
            "夏侯恩C1-(3)",
            "夏侯恩D",
            "夏侯恩DC1",
            "夏侯恩DC2",
            "夏侯恩E1",
            "夏侯恩E2",
            "夏侯恩W",
            "太史慈C",
            "太史慈D",
            "关羽C2",
            "关羽C3",
            "关羽D",
            "关羽E1",
            "关羽E2",
            "关羽E3",
            "关羽W",
            "关羽W2",
            "凌统C",
            "凌统D",
            "凌统W",
            "周泰C",
            "周泰D",
            "周泰E",
            "周泰W",
            "陈宫C",
            "陈宫D1",
            "陈宫D2",
            "陈宫E",
            "陈宫W",
            "马云禄C",
            "马云禄D",
            "马云禄E",
            "孙权C",
            "孙权D",
            "孙权E",
            "贾诩A",
            "贾诩C",
            "贾诩E1",
            "贾诩E2",
            "魏延C",
            "魏延D",
            "魏延W",
            "姜维C1",
            "姜维C2",
            "姜维D",
            "姜维D1",
            "马岱D",
            "司马懿C",
            "司马懿E",
            "黄忠C",
            "黄忠D",
            "黄忠W",
            "曹丕C",
            "曹丕D"
            };
    /**
     * Parallel to heroskin and indexed by heroskin's positions, so it needs at least as many
     * entries as heroskin; the several skins of one hero share that hero's ID.
     */
    private  int[] hero2={5001474,5001474,5001474,5001474,5001474,5001474,5001474,
            5001474,5001474,5001478,5001478,5001476,5001476,5001476,5001476,5001476,
            5001476,5001476,5001476,5001458,5001458,5001458,5001413,5001413,5001413,
            5001413,204441,204441,204441,204441,204441,204427,204427,204427,204438,
            204438,204438,204432,204432,204432,204432,204428,204428,
            204428,204426,204426,204426,204426,204425,204431,204431,204430,
            204430,204430,204433,204433};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        setContentView(R.layout.activity_other_decorate_item);
        gobackmine = (RelativeLayout) findViewById(R.id.gobackmine);
        gview=(GridView)findViewById(R.id.gview);
        tv_title=(TextView)findViewById(R.id.tv_title);
        gobackmine.setOnClickListener(this);
        // The intent must carry extras with a "title" string, because getExtras() is dereferenced
        // directly; the same title also selects which arrays feed the grid.
        title=getIntent().getExtras().getString("title");
        tv_title.setText(title);
        // The list must be filled before the adapter is built, because the adapter and the
        // background task both work on this same list instance.
        initGridlist();
        adapter=new DecorateAdapter(this,lists,title);
        gview.setAdapter(adapter);
        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GridView vie=(GridView)adapterView;
                // The cell's bean is read back from the adapter, so the next screen receives the
                // displayed name rather than an ID.
                OtherDecorateBean bean=(OtherDecorateBean) vie.getItemAtPosition(i);
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putString("title",bean.getName());
                intent.putExtras(bundle);
                intent.setClass(OtherDecorateItemActivity.this,OtherDecorateBigItemsActivity.class);
                startActivity(intent);
            }
        });
        dao = new PersonDAO(this);
        // The master record supplies the user ID and ST token for the request; if it came back
        // null, the field access in doInBackground would throw inside its try and the task would
        // yield null.
        info = dao.getMaster();
        new decos_(OtherDecorateItemActivity.this,info).execute();
    }
    private void initGridlist(){
        lists=new ArrayList<OtherDecorateBean>();
        // Titles are matched exactly against four category names; any other title leaves the list
        // empty and the grid blank.
        if("回城特效".equals(title)){
                for (int i=0;i<huicheng.length;i++){
                    OtherDecorateBean bean=new OtherDecorateBean(huicheng[i]);
                    bean.setItemID(huic[i]);
                    lists.add(bean);
                }
        }else if("道具特效".equals(title)){
                for (int i=0;i<daoju.length;i++){
                    OtherDecorateBean bean=new OtherDecorateBean(daoju[i]);
                    bean.setItemID(daoj[i]);
                    lists.add(bean);
                }
        }else if("刀光特效".equals(title)){
                for (int i=0;i<daoguang.length;i++){
                    OtherDecorateBean bean=new OtherDecorateBean(daoguang[i]);
                    bean.setItemID(daog[i]);
                    lists.add(bean);
                }
        }else if("技能特效".equals(title)){
                // The loop runs over heroskin, so hero2 is read at the same indices; with fewer
                // IDs than names it would throw ArrayIndexOutOfBoundsException.
                for(int i=0;i<heroskin.length;i++){
                        OtherDecorateBean bean=new OtherDecorateBean(heroskin[i]);
                        bean.setItemID(hero2[i]);
                        lists.add(bean);
                }
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.gobackmine:
                finish();
                break;
        }

    }
    /**
     * Loads the user's decorations off the UI thread; onPostExecute then runs on the UI thread,
     * which is why it can update lists and the adapter directly.
     */
    private class decos_ extends AsyncTask<String, Void, String> {
        private Context context;
        private PersonDAO.PersonInfo info;

        public decos_(Context ctx, PersonDAO.PersonInfo info) {
            this.context = ctx;
            this.info = info;

        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = null;
            try {
                // The query string carries the user ID, the configured server ID and the session
                // token ST taken from the master record.
                String param = GlobalConfig.JBOSS_AUTHORITY
                        + "/APPMobileQFInterface/?command=decos&uid="
                        + info.m_user_id
                        + "&srv_id="
                        + GlobalConfig.SSO_LOGIN_SERVER_ID
                        + "&ST="
                        + info.m_st;
                result = HttpHelper.downloadUrl2String(param);
                Log.i("cmonna",result);

            } catch (Exception e) {
                // Any failure, including a network or parsing error, is reduced to null, which
                // onPostExecute treats as nothing to show.
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }
            try {
                JSONObject info = new JSONObject(result);
                SysUtils.showLogCompletion(result, 2000, "decos_result");
                // Only code 0 is processed; any other code leaves every bean without a disable
                // time.
                int code = info.getInt("code");
                int num=0;
                if (code == 0) {
                    JSONObject m_info = info.getJSONObject("content");
                    JSONArray Decos = m_info.getJSONArray("Decos");
                    for (int i = 0; i < Decos.length(); i++) {
                        JSONObject obj = (JSONObject) Decos.get(i);
                        int disableTime = obj.getInt("disableTime");
                        String deco = obj.getString("deco");
                        // The "deco" field holds a JSON object encoded as a string, so it is
                        // parsed a second time to reach ItemId.
                        JSONObject deco2 = new JSONObject(deco);
                        int itemId = deco2.getInt("ItemId");
                        if(disableTime!=0)
                        {
                            num++;
                        }
                        // 将已拥有装饰的到期时间写入对应条目
                        for (int j = 0; j < lists.size(); j++) {
                            // The scan does not stop at the first match, so every bean sharing
                            // this ID, for example duplicated entries in daoj, gets the same
                            // disable time.
                            if (itemId == lists.get(j).getItemID()) {
                                lists.get(j).setDisableTime(disableTime);
                            }
                        }
                        // Called once per returned decoration, so the grid is refreshed after each
                        // entry is merged.
                        adapter.updateData(lists);
                      }
                }
            } catch (JSONException e) {
                // A malformed entry ends the loop, but beans updated before it keep their disable
                // times and the grid already reflects them.
                e.printStackTrace();
            }
        }
    }
}
