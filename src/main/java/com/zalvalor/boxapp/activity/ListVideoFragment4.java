/*
 * Fragment that inflates the video_type_1_3 layout once, keeps it in m_view and returns that same
 * view on later onCreateView calls. On that first inflation it creates a VideoListAdapter over
 * cur_xinwens, which onCreate starts as an empty list. Its refresh and load-more callbacks do
 * nothing.
 */
package com.zalvalor.boxapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.VideoListAdapter;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.ui.XListView;

import java.util.ArrayList;
import java.util.List;

public class ListVideoFragment4 extends Fragment implements XListView.IXListViewListener {


    private static final String TAG = "ListVideoFragment";

    private ViewGroup m_view;

    private VideoListAdapter adapter;

    private List<XinWenBean> cur_xinwens;

    private TextView video_type;



    public ListVideoFragment4() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cur_xinwens = new ArrayList<XinWenBean>();

    }

    private Handler mHandler;

    private void init() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View ret_view = null;

        // With a null container the method returns null and the fragment has no view. Inflating
        // with a null root means the layout's root gets no layout parameters from the container.
        if (container != null) {

            if (m_view == null) {
                m_view = (ViewGroup) inflater.inflate(R.layout.video_type_1_3, null);
                video_type= (TextView) m_view.findViewById(R.id.video_type);
                adapter = new VideoListAdapter(getActivity(), cur_xinwens);
            }
            ret_view = m_view;
        }

        return ret_view;
    }


    @Override
    public void onRefresh() {



    }

    @Override
    public void onLoadMore() {



    }
}
