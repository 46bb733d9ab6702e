/*
 * Binds a list of SkinsBean entries to grid items through the app's own RecyclerView adapter base:
 * onCreateViewHolder inflates recly_item and MyViewHolder caches its three ImageViews, then
 * onBindViewHolder fills them for one position. The skin image and its frame depend on the bean's
 * disable time. The star and awaken badges come from initStar, which looks the bean's id up in
 * heroData.json through readHeroJsonData on every bind. A tap on the image starts
 * HeroSkinActivity, passing the adapter-wide name and list_pf plus the tapped position.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.HeroSkinActivity;
import com.zalvalor.boxapp.activity.ImagePagerActivity1;
import com.zalvalor.boxapp.box_utils.SysUtils;
import com.zalvalor.boxapp.hunqisqlite.SkinsBean;
import com.zalvalor.boxapp.recyclerview.RecyclerView;
import com.zalvalor.common.utils.ImageViewLoadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter of RecyclerView.
 */

class MyRecyclerView extends RecyclerView.Adapter<MyRecyclerView.MyViewHolder> {
    /**
     * Used to set up the image loader, to read heroData.json and to start both activities, so it
     * must be able to call startActivity.
     */
    private Context context;
    /**
     * Stored by reference, not copied, so changes the caller makes to this list are what
     * getItemCount and onBindViewHolder see; positions sent to HeroSkinActivity are indexes into
     * it.
     */
    private List<SkinsBean> retList;
    /**
     * Not shown on screen; forwarded unchanged as the "name" extra on every item click.
     */
    private String name;
    /**
     * Not shown on screen; forwarded unchanged as the "list_pf" extra on every item click.
     */
    private String list_pf;

    /**
     * No null checks: a null retList only fails later, at the first getItemCount call.
     */
    public MyRecyclerView(Context context, List<SkinsBean> retList, String name, String list_pf) {
        this.context = context;
        this.retList = retList;
        this.name = name;
        this.list_pf = list_pf;
    }

    @Override
    public int getItemCount() {
        // One item per bean, so an empty list shows no items and onBindViewHolder is never called.
        return retList.size();
    }

    @Override
    //绑定数据
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Position is assumed to be within 0..size-1, which holds while getItemCount reports
        // retList.size().
        final SkinsBean bean = retList.get(position);

        //显示星级图片
        initStar(bean.getsId(), holder.iv_star, holder.iv_awaken);

        // A disable time of exactly 0 takes the first loader call and the shinwai_iconnor frame;
        // any other value, negative included, takes imageShow1 and shinwai_icon.
        if (bean.getDisableTime() == 0) {
            // initImageLoader runs before the load in both branches, so the loader is prepared
            // whichever branch a bean takes.
            ImageViewLoadUtils.initImageLoader(context);
            ImageViewLoadUtils.imageBitMap(bean.getsImg(), holder.imageView);
            // The background is set in both branches, so a recycled view never keeps the frame
            // from the bean it showed before.
            holder.imageView.setBackgroundResource(R.drawable.shinwai_iconnor);
        } else {
            ImageViewLoadUtils.initImageLoader(context);
            ImageViewLoadUtils.imageShow1(bean.getsImg(), holder.imageView);
            holder.imageView.setBackgroundResource(R.drawable.shinwai_icon);
        }

