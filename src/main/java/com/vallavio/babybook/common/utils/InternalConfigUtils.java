/*
 * Downloads configuration text and caches it in the app's files directory, and reads it back with
 * a bundled asset of the same name as fallback. loadDataSaveToLocal fetches a URL asynchronously.
 * On success, loadSuccess classifies the response with JsonTypeUtils and overwrites the file with
 * either the re-serialized JSON or the raw text. The readers prefer the cached file and fall back
 * to the asset when the file is missing or empty; the JSON readers also retry the asset when the
 * cached text fails to parse. When Env.isAdAllTest is set, object reads of any name except
 * info_channel.config come from the adall.json asset.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.pc.framwork.utils.app.FileUtils;

public class InternalConfigUtils {

	  /**
	   * Nothing is returned; a network failure is only logged, so any existing cached file stays
	   * as it was.
	   */
	  public static void loadDataSaveToLocal(final Context mContext , String url , final String fileName ) {
		  AsyncHttpRequest.get(url, new AsyncHttpResponseImpl(){
			  @Override
			  public void onSuccess(String response) {
				  InternalConfigUtils.loadSuccess(mContext ,  response , fileName);
			  }
			  @Override
			  public void onFailure(Exception e) {
				  LogUtils.e("yanshi","loadDataSaveToLocal failed : "+e.getMessage()); //网络失败
			  }
		  });
	  }

	  /**
	   * Non-JSON text (JSON_ERROR) is saved raw. Objects and arrays are parsed and written back
	   * with toString, and they fall back to the raw text if parsing throws. A type not listed in
	   * the switch writes nothing.
	   */
	  private static void loadSuccess(Context mContext, String data , String fileName){
		  JsonTypeUtils.JSON_TYPE json_type = JsonTypeUtils.getJsonType(data);
		  switch (json_type){
		  case JSON_ERROR:
			  saveStringToLocal(mContext, data, fileName);
			  break;

		  case JSON_OBJECT:
			  try {
				  JSONObject jsonObject = new JSONObject(data);
				  saveJsonObjectToLocal(mContext, jsonObject, fileName);
			  } catch (JSONException e) {
				  e.printStackTrace();
				  saveStringToLocal(mContext, data, fileName);
			  }
			  break;

		  case JSON_ARRAY:
			  try {
				  JSONArray jsonArray = new JSONArray(data);
				  saveJsonArrayToLocal(mContext, jsonArray, fileName);
			  } catch (JSONException e) {
				  e.printStackTrace();
				  saveStringToLocal(mContext, data, fileName);
			  }
			  break;
		  }
	  }


	  private static void saveJsonObjectToLocal(Context mContext, JSONObject data, String fileName) {
		  if(mContext == null)return;

		  String path = mContext.getFilesDir().getPath() + File.separator + fileName;
		  File file = new File(path);
		  // The file is created before the null check, so a null payload still leaves an empty
		  // file behind, which getStringByFile then treats as absent and replaces with the asset.
		  if(!file.exists()){
			  try {
				  file.createNewFile();
			  } catch (IOException e) {
				  e.printStackTrace();
			  }
		  }

		  if(data == null)return;

		  FileOutputStream outputStream = null;
		  try {
			  // Opened with append false, so each save truncates and replaces the previous
			  // contents.
			  outputStream = new FileOutputStream(file, false);
			  outputStream.write((""+data.toString()).getBytes("UTF-8"));
		  } catch (IOException e) {
			  e.printStackTrace();
		  } finally {
			  if (outputStream != null) {
				  try {
					  // Closed in finally so the stream is released even when the write fails.
					  outputStream.close();
				  } catch (IOException e) {
					  e.printStackTrace();
				  }
			  }
		  }
	  }



	  /**
	   * Same sequence as saveJsonObjectToLocal, but for a JSON array.
	   */
	  private static void saveJsonArrayToLocal(Context mContext, JSONArray data, String fileName) {
		  if(mContext == null)return;

		  String path = mContext.getFilesDir().getPath() + File.separator + fileName;
		  File file = new File(path);
		  if(!file.exists()){
			  try {
				  file.createNewFile();
			  } catch (IOException e) {
				  e.printStackTrace();
			  }
		  }

		  if(data == null)return;

		  FileOutputStream outputStream = null;
		  try {
			  outputStream = new FileOutputStream(file, false);
			  outputStream.write((""+data.toString()).getBytes("UTF-8"));
		  } catch (IOException e) {
			  e.printStackTrace();
		  } finally {
			  if (outputStream != null) {
				  try {
					  outputStream.close();
				  } catch (IOException e) {
					  e.printStackTrace();
				  }
			  }
		  }
	  }


	  /**
	   * Writes the response text unchanged, as UTF-8.
	   */
	  private static void saveStringToLocal(Context mContext, String data, String fileName) {
		  if(mContext == null)return;

		  String path = mContext.getFilesDir().getPath() + File.separator + fileName;
		  File file = new File(path);
		  if(!file.exists()){
			  try {
				  file.createNewFile();
			  } catch (IOException e) {
				  e.printStackTrace();
			  }
		  }

		  if(data == null)return;

		  FileOutputStream outputStream = null;
		  try {
			  outputStream = new FileOutputStream(file, false);
			  outputStream.write(("" + data).getBytes("UTF-8"));
		  } catch (IOException e) {
			  e.printStackTrace();
		  } finally {
			  if (outputStream != null) {
				  try {
					  outputStream.close();
				  } catch (IOException e) {
					  e.printStackTrace();
				  }
			  }
		  }
	  }


	public static JSONObject getJsonObjectByFile(Context context, String fileName) {
		// This test switch is checked before the null guard and overrides fileName entirely,
		// except for info_channel.config.
		if(Env.isAdAllTest && !fileName.equals("info_channel.config")) {
			return getADAllTestByFile(context);
		}

		if (context == null || fileName == null)
			return null;
		try {
			String fileJsonStr = InternalConfigUtils.getStringByFile(context, fileName);
			// Parsing is attempted only when JsonTypeUtils reports an object; otherwise null is
			// returned with no asset fallback. The asset is consulted only when the text passed
			// that check but still threw on parsing.
			if (!TextUtils.isEmpty(fileJsonStr) && JsonTypeUtils.isJsonObject(fileJsonStr)) {
				try {
					return new JSONObject(fileJsonStr);
				} catch (JSONException e1) {
					e1.printStackTrace();
					try {
						AssetManager am = context.getResources().getAssets();
						InputStream file = am.open(fileName);
						String result = FileUtils.readTextInputStream(file);
						return new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			// An IOException from getStringByFile, such as a missing asset, ends in null.
			e.printStackTrace();
		}
		return null;
	}

	private static JSONObject getADAllTestByFile(Context context) {
		String json = "";
		InputStream is = null;
		try {
			AssetManager am = context.getResources().getAssets();
			is = am.open("adall.json");
			// The asset is copied in 1024-byte chunks until read returns -1.
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);// 将读取内容写到baos去
			}
			is.close();
			baos.close();
			// ByteArrayOutputStream.toString decodes with the platform default charset.
			json = baos.toString();
			return new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike the object reader, this method does not check the JSON type first and lets an
	 * IOException from the file or asset reads propagate to the caller.
	 */
	public static JSONArray getJsonArrayByFile(Context context, String fileName) throws IOException {
		JSONArray jsonArray = null;
		if (context == null || fileName == null)
			return null;
		String fileJsonStr = InternalConfigUtils.getStringByFile(context, fileName);
		if (!TextUtils.isEmpty(fileJsonStr)) {
			try {
				jsonArray = new JSONArray(fileJsonStr);
			} catch (JSONException e1) {
				e1.printStackTrace();

				AssetManager am = context.getResources().getAssets();
				InputStream file = am.open(fileName);
				String result = FileUtils.readTextInputStream(file);

				try {
					jsonArray = new JSONArray(result);
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
			}
		}
		// Null when context or fileName is null, when the text is empty, or when both the cached
		// and asset parses fail.
		return jsonArray;
	}

	  /**
	   * Returns the cached file only when it is a regular file with non-empty text. For example,
	   * an empty file left by a null save falls through to the asset, and opening a missing asset
	   * throws IOException.
	   */
	  public static String getStringByFile(Context context, String fileName) throws IOException {
		  String resultStr = null;
		  if(context == null || fileName == null) return resultStr;
		  File configFile = new File(context.getFilesDir().getPath() + File.separator + fileName);
		  if (configFile.isFile())
		  {
			  resultStr = FileUtils.readTextFile(configFile);
		  }
		  if(TextUtils.isEmpty(resultStr))
		  {
			  InputStream is = context.getResources().getAssets().open( fileName);
			  resultStr = FileUtils.readTextInputStream(is);
		  }
		  return resultStr;
	  }


}
