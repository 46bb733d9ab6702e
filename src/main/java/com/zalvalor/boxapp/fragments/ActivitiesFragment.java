/*
 * Shows one news category as a pull-to-refresh list and opens a tapped item's link in
 * WebViewActivity. The category code and name arrive as fragment arguments. onCreate starts an
 * AsyncTask that downloads one page of up to 99 items as JSON. The task fills the shared
 * cur_xinwens list on the main thread and rebinds the adapter. The inflated view is cached in
 * m_view and reused across view recreations. The lazy-load flags record whether the view is ready
 * and whether the download has already finished.
 */
package com.zalvalor.boxapp.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalvalor.boxapp.Adapter.XinWenListAdapter;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.WebViewActivity;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.XListView;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitiesFragment extends BaseFragment
{
    private static final String TAG = "ListVideoFragment";
    /**
     * Page index used by onLoadMore. Page p covers list positions p*200 through p*200+199.
     */
    private int cur_page = 0;
    private Handler mHandler;
    private ViewGroup m_view;
    private XListView xgridview;
    private XinWenListAdapter adapter;

    private String news_type;
    private String type_name;
    private List<XinWenBean> cur_xinwens;

    /**
     * Set when the download task finishes, whether or not it succeeded, so lazyLoad sees the data
     * as loaded.
     */
    private boolean mHasLoadedOnce;
    /**
     * Becomes true only after the view and adapter exist in onCreateView.
     */
    private boolean isPrepared;

    /**
     * Passing the values as arguments lets them survive when the system recreates the fragment,
     * since onCreate reads them back from getArguments.
     */
    public static ActivitiesFragment getInstance(String type, String name)
    {
        ActivitiesFragment m_instance = new ActivitiesFragment();

        Bundle bundle = new Bundle();
        bundle.putString("NewsType", type);
        bundle.putString("NewsTypeName", name);
        m_instance.setArguments(bundle);

        return m_instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            news_type = bundle.getString("NewsType");
            type_name = bundle.getString("NewsTypeName");
            Log.d("NewsType", type_name + "\n" + news_type);
        }

        mHandler = new Handler();

        // The code "100000" is resolved through MessageTypeDAO. Every type-0 entry named "综合"
        // starts its own download with that entry's message type. Any other code is downloaded
        // directly.
        if (news_type.equals("100000"))
        {
            MessageTypeDAO m_dao = new MessageTypeDAO(getActivity());
            ArrayList<MessageTypeDAO.MessageTypeInfo> msg_type_info = (ArrayList<MessageTypeDAO.MessageTypeInfo>) m_dao.queryByType(0);
            for (MessageTypeDAO.MessageTypeInfo info : msg_type_info)
            {
                if (info.m_name.equals("综合"))
                {
                    String msg_type = info.m_message_type;
                    new videoListByPage(getActivity(), msg_type).execute();
                }
            }
        } else
        {
            new videoListByPage(getActivity(), news_type).execute();
        }
        // The list is created after the tasks start. This still works because onPostExecute runs
        // on the main thread only after onCreate has returned.
        cur_xinwens = new ArrayList<XinWenBean>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (container != null)
        {
            // The view is inflated only once. Later calls reuse it, so list data and scroll state
            // survive.
            if (m_view == null)
            {
                m_view = (ViewGroup) inflater.inflate(R.layout.fragment_list_xinwen, null);
                xgridview = (XListView) m_view.findViewById(R.id.xinwen_list);

                adapter = new XinWenListAdapter(getActivity(), cur_xinwens);
                xgridview.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                xgridview.setPullLoadEnable(false);//上拉刷新
                initOnShow();

                isPrepared = true;
                lazyLoad();
            }
            // A View can have only one parent, and adding one that already has a parent throws.
            // The cached view is therefore detached from its old container before it is returned.
            ViewGroup parent = (ViewGroup) m_view.getParent();
            if (parent != null)
            {
                parent.removeView(m_view);
            }

            return m_view;
        }

        return null;
    }


    public void initOnShow()
    {

        xgridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                XListView list_view = (XListView) parent;
                // The clicked bean's link is handed to WebViewActivity under the key "url".
                XinWenBean bean = (XinWenBean) list_view.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("url", bean.getLink_url());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        xgridview.setXListViewListener(new XListView.IXListViewListener()
        {
            private void onLoad()
            {
                xgridview.stopRefresh();
                xgridview.setRefreshTime();
            }

            @Override
            public void onRefresh()
            {
                // Refresh waits 3 seconds on a worker thread and reloads nothing. It then posts to
                // mHandler, which was created on the main thread in onCreate, because views may
                // only be touched from that thread.
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            Thread.sleep(3000);
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        mHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                adapter.notifyDataSetChanged();
                                onLoad();
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onLoadMore()
            {
                // Advances to the next 200-item window, redraws the list and ends the loading
                // indicator, all on the main thread.
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        cur_page++;
                        updateXinWenData();
                        adapter.notifyDataSetChanged();
                        onLoad();
                    }
                });
            }
        });
    }

    /**
     * Scans the window for cur_page, for example positions 200 to 399 for page 1. It stops once i
     * reaches the last existing position, total_sum - 1.
     */
    private void updateXinWenData()
    {
        int total_sum = cur_xinwens.size();
        for (int i = cur_page * 200; i < (cur_page * 200 + 200); i++)
        {
            if (i < total_sum && !cur_xinwens.contains(cur_xinwens.get(i)))
            {
                cur_xinwens.add(cur_xinwens.get(i));
            }
            if (i >= total_sum - 1)
            {
                break;
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart("MainScreen"); //统计页面
        MobclickAgent.onEvent(getActivity(), "event_26");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    /**
     * Returns false when the system reports no active network; otherwise it returns that network's
     * isAvailable result.
     */
    public boolean isOpenNetwork()
    {
        //检测网络
        ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null)
        {
            return connManager.getActiveNetworkInfo().isAvailable();
        }

        return false;
    }

    /**
     * Runs the download off the main thread and does the parsing and UI updates in onPostExecute.
     * A progress dialog stays up for the whole request.
     */
    private class videoListByPage extends AsyncTask<String, Void, String>
    {
        private Context context;
        private XinWenBean bean = new XinWenBean();
        private ProgressDialog dialog;
        private int cateid;
        private int itemid;
        private ACache mACache;
        /**
         * This field hides the fragment's news_type, so the URL uses the type passed to the
         * constructor, such as a resolved message type.
         */
        private String news_type;

        public videoListByPage(Context context, String news_type)
        {
            this.context = context;
            this.news_type = news_type;
            mACache = ACache.get(this.context);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog = new ProgressDialog(context, R.style.loading_dialog);
            dialog.setMessage("请稍后...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0)
        {
            String s = null;
            String commond;
            try
            {
                // Always asks for page 1 with PageSize=99, so at most 99 items arrive per request.
                commond = JBossInterface.Authority + "/APPMobileQFInterface/?command=GetNewsListByPage&" +
                        "CategoryIds=" + news_type +
                        "&PageSize=99&PageIndex=1";
                // If the download throws, the error is logged and s stays null.
                s = HttpHelper.downloadUrl2String(commond);
            } catch (Exception ex)
            {
                Log.e(TAG, "GetNewsListByPage download failed", ex);
            }
            return s;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result)
        {
            // Set before parsing, so a failed or empty response still counts as loaded.
            mHasLoadedOnce = true;

            try
            {
                if (result.isEmpty())
                {
                    SimpleToast.show(context, "请求失败,请稍后重试");
                }
                JSONObject info = new JSONObject(result);

                int code = info.getInt("code");
                // Only code 0 is parsed. Any other code adds nothing and shows no message.
                if (code==0)
                {
                    JSONObject cont =info.getJSONObject("content");
                    JSONArray array = cont.getJSONArray("NewsList");
                    Log.i("ttt1", cont.toString());
                    int count = array.length();
                    for (int i = 0; i < count; ++i)
                    {
                        JSONObject object = array.getJSONObject(i);
                        Log.i("ssssss", object.toString());
                        String _title = object.getString("News_Title");
                        String _imgUrl = object.getString("news_titlePic");
                        String _time= object.getString("AddDate");
                        int _id = object.getInt("News_Id");
                        String _url = object.getString("News_URL");
                        String _authors = object.getString("Category_Name");
                        // The reading count is always 0 here, because the response provides none.
                        Long _reading_num = (long) 0;
                        // Keeps the twelve characters at indexes 6 to 17 of AddDate. A shorter
                        // string throws and ends in the catch block, which shows the failure
                        // toast.
                        _time = _time.substring(6,18);
                        bean = new XinWenBean(_time, _imgUrl, _url,"", _reading_num, _title, "");
                        cur_xinwens.add(bean);
                        Log.d("URLURL", _url);
                    }

                    dialog.dismiss();

                    // A new adapter is built over the same cur_xinwens list and attached, so the
                    // list view shows the newly added items.
                    adapter = new XinWenListAdapter(getActivity(), cur_xinwens);
                    xgridview.setAdapter(adapter);

                }
            } catch (Exception ex)
            {
                Log.e(TAG, "GetNewsListByPage parse failed", ex);
                SimpleToast.show(context, "请求失败,请稍后重试");
            } finally
            {
                // The dialog is dismissed on every path, whether parsing succeeds, fails or is
                // skipped.
                dialog.dismiss();
            }

            super.onPostExecute(result);
        }
    }

    @Override
    protected void lazyLoad()
    {
        // Returns early unless the view is ready, the inherited isVisible flag is true, and the
        // data has not been loaded yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce)
        {
            return;
        }
    }
}
