/*
 * Shows one full-screen image page with a name label, a star badge and an optional awaken icon,
 * all built from four arguments packed by newInstance. onCreate copies the arguments into fields
 * and appends sId to a list shared by every instance. onCreateView inflates the layout, looks up
 * the views and wires the zoom attacher so that a tap closes the host activity. onActivityCreated
 * styles the page by whether disableTime is nonzero and starts an asynchronous image load whose
 * callbacks drive the progress bar and the blurred backdrop. It then sets the badge from sId,
 * relying on the views found in onCreateView.
 */
package com.zalvalor.boxapp.imageshow;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.utils.ImageViewLoadUtils;
import com.zalvalor.common.utils.applyBlurUtls;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailFragment1 extends Fragment {

    /**
     * Rebuilt on each onCreateView around the current mImageView; update is called on it only
     * after a load succeeds, once the bitmap is already in the view.
     */
    private PhotoViewAttacher mAttacher;
    /**
     * Passed unchanged to ImageLoader as the image address; null when the fragment was created
     * without arguments.
     */
    private String mImageUrl;
    private ImageView mImageView;
    /**
     * Assigned in onCreateView before any load starts, so the load callbacks always find it set;
     * they make it VISIBLE at start and GONE on success or failure.
     */
    private ProgressBar progressBar;
    /**
     * Container whose background is replaced by a blurred version of the loaded image when a load
     * completes.
     */
    private FrameLayout frame;
    /**
     * Read in onCreate, with 0 when there are no arguments; it is logged, appended to lists and
     * used by initStarAndawaken to pick the badge.
     */
    private int sId;
    private String sName;
    private TextView textview_hero_name;
    /**
     * Only zero versus nonzero matters: nonzero selects the skin_have background and shows
     * imageview_haveicion, while zero selects skin_notowned and hides it.
     */
    private int disableTime = 0;
    /**
     * Badge views filled in by initStarAndawaken; an sId sets at most one of the two.
     */
    private ImageView iv_star, iv_awaken;
    private ImageView imageview_haveicion;
    private RelativeLayout relat_puf;
    /**
     * Static, so a single list is shared by every instance in the process. Each onCreate appends
     * its sId, and any instance's initStarAndawaken empties the whole list. Between those steps it
     * holds the ids of fragments that were created but not yet bound.
     */
    private static List<Integer> lists = new ArrayList<Integer>();

    /**
     * Stores the four values in the argument Bundle under the keys that onCreate reads back
     * ("url", "name", "disableTime", "sId"). Because they are arguments rather than constructor
     * fields, the framework restores them when it recreates the fragment.
     */
    public static ImageDetailFragment1 newInstance(String imageUrl, String name, int disableTime, int sId) {
        final ImageDetailFragment1 f = new ImageDetailFragment1();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putString("name", name);
        args.putInt("disableTime", disableTime);
        args.putInt("sId", sId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Each field falls back on its own when there are no arguments: null for the strings and 0
        // for the ints. For example, a bare new ImageDetailFragment1() gets disableTime 0 and
        // takes the skin_notowned branch.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
        sName = getArguments() != null ? getArguments().getString("name") : null;
        disableTime = getArguments() != null ? getArguments().getInt("disableTime") : 0;
        sId = getArguments() != null ? getArguments().getInt("sId") : 0;
        Log.i("sidsss", sId + ":");
        // Runs on every creation, including recreation after a configuration change, so the same
        // sId can be appended more than once.
        lists.add(sId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        final View v = inflater.inflate(R.layout.image_detail_fragment1, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);
        iv_star = (ImageView) v.findViewById(R.id.iv_star);
        iv_awaken = (ImageView) v.findViewById(R.id.iv_awaken);
        textview_hero_name = (TextView) v.findViewById(R.id.textview_hero_name);
        imageview_haveicion = (ImageView) v.findViewById(R.id.imageview_haveicion);
        relat_puf = (RelativeLayout)v.findViewById(R.id.relat_puf);
        frame = (FrameLayout) v.findViewById(R.id.frame);
        mAttacher = new PhotoViewAttacher(mImageView);


        // A tap anywhere on the photo finishes the host activity, so the whole screen closes
        // rather than only this page.
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {

                getActivity().finish();
            }
        });
        // initView has an empty body, so the lookups around it are the only view setup.
        initView();
        progressBar = (ProgressBar) v.findViewById(R.id.loading);

        return v;
    }

    /**
     * Empty; called once from onCreateView after the attacher is wired.
     */
    private void initView() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        textview_hero_name.setText(sName);

        Log.i("sNames", sName);
        // Any nonzero value takes this branch: disableTime 5 or -1 both land here, and 0 goes to
        // the else branch. Both branches set the same name background and load the same URL. They
        // differ in icon visibility, in the image background and in how the blurred backdrop is
        // built.
        if (disableTime != 0) {
            imageview_haveicion.setVisibility(View.VISIBLE);
            mImageView.setBackgroundResource(R.drawable.skin_have);
            textview_hero_name.setBackgroundResource(R.drawable.name_icon);
            // displayImage returns at once and loads in the background; the listener callbacks run
            // on the main thread, which lets them touch views directly.
            ImageLoader.getInstance().displayImage(mImageUrl, mImageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    // Each listed failure type maps to its own fixed message, and the default case
                    // leaves message null.
                    String message = null;
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "下载错误";
                            break;
                        case DECODING_ERROR:
                            message = "图片无法显示";
                            break;
                        case NETWORK_DENIED:
                            message = "网络有问题，无法下载";
                            break;
                        case OUT_OF_MEMORY:
                            message = "图片太大无法显示";
                            break;
                        case UNKNOWN:
                            message = "未知的错误";
                            break;
                        default:
                            break;
                    }
                    // The load can end after the fragment is detached, when getActivity returns
                    // null; the toast is skipped then, but the progress bar is still hidden.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressBar.setVisibility(View.GONE);
                    // Called after the image view already shows the loaded bitmap, so the attacher
                    // is updated against the new content.
                    mAttacher.update();
                    // In this branch the blur is applied directly to the loaded bitmap; the else
                    // branch first passes it through ImageViewLoadUtils.createBitmap.
                    frame.setBackgroundDrawable(applyBlurUtls.BoxBlurFilter(loadedImage));

                }
            });
        } else {
            // Mirror of the nonzero branch: the icon is hidden and the skin_notowned background is
            // used, with the same progress and failure handling.
            imageview_haveicion.setVisibility(View.GONE);
            mImageView.setBackgroundResource(R.drawable.skin_notowned);
            textview_hero_name.setBackgroundResource(R.drawable.name_icon);
            ImageLoader.getInstance().displayImage(mImageUrl, mImageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    // Same message table as the first branch; a change to one switch has to be
                    // repeated in the other to keep both pages consistent.
                    String message = null;
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "下载错误";
                            break;
                        case DECODING_ERROR:
                            message = "图片无法显示";
                            break;
                        case NETWORK_DENIED:
                            message = "网络有问题，无法下载";
                            break;
                        case OUT_OF_MEMORY:
                            message = "图片太大无法显示";
                            break;
                        case UNKNOWN:
                            message = "未知的错误";
                            break;
                        default:
                            break;
                    }
                    // Same detach check as the first branch: no toast without an activity, but the
                    // spinner is still hidden.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressBar.setVisibility(View.GONE);
                    // Updates the attacher before the backdrop is computed, exactly as in the
                    // first branch.
                    mAttacher.update();
                    // The blur input here is whatever ImageViewLoadUtils.createBitmap returns for
                    // the loaded bitmap, not the loaded bitmap itself.
                    Bitmap bmp = ImageViewLoadUtils.createBitmap(loadedImage);
                    frame.setBackgroundDrawable(applyBlurUtls.BoxBlurFilter(bmp));

                }
            });
        }


        // Runs right after the load is started, not after it finishes, so the badge is set while
        // the image may still be loading.
        initStarAndawaken(sId, iv_star, iv_awaken);

    }

    /**
     * Sets the badge for one sId through a chain of equality checks where the first match wins.
     * Most branches set iv_star's background to one of star_big_1 to star_big_5. A few only make
     * iv_awaken visible and leave iv_star untouched. An sId with no branch, including the default
     * 0, changes neither view. For example, sId 10182 sets star_big_4 and sId 10173 shows
     * iv_awaken. The parameters shadow the same-named fields, so the values passed in are the ones
     * used.
     */
    private void initStarAndawaken(int sId, ImageView iv_star, ImageView iv_awaken) {


        if (10107 == sId) {
            // Each star branch only replaces iv_star's background; it never hides or shows either
            // view.
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10182 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_4);
        } else if (10142 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_3);

        } else if (10109 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10019 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10020 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10038 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10039 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_2);

        } else if (10040 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10041 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10189 == sId) {
            // First branch in the chain that sets the star_big_5 background.
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10048 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10043 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10112 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_3);

        } else if (10113 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10114 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10115 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10116 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_3);

        } else if (10117 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10173 == sId) {
            // For this id only iv_awaken is changed, so iv_star keeps the background given by the
            // layout.
            iv_awaken.setVisibility(View.VISIBLE);

        } else if (10195 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10204 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10163 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10127 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10128 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10069 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10070 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10110 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10104 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10105 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10101 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10082 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10083 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10159 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10192 == sId) {
            // Awaken-only branch: iv_awaken is set VISIBLE and no star background is applied.
            iv_awaken.setVisibility(View.VISIBLE);

        } else if (10154 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_4);

        } else if (10049 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10102 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10074 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10075 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10076 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10186 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10187 == sId) {
            iv_awaken.setVisibility(View.VISIBLE);

        } else if (10194 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10050 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10051 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10053 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10054 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10057 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10045 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_2);

        } else if (10091 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10092 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10185 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10138 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_3);

        } else if (10129 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10130 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10193 == sId) {
            iv_awaken.setVisibility(View.VISIBLE);

        } else if (10011 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10175 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_4);

        } else if (10179 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10097 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10003 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10004 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_2);

        } else if (10005 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10180 == sId) {
            iv_awaken.setVisibility(View.VISIBLE);

        } else if (10098 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10024 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10025 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10026 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10168 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_4);

        } else if (10183 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_4);

        } else if (10123 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10152 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_4);

        } else if (10012 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10089 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10090 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10188 == sId) {
            iv_awaken.setVisibility(View.VISIBLE);

        } else if (10208 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10084 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10085 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10143 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10087 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10200 == sId) {
            // Awaken-only branch like the others: iv_awaken becomes visible and iv_star is not
            // set.
            iv_awaken.setVisibility(View.VISIBLE);

        } else if (10170 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10149 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_2);

        } else if (10062 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10031 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10066 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10067 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10028 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10029 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10153 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_3);

        } else if (10196 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10167 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_4);

        } else if (10014 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10015 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10016 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10160 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_4);

        } else if (10197 == sId) {
            iv_awaken.setVisibility(View.VISIBLE);

        } else if (10017 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10018 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_2);

        } else if (10103 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10088 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10162 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_4);

        } else if (10161 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10198 == sId) {
            iv_awaken.setVisibility(View.VISIBLE);

        } else if (10055 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10044 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10158 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_3);

        } else if (10181 == sId) {
            iv_awaken.setVisibility(View.VISIBLE);

        } else if (10133 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10056 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10184 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_4);

        } else if (10157 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_4);

        } else if (10079 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10006 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10007 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10008 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10010 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10174 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_3);

        } else if (10164 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10033 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10034 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10060 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10155 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_3);

        } else if (10120 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10121 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_2);

        } else if (10093 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10094 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10095 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10205 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10178 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10131 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10139 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_4);

        } else if (10058 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10144 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_2);

        } else if (10078 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10029 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10172 == sId) {
            iv_awaken.setVisibility(View.VISIBLE);

        } else if (10203 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10111 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10108 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10077 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10132 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_1);

        } else if (10199 == sId) {
            iv_awaken.setVisibility(View.VISIBLE);

        } else if (10171 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10134 == sId) {
            iv_star.setBackgroundResource(R.drawable.star_big_5);

        } else if (10209 == sId) {
            // Last branch of the chain; any sId not matched by this point falls through with both
            // badge views as the layout left them.
            iv_awaken.setVisibility(View.VISIBLE);

        }

        // Runs on every call, whichever branch ran or none, and empties the shared list for all
        // instances, not only this one.
        lists.clear();


    }


}