        // Each bind sets a new listener, replacing the one from the view's previous bean, so a
        // click always uses this bind's position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(context, HeroSkinActivity.class);
                bundle.putString("name", name);
                // The key is spelled "postiton" and the reader must use that exact string; the
                // value is the position at bind time, not read again at click time.
                bundle.putInt("postiton", position);
                bundle.putString("list_pf", list_pf);
                intent.putExtras(bundle);
                // Goes through context.startActivity, so the three extras are the only data
                // HeroSkinActivity gets from this adapter.
                context.startActivity(intent);
            }
        });
    }

    /**
     * Finds the entry in heroData.json whose id equals sId and shows its star level and awaken
     * flag; for example an entry with sid 10107, xingji 2 and juexing 1 gives star_small_2 and
     * awaken_small.
     */
    private void initStar(int sId, ImageView iv_star, ImageView iv_awaken) {
        // Both stay 0 when no JSON entry matches, which clears both badges below.
        int lvStar = 0;
        int isAwaken = 0;
        // The whole file is read and parsed again on every call, once per bound item.
        List lists = readHeroJsonData();
        // The loop has no break, so if the same sid appears twice the later entry's values win.
        for (int i = 0; i < lists.size(); i++) {
            SkinsBean skinsBean = (SkinsBean) lists.get(i);
            int sid = skinsBean.getsId();
            if (sId == sid) {
                lvStar = skinsBean.getLvStar();
                isAwaken = skinsBean.getIsAwaken();
            }
        }

        // Only 0 through 5 are handled; any other level, such as 6 or -1, matches no branch and
        // leaves iv_star showing whatever it held.
        if (lvStar == 0) {
            iv_star.setImageBitmap(null); //解决图片为空时，显示出复用前的图片资源
        } else if (1 == lvStar) {
            iv_star.setImageResource(R.drawable.star_small_1);
        } else if (2 == lvStar) {
            iv_star.setImageResource(R.drawable.star_small_2);
        } else if (3 == lvStar) {
            iv_star.setImageResource(R.drawable.star_small_3);
        } else if (4 == lvStar) {
            iv_star.setImageResource(R.drawable.star_small_4);
        } else if (5 == lvStar) {
            iv_star.setImageResource(R.drawable.star_small_5);
        }

        // Only 0 and 1 are handled; any other awaken value leaves iv_awaken as it was.
        if (isAwaken == 0) {
            iv_awaken.setImageBitmap(null); //解决图片为空时，显示出复用前的图片资源
        } else if (1 == isAwaken) {
            iv_awaken.setImageResource(R.drawable.awaken_small);
        }
    }

    /**
     * Parses heroData.json into SkinsBean entries carrying only id, name, star level and awaken
     * flag; returns an empty list if nothing parses.
     */
    private List readHeroJsonData() {
        // The returned text is parsed below and logged at the end.
        String heroJson = SysUtils.getJson(context, "heroData.json");

        List<SkinsBean> lists2 = new ArrayList<>();

        try {
            // Expects a top-level JSON array whose objects each hold int "sid", string "sname",
            // int "xingji" and int "juexing"; a missing or wrong-typed key throws JSONException.
            JSONArray jsonArray = new JSONArray(heroJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int sid = jsonObject.getInt("sid");
                String sname = jsonObject.getString("sname");
                int xingji = jsonObject.getInt("xingji");
                int juexing = jsonObject.getInt("juexing");

                // Only these four fields are filled; the other SkinsBean fields keep their
                // defaults.
                SkinsBean MyDatasBean = new SkinsBean();
                MyDatasBean.setsId(sid);
                MyDatasBean.setsName(sname);
                MyDatasBean.setLvStar(xingji);
                MyDatasBean.setIsAwaken(juexing);
                lists2.add(MyDatasBean);
            }
        } catch (JSONException e) {
            // The exception ends the loop, but beans added before the bad element stay; if the
            // third object lacks "xingji", the list returned holds two beans.
            e.printStackTrace();
        }

        // Logs the full JSON text at info level each time the file is read, so once per bind.
        Log.i("readJsons", heroJson.toString());
        // The raw List return type is why initStar casts each element back to SkinsBean.
        return lists2;
    }

    /**
     * A fixed id table: each listed id sets either a star background (levels 1 to 5) or the awaken
     * background, never both.
     */
    private void initStarAndawaken(int sId, ImageView iv_star, ImageView iv_awaken) {
        // Hardcoded star / awaken badges per skin id
        if (10107 == sId) {
            // Uses setBackgroundResource, while initStar uses setImageResource, so both can draw
            // at once in the same view.
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10182 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_4);
        } else if (10142 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_3);
        } else if (10109 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10019 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10020 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10038 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10039 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_2);
        } else if (10040 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10041 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10189 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10048 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10043 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10112 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_3);
        } else if (10113 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10114 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10115 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10116 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_3);
        } else if (10117 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10173 == sId) {
            // For this id only iv_awaken is touched; iv_star keeps whatever it had.
            iv_awaken.setBackgroundResource(R.drawable.awaken_small);
        } else if (10195 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10204 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10163 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10127 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10128 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10069 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10070 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10110 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10104 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10105 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10101 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10082 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10083 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10159 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10192 == sId) {
            iv_awaken.setBackgroundResource(R.drawable.awaken_small);
        } else if (10154 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_4);
        } else if (10049 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10102 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10074 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10075 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10076 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10186 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10187 == sId) {
            iv_awaken.setBackgroundResource(R.drawable.awaken_small);
        } else if (10194 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10050 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10051 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10053 == sId) {
            // Only the first matching branch in the chain runs, so an id's result depends on where
            // it first appears.
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10054 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10057 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10045 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_2);
        } else if (10091 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10092 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10185 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10138 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_3);
        } else if (10129 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10130 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10193 == sId) {
            iv_awaken.setBackgroundResource(R.drawable.awaken_small);
        } else if (10011 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10175 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_4);
        } else if (10179 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10097 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10003 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10004 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_2);
        } else if (10005 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10180 == sId) {
            iv_awaken.setBackgroundResource(R.drawable.awaken_small);
        } else if (10098 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10024 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10025 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10026 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10168 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_4);
        } else if (10183 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_4);
        } else if (10123 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10152 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_4);
        } else if (10012 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10089 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10090 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10188 == sId) {
            iv_awaken.setBackgroundResource(R.drawable.awaken_small);
        } else if (10208 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10084 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10085 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10143 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10087 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10200 == sId) {
            // Awaken ids sit between star ids throughout the chain, with no grouping by badge
            // type.
            iv_awaken.setBackgroundResource(R.drawable.awaken_small);
        } else if (10170 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10149 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_2);
        } else if (10062 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10031 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10066 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10067 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10028 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10029 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10153 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_3);
        } else if (10196 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10167 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_4);
        } else if (10014 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10015 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10016 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10160 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_4);
        } else if (10197 == sId) {
            iv_awaken.setBackgroundResource(R.drawable.awaken_small);
        } else if (10017 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10018 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_2);
        } else if (10103 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10088 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10162 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_4);
        } else if (10161 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10198 == sId) {
            iv_awaken.setBackgroundResource(R.drawable.awaken_small);
        } else if (10055 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10044 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10158 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_3);
        } else if (10181 == sId) {
            iv_awaken.setBackgroundResource(R.drawable.awaken_small);
        } else if (10133 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10056 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10184 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_4);
        } else if (10157 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_4);
        } else if (10079 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10006 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10007 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10008 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10010 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10174 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_3);
        } else if (10164 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10033 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10034 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10060 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10155 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_3);
        } else if (10120 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10121 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_2);
        } else if (10093 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10094 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10095 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10205 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10178 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10131 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10139 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_4);
        } else if (10058 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10144 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_2);
        } else if (10078 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10029 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10172 == sId) {
            iv_awaken.setBackgroundResource(R.drawable.awaken_small);
        } else if (10203 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10111 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10108 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10077 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10132 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_1);
        } else if (10199 == sId) {
            iv_awaken.setBackgroundResource(R.drawable.awaken_small);
        } else if (10171 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10134 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_small_5);
        } else if (10209 == sId) {
            // The chain has no final else, so an id not listed returns with both views unchanged.
            iv_awaken.setBackgroundResource(R.drawable.awaken_small);
        }

    }

    @Override
    //创建viewHolder  其中R.layout.recly_item就是我们自定义的Item布局
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent is passed only so the layout's size parameters
        // resolve, and the inflated item view is returned unattached.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recly_item,
                parent, false);

        // The holder looks up its child views once here, so binds reuse them without searching the
        // layout again.
        MyViewHolder vh = new MyViewHolder(itemView);
        return vh;
    }

    /**
     * 方法介绍：图片浏览器
     */
    private void imageBrower(int position, String[] urls) {
        // Opens ImagePagerActivity1 with the URL array and the index to start at.
        Intent intent = new Intent(context, ImagePagerActivity1.class);
        // The array is stored as a String[] extra under "image_urls", so the reader must fetch it
        // as a string array.
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * Static nested class, so it holds no reference to the adapter or its context.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView iv_star;
        public ImageView iv_awaken;
        /**
         * The constructor never sets this field, so it starts null.
         */
        public List<SkinsBean> lists2;

        public MyViewHolder(View view) {
            super(view);

            //获取布局中的控件
            imageView = (ImageView) view.findViewById(R.id.imageview_hero);
            // These ids must exist in recly_item; if one is absent findViewById returns null and
            // the first bind that uses that view throws.
            iv_star = (ImageView) view.findViewById(R.id.iv_star);
            // iv_star and iv_awaken are both written on every bind by initStar, cleared or set, so
            // a recycled holder never carries badges across beans when levels are in range.
            iv_awaken = (ImageView)view.findViewById(R.id.iv_awaken);

        }

    }

}
