/*
 * Keeps a JPEG image in local storage as a FileStorage entry. Alongside the file it holds the
 * server URL the image was uploaded to, a second URL set through setCutedUrl, and ImageStoreHelper
 * options. The no-argument constructor gives the object a fresh jpg file name and the image media
 * type; the other constructors chain to it and then override the URL, folder and name. saveBitmap
 * writes pixels to getAbsolutePath(), and saveFileAttached calls saveToDB and
 * refreshFileLastGetTime. The static getTmpPath and getPath return the app image folder, or its
 * tmp subfolder, only when that folder can be created.
 */
package com.galnemex.frame.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galnemex.frame.types.MediaType;
import com.galnemex.frame.utils.FileUtil;
import com.galnemex.frame.utils.ImageStoreHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageStorage extends FileStorage {

	private String uploadedUrl = "";
	private String cutedUrl = "";
	
	private ImageStoreHelper.ImageOptions options;
	
	public ImageStorage() {
		super();
		this.fileName = newFileNameWithExt("jpg");
		this.mediaType = MediaType.eMedia_Image;
	}

	public ImageStorage(String url, String filePath) {
		// Chaining to this() keeps the default jpg name and image media type, which the
		// assignments below then partly override.
		this();
		this.URL = url;
		this.filePath = filePath;
	}
	
	public ImageStorage(String url, String filePath, String fileName) {
		this();
		this.URL = url;
		this.filePath = filePath;
		this.fileName = fileName;
	}

	public ImageStorage(String url, String filePath, String fileName,
			ImageStoreHelper.ImageOptions options) {
		this(url,filePath,fileName);
		this.options = options;
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return this.filePath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void saveBitmap(Bitmap bmp) {
		// Does nothing for a null bitmap or an empty path. IO errors are only logged; a file that
		// could not be written completely is removed.
		if (bmp != null && !TextUtils.isEmpty(getAbsolutePath())) {

			// 移除已关联的文件
			removeFileAttached();

			// 生成文件
			File file = new File(getAbsolutePath());
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				// JPEG quality 80 on the 0 to 100 scale. On success the stream is closed and set
				// to null so the finally block skips it, and the early return keeps the file.
				if (bmp.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
					out.close();
					out = null;
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Reached only when compress returned false or an IOException was thrown, since the
			// successful path returns above.
			file.delete();
		}
	}

	@Override
	protected boolean saveFileAttached() {
		// Reports true every time; only an exception from saveToDB or refreshFileLastGetTime would
		// stop it.
		saveToDB();
		refreshFileLastGetTime();
		return true;
	}

	public static String getTmpPath() {
		String tmpPath = FileUtil.getSDCardAppImagePath();
		String filePath = tmpPath + File.separator + "tmp";
		// Returns null instead of a path when the directory cannot be created, so callers must
		// check before building file names from it.
		if (FileUtil.createDir(filePath)) {
			return filePath;
		} else {
			return null;
		}
	}

	public static String getPath() {
		String tmpPath = FileUtil.getSDCardAppImagePath();
		String filePath = tmpPath;
		if (!FileUtil.createDir(filePath)) {
			filePath = null;
		}
		return filePath;
	}

	public String getServerUrl(){
		return uploadedUrl;
	}
	
	public String getCutedUrl() {
		return cutedUrl;
	}
	
	public void setCutedUrl(String cutedUrl) {
		this.cutedUrl = cutedUrl;
	}
	
	public void setServerUrl(String url) {
		uploadedUrl = url;
	}

	public ImageStoreHelper.ImageOptions getOptions() {
		return options;
	}

	public void setOptions(ImageStoreHelper.ImageOptions options) {
		this.options = options;
	}
	
}
