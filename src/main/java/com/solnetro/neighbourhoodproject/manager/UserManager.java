/*
 * Keeps the current user in one process-wide instance; a null user means nobody is logged in.
 */
package com.solnetro.neighbourhoodproject.manager;

import com.solnetro.neighbourhoodproject.bean.UserInfo;

public class UserManager {
	private static UserManager usermanager=new UserManager();
	private static UserInfo userM=null;
	public static UserManager getInstance(){
		return usermanager;
	}
	public UserInfo getUser() {
		return userM;
	}
	public void setUser(UserInfo user) {
		if(user==null){
			userM=null;
		}else{
			try {
				userM=(UserInfo) user.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * True exactly when a user is stored.
	 */
	public boolean isLogin(){
		return UserManager.getInstance().getUser()==null?false:true;
	}
}
