/*
 * Maps the active network that ConnectivityManager reports to one of three fixed messages, for
 * WiFi, mobile data or no connection.
 */
package com.nortavik.kalender;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkStatus 
{ 
	public static int MOBILE = 2;
	public static int WIFI = 1;
	public static int NONE = 0;
	
	public static String getConnectionStatus(Context mContext){
		 int conn = NetworkStatus.NONE;
		 ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		 // No active network counts as NONE.
		 if (networkInfo != null) {
		  if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
		   conn = NetworkStatus.WIFI;
		  else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
		   conn = NetworkStatus.MOBILE;
		 } else {
		  conn = NetworkStatus.NONE;
		 }
		 
		 // An active network of another type, such as Ethernet, leaves conn at NONE, so it is
		 // reported as not connected.
		 if (conn == NetworkStatus.WIFI)
		 { return "Wifi enabled"; }
		 
		 if (conn == NetworkStatus.MOBILE)
		 { return "Mobile data enabled"; }
		 
		 if (conn == NetworkStatus.NONE)
		 { return "Not connected to Internet"; }
		 
		 return null;
		 }
	}
