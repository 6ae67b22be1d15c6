package com.daltedex.ezalter;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.elrobex.night.b;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LocalDiversionConfigParser
{
	private static final String TAG = b.a("");

	private static final String KEY_VERSION = b.a("");
	private static final String KEY_BASE_EXP = b.a("");
	private static final String KEY_DIVERSION = b.a("");
	private static final String KEY_FGPRINT = b.a("");
	private static final String KEY_EXPS = b.a("");
	private static final String KEY_EXP_NAME = b.a("");
	private static final String KEY_FLOW_LEFT = b.a("");
	private static final String KEY_FLOW_RIGHT = b.a("");
	private static final String KEY_PARAM_DICT = b.a("");

	static LocalDiversionConfig parseConfig(String json) throws JSONException
	{
		LocalDiversionConfig config = new LocalDiversionConfig();

		JSONObject configObj = new JSONObject(json);
		config.version = configObj.optLong(KEY_VERSION, 0);
		config.diversion = configObj.getString(KEY_DIVERSION);
		config.fgprint = configObj.getString(KEY_FGPRINT);
		config.baseExpName = configObj.getString(KEY_BASE_EXP);
		JSONArray expsArray = configObj.getJSONArray(KEY_EXPS);
		for (int i = 0; i < expsArray.length(); i++)
		{
			JSONObject expObj = (JSONObject)expsArray.get(i);
			LocalDiversionConfig.ExpInfo expInfo = new LocalDiversionConfig.ExpInfo();
			expInfo.expName = expObj.getString(KEY_EXP_NAME);
			expInfo.flowLeft = expObj.getInt(KEY_FLOW_LEFT);
			expInfo.flowRight = expObj.getInt(KEY_FLOW_RIGHT);
			JSONObject paramDict = expObj.getJSONObject(KEY_PARAM_DICT);
			Iterator<String> it = paramDict.keys();
			while (it.hasNext())
			{
				String key = it.next();
				String value = paramDict.getString(key);
				expInfo.paramDict.put(key, value);
			}
			config.expDict.put(expInfo.expName, expInfo);
		}

		return config;
	}

	static ArrayList<String> readConfigFromAssets(Context context)
	{
		ArrayList<String> res = new ArrayList<String>();

		String[] assets;
		AssetManager am = context.getAssets();

		try
		{
			long startTime = System.currentTimeMillis();
			assets = am.list(b.a(""));
			UsageUtils.recordProcedureTimeCost(
					b.a(""),
					System.currentTimeMillis() - startTime);
		}
		catch (IOException e)
		{
			TLog.printStackTrace(e);
			return null;
		}

		long startTime = System.currentTimeMillis();

		for (String name : assets)
		{
			if (name.startsWith(b.a("")))
			{
				InputStream inputStream = null;
				String str = "";

				try
				{
					inputStream = am.open(b.a("") + name);
					if (inputStream != null)
					{
						str = readDataFromInputStream(inputStream);
						inputStream.close();
					}
				}
				catch (IOException e)
				{
					TLog.printStackTrace(e);
				}

				TLog.v(TAG, b.a(""), str);
				if (!TextUtils.isEmpty(str))
					res.add(str);
			}
		}

		UsageUtils.recordProcedureTimeCost(
				b.a(""),
				System.currentTimeMillis() - startTime);

		return res;
	}

	static ArrayList<String> readConfigFromSDCard(Context context, String packageName)
	{
		String path = Environment.getExternalStorageDirectory().toString() + b.a("") + packageName;
		TLog.d(TAG, b.a(""), path);
		File[] files = new File(path).listFiles();

		ArrayList<String> res = new ArrayList<String>();
		if (files != null)
		{
			for (File file : files)
			{
				if (file.getName().startsWith(b.a("")))
				{
					String str = Utils.readFromFile(file.getAbsolutePath());
					TLog.v(TAG, b.a(""), str);
					if (!TextUtils.isEmpty(str))
						res.add(str);
				}
			}
		}

		return res;
	}

	private static String readDataFromInputStream(InputStream inputStream)
	{
		BufferedInputStream bis = new BufferedInputStream(inputStream);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		String str = "";
		byte[] buf = new byte[128];
		while (true)
		{
			int read = -1;
			try
			{
				read = bis.read(buf);
			}
			catch (IOException e)
			{
				TLog.printStackTrace(e);
			}

			if (read == -1)
				break;

			bos.write(buf, 0, read);
		}

		try
		{
			str = new String(bos.toByteArray(), b.a(""));
		}
		catch (UnsupportedEncodingException e)
		{
			TLog.printStackTrace(e);
		}

		try
		{
			bis.close();
		}
		catch (IOException e)
		{
			TLog.printStackTrace(e);
		}

		return str;
	}
}
