/*
 * Base activity: each activity built on it opens its own PersonDAO in onCreate and listens for the
 * "system_kill" broadcast only while it is started. onStart registers a fresh KillineRecvice and
 * stores it in a field, and onStop unregisters that same stored instance, so registration follows
 * the visible lifecycle. The DAO field is private, so subclasses that need the database create
 * their own PersonDAO.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zalvalor.boxapp.receiver.KillineRecvice;
import com.zalvalor.boxapp.receiver.SystemRecvice;
import com.zalvalor.boxapp.sqlite.PersonDAO;

public class BaseActivity extends Activity {
	private PersonDAO dao;
	private SystemRecvice recevierSlipUpdated;
	private KillineRecvice recevierSlipUpdated1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dao = new PersonDAO(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering here, not in onCreate, pairs with the unregister in onStop; each start
		// builds a new receiver and overwrites the field.
		registerReceiverSlipUpdated1();
	}

	private void registerReceiverSlipUpdated() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("system_message");
		recevierSlipUpdated = new SystemRecvice();
		this.registerReceiver(recevierSlipUpdated, filter);
	}
	private void registerReceiverSlipUpdated1() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("system_kill");
		recevierSlipUpdated1 = new KillineRecvice();
		this.registerReceiver(recevierSlipUpdated1, filter);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregisters the instance stored by the last onStart; Android throws
		// IllegalArgumentException for a receiver that is not registered, so this relies on
		// onStart always running before onStop.
		unregisterReceiver(recevierSlipUpdated1);
	}

}
