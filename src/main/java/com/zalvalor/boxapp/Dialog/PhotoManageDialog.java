package com.zalvalor.boxapp.Dialog;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.zalvalor.boxapp.R;

/**
 * The feedback screen's photo sheet: the ChooseDialog bottom sheet whose first button takes a
 * photo with the camera and whose second picks one from the gallery (request codes 1 and 2 to
 * the host activity, as the home screen's own photo sheet uses); cancel closes it. Written for
 * this project in place of the missing class.
 */
public class PhotoManageDialog extends ChooseDialog {

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.photograph_button) {
			getActivity().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
		} else if (id == R.id.photograph1_button) {
			Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
			getAlbum.setType("image/*");
			getActivity().startActivityForResult(getAlbum, 2);
		}
		dismiss();
	}
}
