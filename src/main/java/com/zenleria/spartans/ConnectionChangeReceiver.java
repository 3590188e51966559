/*
 * Turns each connectivity broadcast into a numeric connection type (0 none, 1 Wi-Fi, 2 mobile, 3
 * anything else) and passes it to the native side through Cocos2dxHelper. It notifies only when
 * the type differs from the last one this instance sent.
 */
package com.zenleria.spartans;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	
	final int Connect_None = 0;
	final int Connect_Wifi = 1;
	final int Connect_Mobile = 2;
	final int Connect_Other = 3;
	
	/**
	 * Starts at 0, which equals Connect_None, so a first broadcast with no active network sends
	 * nothing.
	 */
	private int mConnectType;
	

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm != null){
			NetworkInfo info = cm.getActiveNetworkInfo();
			int ct = Connect_None;
			if (info != null) {
				switch (info.getType()) {
				case ConnectivityManager.TYPE_WIFI:{
					ct = Connect_Wifi;
				}
					break;
				case ConnectivityManager.TYPE_MOBILE:{
					ct = Connect_Mobile;
				}
					break;
				case ConnectivityManager.TYPE_MOBILE_DUN:{
					ct = Connect_Other;
				}
					break;
				default:{
					ct = Connect_Other;
				}
					break;
				}
			}
			
			// This check filters repeated broadcasts: Wi-Fi, then Wi-Fi again, gives one call with
			// 1, not two.
			if(ct != mConnectType){
				Cocos2dxHelper.nativeNotifyConnectState(ct);
				mConnectType = ct;
			}
			
		}

	}
	
	

}
