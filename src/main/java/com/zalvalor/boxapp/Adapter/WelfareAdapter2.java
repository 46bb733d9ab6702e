/*
 * Binds WelaData items to rows carrying a title, a status text, a claim button and an image, and
 * wires each button to open a screen chosen by the item's type. The constructor reads the master
 * person record once through PersonDAO; that record supplies the user id and the st value appended
 * to web page links. getView reuses recycled rows, and findViews caches their child views in a tag
 * holder and sets the shared views field. loadData then styles the row and replaces the button's
 * click listener. For the hufu type, the message string drives both the button's look and what a
 * click does.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.WelaData;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.PackageActivity;
import com.zalvalor.boxapp.activity.ThanksgivingGiftAvtivty;
import com.zalvalor.boxapp.activity.WebViewActivity2;
import com.zalvalor.boxapp.activity.WelfareFragment;
import com.zalvalor.boxapp.activity.WelfareRegionActivity;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.SimpleToast;

import java.util.List;

public class WelfareAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<WelaData> data;
    private ViewHolders views;
    /**
     * Master record read once in the constructor, so later changes to stored person data are not
     * seen by this adapter.
     */
    private PersonDAO.PersonInfo m_master;
    private PersonDAO dao;

    public WelfareAdapter2(Context context, List<WelaData> data) {
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.data=data;
        Log.i("datasss", data.toString());
        dao = new PersonDAO(context);
        m_master = dao.getMaster();
    }

    @Override
    public int getCount() {
        Log.i("datasss2", data.size() + "");
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView==null) {
            convertView = inflater.inflate(R.layout.welfare_adpater2, null);
            // The border background is applied only at inflation, and recycled rows keep it.
            convertView.setBackgroundResource(R.drawable.button_border);
        }
        final WelaData info=(WelaData) getItem(position);
        if (info != null) {
            findViews(convertView);
            try {
                loadData(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }
    
    private void findViews(View view) {
        if (view.getTag() == null) {
            views = new ViewHolders();
            views.title_view = (TextView) view.findViewById(R.id.more_title_text1);
            views.date_view = (TextView) view.findViewById(R.id.more_tip_text1);
            views.bt_get=(Button) view.findViewById(R.id.bt_get);
            views.img=(ImageView) view.findViewById(R.id.img);
            views.lineat_adapter=(LinearLayout) view.findViewById(R.id.lineat_adapter);
            view.setTag(views);
        } else {
            views = (ViewHolders) view.getTag();
        }
    }
    
    private void loadData(final WelaData info) throws Exception {
            // Resets the button background, text colour and image to the unclaimed look before
            // branching, since a recycled row may still show the gray claimed style.
            views.bt_get.setBackgroundResource(R.drawable.yuanjiao3);
            views.bt_get.setTextColor(Color.WHITE);
            views.img.setVisibility(View.GONE);
            views.date_view.setText("");
            if (info.getType().equals("tenyear")) {
                views.bt_get.setBackgroundResource(R.drawable.yuanjiao3);
                views.bt_get.setTextColor(Color.WHITE);
                views.img.setVisibility(View.GONE);

                views.title_view.setText(info.getDescribe());
                views.date_view.setText("限时翻倍");
            }else if(info.getType().equals("dailyhb")){

                if (info.getMsg().equals("吐血推荐")) {
                    views.bt_get.setBackgroundResource(R.drawable.yuanjiao3);
                    views.img.setVisibility(View.GONE);
                    views.bt_get.setTextColor(Color.WHITE);
                    views.title_view.setText(info.getDescribe());
                    views.date_view.setText(info.getMsg());
                }

            } else if(info.getType().contains("h5url")){
                views.title_view.setText(info.getName());
                views.bt_get.setBackgroundResource(R.drawable.yuanjiao3);
                views.img.setVisibility(View.GONE);
                views.bt_get.setTextColor(Color.WHITE);
            } else if(info.getType().equals("hufu")){
                Log.i("fulis2", info.getMsg());
            }
            // These checks run after the type branch for every type, so a matching message
            // overrides title and date text set above. The claimed message switches to the
            // alternate drawable, gray text and a visible image, and leaves the date text empty
            // from the reset.
            if (info.getMsg().equals("今日尚未领取")) {
                views.bt_get.setBackgroundResource(R.drawable.yuanjiao3);
                views.img.setVisibility(View.GONE);
                views.bt_get.setTextColor(Color.WHITE);
                views.title_view.setText(info.getDescribe());
                views.date_view.setText(info.getMsg());
            }else if (info.getMsg().equals("今日已领取")) {
                views.bt_get.setBackgroundResource(R.drawable.yuanjiao2);
                views.img.setVisibility(View.VISIBLE);
                views.bt_get.setTextColor(Color.GRAY);//灰色
                views.title_view.setText(info.getDescribe());
            }
            // A new listener is set on every bind, replacing the one from the row's previous item,
            // so a click acts on the item captured as final in this call.
            views.bt_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Button bt= (Button) v;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    String type=info.getType();
                    Log.i("ussstype",type);
                    if (info.getType().equals("dailyhb")) {
                        intent.setClass(context,PackageActivity.class);
                        context.startActivity(intent);
                    } else if(info.getType().equals("hufu")){
                        Log.i("fulis",info.getMsg());
                        if (info.getMsg().equals("今日已领取")) {
                            SimpleToast.show(context,"今日福利已领取");
                        }else if (info.getMsg().equals("今日尚未领取")) {
                            intent.setClass(context,WelfareRegionActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing WelfareRegionActivity
                            // instance forward and clears activities above it in the task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The count stored under num in the message_hufu preferences is passed
                            // on, defaulting to 0 when never saved.
                            SharedPreferences pre = context.getSharedPreferences("message_hufu", Context.MODE_PRIVATE);
                            int num=pre.getInt("num",0);
                            bundle.putInt("num",num);
                            bundle.putString("name",info.getName());
                            bundle.putString("type",info.getType());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            // Closes the hosting screen only when the adapter was built with a
                            // WelfareFragment as its context.
                            if (WelfareFragment.class.isInstance(context)){
                                WelfareFragment ac = (WelfareFragment) context;
                                ac.finish();
                            }
                        }

                    } else if(info.getType().equals("tenyear")){
                        intent.setClass(context, ThanksgivingGiftAvtivty.class);
                        context.startActivity(intent);
                    } else if(info.getType().contains("h5url")){
                        String str=m_master.m_st;
                        // Each plus sign in st becomes an asterisk before it goes into the query
                        // string.
                        String st=str.replace('+','*');
                        intent.setClass(context, WebViewActivity2.class);
                        String url = info.getDescribe();
                        // The description serves as the base URL and must be non-empty here, since
                        // substring reads its last character.
                        String substring = url.substring(url.length() - 1, url.length());
                        StringBuilder stringBuilder = new StringBuilder(url);
                        // A description not ending in ? gets one appended before userId,
                        // srvId=30010 and st. One already ending in ? takes those parameters
                        // directly. Either way the url extra ends with the same query.
                        if (!"?".equals(substring)) {
                            stringBuilder.append("?");
                            bundle.putString("url", stringBuilder + "userId=" + m_master.m_user_id + "&srvId=30010&st=" + st);
                        } else {
                            bundle.putString("url", url + "userId=" + m_master.m_user_id + "&srvId=30010&st=" + st);
                        }
                        // The item name travels under the mineZhj key alongside the built url.
                        bundle.putString("mineZhj", info.getName());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
    }
}
