/*
 * Lists the user's vouchers, built by joining owned voucher records with voucher type definitions,
 * both passed in as JSON strings. Each record is matched to a type by type ID to give the title
 * and description shown in the list. Picking a voucher saves its position to shared preferences,
 * opens AlipayActivty with the voucher's IDs, title and amount, and closes this screen. The back
 * control either opens AlipayActivty or just closes, depending on the "show" extra.
 */
package com.zalvalor.boxapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalvalor.boxapp.Adapter.OucherAdapter;
import com.zalvalor.boxapp.Data.OucherBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.ui.ACache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//红包页面
public class OucherActivty extends BaseActivity implements View.OnClickListener{
    private LinearLayout back_oucher;
    private ListView listview_oucher;
    private OucherAdapter adapter;
    private List<OucherBean> list = new ArrayList<>();
    private int clickPosition = -1;
    private ACache mACache;
    private SharedPreferences mySharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        setContentView(R.layout.activity_oucher);
        initView();
        listShow();
    }

    private void initView(){
        back_oucher = (LinearLayout)findViewById(R.id.back_oucher);
        listview_oucher = (ListView)findViewById(R.id.listview_oucher);
        back_oucher.setOnClickListener(this);
        //保存选中位置的SharedPreferences
        mySharedPreferences = getSharedPreferences("postiALL", MODE_PRIVATE);
    }
    /**
     * Requires the intent to carry extras, since getExtras() is dereferenced before any null
     * check.
     */
    private void listShow(){
        Bundle bundle = this.getIntent().getExtras();
        String arrays_Infos = bundle.getString("arrays_Infos");
        String QXHZ_VoucherType = bundle.getString("QXHZ_VoucherType");
        // Parsing runs when either string is present; if one is missing or not valid JSON the
        // exception is swallowed, and only the beans added before the failure are listed.
        if(arrays_Infos != null || QXHZ_VoucherType != null){
            try {
                JSONArray infos_array = new JSONArray(arrays_Infos);
                JSONArray QXHZ_VoucherType_array = new JSONArray(QXHZ_VoucherType);
                for (int i=0;i<infos_array.length();i++){
                    JSONObject object = infos_array.getJSONObject(i);
                    int itemTypeId = object.getInt("ItemTypeId");
                    int amount = object.getInt("Amount");
                    String disableTime = object.getString("DisableTime");
                    String itemId = object.getString("ItemId");
                    // Each owned record is checked against every type: a record with no matching
                    // TypeId is dropped, and one matching several types yields one bean per match.
                    for (int j = 0;j<QXHZ_VoucherType_array.length();j++){
                        JSONObject object1 = QXHZ_VoucherType_array.getJSONObject(j);
                        if (object1.getInt("TypeId")==itemTypeId){
                            String title = object1.getString("Title");
                            String desc = object1.getString("Desc");
                            OucherBean bean = new OucherBean(amount,disableTime,itemId,itemTypeId,title,desc);
                            list.add(bean);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        adapter = new OucherAdapter(this,list);
        listview_oucher.setAdapter(adapter);
        listview_oucher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 记录选中的位置
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putInt("posti", position);
                // The selected position is written synchronously, so it is stored before this
                // activity finishes below.
                editor.commit();

                OucherBean bean = (OucherBean)listview_oucher.getItemAtPosition(position);
                Log.d("bean_itemtype",bean.getItemId()+"\n"+bean.getItemTypeId());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("tenyuanOu",bean.getTitle());
                bundle.putString("alreadyChoose","已选择");
                //传递具体红包item的id 与红包类型的id
                bundle.putString("itemId",bean.getItemId());
                bundle.putInt("itemTypeId",bean.getItemTypeId());
                bundle.putInt("amount",bean.getAmount());
                bundle.putInt("type_mo",1);
                intent.setClass(OucherActivty.this,AlipayActivty.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here keeps this list out of the back stack once a voucher has been
                // chosen.
                finish();
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_oucher:
                Bundle bundle1 = this.getIntent().getExtras();
                if(bundle1!=null){
                    String show = bundle1.getString("show");
                    if (show != null){
                        // Only the exact value "显示" opens AlipayActivty, with no extras; a
                        // non-null "show" with any other value leaves this screen open, while a
                        // missing "show" or missing extras just closes it.
                        if(show.equals("显示")){
                            startActivity(new Intent().setClass(OucherActivty.this,AlipayActivty.class));
                            finish();
                        }
                    }else{
                        finish();
                    }
                }else {
                    finish();
                }
                break;
        }
    }
}
