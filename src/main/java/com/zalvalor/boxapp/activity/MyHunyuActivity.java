/*
 * Hunyu screen with no title bar: onCreate loads the layout and reads the master record from
 * PersonDAO into m_master, which the empty initView does not yet use.
 */
package com.zalvalor.boxapp.activity;

import android.os.Bundle;
import android.view.Window;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;

/**
 * 我的魂玉
 */
public class MyHunyuActivity extends BaseActivity {
    private PersonDAO.PersonInfo m_master;
    private PersonDAO m_person_dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hunyu);
        m_person_dao = new PersonDAO(this);
        m_master = m_person_dao.getMaster();
        initView();
    }

    private void initView() {
    }
}
