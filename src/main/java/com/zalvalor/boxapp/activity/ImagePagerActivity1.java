package com.zalvalor.boxapp.activity;

import com.zalvalor.boxapp.imageshow.ImagePagerActivity;

/**
 * 皮肤图片浏览(MyRecyclerView.imageBrower): 与 imageshow.ImagePagerActivity 相同,
 * extras image_urls (String[]) 和 image_index (int)。
 */
public class ImagePagerActivity1 extends ImagePagerActivity {
}
