/*
 * Saves a screenshot of a view as a PNG in the app's storage directory. saveScreenshot captures
 * the view through its drawing cache, makes the directory if it is missing, and writes the bitmap.
 * It returns the file path, or an empty string when capture produced nothing or the write failed.
 */
package com.ixdevia.iwan2.module.share;

import android.graphics.Bitmap;
import android.view.View;

import com.ixdevia.iwan2.common.band.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewShotSaver {

	/**
	 * A fixed name, so each save overwrites the previous screenshot.
	 */
	private String fileName = "share.png";
	
	/**
	 * 获得view的截屏并保存
	 * @param view
	 * @return 保存位置的路径，如果返回空串，说明保存失败
	 */
	public String saveScreenshot(View view) {
		String dirPath = StoragePaths.getStorageDir(view.getContext());
		String path = "";

		//获得view的图片 Bitmap
		Bitmap bmp = captureView(view);
		if (null != bmp) {
			File directory = null;
			try {
				directory = new File(dirPath);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (!directory.exists()) {
					// mkdir creates only the last directory level, not missing parents.
					directory.mkdir();
				}
			}

			path = dirPath + "/" + fileName;
			if (!writeBitmap(bmp, path)) {
				// A failed write turns the result into the empty string callers test for.
				path = "";
			}
		}
		return path;
	}

	/**
	 * 获得view的截屏
	 * @param v view
	 * @return Bitmap
	 */
	public Bitmap captureView(View v) {
		// The bitmap is created while the cache is enabled, and the cache is switched off again
		// afterwards.
		v.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		return bmp;
	}

	/**
	 * 将Bitmap写入存储空间, 是否写入成功
	 * @param bmp 图片
	 * @param fileName 存储路径
	 * @return 是否写入成功
	 */
	private boolean writeBitmap(Bitmap bmp, String fileName) {
		boolean bSucceedSave = false;
		try {
			FileOutputStream fos = new FileOutputStream(fileName);
			if (null != fos) {
				// PNG is lossless, so the quality value of 100 has no effect.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				bSucceedSave = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bSucceedSave;
	}
}
