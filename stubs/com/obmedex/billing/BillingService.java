package com.obmedex.billing;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the app store's billing service: it only registers itself with BillingHelper, so
 * that BillingHelper.stopService can stop it.
 */
public class BillingService extends Service
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		BillingHelper.service = this;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
