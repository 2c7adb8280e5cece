/*
 * Reads fixed dp dimension resources through the application context held by BaseApplication and
 * turns them into whole pixels by truncation. These fixed getters work only after
 * BaseApplication.onCreate has stored that context, while getDensity reads the scale from whatever
 * context it is given.
 */
package com.garrerio.guide.helper;

import android.content.Context;

import com.garrerio.guide.R;
import com.garrerio.guide.base.BaseApplication;

public class DimenUtils {
	
	public static int getDimen16dp(){
		// getDimension returns pixels for the current density, and the cast drops the fraction, so
		// 10.5px becomes 10.
		return (int) BaseApplication.getInstance().getContext().getResources().getDimension(R.dimen.dimen_16dp);
	} 
	
	public static int getDimen12dp(){
		return (int) BaseApplication.getInstance().getContext().getResources().getDimension(R.dimen.dimen_12dp);
	} 
	
	public static int getDimen10dp(){
		return (int) BaseApplication.getInstance().getContext().getResources().getDimension(R.dimen.dimen_10dp);
	} 
	
	public static int getDimen6dp(){
		return (int) BaseApplication.getInstance().getContext().getResources().getDimension(R.dimen.dimen_6dp);
	} 
	
	public static int getDimen4dp(){
		return (int) BaseApplication.getInstance().getContext().getResources().getDimension(R.dimen.dimen_4dp);
	} 
	
	public static int getDimen2dp(){
		return (int) BaseApplication.getInstance().getContext().getResources().getDimension(R.dimen.dimen_2dp);
	}
	
	public static int getDimen72dp(){
		return (int) BaseApplication.getInstance().getContext().getResources().getDimension(R.dimen.dimen_72dp);
	}

	public static float getDensity(Context context){
		return context.getResources().getDisplayMetrics().density;
	}
}
