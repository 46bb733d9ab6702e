/*
 * Feeds a list widget with rows of decoration items, each row showing the item's name, a small
 * icon and a marker image. getView inflates a new row or reuses one. findViews then fetches or
 * builds the ViewHolders kept in the row's tag and places it in the shared views field, and
 * loadData writes into that holder. The two calls must run in that order for each row. The icon
 * comes from fixed name-to-drawable tables, one table per section title given at construction, and
 * the marker shows whenever the item's disable time is non-zero.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.OtherDecorateBean;
import com.zalvalor.boxapp.R;

import java.util.List;

public class DecorateAdapter extends BaseAdapter {

    private Context context;
    private List<OtherDecorateBean> data;
    /**
     * Holder of the row being bound right now. findViews overwrites it on each getView call and
     * loadData reads it, so it only refers to the current row between those two calls.
     */
    private ViewHolders views;
    /**
     * Built once from the context in the constructor and reused for every row inflation.
     */
    private LayoutInflater inflater;
    /**
     * Section title. Only the four exact strings tested in loadData select an icon table; any
     * other value, null included, leaves the icon empty.
     */
    private String title;

    /**
     * Stores the list by reference, not a copy, so later changes to that list show up once the
     * adapter is notified. The list must not be null, since getCount calls size on it. The title
     * stays fixed for the adapter's life and picks which icon table loadData uses.
     */
    public DecorateAdapter(Context context, List<OtherDecorateBean> data, String title) {
        this.context = context;
        this.title = title;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {

        // Throws a NullPointerException if the list given to the constructor or to updateData was
        // null.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the entry as stored, possibly null. The position must lie in 0..getCount()-1, or
        // List.get throws.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an id does not stay with an item after the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Only a missing convertView is inflated. A recycled view still carries its holder in its
        // tag, which findViews picks up.
        if (convertView == null) {
            // Inflated with a null parent, so the layout params declared on the XML root are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.otherdecorate_items, null);

        }
        // getItem returns Object, hence the cast. A null entry skips both binding steps, so the
        // row is returned as inflated or as it was last bound.
        OtherDecorateBean info = (OtherDecorateBean) getItem(position);
        if (info != null) {
            // Must come before loadData, which writes through the views field that this call sets.
            findViews(convertView);
            // Any exception thrown while binding, for example from a holder view that the layout
            // lacks, is printed and swallowed. The row is then returned partly bound instead of
            // stopping the list.
            try {
                loadData(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The same view object is returned whether it was freshly inflated or recycled.
        return convertView;
    }

    public void updateData(List<OtherDecorateBean> data) {
        // Replaces the reference rather than copying entries. The notify call makes the widget
        // query getCount and getView again with the new list.
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Binds one item into the current holder. Title and name are both matched with exact equals,
     * so hyphens, brackets and trailing digits must match exactly; for example "缚魂甲1" and "缚魂甲2"
     * pick different icons. When nothing matches, the image view is left empty.
     */
    private void loadData(OtherDecorateBean info) {
        // The item's name is the key looked up in the icon tables below. It is also shown as is,
        // even when no table holds it.
        String big_title = info.getName();
        int disableTime = info.getDisableTime();
        // Any non-zero value, negative included, shows the marker; only exactly 0 hides it. GONE
        // also removes the marker's space from the row layout.
        if (disableTime != 0) {
            views.img_hava.setVisibility((View.VISIBLE));
        } else {
            views.img_hava.setVisibility((View.GONE));
        }
        views.tv_name.setText(big_title);
        // Cleared first because rows are recycled. Without this, a name with no table entry would
        // keep the icon of the row's previous item.
        views.img.setImageDrawable(null);
        // The adapter's title is tested first, then the name. For example, title "刀光特效" with name
        // "紫电" skips the first two tables, matches in the third and sets zd_small.
        if ("回城特效".equals(title)) {
            // This table is consulted only when the title equals "回城特效". A name from another table
            // falls through every branch here, and the icon stays cleared.
            if ("万蝠朝宗".equals(big_title)) {
                views.img.setImageResource(R.drawable.wanfu_small);
            } else if ("九天神雷".equals(big_title)) {
                views.img.setImageResource(R.drawable.jiutian_small);
            } else if ("冰封领域".equals(big_title)) {
                views.img.setImageResource(R.drawable.bingfeng_small);
            } else if ("剑气凌空".equals(big_title)) {
                views.img.setImageResource(R.drawable.jianqi_small);
            } else if ("十八铜人".equals(big_title)) {
                views.img.setImageResource(R.drawable.shiba_small);
            } else if ("周庄梦蝶".equals(big_title)) {
                views.img.setImageResource(R.drawable.zhouzhuang_small);
            } else if ("回归母星".equals(big_title)) {
                views.img.setImageResource(R.drawable.huigui_small);
            } else if ("嫦娥奔月".equals(big_title)) {
                views.img.setImageResource(R.drawable.change_small);
            } else if ("封火太极".equals(big_title)) {
                views.img.setImageResource(R.drawable.fenghuo_small);
            } else if ("梵音缭绕".equals(big_title)) {
                views.img.setImageResource(R.drawable.fanyin_small);
            } else if ("漫天花雨".equals(big_title)) {
                views.img.setImageResource(R.drawable.mantian_small);
            } else if ("通灵密印".equals(big_title)) {
                views.img.setImageResource(R.drawable.tongling_small);
            } else if ("造化乾坤".equals(big_title)) {
                views.img.setImageResource(R.drawable.zaohua_small);
            } else if ("飞龙在天".equals(big_title)) {
                views.img.setImageResource(R.drawable.feilong_small);
            } else if ("龙啸九天".equals(big_title)) {
                views.img.setImageResource(R.drawable.longxiao_small);
            }
        } else if ("道具特效".equals(title)) {
            if ("宝莲灯-孔明灯".equals(big_title)) {
                views.img.setImageResource(R.drawable.baoliandeng_small);
            } else if ("冰淇淋-孔明灯".equals(big_title)) {
                views.img.setImageResource(R.drawable.bingqilin_small);
            } else if ("承影".equals(big_title)) {
                views.img.setImageResource(R.drawable.chengying_small);
            } else if ("洞察之沙".equals(big_title)) {
                views.img.setImageResource(R.drawable.dongcha_small);
            } else if ("风暴之杖".equals(big_title)) {
                views.img.setImageResource(R.drawable.fengbao_small);
            } else if ("缚魂甲1".equals(big_title)) {
                views.img.setImageResource(R.drawable.fuhun_small);
            } else if ("缚魂甲2".equals(big_title)) {
                views.img.setImageResource(R.drawable.fuhun2_small);
            } else if ("降魔法杖1".equals(big_title)) {
                views.img.setImageResource(R.drawable.xiangmo_small);
            } else if ("降魔法杖2".equals(big_title)) {
                views.img.setImageResource(R.drawable.xiangmo2_small);
            } else if ("骷髅鬼火-孔明灯".equals(big_title)) {
                views.img.setImageResource(R.drawable.kulou_small);
            } else if ("玫瑰灯-孔明灯".equals(big_title)) {
                views.img.setImageResource(R.drawable.meigui_small);
            } else if ("孟德-唤雷".equals(big_title)) {
                views.img.setImageResource(R.drawable.mengde_small);
            } else if ("鸣鸿刀1".equals(big_title)) {
                views.img.setImageResource(R.drawable.hongm_small);
            } else if ("鸣鸿刀2".equals(big_title)) {
                views.img.setImageResource(R.drawable.hongm2_small);
            } else if ("冥火-跳鞋".equals(big_title)) {
                views.img.setImageResource(R.drawable.minghuo_tiaoxie_small);
            } else if ("南瓜头-孔明灯".equals(big_title)) {
                views.img.setImageResource(R.drawable.nanguatou_small);
            } else if ("青冥剑1".equals(big_title)) {
                views.img.setImageResource(R.drawable.qingming_small);
            } else if ("青冥剑2".equals(big_title)) {
                views.img.setImageResource(R.drawable.qingming2_small);
            } else if ("青囊".equals(big_title)) {
                views.img.setImageResource(R.drawable.qingn_small);
            } else if ("铜雀指环".equals(big_title)) {
                views.img.setImageResource(R.drawable.tongque_small);
            } else if ("巫术杖".equals(big_title)) {
                views.img.setImageResource(R.drawable.wushu_small);
            } else if ("武勋第一赛季奖励皮-孔明灯".equals(big_title)) {
                views.img.setImageResource(R.drawable.wuxunkm_small);
            } else if ("小黄鸭-巫术杖".equals(big_title)) {
                views.img.setImageResource(R.drawable.xiaohuangya_small);
            } else if ("玄铁盾".equals(big_title)) {
                views.img.setImageResource(R.drawable.xuantie_small);
            } else if ("玄武-武魂斧".equals(big_title)) {
                views.img.setImageResource(R.drawable.xuanwu_small);
            } else if ("雪糕-孔明灯".equals(big_title)) {
                views.img.setImageResource(R.drawable.xuegao_small);
            } else if ("幽冥鬼旗-孔明灯".equals(big_title)) {
                views.img.setImageResource(R.drawable.youming_small);
            } else if ("玉兔-巫妖杖1".equals(big_title)) {
                views.img.setImageResource(R.drawable.yutu_small);
            } else if ("玉兔-巫妖杖2".equals(big_title)) {
                views.img.setImageResource(R.drawable.yutu2_small);
            }
        } else if ("刀光特效".equals(title)) {
            if ("爆竹".equals(big_title)) {
                views.img.setImageResource(R.drawable.baozhu_small);
            } else if ("碧空".equals(big_title)) {
                views.img.setImageResource(R.drawable.bik_small);
            } else if ("玫瑰".equals(big_title)) {
                views.img.setImageResource(R.drawable.meiguid_small);
            } else if ("冥火".equals(big_title)) {
                views.img.setImageResource(R.drawable.minghuod_small);
            } else if ("墨意".equals(big_title)) {
                views.img.setImageResource(R.drawable.moy_small);
            } else if ("香槟玫瑰".equals(big_title)) {
                views.img.setImageResource(R.drawable.xb_small);
            } else if ("旋律".equals(big_title)) {
                views.img.setImageResource(R.drawable.xuanlv_small);
            } else if ("元宝".equals(big_title)) {
                views.img.setImageResource(R.drawable.yuanbao_small);
            } else if ("至尊妖姬".equals(big_title)) {
                views.img.setImageResource(R.drawable.zzd_small);
            } else if ("紫电".equals(big_title)) {
                views.img.setImageResource(R.drawable.zd_small);
            } else if ("紫冥".equals(big_title)) {
                views.img.setImageResource(R.drawable.zm_small);
            }
        } else if ("技能特效".equals(title)) {
            if ("夏侯恩C1".equals(big_title)) {
                views.img.setImageResource(R.drawable.xiahouec1_small);
            } else if ("夏侯恩C1-(2)".equals(big_title)) {
                views.img.setImageResource(R.drawable.xiahouec12_small);
            } else if ("夏侯恩C1-(3)".equals(big_title)) {
                views.img.setImageResource(R.drawable.xiahouec13_small);
            } else if ("夏侯恩D".equals(big_title)) {
                views.img.setImageResource(R.drawable.xiahoued_mall);
            } else if ("夏侯恩DC1".equals(big_title)) {
                views.img.setImageResource(R.drawable.xiahouedc1_small);

            } else if ("夏侯恩DC2".equals(big_title)) {
                views.img.setImageResource(R.drawable.xiahouedc2_small);

            } else if ("夏侯恩E1".equals(big_title)) {
                views.img.setImageResource(R.drawable.xiahouee1_small);

            } else if ("夏侯恩E2".equals(big_title)) {
                views.img.setImageResource(R.drawable.xiahouee2_small);

            } else if ("夏侯恩W".equals(big_title)) {
                views.img.setImageResource(R.drawable.xiahouew_small);

            } else if ("太史慈C".equals(big_title)) {
                views.img.setImageResource(R.drawable.taishicw_small);

            } else if ("太史慈D".equals(big_title)) {
                views.img.setImageResource(R.drawable.taishicd_small);

            } else if ("关羽C2".equals(big_title)) {
                views.img.setImageResource(R.drawable.guanyc2_small);

            } else if ("关羽C3".equals(big_title)) {
                views.img.setImageResource(R.drawable.guanyc3_small);

            } else if ("关羽D".equals(big_title)) {
                views.img.setImageResource(R.drawable.guanyd_small);

            } else if ("关羽E1".equals(big_title)) {
                views.img.setImageResource(R.drawable.guanye1_small);

            } else if ("关羽E2".equals(big_title)) {
                views.img.setImageResource(R.drawable.guanye2_small);

            } else if ("关羽E3".equals(big_title)) {
                views.img.setImageResource(R.drawable.guanye3_small);

            } else if ("关羽W".equals(big_title)) {
                views.img.setImageResource(R.drawable.guanyw_small);

            } else if ("关羽W2".equals(big_title)) {
                views.img.setImageResource(R.drawable.guanyw2_small);

            } else if ("凌统C".equals(big_title)) {
                views.img.setImageResource(R.drawable.lintc_small);

            } else if ("凌统D".equals(big_title)) {
                views.img.setImageResource(R.drawable.lintd_small);

            } else if ("凌统W".equals(big_title)) {
                views.img.setImageResource(R.drawable.lintw_small);

            } else if ("周泰C".equals(big_title)) {
                views.img.setImageResource(R.drawable.zhoutc_small);

            } else if ("周泰D".equals(big_title)) {
                views.img.setImageResource(R.drawable.zhoutd_small);

            } else if ("周泰E".equals(big_title)) {
                views.img.setImageResource(R.drawable.zhoute_small);

            } else if ("周泰W".equals(big_title)) {
                views.img.setImageResource(R.drawable.zhoutw_small);

            } else if ("陈宫C".equals(big_title)) {
                views.img.setImageResource(R.drawable.chenggc_small);

            } else if ("陈宫D1".equals(big_title)) {
                views.img.setImageResource(R.drawable.chenggd1_small);

            } else if ("陈宫D2".equals(big_title)) {
                views.img.setImageResource(R.drawable.chenggd2_small);

            } else if ("陈宫E".equals(big_title)) {
                views.img.setImageResource(R.drawable.chengge_small);

            } else if ("陈宫W".equals(big_title)) {
                views.img.setImageResource(R.drawable.chenggw_small);

            } else if ("马云禄C".equals(big_title)) {
                views.img.setImageResource(R.drawable.mayunlc_small);

            } else if ("马云禄D".equals(big_title)) {
                views.img.setImageResource(R.drawable.mayunld_small);

            } else if ("马云禄E".equals(big_title)) {
                views.img.setImageResource(R.drawable.mayunle_small);

            } else if ("孙权C".equals(big_title)) {
                views.img.setImageResource(R.drawable.sunqc_small);

            } else if ("孙权D".equals(big_title)) {
                views.img.setImageResource(R.drawable.sunqd_small);

            } else if ("孙权E".equals(big_title)) {
                views.img.setImageResource(R.drawable.sunqe_small);

            } else if ("贾诩A".equals(big_title)) {
                views.img.setImageResource(R.drawable.jiaxa_small);

            } else if ("贾诩C".equals(big_title)) {
                views.img.setImageResource(R.drawable.jiaxc_small);

            } else if ("贾诩E1".equals(big_title)) {
                views.img.setImageResource(R.drawable.jiaxe1_small);

            } else if ("贾诩E2".equals(big_title)) {
                views.img.setImageResource(R.drawable.jiaxe2_small);

            } else if ("魏延C".equals(big_title)) {
                views.img.setImageResource(R.drawable.weiyc_small);

            } else if ("魏延D".equals(big_title)) {
                views.img.setImageResource(R.drawable.weiyd_small);

            } else if ("魏延W".equals(big_title)) {
                views.img.setImageResource(R.drawable.weiyw_small);

            } else if ("姜维C1".equals(big_title)) {
                views.img.setImageResource(R.drawable.jwc1_small);

            } else if ("姜维C2".equals(big_title)) {
                views.img.setImageResource(R.drawable.jwc2_small);

            } else if ("姜维D".equals(big_title)) {
                views.img.setImageResource(R.drawable.jwd_small);

            } else if ("姜维D1".equals(big_title)) {
                views.img.setImageResource(R.drawable.jwd1_small);

            } else if ("马岱D".equals(big_title)) {
                views.img.setImageResource(R.drawable.madd_small);

            } else if ("司马懿C".equals(big_title)) {
                views.img.setImageResource(R.drawable.simc_small);

            } else if ("司马懿E".equals(big_title)) {
                views.img.setImageResource(R.drawable.sime_small);

            } else if ("黄忠C".equals(big_title)) {
                views.img.setImageResource(R.drawable.huangzc_small);

            } else if ("黄忠D".equals(big_title)) {
                views.img.setImageResource(R.drawable.huangzd_small);

            } else if ("黄忠W".equals(big_title)) {
                views.img.setImageResource(R.drawable.huangzw_small);

            } else if ("曹丕C".equals(big_title)) {
                views.img.setImageResource(R.drawable.caopd_small);

            } else if ("曹丕D".equals(big_title)) {
                views.img.setImageResource(R.drawable.caopd_small);
            }

        }
    }

    /**
     * Reuses the holder stored in the row's tag when there is one, so findViewById runs only once
     * per inflated row. Either way, the result ends up in the shared views field that loadData
     * reads.
     */
    private void findViews(View convertView) {
        if (convertView.getTag() == null) {
            // A new holder is built only for an untagged view, which here means one just inflated
            // by getView.
            views = new ViewHolders();
            views.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            views.img = (ImageView) convertView
                    .findViewById(R.id.img);
            views.img_hava = (ImageView) convertView
                    .findViewById(R.id.img_hava);

            // Tagging the row is what lets later getView calls that recycle this view take the
            // else branch.
            convertView.setTag(views);
        } else {
            // The cast assumes this method set the tag. A view tagged with any other object would
            // throw ClassCastException.
            views = (ViewHolders) convertView.getTag();
        }
    }

    /**
     * Inner, non-static holder for one row's three views, so each instance also keeps a reference
     * to its adapter. img_hava is the marker that loadData toggles from the disable time.
     */
    class ViewHolders {
        TextView tv_name;
        ImageView img;
        ImageView img_hava;
    }
}
