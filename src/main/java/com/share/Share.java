/*
 * Holds app-wide state as static fields shared by every screen, plus two ten-minute timers: a
 * password session and a protection timer. Callers mark the password as entered with enteredPwd or
 * updatePwd, refresh the session on activity with updatePwdTime, and ask isNeedPwd before showing
 * guarded content. isNeedProtect turns true once ten minutes pass after updateProtectTime, unless
 * s_bLocked is set.
 */
package com.share;

import com.database.DBAdapter;
import com.model.Menu_listmodel;
import com.model.Model;

import java.util.ArrayList;

public class Share {
	// package name
	public static final String CASH_FLOW_PACKAGE_NAME = "com.cashflow";

	public static Menu_listmodel s_menulistmodel = null;
	public static String s_menulistmodeldate;
	public static boolean daily_switch = true;
	public static int s_click_id = 0;
	public static int s_change = 0;
	public static String s_date_14;
	public static String s_date_7;
	public static String s_f_amount;
	public static String s_amount;
	public static String s_db_date;
	public static String s_currentdate;
	public static String date;
	public static String db_date;
	public static String newformatedate;
	public static int total, temp;
	public static int change, cashbank;
	public static String S_detailsDate;
	public static String Date;

	public static ArrayList<String> s_event = new ArrayList<String>();

	public static String detailsdate;
	public static int totalbalance = 0;
	public static int minbalance = 0;
	public static int maxbalance = 0;
	public static String mindate;
	public static String maxdate;

	public static Boolean s_checkflag = false;
	public static Model s_menumodel = null;
	public static boolean s_entryflag = false;
	// password
	private static long s_pwdTime = -10 * 60 * 1000;
	private static boolean s_pwdEntered = false;
	private static long s_pwdTimeLen = 10 * 60 * 1000;
	
	private static long s_protectTime = -10 * 60 * 1000;
	private static int s_protectTimeLen = 10 * 60 * 1000;
	public static boolean s_bLocked = false;
	public static boolean s_MinusShow = false;

	/**
	 * Clears the entered flag before moving the clock if the gap exceeded the limit, so refreshing
	 * the time cannot revive an expired session.
	 */
	public static void updatePwdTime() {
		if (System.currentTimeMillis() - s_pwdTime > s_pwdTimeLen)
			s_pwdEntered = false;
		s_pwdTime = System.currentTimeMillis();
	}

	public static void updatePwd(DBAdapter dbAdapter, String pwd) {
		dbAdapter.updatePwd(pwd);
		s_pwdEntered = true;
		s_pwdTime = System.currentTimeMillis();
	}

	public static void enteredPwd() {
		s_pwdEntered = true;
		s_pwdTime = System.currentTimeMillis();
	}

	public static boolean isNeedPwd() {
		if (!s_pwdEntered)
			return true;
		// Example: last activity 600001 ms ago exceeds 600000, so a password is required again.
		if (System.currentTimeMillis() - s_pwdTime > s_pwdTimeLen)
			return true;
		return false;
	}
	public static void updateProtectTime() {
		s_protectTime = System.currentTimeMillis();
	}

	public static boolean isNeedProtect() {
		if (s_bLocked)
			return false;
		// A negative time means updateProtectTime has never run, since the field starts at
		// -600000.
		if (s_protectTime < 0)
			return false;
		if (System.currentTimeMillis() - s_protectTime > s_protectTimeLen)
			return true;
		return false;
	}
}
