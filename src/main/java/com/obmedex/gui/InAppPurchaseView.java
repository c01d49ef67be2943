/*
 * Sells credit packs through in-app billing and adds the bought credits to the team's CP. onCreate
 * starts the billing service and registers mTransactionHandler with BillingHelper. The spinner
 * listener turns the selected position into one of three SKUs in the sku field. The Buy button
 * checks that SKU and whether billing is supported before requesting the purchase. When a
 * transaction completes, the handler reads BillingHelper.latestPurchase and adds 100, 200 or 400
 * CP. onDestroy stops the billing service.
 */
package com.obmedex.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.obmedex.billing.BillingHelper;
import com.obmedex.billing.BillingService;
import com.obmedex.classes.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class InAppPurchaseView  extends Activity {
	
	private static final String TAG = "BillingService";
	private ViewModel _viewModel = null;
    
    private Context mContext;
        
    /**
     * These product IDs are compared both with the spinner choice and with the productId of a
     * completed purchase.
     */
    private final String SKU_100="cd4427011bb4";   
    private final String SKU_200="cd4427011bb5";    
    private final String SKU_400="cd4427011bb6";
    
	/**
	 * Stays empty until the spinner reports a selection, and the Buy button rejects any value
	 * other than the three SKUs.
	 */
	String sku="";
	
	private List<Item> Items = new ArrayList<Item>();
	
	public Handler mTransactionHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	    	// The message contents are ignored; the outcome is read from the static
	    	// BillingHelper.latestPurchase.
	    	switch (BillingHelper.latestPurchase.purchaseState)
            {
	    	// Only PURCHASED changes CP. A productId matching none of the SKUs leaves CP
	    	// unchanged, but the toast still shows the total.
	    	case PURCHASED:
	    		if (BillingHelper.latestPurchase.productId.compareTo(SKU_100) == 0)
	    			_viewModel.getMyTeam().CP += 100;
	    		else if (BillingHelper.latestPurchase.productId.compareTo(SKU_200) == 0)
	    			_viewModel.getMyTeam().CP += 200;
	    		else if (BillingHelper.latestPurchase.productId.compareTo(SKU_400) == 0)
	    			_viewModel.getMyTeam().CP += 400;
	    		
	    		// For example, with CP at 50, buying SKU_200 gives 250 and the toast reports 250
	    		// credits.
	    		Toast.makeText(getApplicationContext(), String.format("Your club now has %d credits.", _viewModel.getMyTeam().CP), Toast.LENGTH_LONG).show();
	    		break;
	    	default:
	    		break;
	    	}
    	}
	};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);         
        Log.i(TAG, "Starting");

        setContentView(R.layout.inapppurchase);        
        _viewModel = ViewModel.getInstance();
        
        try
        {
	        mContext = this;        
	        
	        // The service is started before the handler is registered. If either call throws, the
	        // error is only logged and the widgets are still set up.
	        startService(new Intent(mContext, BillingService.class));
	        BillingHelper.setCompletedHandler(mTransactionHandler);
        }
        catch (Exception ex)
        {
        	Log.v(TAG, ex.toString());
        }
        //Create list of items to buy
        Items.add(new Item(SKU_100, "100 Credits. $0.99"));
        Items.add(new Item(SKU_200, "200 Credits. $1.50"));
        Items.add(new Item(SKU_400, "400 Credits. $2.00"));
        
        //Initialize widgets
        Spinner spinner = (Spinner) findViewById(R.id.spinner_inapppurchase_items);
        // Spinner entries come from the buyitems_array resource. The listener maps positions 0, 1
        // and 2 to SKU_100, SKU_200 and SKU_400, so the resource order must match that mapping.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.buyitems_array, R.layout.style_text_in_spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new OnBuyItemSelectedListener());
        
        Button btn_Buy = (Button) findViewById(R.id.button_inapppurchase_buy);
        Button btn_Close = (Button) findViewById(R.id.button_inapppurchase_close);
        
        btn_Buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// With no selection yet, sku is empty, so it matches no SKU and the
				// invalid-selection toast is shown.
				if (sku.compareTo(SKU_100) == 0 || sku.compareTo(SKU_200) == 0 || sku.compareTo(SKU_400) == 0) {
					if (BillingHelper.isBillingSupported()) {
			            BillingHelper.requestPurchase(mContext, sku);
			        } else { 
			        	Toast.makeText(getApplicationContext(), "Billing not supported", Toast.LENGTH_LONG).show();
			            Log.i(TAG, "Can't purchase on this device");			            
			        }
				}
				else
					Toast.makeText(getApplicationContext(), "Invalid item selection", Toast.LENGTH_SHORT).show();
				
				
			}			
        });
        
        btn_Close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens ObmeDexActivity with a new intent instead of calling finish() on this
				// activity.
				Intent myIntent = new Intent(getApplicationContext(), ObmeDexActivity.class);
				startActivity(myIntent);
			}        	
        });     
    }

    @Override
    protected void onPause() {
    	Log.i(TAG, "onPause())");
        super.onPause();
    }
    
    @Override
	protected void onDestroy() {
	    // Stops the billing service that onCreate started.
	    BillingHelper.stopService();
	    super.onDestroy();
   }
	
    /**
     * Pairs a SKU with its display label, and toString returns the label so adapters show that
     * text.
     */
    private class Item
    {
    	public String ItemId;
    	public String Description;
    	
    	public Item(String itemid, String description)
    	{
    		ItemId=itemid;
    		Description=description;
    	}
    	
    	@Override
    	public String toString() {
    	  return Description;
    	}	
    }
    
    private class OnBuyItemSelectedListener implements AdapterView.OnItemSelectedListener
	{
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,long id)
        {    
        	// Positions beyond 2 leave sku at its previous value.
        	switch (pos)
			{
			case 0:
				sku=SKU_100;
				break;
			case 1:
				sku=SKU_200;
				break;
			case 2:
				sku=SKU_400;
				break;
			default:
				break;
			}
                   	
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
          // Do nothing.
        }
	}
}
