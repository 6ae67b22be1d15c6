package com.daltedex.ezalter;

import android.content.Context;
import android.text.TextUtils;

import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;

class LocalDivert
{
	private static final String TAG = b.a("");

	private ModificationHandler mModificationHandler;

	private String mIdentifier;

	private final HashMap<String, LocalDiversionConfig> mPendingDivertConfigs = new HashMap<String, LocalDiversionConfig>();

	void initialize(Context context, String packageName, String identifier, ArrayList<String> internalExpNames)
	{
		long startTime = System.currentTimeMillis();

		mIdentifier = identifier;

		DBHelper dbHelper = DBHelper.getHelper(context);
		mModificationHandler = new ModificationHandler(context, dbHelper);

		ArrayList<String> cfgPieces;
		if (EzalterClient.sIsDebugMode)
			cfgPieces = LocalDiversionConfigParser.readConfigFromSDCard(context, packageName);
		else
			cfgPieces = LocalDiversionConfigParser.readConfigFromAssets(context);

		if (cfgPieces == null)
		{
			TLog.w(TAG, b.a(""));
			return;
		}

		HashMap<String, LocalDiversionConfig> tmpDict = new HashMap<String, LocalDiversionConfig>();

		for (String piece : cfgPieces)
		{
			LocalDiversionConfig config = null;

			try
			{
				config = LocalDiversionConfigParser.parseConfig(piece);
			}
			catch (JSONException e)
			{
				TLog.e(
						TAG,
						b.a(""),
						piece, e.getMessage());
			}

			if (config != null)
				tmpDict.put(config.baseExpName, config);
		}

		HashMap<String, LocalDiversionConfig> pendingDict = new HashMap<String, LocalDiversionConfig>();

		for (String expName : tmpDict.keySet())
		{
			LocalDiversionConfig config = tmpDict.get(expName);
			boolean match = false;
			for (String subExpName : config.expDict.keySet())
			{
				if (internalExpNames.contains(subExpName))
				{
					match = true;
					break;
				}
			}
			if (!match)
				pendingDict.put(expName, config);
		}

		synchronized (mPendingDivertConfigs)
		{
			mPendingDivertConfigs.clear();
			mPendingDivertConfigs.putAll(pendingDict);
		}

		ArrayList<String> nonmatchingIntExpNames = new ArrayList<String>();

		for (String internalExpName : internalExpNames)
		{
			boolean match = false;
			for (String configBaseExpName : tmpDict.keySet())
			{
				LocalDiversionConfig config = tmpDict.get(configBaseExpName);
				if (config.expDict.containsKey(internalExpName))
				{
					match = true;
					break;
				}
			}
			if (!match)
				nonmatchingIntExpNames.add(internalExpName);
		}

		if (!nonmatchingIntExpNames.isEmpty())
		{
			mModificationHandler.handleAssetsConfigChange(nonmatchingIntExpNames);
		}

		UsageUtils.recordProcedureTimeCost(
				b.a(""),
				System.currentTimeMillis() - startTime);
	}

	HashSet<String> triggerDiversion(ArrayList<String> diversionNames)
	{
		HashSet<String> triggeredExps = new HashSet<String>();

		TLog.d(TAG, b.a(""), diversionNames.toString());

		for (String divertName : diversionNames)
		{
			if (!canTriggerLocally(divertName))
				continue;
			triggeredExps.addAll(doTriggerDiversion(mIdentifier, divertName));
		}

		if (!triggeredExps.isEmpty())
			onExperimentTriggered(triggeredExps);

		return triggeredExps;
	}

	private boolean canTriggerLocally(String divertName)
	{
		synchronized (mPendingDivertConfigs)
		{
			for (String expName: mPendingDivertConfigs.keySet())
			{
				LocalDiversionConfig config = mPendingDivertConfigs.get(expName);
				if (TextUtils.equals(config.diversion, divertName))
					return true;
			}
		}
		return false;
	}

	private HashSet<String> doTriggerDiversion(String identifier, String divertName)
	{
		TLog.i(
				TAG,
				b.a(""),
				identifier, divertName);

		HashSet<String> triggeredExps = new HashSet<String>();

		synchronized (mPendingDivertConfigs)
		{
			for (String expName: mPendingDivertConfigs.keySet())
			{
				LocalDiversionConfig config = mPendingDivertConfigs.get(expName);

				if (!TextUtils.equals(config.diversion, divertName))
					continue;

				int hash = hashResult(identifier, config.fgprint);
				TLog.d(
						TAG,
						b.a(""),
						config, hash);

				for (String expKey : config.expDict.keySet())
				{
					LocalDiversionConfig.ExpInfo expInfo = config.expDict.get(expKey);
					if (expInfo.hit(hash))
					{
						TLog.i(
								TAG,
								b.a(""),
								expKey);
						triggeredExps.add(expKey);
						break;
					}
				}
			}
		}

		return triggeredExps;
	}

	private void onExperimentTriggered(HashSet<String> triggeredExps)
	{
		TLog.d(TAG, b.a(""),
				triggeredExps.toString());

		long startTime = System.currentTimeMillis();

		HashMap<String, ChangedExpMeta> changedMetaDict = new
				HashMap<String, ChangedExpMeta>();
		HashSet<String> divertConfigsToRemove = new HashSet<String>();

		synchronized (mPendingDivertConfigs)
		{
			for (String expName: mPendingDivertConfigs.keySet())
			{
				LocalDiversionConfig config = mPendingDivertConfigs.get(expName);

				for (String expKey: config.expDict.keySet())
				{
					if (!triggeredExps.contains(expKey))
						continue;
					LocalDiversionConfig.ExpInfo expInfo = config.expDict.get(expKey);
					ExpMeta expMeta = new ExpMeta(expKey, ExpState.JOIN_NOT_SYNCED,
							ExpAttribute.LOCAL_DIVERT, config.diversion, startTime);
					expMeta.params.putAll(expInfo.paramDict);
					changedMetaDict.put(expKey, new ChangedExpMeta(
							expMeta, ChangedExpMeta.ChangeType.NEW));

					divertConfigsToRemove.add(expName);
				}
			}

			for (String expName : divertConfigsToRemove)
			{
				mPendingDivertConfigs.remove(expName);
			}
		}

		mModificationHandler.handleLocalDivertResult(changedMetaDict);
	}

	private static int hashResult(String identifier, String fgprint)
	{
		String str = identifier + b.a("") + fgprint;
		int hash = str.hashCode();
		hash = Math.abs(hash);
		return hash % 100;
	}
}
