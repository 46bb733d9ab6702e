/*
 * Binds finished activity rows: name, cover image, a photo count and up to four thumbnail photos
 * parsed from the picAll JSON array. Each photo entry is read for its "PicUrl" and kept only when
 * "EndFlag" is true. Kept URLs fill the four thumbnail slots in order, and any unused slot is
 * cleared. When at least one photo is kept, tapping linear_go opens ItemPicAllActivity with the
 * raw picAll JSON and the activity name.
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
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Data.FelxData;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.ItemPicAllActivity;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.utils.BitmapCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusAdapter2 extends BaseAdapter {
    private Context context;


    private LayoutInflater mInflater;
    private List<FelxData> data;


    private StatusHolder2 holder;
    private RequestQueue queue;
    private ImageLoader imageLoader;


    public StatusAdapter2(Context context, List<FelxData> data) {

        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);

        queue = SingleRequestQueue.getRequestQueue(context);
        imageLoader = new ImageLoader(queue, new BitmapCache());

    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_felx_mine3, null);
            holder = new StatusHolder2();

            holder.title_view = (TextView) convertView.findViewById(R.id.bmz3);
            holder.textview_felx = (TextView) convertView.findViewById(R.id.textview_felx3);
            holder.mine_pic_text = (TextView) convertView.findViewById(R.id.mine_pic_text);

            holder.image_view1 = (NetworkImageView) convertView.findViewById(R.id.felx__mine_imageview1);
            holder.image_view2 = (NetworkImageView) convertView.findViewById(R.id.felx__mine_imageview2);
            holder.image_view3 = (NetworkImageView) convertView.findViewById(R.id.felx__mine_imageview3);
            holder.image_view4 = (NetworkImageView) convertView.findViewById(R.id.felx__mine_imageview4);
            holder.felx_imageview3 = (NetworkImageView) convertView.findViewById(R.id.felx_imageview3);
            holder.lienar_pic = (LinearLayout) convertView.findViewById(R.id.lienar_pic);
            holder.gone_Layout = (LinearLayout) convertView.findViewById(R.id.gone_Layout);
            holder.hui_ico_image = (ImageView) convertView.findViewById(R.id.hui_ico_image);
            holder.linear_go = (LinearLayout) convertView.findViewById(R.id.linear_go);


            convertView.setTag(holder);
        } else {
            holder = (StatusHolder2) convertView.getTag();
        }

        final FelxData info = (FelxData) getItem(position);

        // Needs a start time of at least 18 characters, and the 12-character slice must parse as a
        // long.
        String time = String.valueOf(info.getStartTime()).substring(6, 18);

        long data = Long.parseLong(time) / 100;

        holder.title_view.setText("已\n结\n束");
//Activity photos
        JSONArray arrary = null;
        // A malformed picAll is only logged here, leaving arrary null so the count below shows 0.
        try {
            arrary = new JSONArray(info.getPicAll());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Counts every entry, including ones later skipped for a false EndFlag, so the count can
        // exceed the number of thumbnails shown.
        holder.mine_pic_text.setText("活动照片  " + (arrary == null ? 0 : arrary.length()) + " ");
        holder.textview_felx.setText(String.valueOf(info.getActName()));
        holder.hui_ico_image.setBackgroundResource(R.drawable.hui_icon);


        // The listener is cleared on every bind because rows are recycled. Without this, a row
        // with no kept photos would still open the previous row's pictures.
        holder.linear_go.setOnClickListener(null);
        holder.linear_go.setClickable(false);
        List<Map<String, Object>> img_list = new ArrayList<Map<String, Object>>();
        try {
            // Only the exact text "[]" hides both picture areas; any other content, even "[ ]",
            // goes through parsing. A null picAll throws here, and the catch below swallows it,
            // leaving img_list empty.
            if (info.getPicAll().equals("[]")) {
                holder.lienar_pic.setVisibility(View.GONE);
                holder.gone_Layout.setVisibility(View.GONE);
            } else {
                holder.lienar_pic.setVisibility(View.VISIBLE);
                holder.gone_Layout.setVisibility(View.VISIBLE);
                JSONArray jsonArray = new JSONArray(info.getPicAll());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString and getBoolean throw when a key is missing. The catch below then
                    // ends the loop, keeping the photos collected so far.
                    String imageUrl = jsonObject.getString("PicUrl");

                    boolean EndFlag = jsonObject.getBoolean("EndFlag");
                    // Together these two checks pass only when EndFlag is true.
                    if (!EndFlag == false) {
                        if (EndFlag == true) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("url", imageUrl);
                            img_list.add(map);


                            // The same listener is set again for each kept photo; only the last
                            // one stays, and all of them behave alike.
                            holder.linear_go.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("picAll", info.getPicAll());
                                    bundle.putString("activitiesName", info.getActName());
                                    intent.putExtras(bundle);
                                    intent.setClass(context, ItemPicAllActivity.class);
                                    context.startActivity(intent);

                                }
                            });

                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        Log.e("list_images", img_list.toString() + "\n" + img_list.size());


        if (img_list.size() >= 1) {
            // String.valueOf on a one-entry map gives "{url=X}", and the two replace calls strip
            // it back to X: "{url=a.jpg}" becomes "a.jpg". Any "}" inside the URL is removed too.
            holder.image_view1.setImageUrl(String.valueOf(img_list.get(0)).replace("{url=", "").replace("}", ""), imageLoader);
        } else {
            holder.image_view1.setImageUrl(null, imageLoader);
        }
        // Each threshold re-sets the earlier slots. With three photos, slots 1 to 3 are filled and
        // slot 4 is cleared; with none, all four are cleared, which also blanks recycled rows.
        if (img_list.size() >= 2) {
            holder.image_view1.setImageUrl(String.valueOf(img_list.get(0)).replace("{url=", "").replace("}", ""), imageLoader);
            holder.image_view2.setImageUrl(String.valueOf(img_list.get(1)).replace("{url=", "").replace("}", ""), imageLoader);
        } else {
            holder.image_view2.setImageUrl(null, imageLoader);
        }
        if (img_list.size() >= 3) {
            holder.image_view1.setImageUrl(String.valueOf(img_list.get(0)).replace("{url=", "").replace("}", ""), imageLoader);
            holder.image_view2.setImageUrl(String.valueOf(img_list.get(1)).replace("{url=", "").replace("}", ""), imageLoader);
            holder.image_view3.setImageUrl(String.valueOf(img_list.get(2)).replace("{url=", "").replace("}", ""), imageLoader);

        } else {
            holder.image_view3.setImageUrl(null, imageLoader);
        }
        if (img_list.size() >= 4) {
            holder.image_view1.setImageUrl(String.valueOf(img_list.get(0)).replace("{url=", "").replace("}", ""), imageLoader);
            holder.image_view2.setImageUrl(String.valueOf(img_list.get(1)).replace("{url=", "").replace("}", ""), imageLoader);
            holder.image_view3.setImageUrl(String.valueOf(img_list.get(2)).replace("{url=", "").replace("}", ""), imageLoader);
            holder.image_view4.setImageUrl(String.valueOf(img_list.get(3)).replace("{url=", "").replace("}", ""), imageLoader);

        } else {
            holder.image_view4.setImageUrl(null, imageLoader);
        }

        // The cover image is always set, whether or not any photos were kept.
        holder.felx_imageview3.setImageUrl(info.getImageUrl(), imageLoader);


        return convertView;
    }


}
