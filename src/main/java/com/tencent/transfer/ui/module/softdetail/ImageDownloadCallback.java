/*
 * Glide listener for ImageDownloadTask. On failure it shows a toast and finishes the activity. On
 * success it writes the bitmap to the task's file as a JPEG and shows that file in the activity's
 * scaling image view, then dismisses the loading dialog.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ImageDownloadCallback implements RequestListener<Bitmap> {
    final ImageDownloadTask task;

	ImageDownloadCallback(ImageDownloadTask imageDownloadTask) {
		this.task = imageDownloadTask;
	}

	@Override
	public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
		// Glide calls a submit() request's listener on its own thread; the screen work runs on the UI thread.
		this.task.activity.runOnUiThread(() -> {
		Toast.makeText(this.task.activity, "加载失败", Toast.LENGTH_SHORT).show();
        this.task.activity.finish();
		});
		return false;
	}

	@Override
	public boolean onResourceReady(Bitmap object, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
		// saveAndShow sets the view, so it runs on the UI thread; it answers false either way.
		this.task.activity.runOnUiThread(() -> this.saveAndShow(object));
		return false;
	}

	private boolean saveAndShow(Bitmap bitmap) {
		File file = new File(this.task.filePath);
		// A createNewFile failure is only logged. The FileOutputStream below then throws
		// FileNotFoundException if it cannot open the file, which skips the display but still
		// reaches the dialog dismissal.
		if (!file.exists()) {
			try {
				file.createNewFile();
			}
			catch (IOException iOException) {
				iOException.printStackTrace();
			}
		}
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			// The activity's fit scale f becomes the starting scale, and the maximum zoom is f
			// plus 2; for example, f of 0.5 allows zooming to 2.5. The view starts at the top-left
			// corner with orientation 0.
			float f = this.task.activity.computeFitScale(this.task.filePath);
			this.task.activity.imageView.setMaxScale(2.0f + f);
			this.task.activity.imageView.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(f, new PointF(0.0f, 0.0f), 0));
		}
		catch (FileNotFoundException fileNotFoundException) {
			fileNotFoundException.printStackTrace();
		}
		finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				}
				catch (IOException iOException) {
					iOException.printStackTrace();
				}
			}
		}
		// This runs whether or not the save and display succeeded, so the loading dialog is closed
		// on every successful load.
		this.task.activity.dismissLoadingDialog();
		return false;
	}
}
