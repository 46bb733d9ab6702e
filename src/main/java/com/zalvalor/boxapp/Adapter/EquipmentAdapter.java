/*
 * Lists devices from maps holding "devid", "lasttime" and "devinfo" values, one row each with a
 * name line and a time-plus-location line. getView splits the comma-separated devinfo according to
 * the length that getWordCount measures for devid. A length of 40 takes the name from the second
 * field and the location from the first. Any other length takes the name from the first field and
 * the location from the third. remove deletes an entry from the caller's own list and refreshes
 * the rows.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvalor.boxapp.R;
import com.zalvalor.common.utils.TimeUtil;

import java.util.List;
import java.util.Map;

public class EquipmentAdapter extends BaseAdapter {

    private List<Map<String, Object>> mList;
    private LayoutInflater mInflater;
    private Context context;
    private ViewHolderEq views;


    public EquipmentAdapter(Context context, List<Map<String, Object>> list) {
        this.mList = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();

    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A negative index only shows a toast and leaves the list unchanged. An index at or past the
     * size is passed on, and List.remove throws.
     */
    public void remove(int index) {
        if (index < 0) {
            Toast.makeText(context, "列表中并没有结果!!!", Toast.LENGTH_LONG).show();
            return;
        }
        mList.remove(index);
        this.notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.wquip_adapter, null);
            views = new ViewHolderEq();
            views.textview_mobilename = (TextView) convertView
                    .findViewById(R.id.textview_mobilename);
            views.textview_mobiletime = (TextView) convertView
                    .findViewById(R.id.textview_mobiletime);
            convertView.setTag(views);
        } else {
            views = (ViewHolderEq) convertView.getTag();
        }
        Map<String, Object> info = mList.get(position);
        // The empty-string concatenation turns a missing devid into "null", which measures 4.
        int devidLingth = getWordCount(info.get("devid") + "");
        String lasttime = String.valueOf(info.get("lasttime"));
        // split drops trailing empty fields, so a devinfo with too few commas makes the spStr
        // index below throw ArrayIndexOutOfBoundsException. lasttime must also parse as a long.
        String[] spStr = String.valueOf(info.get("devinfo")).split(",");

        if (devidLingth == 40) {
            views.textview_mobilename.setText(spStr[1]);
            // The literal "(null)" in the first field is replaced by a fixed fallback text.
            if (spStr[0].equals("(null)"))
                views.textview_mobiletime.setText(TimeUtil.getDateToString1(Long.parseLong(lasttime)) + ""
                        + "   " + "地址不详");
            else
                views.textview_mobiletime.setText(TimeUtil.getDateToString1(Long.parseLong(lasttime)) + ""
                        + "   " + spStr[0]);
        } else {
            views.textview_mobilename.setText(spStr[0]);
            views.textview_mobiletime
                    .setText(TimeUtil.getDateToString1(Long.parseLong(lasttime)) + ""
                            + "   " + spStr[2]);
        }

        return convertView;
    }

    /**
     * 判断字节长度
     */
    public int getWordCount(String s) {
        int length = 0;
        // Each char outside 0x00-0xff becomes two asterisks, so it counts twice: "ab中" becomes
        // "ab**", giving length 4.
        s = s.replaceAll("[^\\x00-\\xff]", "**");
        length = s.length();
        return length;
    }


    class ViewHolderEq {
        TextView textview_mobilename;
        TextView textview_mobiletime;
    }

}
