/*
 * Shows nearby players as rows with distance, name and a round head image, adding a "[好友]" marker
 * for friends. getView inflates rows when needed, findViews stores or reuses the holder in the
 * view tag, and loadData fills it. update replaces the whole list with a copy deduplicated by
 * singleElement and then asks the list to redraw.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.CityPlayer;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.ui.RoundImageView3;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CityFriendAdapter extends BaseAdapter {
    private Context context;
    private List<CityPlayer> mList;
    private LayoutInflater mInflater;
    /**
     * Holder of the row being bound. It is shared by all rows and reset by findViews before each
     * loadData.
     */
    private  ViewHolde views;
    public  CityFriendAdapter(Context context,List<CityPlayer> mList){
        this.context=context;
        this.mList=mList;
        mInflater= LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.item_friendcity,null);
        }
        CityPlayer info=(CityPlayer)getItem(position);
        if(info!=null){
            findViews(convertView);
            try{
                loadData(info);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return convertView;
    }

    private   List<CityPlayer>   getNewList(  List<CityPlayer>   dst) {
        List<CityPlayer> girl = new LinkedList<CityPlayer>();
        for (int i = 0; i < dst.size(); i++) {
            CityPlayer talentsBean = dst.get(i);   //获取集合中的一个对象
            int uid = talentsBean.getUid();  //获取ID
            for (int j = 0; j < girl.size(); j++) {
                CityPlayer banDuanBean = girl.get(j);  //获取崭新集合中的对象
                int id = banDuanBean.getUid();   //获取ID
                if (uid != id) {
                    girl.add(talentsBean);  //加到崭新的集合中去
                }
            }
        }
        return girl;
    }
    /**
     * Keeps the first occurrence of each element in its original order, using List.contains and
     * therefore CityPlayer's equals; for example [a, b, a] gives [a, b]. Each element is checked
     * against the growing result, so the cost grows with the square of the list size.
     */
    public static List<CityPlayer> singleElement(List<CityPlayer> alist){
        List<CityPlayer> newAl = new ArrayList();
        for (Object obj : alist) {
            if(!newAl.contains(obj)){
                newAl.add((CityPlayer)obj);
            }
        }
        return newAl;
    }

    /**
     * The adapter keeps the deduplicated copy, not the caller's list, so later changes to the
     * caller's list do not show until update is called again.
     */
    public void update(List<CityPlayer> data){
        this.mList = singleElement(data);
        this.notifyDataSetChanged();
    }



    private void loadData(CityPlayer info){
        // The distance value is displayed as is, followed by " km"; no conversion or rounding
        // happens here.
        views.distance.setText(info.getDistance()+" km" );
        if (info.isFriend()==true){
            views.name.setText(info.getUname()+"  [" +"好友"+"]");
        }else {
            views.name.setText(info.getUname());
        }
        // The head image is requested by the player's uid as a string and written straight into
        // the row's RoundImageView3.
        JBossInterface.headimgs(context,String.valueOf(info.getUid()),views.imageview_head);
    }
    private void findViews(View convertView) {
        if (convertView.getTag() == null) {
            views = new ViewHolde();
            views.distance=(TextView)convertView.findViewById(R.id.distance);
            views.imageview_head=(RoundImageView3)convertView.findViewById(R.id.imageview_head);
            views.name=(TextView)convertView.findViewById(R.id.name);
            convertView.setTag(views);

        } else {
            views = (ViewHolde) convertView.getTag();
        }
    }

    class  ViewHolde{
        TextView  distance;
        RoundImageView3  imageview_head;
        TextView  name;
    }
}
