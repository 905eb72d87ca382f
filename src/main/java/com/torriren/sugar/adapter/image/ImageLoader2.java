package com.torriren.sugar.adapter.image;

import com.torriren.sugar.framework.net.HttpClient2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.torriren.sugar.Location;
import com.torriren.sugar.framework.util.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Image loader is use to load image from a URL.<br>
 * It keeps loaded images in a memory cache and saves a copy
 * to the photo directory.
 */
public class ImageLoader2 {
	/**
	 * Keyed by image URL and also written by DownloadThread, so access is synchronized. Soft
	 * references let the system reclaim drawables under memory pressure, so a present key can
	 * still hold null.
	 */
	Map<String, SoftReference<Drawable>> imageCache;

	public ImageLoader2() {
		 imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
		 createPhotoDirectory();
	}

	/**
	 * Load image URI. If it is in the memory cache, return it directly.<br>
	 * If not, it will start a thread to load the URI and return null.
	 *
	 * @param imageUrl
	 *            the URI of image
	 * @param callback
	 *            notified when loading finishes
	 * @param fileName
	 *            name to save the image under; empty or null skips saving
	 * @return the cached drawable, or null
	 */
	public Drawable loadDrawable(final String imageUrl,
			final ImageCallback callback, final String fileName) {
		// A key whose drawable was reclaimed, or stored as null, falls through and is downloaded
		// again.
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			if (softReference != null) {
				Drawable drawable = softReference.get();
				if (drawable != null) {
					return drawable;
				}
			}
		}

		// The handler is built on the calling thread and binds to that thread's Looper. Call
		// loadDrawable only from a thread that has one, such as the UI thread.
		final Handler handler = new ImageHandler(this, callback, imageUrl, fileName);

		DownloadThread downloadThread = new DownloadThread(this, fileName, imageUrl, handler);
		downloadThread.start();
		// A null return means the result comes later through the callback.
		return null;
	}

	/**
	 * Fetch image
	 *
	 * @param imageUrl URI of the image
	 * @return the drawable, or null if it could not be read
	 */
	public static synchronized Drawable fetchDrawable(String imageUrl) {
		// Static and synchronized, so fetches through this method run one at a time across all
		// loaders. Open failures are only logged.
		InputStream inputStream = null;
		Drawable drawable = null;
		try {
			URL imageUrlRUL = new URL(HttpClient2.resolveUrl(imageUrl));
			inputStream = (InputStream) imageUrlRUL.getContent();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// Runs even when opening failed, with the stream still null.
		drawable = Drawable.createFromStream(inputStream, "src");
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return drawable;
	}

	/**
	 * create photo storage directory
	 */
	private void createPhotoDirectory() {
		// The same "bskSugar/photo/" prefix is built in isCached, loadLocalDrawable and
		// downloadPhoto, so all four must change together.
		String dirPath = FileUtils2.getStoragePath(Location.getInstance(), "bskSugar/photo/");
		File photoDirectory = new File(dirPath);
		/* If it is not exists,create it. */
		if (!photoDirectory.exists()) {
			/* if the parent of directory doesn't exists,create it */
			File parentFile = photoDirectory.getParentFile();
			if (parentFile != null && !parentFile.exists()) {
				parentFile.mkdirs();
			}
			photoDirectory.mkdirs();
		}
	}

	public boolean isCached(String imagefileName) {
		boolean isCached = false;
		// For name "a1" this checks bskSugar/photo/a1.png under the storage path, the file
		// downloadPhoto writes.
		String fileName = FileUtils2.getStoragePath(Location.getInstance(), "bskSugar/photo/" + imagefileName + ".png");
		File photoDirectory = new File(fileName);
		if (photoDirectory.exists()) {
			isCached = true;
		}
		return isCached;
	}

	public static Drawable loadLocalDrawable(String imagefileName){
		String fileName = FileUtils2.getStoragePath(Location.getInstance(), "bskSugar/photo/" + imagefileName + ".png");
		// decodeFile yields null for a missing or undecodable file, and that null is returned as
		// is.
		Bitmap bitmap = BitmapFactory.decodeFile(fileName);
		Drawable drawable = null;
		if (null != bitmap) {
			drawable = new BitmapDrawable(bitmap);
		}
		return drawable;
	}

	/**
	 * download photo
	 *
	 * @param urlString
	 *            the URI of image
	 * @param filename
	 *            name of the saved file, without extension
	 */
	public void downloadPhoto(String urlString, String filename) {
		try {
			URL url = new URL(HttpClient2.resolveUrl(urlString));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Milliseconds: 60 s to connect, 50 s for each read.
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(50000);
			// Any status other than 200 returns without writing a file.
			if (conn.getResponseCode() != 200) {
				return;
			}
			/* get stream */
			InputStream is = conn.getInputStream();
			// For filename "a1" the target is bskSugar/photo/a1.png. An existing file is
			// overwritten.
			String filePath = FileUtils2.getStoragePath(Location.getInstance(), "bskSugar/photo/" + filename + ".png");
			File file = new File(filePath);
			/* judge whether it is exists */
			if (!file.exists()) {
				/* if it is not exists,create it */
				file.createNewFile();
			}
			/* get file output stream */
			FileOutputStream fos = new FileOutputStream(file);
			/* read */
			byte[] buffer = new byte[1024];
			int len;
			// Copies in chunks of at most 1024 bytes until read returns -1 at end of stream.
			while ((len = is.read(buffer, 0, buffer.length)) != -1) {
				/* write to file */
				fos.write(buffer, 0, len);
			}
			fos.flush();
			/* close */
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callback interface
	 *
	 * Used when an image load started by loadDrawable finishes.
	 */
	public interface ImageCallback {
		/**
		 * Invoked through a Handler on the thread that called loadDrawable.
		 *
		 * @param imageDrawable
		 *            the loaded drawable, or null
		 * @param imageUrl
		 *            the URI of image
		 * @param fileName
		 *            the file name passed to loadDrawable
		 */
		public void onImageLoaded(Drawable imageDrawable, String imageUrl, String fileName);
	}
}
