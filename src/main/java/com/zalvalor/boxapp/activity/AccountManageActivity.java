/*
 * Declares an empty FragmentActivity with no behaviour of its own.
 */
package com.zalvalor.boxapp.activity;

import android.support.v4.app.FragmentActivity;

public class AccountManageActivity extends FragmentActivity {
}
