package com.vallavio.babybook.common.utils.cropphoto;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.vallavio.babybook.record.utils.SDCardUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * dir and name are static and shared by all callers. getOutputMediaFileUri sets them, and
 * getPhotoFileName, getPhotoFileDir and getPhotoPath read them after the camera returns.
 */
public class CropPhotoUtils {
	public static final String	ACTION_CROP_IMAGE			= "android.intent.action.CROPkuaima";			// 剪切图片action
	public static final int		PIC_REQUEST_CROP			= 9;							// 剪切的requestCode
	public static final int		PHTOTO_REQUEST_TAKEPHOTO	= 109;							// 相机取意图的requestCode
	public static final int		PHOTO_REQUEST_GALLERY		= 209;							// 从相册取意图的requestCode

	public static final String	CROP_IMAGE_URI				= "crop_image_uri";
	public static final String	IMAGE_URI					= "image_uri";					// 传递图片uri
	public static final String	CROP_RECT_KEY				= "crop_rect_key";
	public static final String	CROP_IS_TAKE_PHOTO			= "crop_is_take_photo";
	public static final String	CROP_PHOTO_LIST_POSITION	= "crop_image_position";		// 传递选择第几张相片
	public static final String	CROP_PHOTO_NAME				= "name";
	public static final String	CROP_PHOTO_DIR_PATH			= "path";
	public static final String  CROP_DUPLICAITION_COUNT		= "duplication";

	/**
	 * 2 * 1024 * 1024 = 2097152 bytes is the upper bound checked by datasException.
	 */
	private static final int	MAX_AVATAR_SIZE				= 2 * 1024 * 1024;				// 最大头像尺寸
	private static final int		ONE_K						= 1024;							// 1k
	private static final int		ONE_M						= 1024 * ONE_K;					// 1m

	private static File			dir;															// 拍照时期目录
	public static String		name;															// 拍照后命名

	/**
	 * 获取剪切照片根目录
	 * 
	 * @return
	 */
	public static File getDirFile() {
		// This also overwrites the shared dir, so getPhotoFileDir and getPhotoPath return this
		// folder afterwards.
		dir = new File(SDCardUtil.getSDCardPath(), "bbs/cropfile");
		if (!dir.exists() || !dir.isDirectory()) {
			dir.deleteOnExit();
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 获取剪切照片名称
	 * 
	 * @param name
	 * @return
	 */
	public static File getCropPhoto(File file, String name) {
		// Returns null unless file is an existing directory. Name "a" gives "<dir>/a.jpg", and a
		// null or empty name gives "<dir>/crop_photo.jpg".
		if (file != null && file.isDirectory())
			return new File(file.getPath() + File.separator + getCropPhotoFileName(name));
		else
			return null;
	}

	/**
	 * 拍照照片名称（或没有拍照就不制定文件名）
	 * 
	 * @return
	 */
	public static String getPhotoFileName() {
		// name is whatever the last getOutputMediaFileUri call stored. A null or empty name falls
		// back to photo.jpg.
		if (name == null || "".equals(name)) {
			return "photo.jpg";
		} else {
			return name + ".jpg";
		}
	}

	/**
	 * 拍照照片文件路径(或null-标识本地相册或未拍照)
	 * 
	 * @return
	 */
	public static File getPhotoFileDir() {
		// Returns null when no directory was recorded or it no longer exists; callers read null as
		// album or no photo.
		if (dir == null || !dir.isDirectory()) {
			return null;
		} else
			return dir;
	}

	/**
	 * 用于传递截取后照片的路径
	 * 
	 * @return
	 */
	public static File getPhotoPath() {
		return dir;
	}

	/**
	 * 获取默认剪切照片名字
	 * 
	 * @param name
	 *            拍照名称
	 * @return
	 */
	public static String getCropPhotoFileName(String name) {
		if (name == null || "".equals(name)) {
			name = "crop_photo.jpg";
		} else {
			name += ".jpg";
		}
		return name;

	}

	/**
	 * Create a file Uri for saving an image
	 * 
	 * @param dir
	 *            文件夹
	 * @param addName
	 *            拍照时的命名
	 */
	public static Uri getOutputMediaFileUri(File dir, String addName) {
		// These are kept for reading after the camera returns, and each call replaces the previous
		// pair.
		CropPhotoUtils.dir = dir;
		CropPhotoUtils.name = addName;
		File mediaFile = getOutputMediaFile(dir, addName);
		return mediaFile == null ? null : Uri.fromFile(mediaFile);
	}

	/**
	 * Create a File for saving an image
	 */
	private static File getOutputMediaFile(File dir, String addName) {
		// Create the storage directory if it does not exist
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return null;
			}
		}

		// Create a media file name
		File mediaFile = new File(dir.getPath() + File.separator + addName + ".jpg");
		// An existing file with the same name is deleted, so the new photo is written fresh.
		if (mediaFile != null && mediaFile.isFile())
			mediaFile.delete();
		return mediaFile;
	}

