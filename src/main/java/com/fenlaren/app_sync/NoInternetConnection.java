/*
 * Shows a no-connection screen whose retry control re-checks the mobile and Wi-Fi networks on each
 * tap. If either reports CONNECTED, the activity finishes and starts a new activity of the same
 * class as the object in ActivityRegistry.appContext; otherwise it shows a toast and stays open.
 */
package com.fenlaren.app_sync;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class NoInternetConnection extends androidx.appcompat.app.AppCompatActivity
{
	TextView retryButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(app.util.LayoutIds.noInternetConnection);
		if (getSupportActionBar() != null) getSupportActionBar().hide();

		// This lookup relies on the layout set above; before setContentView it would find no view.
		retryButton = (TextView) findViewById(app.util.ViewIdResources.retry);
		retryButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo mobile = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifi = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// Devices without a given radio report no NetworkInfo for that type
				if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED))
				{
					finish();
					// getClass runs on ActivityRegistry.appContext at tap time, so a null there
					// throws NullPointerException.
					startActivity(new Intent(getApplicationContext(), app.util.ActivityRegistry.appContext.getClass()));
				}
				else app.util.ToastUtils.showToast(getApplicationContext(), "No Internet connection!!");
			}
		});
	}
}
