/*
 * Supplies the three pages of a tabbed main screen. For each position it builds a fresh fragment,
 * a localized tab title and a tab icon. The pager asks for a page through getItem only when it
 * needs one, and getCount limits positions to 0, 1 and 2. The fallback branch that builds a
 * placeholder fragment with a section number is therefore only reached for a position of 3 or
 * more. Titles, icons and pages all use the same position order, so a new tab must be added to
 * every switch in step.
 */
package com.zalvalor.boxapp.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.fragments.PersonalCenterFragment;
import com.zalvalor.boxapp.fragments.StoreFragment;
import com.zalvalor.boxapp.fragments.SubscribeFragment;

public class AppSectionsPagerAdapter extends FragmentPagerAdapter {
	private final String TAG = "AppSectionsPagerAdapter";
	/**
	 * Used only to resolve the tab title strings in getPageTitle.
	 */
	Context mContext;
    public AppSectionsPagerAdapter(FragmentManager fm,Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int i) {
    	Fragment fragment = null;
        switch (i) {
            case 0:
            {
            	Log.d(TAG,"new PersonalCenterFragment");
                fragment = new PersonalCenterFragment();
                break;
            }
            case 1:
            {
            	Log.d(TAG,"new StoreFragment");
                fragment = new StoreFragment();
                break;
            }
            case 2:
            {
            	Log.d(TAG,"new NewsFragment");
            	fragment = new SubscribeFragment();
            	break;
            }
            default:
            {
            	fragment = new DummySectionFragment();
            	Bundle args = new Bundle();
            	// The section number is one-based, so position 3 would be stored as section 4.
            	args.putInt(DummySectionFragment.ARG_SECTION_NUMBER, i + 1);
            	fragment.setArguments(args);
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
    	// Stays null for any position outside 0 to 2, so such a tab has no title.
    	String tab_name = null;
        switch(position){
        case 0:
        	tab_name = mContext.getString(R.string.account);
        	break;
        case 1:
        	tab_name = mContext.getString(R.string.store);
        	break;
        case 2:
        	tab_name = mContext.getString(R.string.news);
        	break;
        }
        return tab_name;
    }
    
    public int getIconId(int position){
    	// Every branch overwrites this initial value. Any position other than 0 or 1, including 2
    	// or a negative number, gets the subscribe icon.
    	int icon_id = R.drawable.tab_account_icon;
    	 switch(position){
         case 0:
        	 icon_id = R.drawable.tab_account_icon;
         	break;
         case 1:
        	 icon_id = R.drawable.tab_store_icon;
         	break;
         default:
        	 icon_id = R.drawable.tab_subscribe_icon;
         	break;
         }
    	 return icon_id;
    }

    /**
     * Placeholder page that only inflates a fixed layout, with no per-section content.
     */
    public static class DummySectionFragment extends Fragment {
        public static final String ARG_SECTION_NUMBER = "section_number";
        
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			View rootView = inflater.inflate(
	                  R.layout.fragment_section_dummy, container, false);
			return rootView;
		}        
    }
}