	// tools
	private static void rotateImage(String path) {
		try {

			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_180 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
				exif.saveAttributes();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private static Uri getDuplicateUri(Uri uri, String fileName) {
		// Only the last "." in the file name is replaced; dots in folder names are kept. For example,
		// "/x/cropfile/photo.jpg" becomes "/x/cropfile/photo_duplicate.jpg". Only the name is
		// built here; no file is written.
		String duplicateName = fileName.replaceFirst("\\.([^./]*)$", "_duplicate.$1");// 生成新的图片文件名
		// The orientation tag is handled on the source file, not on the duplicate.
		rotateImage(fileName);
		return Uri.fromFile(new File(duplicateName));

	}

	private static Uri getDuplicateUri(Context context, Uri uri) {
		String fileName = getUriString(context, uri);
		return getDuplicateUri(uri, fileName);
	}

	/**
	 * preCrop
	 * 
	 * 获取裁剪的原始文件uri用于裁剪预先存放的文件路径,全路径名称存在时不需要重新生成文件 fileName不存在,生成临时的原始的文件uri以便裁剪
	 * 
	 * @param context
	 * @param uri
	 * @param fileName
	 * @return
	 */
	public static Uri preCrop(Context context, Uri uri, String fileName) {
		// A null fileName makes the path come from the uri through getUriString.
		if (fileName == null) {
			return getDuplicateUri(context, uri);
		} else {
			return getDuplicateUri(uri, fileName);
		}
	}

	/**
	 * 获取图片文件输入流
	 * 
	 * @param uri
	 * @return
	 * @throws IOException
	 */
	private static InputStream getInputStream(Context context, Uri uri) throws IOException {
		try {
			// file: URIs are opened directly and others go through the ContentResolver. A missing
			// file is logged and gives null.
			if (uri.getScheme().equals("file")) {
				return new FileInputStream(uri.getPath());
			}
			return context.getContentResolver().openInputStream(uri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * getBitmap
	 * 
	 * @param context
	 * @param uri
	 * @return Bitmap
	 */
	public static Bitmap getBitmap(Context context, Uri uri) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = getInputStream(context, uri);
			// bitmap stays null when the stream could not be opened or decoded.
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {

			}
		}
		return bitmap;

	}

	public static String getUriString(Context context, Uri uri) {
		String path = null;
		if (uri != null) {
			String uriString = uri.toString();
			if (uriString.startsWith("file")) {
				path = uri.getPath();
			} else {
				Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				// The data column of the first row is taken as the file path.
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
						}
					} finally {
						cursor.close();
					}
				}
			}
		}
		return path;
	}

	/**
	 * 数据为空或超过最大头像尺寸时返回true
	 * 
	 * @param datas
	 */
	public static boolean datasException(byte[] datas) {
		// Returns true for null, empty, or more than 2097152 bytes. Exactly 2097152 bytes passes.
		if (datas == null || datas.length <= 0 || datas.length > MAX_AVATAR_SIZE) {
			return true;
		}
		return false;
	}

}
