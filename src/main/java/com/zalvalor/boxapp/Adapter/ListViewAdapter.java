/*
 * Binds each entry of a VideoBean list to a row inflated from list_video_item. The row shows the
 * entry's video type as its title, picks an icon from that type, and fills a nested grid with
 * videos read from a JSON list saved in the "score" preferences. findViews stores the row's
 * widgets in the shared views field and loadData then reads that field, so the two must run in
 * this order for the same row. Tapping a grid cell opens WebViewActivity on that video's address,
 * while taps on the row header go to the listener supplied by the caller.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.Data.VideoBean;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.WebViewActivity;
import com.zalvalor.boxapp.box_utils.CustomeGridView;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.utils.BitmapCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListViewAdapter extends BaseAdapter {
    private Context mContext;
    private ACache mACache;
    private LayoutInflater mInflater;
    private int layoutID;
    private int mColumn = 2;// 默认为两列

    private List<XinWenBean> xinwens = new ArrayList<XinWenBean>();
    private List<VideoBean> data = new ArrayList<VideoBean>();
    /**
     * Attached to every row header; findViews also stores the row position in the header's tag so
     * the listener can tell which row was tapped.
     */
    private final View.OnClickListener listener;

    private VideoListAdapter adapter;

    public ListViewAdapter(Context context, List<VideoBean> data,
                           View.OnClickListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        queue = SingleRequestQueue.getRequestQueue(mContext);
        imageLoader = new ImageLoader(queue, new BitmapCache());
        // Keeps the caller's list itself, so getCount and getItem see later changes to it.
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        Log.i("VideoBean5", data.size() + "");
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
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.list_video_item, null);
        }
        // A null entry leaves the row unbound, so it shows whatever a recycled view last held.
        final VideoBean info = (VideoBean) getItem(position);
        if (info != null) {
            findViews(convertView, position);
            try {
                // Any parse failure is caught here: the title and icon already set stay, but the
                // grid keeps its previous content.
                loadData(info, position);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Holder of the row being bound right now; it is overwritten on each getView call and read by
     * loadData.
     */
    private VideoViews views;

    /**
     * The first time a view is seen its tag is null, so the widgets are looked up once and cached
     * in the tag; later binds reuse that holder.
     */
    private void findViews(View convertView, int positon) {
        if (convertView.getTag() == null) {
            views = new VideoViews();
            views.ll_video_type = (LinearLayout) convertView
                    .findViewById(R.id.ll_video_type);

            views.video_title = (TextView) convertView
                    .findViewById(R.id.video_title);
            views.video_grid_view3 = (GridView) convertView
                    .findViewById(R.id.video_grid_view3);
            views.img_video = (ImageView) convertView
                    .findViewById(R.id.img_video);

            convertView.setTag(views);
        } else {
            views = (VideoViews) convertView.getTag();
        }

        // Set on every bind, not only at creation, because a recycled header must report its new
        // position.
        views.ll_video_type.setOnClickListener(listener);
        views.ll_video_type.setTag(positon);

    }

    class VideoViews {
        LinearLayout ll_video_type;
        TextView video_title;
        GridView  video_grid_view3;
        VideoListAdapter adapter;
        ImageView img_video;
    }

    private RequestQueue queue;
    private ImageLoader imageLoader;

    private void loadData(VideoBean info, int position) throws Exception {
        Log.i("VideoBean3", "info=" + info.toString());
        views.video_title.setText(info.getVideo_type());
        // Only these three type strings choose an icon; any other type leaves the icon from the
        // view's previous row.
        if ("明星教学".equals(info.getVideo_type())) {
            views.img_video.setBackgroundResource(R.drawable.icon_mingxing);
        } else if ("精彩比赛".equals(info.getVideo_type())) {
            views.img_video.setBackgroundResource(R.drawable.icon_jingcaibisai);
        } else if ("娱乐宣传".equals(info.getVideo_type())) {
            views.img_video.setBackgroundResource(R.drawable.icon_yule);
        }

        // A missing preference yields an empty string, and parsing it throws, which ends loadData
        // before the grid is touched.
        String score1 = mContext.getSharedPreferences("score",
                Context.MODE_PRIVATE).getString("videoListByPage", "");
        JSONArray json = new JSONArray(score1);

        int length = json.length();

        xinwens = new ArrayList<XinWenBean>();

        // Always reads the first two saved entries whatever the row's position, so every row shows
        // the same pair; with fewer than two entries getJSONObject throws.
        for (int i = 0; i < 2; i++) {
            JSONObject json1 = json.getJSONObject(i);
            String title = json1.getString("videoTitle");
            String pic = json1.getString("videoPic");
            String weburl = json1.getString("videoUrl");
            // The value is dropped, but the call still throws if categoryId is missing or not a
            // number, which rejects the entry.
            json1.getInt("categoryId");

            XinWenBean logUserinfo = new XinWenBean(title, pic, weburl,
                    0);
            xinwens.add(logUserinfo);
        }
        Log.i("VideoBean4", xinwens.toString());

        if (views.video_grid_view3 != null) {

            // A fresh adapter per bind replaces whatever the recycled grid showed.
            adapter = new VideoListAdapter(
                    mContext, xinwens);

            views.video_grid_view3.setAdapter(adapter);

            views.video_grid_view3.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
            adapter.notifyDataSetChanged();

            views.video_grid_view3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // The cast needs video_grid_view3 to be a CustomeGridView in the layout; a
                    // plain GridView would throw here.
                    CustomeGridView list_view = (CustomeGridView) parent;
                    XinWenBean result = (XinWenBean) list_view
                            .getItemAtPosition(position);

                    Log.i("weburl", result.toString());

                    Intent jumpIntent = new Intent();
                    jumpIntent.setClass(mContext, WebViewActivity.class);
                    // If WebViewActivity is already in the task, the activities above it are
                    // finished and that instance is reused.
                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    // The video's address is passed under the key url.
                    bundle.putString("url", result.getSouUrl());
                    jumpIntent.putExtras(bundle);
                    mContext.startActivity(jumpIntent);
                }
            });
        }


    }
}
