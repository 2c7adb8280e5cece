/*
 * Keeps one process-wide session holding the logged-in user and mirrors it to a serialized file so
 * it survives restarts. getInstance restores the session from that file on first use, or creates
 * and saves an empty one; setUser and clearUser rewrite the file after each change.
 */
package com.garrerio.guide.helper;

import com.garrerio.guide.entity.User;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class GlobalSession implements Serializable, Cloneable{

	/**
	 * 全局单例(缓存用户信息)
	 */
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Filled on the first getInstance call and reused afterwards.
	 */
	private static GlobalSession instance;
	
	private User user;

	//构造函数私有化
	private GlobalSession(){
		
	}

	public static GlobalSession getInstance(){
		
		if(instance==null){
			
			// loadObject returns null when the file is absent or unreadable, so a fresh session is
			// created and saved below.
			instance = (GlobalSession) GuideUtils.loadObject("data/data/com.garrerio.guide/global/Global");
			
			if(instance == null){
				instance = new GlobalSession();
				GuideUtils.saveObject("data/data/com.garrerio.guide/global/Global", instance);
			}
		}
		return instance;
	}
	
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
		//保存用户信息
		GuideUtils.saveObject("data/data/com.garrerio.guide/global/Global", this);
	    
	}
	
	private void readObject(ObjectInputStream stream)
	         throws IOException, ClassNotFoundException {
	          stream.defaultReadObject();
	     }

	public void clearUser() {
		user = null;
		//保存用户信息
		GuideUtils.saveObject("data/data/com.garrerio.guide/global/Global", this);
	}
	
}
