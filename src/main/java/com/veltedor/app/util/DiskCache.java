package com.veltedor.app.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Caches data in a directory inside the app's files directory. Provides apis for retrieving as stream, bytearray, or file.
 */
public class DiskCache {
	private static final String CACHE_DIRECTORY = "offline_access";
	private static final String TAG = "DiskCache";
	private final File mCacheDir;


	/**
	 * Creates a new DiskCache and prepares the filesystem. If the filesystem cannot be set up an IllegalStateException
	 * will be thrown.
	 *
	 * @param context the context
	 */
	public DiskCache(Context context) {
		File cacheDir = new File(context.getFilesDir(), CACHE_DIRECTORY);
		if (!cacheDir.exists()) {
			// Only the last directory level is made here; getFilesDir() creates the app files
			// directory itself when needed.
			if (!cacheDir.mkdir()) {
				throw new IllegalStateException("Could not create cache directory, using parent instead. This will slow down all opperations depending on file count");
			}
		}
		mCacheDir = cacheDir;
	}

	/**
	 * Stores a key value pair using a byte array.
	 *
	 * @param key   the key to store under
	 * @param bytes the bytes to store
	 * @return a value indicating if the sucessfully stored to disk
	 */
	@CheckResult
	public boolean put(String key, byte[] bytes) {
		// Every character other than letters, digits, '_', '.' and '-' becomes '_', e.g.
		// "audio/track 1.mp3" becomes "audio_track_1.mp3". Distinct keys such as "a/b" and "a b"
		// share one file.
		String sanitizedKey = key.replaceAll("[^\\w.-]", "_"); //To prevent filename invalidation
		File location = new File(mCacheDir, sanitizedKey);
		if (!location.exists() || location.delete()) {
			try {
				FileOutputStream fos = new FileOutputStream(location);
				try {
					fos.write(bytes);
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				Log.w(TAG, "put: Could create file in cache directory", e);
				return false;
			} catch (IOException e) {
				Log.w(TAG, "put: Failed to write file", e);
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Stores a key value pair by copying a file.
	 *
	 * @param key  the key to store under
	 * @param file the file to copy into the cache under the key
	 * @return a value indicating if the sucessfully stored to disk
	 */
	@CheckResult
	public boolean put(String key, File file) {
		// The key must be non-null, since replaceAll is called on it before any check.
		String sanitizedKey = key.replaceAll("[^\\w.-]", "_"); //To prevent filename invalidation
		if (file != null) {
			try {
				FileInputStream in = new FileInputStream(file);
				try {
					byte[] buf = new byte[1024];
					int len;
					// An existing entry is overwritten, because FileOutputStream truncates the file.
					// The copy runs in 1 KB chunks.
					File outputFile = new File(mCacheDir, sanitizedKey);
					FileOutputStream out = new FileOutputStream(outputFile);
					try {
						while ((len = in.read(buf)) != -1) {
							out.write(buf, 0, len);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				return true;
			} catch (IOException e) {
				Log.w(TAG, "put: Failed to copy temp file over to cache directory", e);
				e.printStackTrace();
				return false;
			}
		}
		// A null file stores nothing and reports failure.
		return false; //Could not fulfill request.
	}

	/**
	 * gets the file for the key. If the file is not found or an error occurs that prevents the file from being
	 * accessed null should be passed back
	 *
	 * @param key the key to search for
	 * @return the file or null
	 */
	@Nullable
	public File get(String key) {
		// A null key is tolerated here, while put and remove call replaceAll on the key and need
		// it non-null.
		if (key == null) {
			return null;
		}
		String sanitizedKey = key.replaceAll("[^\\w.-]", "_");
		File foundFile = new File(mCacheDir, sanitizedKey);
		if (foundFile.exists()) {
			return foundFile;
		}
		return null;
	}

	/**
	 * Same as {@link #get(String)} but converts it to a URI. Look at that method for more information.
	 *
	 * @param key the key to search for
	 * @return the Uri or null
	 */
	@Nullable
	public Uri getUri(String key) {
		if (key == null) {
			return null;
		}
		String sanitizedKey = key.replaceAll("[^\\w.-]", "_");
		// Sanitizing twice maps to the same file, because replaced characters become '_', which
		// the pattern keeps.
		File file = get(sanitizedKey);
		if (file != null) {
			return new Uri.Builder().scheme("file").authority("").path(file.getAbsolutePath()).build();
		} else {
			return null;
		}
	}

	/**
	 * The caller owns the returned stream and must close it. Returns null when the key is missing
	 * or the file cannot be opened.
	 */
	public InputStream getInputStream(String key) {
		File file = get(key);
		if (file != null) {
			try {
				return new FileInputStream(file);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

	}

	/**
	 * Loads the whole file into memory. Returns null when the key is missing or a read fails.
	 */
	public byte[] getByteArray(String key) {
		File file = get(key);
		if (file != null) {
			try {
				FileInputStream fis = new FileInputStream(file);
				try {
					byte[] buf = new byte[1024];
					int len;
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					while ((len = fis.read(buf)) != -1) {
						os.write(buf, 0, len);
					}
					return os.toByteArray();
				} finally {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Clears the cache of all files to reset the item
	 */
	public void clear() {
		// listFiles returns null if the directory is gone. Only direct children are deleted;
		// File.delete fails on non-empty subdirectories, and the results are ignored.
		File[] files = mCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		Log.d(TAG, "clear: Cacke cleared");
	}

	/**
	 * Attempts to delete a file using the key.
	 *
	 * @param key the key to delete
	 * @return a value indicating if the transation was sucessful
	 */
	public boolean remove(String key) {
		String sanitizedKey = key.replaceAll("[^\\w.-]", "_");
		File file = new File(mCacheDir, sanitizedKey);
		// Returns false both when nothing is stored under the key and when deletion fails.
		if (file.exists()) {
			return file.delete();
		} else {
			Log.d(TAG, "remove: Attempted to delete a stored file that did not exist");
			return false;
		}
	}

	public File getFile(String uriStr) {
		return null;
	}

}
