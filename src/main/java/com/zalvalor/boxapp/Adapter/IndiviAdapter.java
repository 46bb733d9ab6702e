/*
 * Binds a list of FelxData activity records into rows of one layout, item_felx_mine1, and chooses
 * what each row shows from its state string. States "1" to "4" fill a details block with place,
 * name, start time, head count and a cover image. Those four states differ only in the vertical
 * status label and the badge drawable. State "5" hides that block and shows up to four photos
 * taken from the record's picAll JSON, and the row opens ItemPicAllActivity when at least one
 * photo is flagged. Sub-views are cached in an IndiviViews1 kept as the row's tag, and every image
 * loads through the one ImageLoader built in the constructor.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

/**
 * @description:个人 动态数据加载界面信息 适配器
 */
public class IndiviAdapter extends BaseAdapter {
    private int layoutID;
    /**
     * Holder of the row being bound right now; getView reassigns it on every call, so its contents
     * belong to whichever row was bound last.
     */
    private IndiviViews1 views;//视图展示
    private IndiviViews3 view2;//视图展示
    private IndiviViews4 view4;//视图展示
    private LayoutInflater mInflater;//布局填充器
    private List<FelxData> data;//数据
    private Context context;
    /**
     * Request queue taken from SingleRequestQueue for this context; it carries every image request
     * this adapter makes.
     */
    private RequestQueue queue;
    /**
     * One loader serves the cover image and the four photo slots, caching decoded bitmaps in the
     * BitmapCache created with it.
     */
    private ImageLoader imageLoader;

    /**
     * Keeps the caller's list itself rather than a copy, so changes to it appear after
     * notifyDataSetChanged; the context is kept so row clicks can start the photo activity.
     */
    public IndiviAdapter(Context context, List<FelxData> data) {
        this.mInflater = LayoutInflater.from(context);
        queue = SingleRequestQueue.getRequestQueue(context);
        imageLoader = new ImageLoader(queue, new BitmapCache());
        this.data = data;//填充参数
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the record, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the root's layout_ attributes
            // while leaving attachment to the list view.
            convertView = mInflater.inflate(R.layout.item_felx_mine1, parent, false);
            views = new IndiviViews1();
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
            views.image_view1 = (NetworkImageView) convertView.findViewById(R.id.felx__mine_imageview1v);//图1
            views.image_view2 = (NetworkImageView) convertView.findViewById(R.id.felx__mine_imageview2v);//图2
            views.image_view3 = (NetworkImageView) convertView.findViewById(R.id.felx__mine_imageview3v);
            views.image_view4 = (NetworkImageView) convertView.findViewById(R.id.felx__mine_imageview4v);

            views.mine_pic_textv = (TextView) convertView.findViewById(R.id.mine_pic_textv);
            views.adapter_imageviwe2 = (ImageView) convertView.findViewById(R.id.adapter_imageviwe2);
            // Storing the holder as the tag lets a recycled row skip every findViewById lookup in
            // the else branch below.
            convertView.setTag(views);
        } else {
            views = (IndiviViews1) convertView.getTag();

        }
        final FelxData info = (FelxData) getItem(position);

        // Takes the 12 characters at indices 6 to 17 of the start time's text form. A value
        // shorter than 18 characters throws StringIndexOutOfBoundsException, and text that is not
        // a plain number makes the parse below throw NumberFormatException; neither is caught
        // here.
        String dataTim = String.valueOf(info.getStartTime()).substring(6, 18);

        // Integer division by 100 drops the last two digits before formatting, e.g. "123456789012"
        // becomes 1234567890.
        long data1 = Long.parseLong(dataTim) / 100;
        // A recycled row may still carry the listener from an earlier state-5 record, so it is
        // removed and the row made unclickable before binding. Only the photo loop below sets it
        // again, and setOnClickListener makes the row clickable once more.
        views.linear_item_felx_mine1.setOnClickListener(null);
        views.linear_item_felx_mine1.setClickable(false);

