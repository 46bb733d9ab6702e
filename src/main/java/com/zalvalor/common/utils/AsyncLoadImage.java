/*
 * Loads a remote image into an ImageView through a cache folder on external storage. The
 * constructor shows a cached copy at once, and needDownload tells the caller whether to run the
 * task. The task then downloads into the cache off the main thread and shows the saved file when
 * done. The address comes from the constructor, and execute arguments are ignored.
 */
package com.zalvalor.common.utils;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

public class AsyncLoadImage extends AsyncTask<String, Void, String> {
	private ImageView m_img_view;
	private Uri m_uri;
	private File cache;
	private String m_download_address;
	public AsyncLoadImage(ImageView image_view, String download_address) {
		m_img_view = image_view;// 需要加载的View
		// 缓存图片文件夹
		cache = new File(Environment.getExternalStorageDirectory(), "cache");
		if (!cache.exists()) {
			cache.mkdirs();
		}
		m_download_address = download_address;
		m_uri = HttpHelper.checkFileExist(m_download_address, cache);
		if (m_uri != null) {
			image_view.setImageURI(m_uri); 
		}

	}

	public boolean needDownload() {
		return (m_uri == null);
	}

	@Override
	protected String doInBackground(String... params) {
		String s = null;
		try {
			Uri image_uri = HttpHelper.downloadUrl2Image(m_download_address,cache);
			if (image_uri != null) {
				s = image_uri.getPath();
			}
		} catch (IOException e) {
			// A failed download returns null, so onPostExecute leaves the view as it was.
			e.printStackTrace();
		}
		return s;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			Uri image_uri = Uri.fromFile(new File(result));
			m_img_view.setImageURI(image_uri); 
			super.onPostExecute(result);
		}
	}
}
