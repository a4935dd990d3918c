/*
 * Builds the JSON messages the SDK sends to Unity and delivers them with
 * UnityPlayer.UnitySendMessage. sendUnityMsg wraps a function id and a message with formatJSON,
 * then calls sendCallback with "" so the message goes to the SDK_CALLBACK method on the callback
 * GameObject. It also converts bitmaps to JPEG bytes and loads Properties files from the app's
 * assets.
 */
package com.lorralio.unity.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONObject;

public class Tools {
	public static String formatJSON(String id, String msg)
	{
		return formatJSON(id, msg, "");
	}
	/**
	 * A msg that contains "{" is parsed as a JSON object, gets funcId and isJson 1 added, and
	 * other is ignored. For example, ("x", "{\"a\":1}") gives a=1, funcId "x", isJson 1. Any
	 * exception, such as bad JSON or a null msg, makes the result "".
	 */
	public static String formatJSON(String id, String msg, String other)
	{
		String str = "";
		try
		{
			JSONObject obj;
			if(msg.indexOf("{") > -1)
			{
				obj = new JSONObject(msg);
				obj.put("funcId",id);
				obj.put("isJson",1);
			}
			else
			{
				obj = new JSONObject();
				obj.put("funcId",id);
				obj.put("msg", msg);
				obj.put("isJson",0);
				// The literal "" passed by the two-argument overloads fails this reference check,
				// so no other key is added for them.
				if(other != "" && other != null )
				{
					obj.put("other", other);
				}
			}
			str = obj.toString();
		} catch( Exception e) {}
		return str;
	}
	
	/**
	 * sdk-untiy conmunaction
	 */
	public static void sendCallback(String funName, String msg)
	{
		Log.w("--lht--", "UnityPlayer.UnitySendMessage " + funName + " :: " + msg);
		// A literal "" function name routes the message to SDK_CALLBACK; any other name is used as
		// the Unity method.
		UnityPlayer.UnitySendMessage(ConfigGlobal.CALLBACK_GAMEOBJECT_NAME, 
				(funName == "")? ConfigGlobal.SDK_CALLBACK : funName, msg);
	}
	public static void sendUnityMsg(String funName,String msg, String other)
	{
		String str = formatJSON(funName, msg, other);
		sendCallback("", str);
	}
	public static void sendUnityMsg(String funName,String msg)
	{
		sendUnityMsg(funName, msg, "");
	}
	
	/**
	 * Compresses to JPEG at quality 80. With needRecycle true the bitmap is recycled after
	 * compressing and must not be used by the caller afterward.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
        if (needRecycle) {
            bmp.recycle();
        }
         
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
         
        return result;
    }
	/**
	 * The try-with-resources closes the asset stream. A missing or unreadable asset returns null
	 * instead of throwing.
	 */
	public static Properties readPropertites(Context myActivity, String filePath)
	{
		try (InputStream is = myActivity.getResources().getAssets().open(filePath))
		{
			Properties properties = new Properties();
			properties.load(is);
			return properties;
		}
		catch(IOException err)
		{
		}
		return null;
	}
	
}
