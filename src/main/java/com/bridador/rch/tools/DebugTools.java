/*
 * Static helpers that show a short toast or write an error log, each doing nothing when the debug
 * flag is false.
 */
package com.bridador.rch.tools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class DebugTools
{
	private static boolean debug = true;

	public static void toast(Context context,CharSequence msg)
	{
		if (debug) 
		{
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void e(String tag,String log) 
	{
		if (debug) 
		{
			Log.e(tag, log);
		}
	}

}