        // Each test calls equals on the state, so a null state throws. A value outside "1" to "5"
        // matches no branch, and the recycled row keeps the texts and images it last showed.
        if (info.getState().equals("1")) {
            views.title_view.setText("未\n成\n团 ");
            views.relat_gone.setVisibility(View.VISIBLE);
            views.lienar_pic.setVisibility(View.GONE);
            views.linear_vet.setVisibility(View.GONE);
            views.adapter_imageviwe2.setBackgroundResource(R.drawable.xinwen);
            views.city_textview.setText(String.valueOf(info.getAddress()));
            views.textview_felx.setText(String.valueOf(info.getActName()));
            views.time_textview.setText(TimeUtility.getDateToString(data1));
            // Joins getPerson() and getPeopleCount() with a slash, e.g. 3 and 10 give "3/10".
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
            views.time_textview.setText(TimeUtility.getDateToString(data1));
            views.per_textview.setText(String.valueOf(info.getPerson()) + "/" + info.getPeopleCount());
            views.image_view.setImageUrl(info.getImageUrl(), imageLoader);
        } else if (info.getState().equals("3")) {
            views.title_view.setText("已\n成\n团 ");
            views.relat_gone.setVisibility(View.VISIBLE);
            views.lienar_pic.setVisibility(View.GONE);
            views.linear_vet.setVisibility(View.GONE);
            views.adapter_imageviwe2.setBackgroundResource(R.drawable.xinwen);
            views.city_textview.setText(String.valueOf(info.getAddress()));
            views.textview_felx.setText(String.valueOf(info.getActName()));
            views.time_textview.setText(TimeUtility.getDateToString(data1));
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
            views.time_textview.setText(TimeUtility.getDateToString(data1));
            views.per_textview.setText(String.valueOf(info.getPerson()) + "/" + info.getPeopleCount());
            views.image_view.setImageUrl(info.getImageUrl(), imageLoader);
        } else if (info.getState().equals("5")) {
            // Address, time and head count are left untouched in this branch.
            views.title_view.setText("已\n结\n束");
            views.textview_felx.setText(String.valueOf(info.getActName()));
            views.adapter_imageviwe2.setBackgroundResource(R.drawable.hui_icon);
            views.relat_gone.setVisibility(View.GONE);
            views.linear_vet.setVisibility(View.VISIBLE);
            views.lienar_pic.setVisibility(View.VISIBLE);
            // Gets one single-entry map per photo whose EndFlag is true, kept in array order.
            final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            try {
                // Only the exact text "[]" counts as empty and hides both photo areas. A null
                // picAll throws here and goes to the catch below, with the areas still visible and
                // the slots then cleared.
                if (info.getPicAll().equals("[]")) {
                    views.linear_vet.setVisibility(View.GONE);
                    views.lienar_pic.setVisibility(View.GONE);

                } else {
                    // Each element must be an object holding a PicUrl string and an EndFlag
                    // boolean; a missing key or a wrong type throws JSONException.
                    JSONArray jsonArray = new JSONArray(info.getPicAll());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String imageUrl = jsonObject.getString("PicUrl");
                        boolean falg = jsonObject.getBoolean("EndFlag");
                        boolean flag1 = falg;
                        // The test comes down to EndFlag being true; entries with false are
                        // skipped and never reach a slot.
                        if (flag1 && flag1 == true) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("url", imageUrl);
                            list.add(map);
                            // Set once for each flagged entry, each time replacing the same
                            // listener. The click passes the whole picAll text, flagged entries or
                            // not, to ItemPicAllActivity under the key "picAll".
                            views.linear_item_felx_mine1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("picAll", info.getPicAll());
                                    intent.putExtras(bundle);
                                    intent.setClass(context, ItemPicAllActivity.class);
                                    context.startActivity(intent);
                                }
                            });


                        }
                    }
                }
            } catch (Exception e) {

            }
            // A parse error ends the loop early and keeps the entries already collected. Slots are
            // cleared first and filled only for one to four entries, so with none or more than four
            // they stay empty.
            views.image_view1.setImageUrl(null, imageLoader);
            views.image_view2.setImageUrl(null, imageLoader);
            views.image_view3.setImageUrl(null, imageLoader);
            views.image_view4.setImageUrl(null, imageLoader);
            // Slot n gets list entry n-1, so three flagged photos fill slots 1 to 3 and leave slot
            // 4 empty.
            if (list.size() == 1) {

                // String.valueOf of a one-entry map gives "{url=x.jpg}", and removing "{url=" and
                // "}" leaves "x.jpg".
                views.image_view1.setImageUrl(String.valueOf(list.get(0)).replace("{url=", "").replace("}", ""), imageLoader);
            } else if (list.size() == 2) {
                views.image_view1.setImageUrl(String.valueOf(list.get(0)).replace("{url=", "").replace("}", ""), imageLoader);
                views.image_view2.setImageUrl(String.valueOf(list.get(1)).replace("{url=", "").replace("}", ""), imageLoader);
            } else if (list.size() == 3) {
                views.image_view1.setImageUrl(String.valueOf(list.get(0)).replace("{url=", "").replace("}", ""), imageLoader);
                views.image_view2.setImageUrl(String.valueOf(list.get(1)).replace("{url=", "").replace("}", ""), imageLoader);
                views.image_view3.setImageUrl(String.valueOf(list.get(2)).replace("{url=", "").replace("}", ""), imageLoader);
            } else if (list.size() == 4) {
                views.image_view1.setImageUrl(String.valueOf(list.get(0)).replace("{url=", "").replace("}", ""), imageLoader);
                views.image_view2.setImageUrl(String.valueOf(list.get(1)).replace("{url=", "").replace("}", ""), imageLoader);
                views.image_view3.setImageUrl(String.valueOf(list.get(2)).replace("{url=", "").replace("}", ""), imageLoader);
                views.image_view4.setImageUrl(String.valueOf(list.get(3)).replace("{url=", "").replace("}", ""), imageLoader);
            }
            views.mine_pic_textv.setText("活动照片");

            // The cover image is loaded in this branch as well, as in states "1" to "4".
            views.image_view.setImageUrl(info.getImageUrl(), imageLoader);

        }
        return convertView;
    }


}
