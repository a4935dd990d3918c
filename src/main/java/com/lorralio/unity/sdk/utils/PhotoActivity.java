/*
 * Two steps. onCreate launches the system picker with request code PHOTOZOOM. onActivityResult
 * reads, scales and writes the picked image. Every path through onActivityResult ends in finish,
 * so the activity never stays open.
 */
package com.lorralio.unity.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick a picture, scales it to ConfigGlobal.phoneW x phoneH, saves it as
 * ConfigGlobal.FILE_NAME in the app's files folder and sends its path to Unity. A cancelled pick
 * only finishes.
 */
public class PhotoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent pick = new Intent(Intent.ACTION_PICK, null);
		// Picks from external images, with the type filter IMAGE_UNSPECIFIED.
		pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ConfigGlobal.IMAGE_UNSPECIFIED);
		startActivityForResult(pick, ConfigGlobal.PHOTOZOOM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Another request code, a non-OK result, or an answer without a URI skips straight to
		// finish, and Unity hears nothing.
		if (requestCode == ConfigGlobal.PHOTOZOOM && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				Bitmap picked = BitmapFactory.decodeStream(in);
				in.close();
				// The aspect ratio is not kept. For example, with phoneW 720 and phoneH 1280, a
				// 4000x3000 photo is stretched to 720x1280. The true flag smooths the scaling.
				Bitmap scaled = Bitmap.createScaledBitmap(picked, ConfigGlobal.phoneW, ConfigGlobal.phoneH, true);
				// The same name every time, so each pick overwrites the previous file.
				File file = new File(getFilesDir(), ConfigGlobal.FILE_NAME);
				FileOutputStream out = new FileOutputStream(file);
				// Written as JPEG at quality 90, whatever the file name's extension.
				scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				// The path is sent only after the file is closed, so Unity reads a complete file.
				Tools.sendUnityMsg(ConfigGlobal.CALLBACK_GET_PHOTO_END, file.getAbsolutePath());
			} catch (IOException e) {
				// An I/O failure is logged, nothing is sent to Unity, and finish still follows.
				Log.w("unity", "photo not saved", e);
			}
		}
		finish();
	}
}
