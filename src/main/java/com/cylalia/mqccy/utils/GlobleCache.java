/*
 * Caches the login session in two private SharedPreferences files. One holds the whole
 * SimpleSessionModel object and the other holds only its session id string. storeSession writes
 * both, but each destroy method clears only its own file, so both must be called to remove every
 * cached login value.
 */
package com.cylalia.mqccy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylalia.mqccy.CustomApplication;
import com.cylalia.mqccy.model.SimpleSessionModel;

public class GlobleCache
{
	private SharedPreferences mLoginSesssionIdPrefs;

	private SharedPreferences mLoginSesssionPrefs;

	private static final String CACHE_SESSION_ID = "login_session_id";
	private static final String CACHE_SESSION = "login_session";

	private static GlobleCache mCache;

	/**
	 * Reads CustomApplication.sInstance, so that instance must already be set before the first
	 * getInst call.
	 */
	private GlobleCache()
	{
		mLoginSesssionIdPrefs = CustomApplication.sInstance.getSharedPreferences(CACHE_SESSION_ID, Context.MODE_PRIVATE);
		mLoginSesssionPrefs = CustomApplication.sInstance.getSharedPreferences(CACHE_SESSION, Context.MODE_PRIVATE);
	}

	public static GlobleCache getInst()
	{
		if (mCache == null)
			synchronized (GlobleCache.class)
			{
				mCache = new GlobleCache();
			}

		return mCache;

	}

	public String getCacheSessionId()
	{

		return (String)SharedPreferencesUtils.getSimpleValue(mLoginSesssionIdPrefs, CACHE_SESSION_ID, null);

	}

	public SimpleSessionModel getCacheSessionModel()
	{
		 return (SimpleSessionModel)SharedPreferencesUtils.getObject(mLoginSesssionPrefs, CACHE_SESSION, null);
	}
	
	public void sessionDestroy()
	{
		mLoginSesssionPrefs.edit().clear().commit();
	}
	
	public void sessionIdDestroy()
	{
		mLoginSesssionIdPrefs.edit().clear().commit();
	}

	
	public void storeSession(SimpleSessionModel sessionModel)
	{
		// A null sessionModel is ignored and leaves any earlier cached values in place.
		if (sessionModel != null)
		{
			SharedPreferencesUtils.putObject(mLoginSesssionPrefs, CACHE_SESSION, sessionModel);
			SharedPreferencesUtils.putSimpleValue(mLoginSesssionIdPrefs, CACHE_SESSION_ID, sessionModel.getSessionId());
		}
	
		
	}


}
