package com.obmedex.billing;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the app store's in-app billing, which can't be had here. It answers every purchase
 * unpaid: requestPurchase records the item as CANCELED and tells the completed handler. Nothing in
 * the app marks a purchase PURCHASED.
 */
public class BillingHelper
{
	public enum PurchaseState
	{
		PURCHASED,
		CANCELED
	}

	public static class Purchase
	{
		public String productId;
		public PurchaseState purchaseState;

		public Purchase(String productId, PurchaseState purchaseState)
		{
			this.productId = productId;
			this.purchaseState = purchaseState;
		}
	}

	public static Purchase latestPurchase = null;

	static BillingService service = null;
	private static Handler completedHandler = null;

	public static void setCompletedHandler(Handler handler)
	{
		completedHandler = handler;
	}

	public static boolean isBillingSupported()
	{
		return true;
	}

	public static void requestPurchase(Context context, String sku)
	{
		latestPurchase = new Purchase(sku, PurchaseState.CANCELED);
		if (completedHandler != null)
		{
			completedHandler.sendEmptyMessage(0);
		}
	}

	public static void stopService()
	{
		if (service != null)
		{
			service.stopSelf();
		}
		service = null;
	}
}
