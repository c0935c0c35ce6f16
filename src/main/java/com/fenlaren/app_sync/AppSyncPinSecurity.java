/*
 * Sets up a screen that runs PinSecurityHelper.apply on itself after base creation and before
 * inflating its pinSecurity layout.
 */
package com.fenlaren.app_sync;

import android.os.Bundle;

public class AppSyncPinSecurity extends androidx.appcompat.app.AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app.util.PinSecurityHelper.apply(this);
		this.setContentView(app.util.LayoutIds.pinSecurity);
	}
}
