/*
 * Shows a grid of pictures listed as a JSON string in the "picAll" extra, titled with the
 * "activitiesName" extra. Each onStart rebuilds the list from the intent, binds it to the grid and
 * configures the Universal Image Loader singleton. It also wires grid taps to ImagePagerActivity,
 * which receives every URL and the tapped index. The back row finishes the activity.
 */
package com.zalvalor.boxapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zalvalor.boxapp.Adapter.ItemPicAdapter;
import com.zalvalor.boxapp.Data.FelxData;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.imageshow.ImagePagerActivity;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemPicAllActivity extends BaseActivity implements View.OnClickListener {
    private TextView pic_all;
    private GridView picall_gridView;
    private LinearLayout goback_picAll;

    private List<FelxData> list;
    private FelxData data;
    private ItemPicAdapter adapter;
    /**
     * The empty default keeps the title blank when the intent has no extras.
     */
    private String activitiesName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itempic);
        initView();

        PushAgent.getInstance(this).onAppStart();
    }

    private void initView() {
        goback_picAll = (LinearLayout) findViewById(R.id.goback_picAll);
        pic_all = (TextView) findViewById(R.id.pic_all);
        picall_gridView = (GridView) findViewById(R.id.picall_gridView);

        goback_picAll.setOnClickListener(this);
        list = new ArrayList<FelxData>();

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.goback_picAll:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the activity returns to the foreground, so clearing first
        // keeps entries from doubling.
        list.clear();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String picall = bundle.getString("picAll");
            activitiesName = bundle.getString("activitiesName");
            try{

                JSONArray response_array = new JSONArray(picall);
                for (int j = 0; j < response_array.length(); j++) {
                    // Each element must be an object with SeqId, EndFlag, PicUrl and PicName. Only
                    // PicUrl is kept, but each get call throws on a missing or mistyped key. An
                    // exception ends the try before a new adapter is set, while the entries parsed
                    // so far stay in the list.
                    JSONObject ActivePicList_json = response_array.getJSONObject(j);
                    ActivePicList_json.getInt("SeqId");
                    ActivePicList_json.getBoolean("EndFlag");
                    String picUrl = ActivePicList_json.getString("PicUrl");
                    ActivePicList_json.getString("PicName");

                    data = new FelxData("", "", "", "", 0, picUrl, 0, 0, 0,"");
                    list.add(data);
                }
                adapter = new ItemPicAdapter(ItemPicAllActivity.this, list);
                picall_gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }catch (Exception e){

            }
            initImageLoader();
            List<String> mPicList = new ArrayList<>();
            // A final snapshot of the URLs in grid order, held by the click listener; a tap at
            // position 2 opens the pager at the third URL.
            final String[] picList = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String images = list.get(i).getImageUrl();
                mPicList.add(images);
                picList[i] = images;
            }

            picall_gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    GridView mGridView = (GridView) arg0;
                    FelxData itemAtPosition = (FelxData) mGridView.getItemAtPosition(arg2);
                    imageBrower(arg2, picList);
                }

            });
        }
pic_all.setText(activitiesName);
    }
    /**
     * Passes the full URL array under "image_urls" and the start position under "image_index".
     */
    private void imageBrower(int position, String[] urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Called on every onStart to configure the global ImageLoader. Thread priority is
     * NORM_PRIORITY minus 2, i.e. 5 - 2 = 3. LIFO serves the most recently requested images first,
     * and MD5 hashes of the URIs name the disk cache files.
     */
    public void initImageLoader() {
        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
                // 设置线程的优先级
                .denyCacheImageMultipleSizesInMemory()
                // 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                // 设置缓存文件的名字
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                // 设置图片下载和显示的工作队列排序
                .writeDebugLogs()
                // Remove for release app
                .build();
        // 初始化ImageLoader
        ImageLoader.getInstance().init(config);

    }
}
