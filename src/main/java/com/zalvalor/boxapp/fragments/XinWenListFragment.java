/*
 * Declares an empty support-library fragment that adds no members to Fragment.
 */
package com.zalvalor.boxapp.fragments;

import android.support.v4.app.Fragment;

public class XinWenListFragment  extends Fragment {
  
}
