/*
 * Tests the purchase and help screens. The purchase screen starts BillingService. Buying goes
 * through BillingHelper.requestPurchase, which records the item as CANCELED and signals the
 * screen's handler, so CP stays at 70. The test then puts a PURCHASED record in place and signals
 * the handler itself, and CP rises by 200 to 270.
 */
package com.obmedex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Spinner;

import com.obmedex.billing.BillingHelper;
import com.obmedex.billing.BillingHelper.PurchaseState;
import com.obmedex.billing.BillingService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

public class ShopAndHelpTest extends AppTest
{
	@Test
	public void buyingCreditsIsAnsweredUnpaidAndOnlyAPaidPurchaseAddsThem()
	{
		InAppPurchaseView screen = start(InAppPurchaseView.class);
		assertEquals(BillingService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
		((Spinner) screen.findViewById(R.id.spinner_inapppurchase_items)).setSelection(1);
		idle();
		click(screen, R.id.button_inapppurchase_buy);
		assertEquals("cd4427011bb5", BillingHelper.latestPurchase.productId);
		assertEquals(PurchaseState.CANCELED, BillingHelper.latestPurchase.purchaseState);
		assertEquals(70, vm.getMyTeam().CP);

		BillingHelper.latestPurchase = new BillingHelper.Purchase("cd4427011bb5", PurchaseState.PURCHASED);
		screen.mTransactionHandler.sendEmptyMessage(0);
		idle();
		assertEquals(270, vm.getMyTeam().CP);
		assertEquals("Your club now has 270 credits.", toast());

		click(screen, R.id.button_inapppurchase_close);
		assertEquals(ObmeDexActivity.class.getName(), next(screen));
	}

	@Test
	public void helpShowsTheBundledPageAndCloses() throws Exception
	{
		TutorialView screen = start(TutorialView.class);
		WebView page = (WebView) screen.findViewById(R.id.webview_tutorialView);
		// Help loads a page bundled in the app's assets, and the check below reads that asset
		// directly.
		assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
		try (InputStream help = RuntimeEnvironment.getApplication().getAssets().open("help.html"))
		{
			assertTrue(new String(help.readAllBytes()).contains("How to play"));
		}
		click(screen, R.id.button_tutorialView_Close);
		assertTrue(screen.isFinishing());
	}
}
