/*
 * Shares a link with an icon to QQ or Qzone, then reports the result to Unity. onCreate reads six
 * strings from the launching Intent and decodes the Base64 icon into a bitmap. It saves the bitmap
 * as a JPEG in a fixed temp folder, then starts the share through the Tencent SDK, with this
 * activity as the listener. onActivityResult passes results back to the SDK, which then calls
 * onComplete, onCancel or onError. Each of those sends a SHARE_OK message through Tools and then
 * closes the activity.
 */
package com.lorralio.unity.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class QQShareActivity extends Activity implements IUiListener{

	/**
	 * Null until onCreate creates it; onActivityResult only forwards results once it is set.
	 */
	private Tencent mTencent;
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The Intent's string-array extra "data" holds at least six strings in this order: app id,
	    // target URL, title, description, Base64 icon, share type. Fewer entries throw
	    // ArrayIndexOutOfBoundsException.
	    String[] _data = getIntent().getStringArrayExtra("data");
	    Log.w("unity", "activity_share_qq_1");
	    String _appid = _data[0]
	    		,_url = _data[1] 
	    		,_title = _data[2]
	    		,_des = _data[3]
	    		,_icon = _data[4]
	    		,_type = _data[5]
	    		,_imageFilePath = "";
	    
	    //生成本地图片缓存
	    byte[] _iconByteArray = Base64.decode(_icon, Base64.DEFAULT);
	    // decodeByteArray returns null when the bytes are not a decodable image, which skips the
	    // file write below; Base64.decode throws IllegalArgumentException on malformed Base64.
	    Bitmap _bitmap = BitmapFactory.decodeByteArray(_iconByteArray, 0 ,_iconByteArray.length);
	    // Uses external storage when it is mounted and otherwise the data directory, and every
	    // share writes to the same adTemp.jpg there, replacing the previous icon.
	    File appDir = new File(Environment.getExternalStorageState().equals(
	            Environment.MEDIA_MOUNTED) ? Environment
	            .getExternalStorageDirectory() : Environment
	            .getDataDirectory(), "meng52ADTemp");
	    if (!appDir.exists()) {
	        // mkdir creates only this last directory level and its result is ignored, so a failed
	        // create shows up later as a FileNotFoundException, which the catch below absorbs.
	        appDir.mkdir();
	    }

	    String fileName = "adTemp.jpg";
	    File file = new File(appDir, fileName);
	    //创建文件输出流对象  
        FileOutputStream outStream = null;  
        // If the icon is not an image or writing fails, _imageFilePath stays "" and the share still
        // goes ahead with an empty image path.
        if (_bitmap != null) {
            try {  
                outStream = new FileOutputStream(file);
                // Encodes as JPEG at quality 80, which drops any transparency the icon had.
                _bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                //刷新输出流  
                outStream.flush();  
                //关闭输出流  
                outStream.close(); 
                //获取图片文件路径
                _imageFilePath = file.getCanonicalPath();
                Log.w("unity", "activity_share_qq_2");
            } catch (FileNotFoundException e) {
            	e.printStackTrace();
            } catch (IOException e) {
            	e.printStackTrace();
            }  
        }
        
        //分享
	    mTencent = Tencent.createInstance(_appid, ConfigGlobal.myContext);
	    
	    // A single-entry list, possibly holding "", because the Qzone branch takes image paths as
	    // a list rather than a single string.
	    ArrayList<String> _qqShareImgUrlList = new ArrayList<String>();
	    _qqShareImgUrlList.add(_imageFilePath);
	    
	    Bundle _bundle = new Bundle();
	    Log.w("unity", "activity_share_qq_3");
	    // Only the exact string "0" picks QQ; any other value, including null, shares to Qzone.
	    if ("0".equals(_type))//0-QQ好友 1-QQ空间
	    {
	    	_bundle.putInt("req_type", 1);
	    	_bundle.putString("title", _title);
	    	_bundle.putString("summary", _des);
	    	_bundle.putString("targetUrl", _url);
	    	_bundle.putString("imageLocalUrl", _imageFilePath);
	    	// The app's package name is sent as the display name of the sharing app.
	    	_bundle.putString("appName", getApplication().getPackageName());
	    	mTencent.shareToQQ(QQShareActivity.this, _bundle, this);
	    }
	    else
	    {
	    	
	    	_bundle.putInt("req_type", 1);
	    	_bundle.putString("title", _title);
	    	_bundle.putString("summary", _des);
	    	_bundle.putString("targetUrl", _url);
	    	_bundle.putStringArrayList("imageLocalUrl", _qqShareImgUrlList);
	    	mTencent.shareToQzone(QQShareActivity.this, _bundle, this); 
	    }
	}
	
	/**
	 * Hands the SDK's activity result back to Tencent with this listener, which is how the
	 * listener callbacks below get invoked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.w("unity", "activity_share_qq_4_" + requestCode + "**" + resultCode);
		//在调用分享的类中重写 onActivityResult 。
		if (mTencent != null) {
			Tencent.onActivityResultData(requestCode,resultCode,data,this);
			} 
		}
	
	/**
	 * For example, onComplete sends sendUnityMsg("share_ok", "0"), which becomes a JSON object
	 * with funcId "share_ok", msg "0" and isJson 0. Each callback then finishes the activity.
	 */
	public void onCancel()
	{
		Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_CANCEL);
		finish();
	}
	public void onComplete(Object arg0)
	{
		Log.w("unity", "activity_share_qq_5");
		Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_SUCCESS);
		finish();
	}
	
	public void onError(UiError arg0)
	{
		Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_ERROR);
		finish();
	}
}
