/*
 * Builds rows for a list of FelxData activities, each inflated from item_felx_mine1 with its
 * widgets cached in a MineFlexViews1 holder kept in the view's tag. The state string, from 1 to 5,
 * chooses a vertical three-character label, a status icon and which sections are visible. States 1
 * to 4 show address, name, start time, head count and cover image. State 5 hides those details and
 * instead shows up to four photos parsed from the picAll JSON, with a count and a tap that opens
 * ItemPicAllActivity. Images load through Volley NetworkImageViews that share one ImageLoader
 * backed by a BitmapCache.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.FelxData;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.ItemPicAllActivity;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.utils.BitmapCache;
import com.zalvalor.common.utils.TimeUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineFlexAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private int layoutID;
    /**
     * The caller's list itself, read on every getCount and getItem call.
     */
    private List<FelxData> data;

    private RequestQueue queue;
    private ImageLoader imageLoader;

    // 定义view类型

    private final int VIEW_TYPE = 3; // 被分成几组

    private final int TYPE_1 = 0; // 1视图

    private final int TYPE_2 = 1; // 2视图

    private final int TYPE_3 = 2;


    /**
     * The context is kept for starting ItemPicAllActivity from row taps.
     */
    public MineFlexAdapter(Context context, List<FelxData> data) {
        mInflater = LayoutInflater.from(context);
        queue = SingleRequestQueue.getRequestQueue(context);
        // One loader serves the cover and the four photo slots of every row.
        imageLoader = new ImageLoader(queue, new BitmapCache());

        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row uses the same layout, so any recycled view carries a MineFlexViews1 holder.
        int type = getItemViewType(position);

        // Widgets are looked up only when a view is inflated; a recycled view hands back the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_felx_mine1, parent,
                    false);
            views = new MineFlexViews1();

            views.title_view = (TextView) convertView.findViewById(R.id.bmz1);
            views.textview_felx = (TextView) convertView.findViewById(R.id.textview_felx1);
            views.city_textview = (TextView) convertView.findViewById(R.id.city_textview1);
            views.time_textview = (TextView) convertView.findViewById(R.id.time_textview1);
            views.per_textview = (TextView) convertView.findViewById(R.id.per_textview1);
            views.image_view = (NetworkImageView) convertView.findViewById(R.id.felx_imageview11);
            views.linear_item_felx_mine1 = (LinearLayout) convertView.findViewById(R.id.linear_item_felx_mine1);


            views.relat_gone = (RelativeLayout) convertView.findViewById(R.id.relat_gone);
            views.linear_vet = (LinearLayout) convertView.findViewById(R.id.linear_vet);
            views.lienar_pic = (LinearLayout) convertView.findViewById(R.id.lienar_pic);
            views.image_view1 = (NetworkImageView) convertView.findViewById(R.id.felx__mine_imageview1v);
            views.image_view2 = (NetworkImageView) convertView.findViewById(R.id.felx__mine_imageview2v);
            views.image_view3 = (NetworkImageView) convertView.findViewById(R.id.felx__mine_imageview3v);
            views.image_view4 = (NetworkImageView) convertView.findViewById(R.id.felx__mine_imageview4v);


            views.mine_pic_textv = (TextView) convertView.findViewById(R.id.mine_pic_textv);
            views.adapter_imageviwe2 = (ImageView) convertView.findViewById(R.id.adapter_imageviwe2);

            convertView.setTag(views);
        } else {

            views = (MineFlexViews1) convertView.getTag();
        }
        final FelxData info = (FelxData) getItem(position);
        // A recycled row may still carry the photo tap of a former state 5 row, so it is cleared
        // first; setOnClickListener makes the view clickable even when given null, hence
        // setClickable(false) must come after it.
        views.linear_item_felx_mine1.setOnClickListener(null);
        views.linear_item_felx_mine1.setClickable(false);
        // Takes the twelve characters at indices 6 to 17 of the start time's text and drops the
        // last two digits: for example abcdef123456789012 gives 123456789012, then 1234567890. A
        // shorter string or non-digits in that range throw, and nothing in getView catches them.
        String strrctime = String.valueOf(info.getStartTime()).substring(6, 18);

        long startTime = Long.parseLong(strrctime) / 100;

        // States 1 to 4 differ only in label text and icon (xinwen for 1 and 3, green for 2 and
        // 4); a state outside 1 to 5 rebinds nothing, so the row keeps its recycled content.
        if (info.getState().equals("1")) {  //未成团


            views.title_view.setText("未\n成\n团 ");
            views.relat_gone.setVisibility(View.VISIBLE);
            views.lienar_pic.setVisibility(View.GONE);
            views.linear_vet.setVisibility(View.GONE);
            views.adapter_imageviwe2.setBackgroundResource(R.drawable.xinwen);


            views.city_textview.setText(String.valueOf(info.getAddress()));
            views.textview_felx.setText(String.valueOf(info.getActName()));
            views.time_textview.setText(TimeUtility.getDateToString(startTime));
            // Shows the person count over peopleCount, for example 3/10.
            views.per_textview.setText(String.valueOf(info.getPerson()) + "/" + info.getPeopleCount());
            views.image_view.setImageUrl(info.getImageUrl(), imageLoader);
        } else if (info.getState().equals("2")) {
            views.title_view.setText("报\n名\n中 ");

            views.relat_gone.setVisibility(View.VISIBLE);
            views.lienar_pic.setVisibility(View.GONE);
            views.linear_vet.setVisibility(View.GONE);
            views.adapter_imageviwe2.setBackgroundResource(R.drawable.green);

            views.city_textview.setText(String.valueOf(info.getAddress()));
            views.textview_felx.setText(String.valueOf(info.getActName()));
            views.time_textview.setText(TimeUtility.getDateToString(startTime));
            views.per_textview.setText(String.valueOf(info.getPerson()) + "/" + info.getPeopleCount());
            views.image_view.setImageUrl(info.getImageUrl(), imageLoader);
        } else if (info.getState().equals("3")) {          //已成团


            views.title_view.setText("已\n成\n团 ");


            views.relat_gone.setVisibility(View.VISIBLE);
            views.lienar_pic.setVisibility(View.GONE);
            views.linear_vet.setVisibility(View.GONE);
            views.adapter_imageviwe2.setBackgroundResource(R.drawable.xinwen);

            views.city_textview.setText(String.valueOf(info.getAddress()));
            views.textview_felx.setText(String.valueOf(info.getActName()));
            views.time_textview.setText(TimeUtility.getDateToString(startTime));
            views.per_textview.setText(String.valueOf(info.getPerson()) + "/" + info.getPeopleCount());
            views.image_view.setImageUrl(info.getImageUrl(), imageLoader);
        } else if (info.getState().equals("4")) {
            views.title_view.setText("进\n行\n中 ");

            views.relat_gone.setVisibility(View.VISIBLE);
            views.lienar_pic.setVisibility(View.GONE);
            views.linear_vet.setVisibility(View.GONE);
            views.adapter_imageviwe2.setBackgroundResource(R.drawable.green);


            views.city_textview.setText(String.valueOf(info.getAddress()));
            views.textview_felx.setText(String.valueOf(info.getActName()));
            views.time_textview.setText(TimeUtility.getDateToString(startTime));
            views.per_textview.setText(String.valueOf(info.getPerson()) + "/" + info.getPeopleCount());
            views.image_view.setImageUrl(info.getImageUrl(), imageLoader);
        } else if (info.getState().equals("5")) { //已结束
            views.title_view.setText("已\n结\n束");
            views.textview_felx.setText(String.valueOf(info.getActName()));

            views.adapter_imageviwe2.setBackgroundResource(R.drawable.hui_icon);

            // The detail block is hidden and the photo blocks shown, then both photo blocks are
            // hidden again below when picAll is exactly [].
            views.relat_gone.setVisibility(View.GONE);
            views.linear_vet.setVisibility(View.VISIBLE);
            views.lienar_pic.setVisibility(View.VISIBLE);
            List<Map<String, Object>> imageList = new ArrayList<Map<String, Object>>();
            // Any failure while parsing is swallowed; photos collected before it are still shown,
            // and the list stays empty if picAll is null.
            try {
                if (info.getPicAll().equals("[]")) {
                    views.linear_vet.setVisibility(View.GONE);
                    views.lienar_pic.setVisibility(View.GONE);
                } else {

                    // Each element must carry PicUrl and EndFlag, and only elements whose EndFlag
                    // is true are kept. Each kept one re-registers the same tap, which passes the
                    // whole unfiltered picAll string on. If none is true, the photo blocks stay
                    // visible with a count of 0 and the row stays unclickable.
                    JSONArray endflagjson = new JSONArray(info.getPicAll());
                    for (int i = 0; i < endflagjson.length(); i++) {
                        JSONObject endflagobject = endflagjson.getJSONObject(i);
                        String PicUrl = endflagobject.getString("PicUrl");
                        boolean EndFlag = endflagobject.getBoolean("EndFlag");
                        if (EndFlag == true) {
                            if (EndFlag) {
                                Map<String, Object> listitem = new HashMap<String, Object>();
                                listitem.put("url", PicUrl);
                                imageList.add(listitem);
                                views.linear_item_felx_mine1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent mineintent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("picAll", info.getPicAll());
                                        mineintent.putExtras(bundle);
                                        mineintent.setClass(context, ItemPicAllActivity.class);
                                        context.startActivity(mineintent);
                                    }
                                });
                            }
                        }
                    }
                }


            } catch (Exception e) {

            }
            Log.e("list", info.getPicAll());

            // String.valueOf on a kept map gives {url=X}, and the two replace calls strip it to X,
            // e.g. {url=a.jpg} becomes a.jpg. Each slot beyond the number kept gets a null address
            // so a recycled row does not keep old photos; with two photos, slots 1 and 2 are set
            // and 3 and 4 cleared.
            if (imageList.size() >= 1) {
                views.image_view1.setImageUrl(String.valueOf(imageList.get(0)).replace("{url=", "").replace("}", ""), imageLoader);
            } else {
                views.image_view1.setImageUrl(null, imageLoader);
            }

            if (imageList.size() >= 2) {
                views.image_view1.setImageUrl(String.valueOf(imageList.get(0)).replace("{url=", "").replace("}", ""), imageLoader);
                views.image_view2.setImageUrl(String.valueOf(imageList.get(1)).replace("{url=", "").replace("}", ""), imageLoader);
            } else {
                views.image_view2.setImageUrl(null, imageLoader);
            }

            if (imageList.size() >= 3) {
                views.image_view1.setImageUrl(String.valueOf(imageList.get(0)).replace("{url=", "").replace("}", ""), imageLoader);
                views.image_view2.setImageUrl(String.valueOf(imageList.get(1)).replace("{url=", "").replace("}", ""), imageLoader);
                views.image_view3.setImageUrl(String.valueOf(imageList.get(2)).replace("{url=", "").replace("}", ""), imageLoader);
            } else {
                views.image_view3.setImageUrl(null, imageLoader);
            }

            if (imageList.size() >= 4) {
                views.image_view1.setImageUrl(String.valueOf(imageList.get(0)).replace("{url=", "").replace("}", ""), imageLoader);
                views.image_view2.setImageUrl(String.valueOf(imageList.get(1)).replace("{url=", "").replace("}", ""), imageLoader);
                views.image_view3.setImageUrl(String.valueOf(imageList.get(2)).replace("{url=", "").replace("}", ""), imageLoader);
                views.image_view4.setImageUrl(String.valueOf(imageList.get(3)).replace("{url=", "").replace("}", ""), imageLoader);
            } else {
                views.image_view4.setImageUrl(null, imageLoader);
            }

            Log.d("urillll", info.getImageUrl());

            // The caption is the label followed by the number of kept photos, e.g. the label, five
            // spaces, then 2.
            views.mine_pic_textv.setText("活动照片     "+imageList.size());

            // State 5 also reloads the cover image.
            views.image_view.setImageUrl(info.getImageUrl(), imageLoader);
        }


        return convertView;
    }


    private MineFlexView3 view2;
    private MineFlexView4 view4;

    /**
     * Holder of the row currently being bound, replaced on each getView call.
     */
    private MineFlexViews1 views;


}
