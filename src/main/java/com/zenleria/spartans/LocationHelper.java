/*
 * Holds one shared LocationListener that reports a single latitude/longitude fix to AppActivity
 * and then stops listening. onCreate picks an enabled low-power provider and tries its last known
 * location. onResume asks for updates only while no fix has been reported. Any fix, from any path,
 * goes through commitLocation.
 */
package com.zenleria.spartans;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;

public class LocationHelper implements LocationListener {
	private String bestProvider;
	private LocationManager locationManager;
	private static LocationHelper mIns = new LocationHelper();
	
	private Context c;
	/**
	 * Static, so once a fix is committed, onResume requests no more updates for the rest of the
	 * process.
	 */
	private static boolean havelocation = false;
	public static LocationHelper getInstance() {
		return mIns;
	}
	
	/**
	 * Removing updates here makes the first reported fix the last, unless onResume runs again
	 * before one arrives.
	 */
	public void commitLocation(Location l) {
		if(l != null) {
			AppActivity.commitLocation(l.getLatitude(), l.getLongitude());
			if(locationManager != null) {
				locationManager.removeUpdates(this);
			}
			LocationHelper.havelocation = true;
		}
	}
	
	public void onCreate(Activity c) {
		this.c = c;
		locationManager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        bestProvider = locationManager.getBestProvider(criteria, true);
        List<String> providers = locationManager.getProviders(true);
        // If no enabled provider meets the criteria, bestProvider is null, this check fails and
        // onResume later requests nothing.
        if (providers.contains(bestProvider)) {
            Location l = locationManager.getLastKnownLocation(bestProvider);
            if(l != null) {
            	commitLocation(l);
            }
        }
	}
	
	 @Override
	 public void onLocationChanged(Location l) {
		 if(l != null) {
			 commitLocation(l);
		 }
	 }

	 @Override
	 public void onProviderDisabled(String provider) {
	 }

	 @Override
	 public void onProviderEnabled(String provider) {
		 // Uses locationManager without a null check, so onCreate must have run first.
		 Location l = locationManager.getLastKnownLocation(provider);
		 if(l != null) {
			 commitLocation(l);
		 }
	 }

	 @Override
	 public void onStatusChanged(String provider, int status, Bundle extras) {
		 
	 }

	public void onResume() {
		if(!LocationHelper.havelocation) {
			if(bestProvider != null) {
				// Asks for updates at most every 3000 ms and after at least 8 m of movement.
				locationManager.requestLocationUpdates(bestProvider, 3000, 8, this);
			}
		}

	}

	public void onPause() {
        if (locationManager != null) {  
            locationManager.removeUpdates(this);  
        }  		
	}
}
