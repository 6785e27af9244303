/*
 * Image helpers: copy a content Uri into the app's cache directory, read a file's EXIF orientation
 * and, when it is rotated, decode a downsampled bitmap, rotate it and write it as a new PNG.
 * getCacheDirPath picks external storage when it is mounted and internal cache otherwise. Both
 * saving methods name files by the current time in milliseconds.
 */
package com.valrador.zhubo.common;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
	
	/**
	 * createBitmap sizes the result to the rotated bounds, so a 400x300 input at 90 degrees gives
	 * 300x400; filter true smooths the resampling.
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * Returns a file Uri for the copy, or the original uri unchanged if opening, creating or
	 * copying fails.
	 */
	public static Uri saveUriToCache(Context context, Uri uri) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getContentResolver().openInputStream(uri);
			File backupFile = new File(ImageUtils.getCacheDirPath(context),
					System.currentTimeMillis() + ".png");
			backupFile.createNewFile();
			fos = new FileOutputStream(backupFile);
			// Copies in 1 KB chunks until read reports no more bytes.
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
			fos.close();
			uri = Uri.fromFile(backupFile);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return uri;
	}

	/**
	 * Returns the input file when no rotation is needed or when a FileNotFoundException
	 * interrupts; otherwise returns a new PNG in the cache holding the upright image.
	 */
	public static File fixImageOrientation(Context context, File file) {
		File saveFile = file;
		FileOutputStream fos = null;
		Bitmap b = null;
		String filePath = file.getAbsolutePath();
		int rotation = readExifRotation(filePath);
		if (rotation != 0) {
			try {
				// Decoding goes through decodeSampledBitmap, so the rotated copy is downsampled
				// rather than full resolution.
				b = decodeSampledBitmap(context, Uri.fromFile(file));
				b = rotateBitmap(rotation, b);
				file = new File(ImageUtils.getCacheDirPath(context),
						System.currentTimeMillis() + ".png");
				fos = new FileOutputStream(file);
				b.compress(Bitmap.CompressFormat.PNG, 100, fos);
				saveFile = file;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// Recycled once compress has written it, since the bitmap is not returned.
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return saveFile;
	}

	/**
	 * Creates the directory if needed; with storage mounted the path is the external root plus
	 * /Android/data/<package>/cache.
	 */
	public static String getCacheDirPath(Context context) {
		File cacheDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/Android/data/"
					+ context.getPackageName()
					+ "/cache/");
		} else
			cacheDir = context.getCacheDir();
		cacheDir.mkdirs();
		return cacheDir.getAbsolutePath();
	}

	public static String stripFilePrefix(String uri) {
		if (uri.startsWith("file://")) {
			uri = uri.substring(7);
		}
		return uri;
	}

	/**
	 * Returns 90, 180 or 270 for the matching EXIF orientation and 0 for normal, mirrored or
	 * missing tags, or when the file cannot be read.
	 */
	public static int readExifRotation(String imagePath) {
		int rotation = 0;
		try {
			int exifOrientation;
			ExifInterface exif = new ExifInterface(imagePath);
			// 获取图片的旋转方向
			exifOrientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, 1);
			switch (exifOrientation) {
			case ExifInterface.ORIENTATION_ROTATE_90: {
				rotation = 90;
				break;
			}
			case ExifInterface.ORIENTATION_ROTATE_180: {
				rotation = 180;
				break;
			}
			case ExifInterface.ORIENTATION_ROTATE_270: {
				rotation = 270;
				break;
			}
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotation;
	}

	/**
	 * Decodes twice: a bounds-only pass to read the size, then a real decode with inSampleSize;
	 * each pass opens its own stream from the resolver.
	 */
	public static Bitmap decodeSampledBitmap(Context context, Uri uri)
			throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		ContentResolver cR = context.getContentResolver();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(new BufferedInputStream(
				cR.openInputStream(uri), 16 * 1024), null, options);
		// 按较长边缩小到约 600 像素
		int scale = 1;
		if (options.outWidth > options.outHeight
				&& options.outWidth > 600.0F) {
			// Example: 2400x1800 gives (int)(2400/600) = 4 and 1000x800 gives 1; square images
			// match neither branch and keep 1.
			scale = (int) (options.outWidth / 600.0F);
		} else if (options.outWidth < options.outHeight
				&& options.outHeight > 600.0F) {
			scale = (int) (options.outHeight / 600.0F);
		}
		if (scale <= 0) {
			scale = 1;
		}
		options.inJustDecodeBounds = false;
		// The decoder divides each side by inSampleSize and may round it down to a power of two.
		options.inSampleSize = scale;
		return BitmapFactory.decodeStream(new BufferedInputStream(
				cR.openInputStream(uri), 16 * 1024), null, options);
	}

}
