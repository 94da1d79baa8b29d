/*
 * Holds one recording entry as a serializable record: a channel, two flag values, start and end
 * times split into year-to-second fields, file size, start cluster, drive number, hint, a P2P type
 * and start/end times as strings. The string-time constructor zeroes every numeric field and sets
 * only channel, P2P type and the two strings. The other three constructors all go through
 * CreateDirInfo, which assigns every field. They differ only in which P2P type they pass and which
 * fields they zero. Getters and setters read and write single fields with no checks.
 */
package com.prilalix.camera.utils;

import java.io.Serializable;

public class DirInfo implements Serializable {
	/**
	 * A fixed id lets streams written by another build with the same id deserialize even after the
	 * class is recompiled.
	 */
	private static final long serialVersionUID = -120436397578352944L;
	/**
	 * Fields are package-private, so other classes in this package can read and write them
	 * directly, bypassing the setters.
	 */
	int dirInfo_channel;
	int dirInfo_usAorV;
	int dirInfo_usAlarm;
	int dirStartTime_year;
	int dirStartTime_month;
	int dirStartTime_day;
	int dirStartTime_hour;
	int dirStartTime_minute;
	int dirStartTime_second;
	int dirEndTime_year;
	int dirEndTime_month;
	int dirEndTime_day;
	int dirEndTime_hour;
	int dirEndTime_minute;
	int dirEndTime_second;
	int fileSize;
	int startCluster;
	byte driveNo;
	byte hint;

	/**
	 * Set from Constants.P2PType_VVNAT, from Constants.P2PType_MN or from the caller, depending on
	 * which constructor ran.
	 */
	int p2ptype;
	/**
	 * These strings are stored apart from the numeric time fields, and nothing keeps the two forms
	 * in step: setting one leaves the other unchanged.
	 */
	String startTime;
	String endTime;



	/**
	 * Numeric date fields stay 0 here, so getDirStartTime_year() and the like return 0 for entries
	 * built this way.
	 */
	public DirInfo(String startTime, String endTime, int dirInfo_channel,
			int p2ptype) {

		// Overwritten by the channel argument at the end of the constructor, so the stored channel
		// is the argument, not 0.
		this.dirInfo_channel = 0;
		this.dirInfo_usAorV = 0;
		this.dirInfo_usAlarm = 0;
		this.dirStartTime_year = 0;
		this.dirStartTime_month = 0;
		this.dirStartTime_day = 0;
		this.dirStartTime_hour = 0;
		this.dirStartTime_minute = 0;
		this.dirStartTime_second = 0;
		this.dirEndTime_year = 0;
		this.dirEndTime_month = 0;
		this.dirEndTime_day = 0;
		this.dirEndTime_hour = 0;
		this.dirEndTime_minute = 0;
		this.dirEndTime_second = 0;
		this.fileSize = 0;
		this.startCluster = 0;
		this.driveNo = 0;
		this.hint = 0x0;
		this.p2ptype = p2ptype;

		this.startTime = startTime;
		this.endTime = endTime;
		this.dirInfo_channel = dirInfo_channel;
	}


	public int getP2ptype() {
		return p2ptype;
	}

	public void setP2ptype(int p2ptype) {
		this.p2ptype = p2ptype;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}


	public int getDirInfo_channel() {

		return dirInfo_channel;
	}

	public void setDirInfo_channel(int dirInfo_channel) {
		this.dirInfo_channel = dirInfo_channel;
	}

	public int getDirInfo_usAorV() {
		return dirInfo_usAorV;
	}

	public void setDirInfo_usAorV(int dirInfo_usAorV) {
		this.dirInfo_usAorV = dirInfo_usAorV;
	}

	public int getDirInfo_usAlarm() {
		return dirInfo_usAlarm;
	}

	public void setDirInfo_usAlarm(int dirInfo_usAlarm) {
		this.dirInfo_usAlarm = dirInfo_usAlarm;
	}

	public int getDirStartTime_year() {
		return dirStartTime_year;
	}

	public void setDirStartTime_year(int dirStartTime_year) {
		this.dirStartTime_year = dirStartTime_year;
	}

	public int getDirStartTime_month() {
		return dirStartTime_month;
	}

	public void setDirStartTime_month(int dirStartTime_month) {
		this.dirStartTime_month = dirStartTime_month;
	}

	public int getDirStartTime_day() {
		return dirStartTime_day;
	}

	public void setDirStartTime_day(int dirStartTime_day) {
		this.dirStartTime_day = dirStartTime_day;
	}

	public int getDirStartTime_hour() {
		return dirStartTime_hour;
	}

	public void setDirStartTime_hour(int dirStartTime_hour) {
		this.dirStartTime_hour = dirStartTime_hour;
	}

	public int getDirStartTime_minute() {
		return dirStartTime_minute;
	}

	public void setDirStartTime_minute(int dirStartTime_minute) {
		this.dirStartTime_minute = dirStartTime_minute;
	}

	public int getDirStartTime_second() {
		return dirStartTime_second;
	}

	public void setDirStartTime_second(int dirStartTime_second) {
		this.dirStartTime_second = dirStartTime_second;
	}

	public int getDirEndTime_year() {
		return dirEndTime_year;
	}

	public void setDirEndTime_year(int dirEndTime_year) {
		this.dirEndTime_year = dirEndTime_year;
	}

	public int getDirEndTime_month() {
		return dirEndTime_month;
	}

	public void setDirEndTime_month(int dirEndTime_month) {
		this.dirEndTime_month = dirEndTime_month;
	}

	public int getDirEndTime_day() {
		return dirEndTime_day;
	}

	public void setDirEndTime_day(int dirEndTime_day) {
		this.dirEndTime_day = dirEndTime_day;
	}

	public int getDirEndTime_hour() {
		return dirEndTime_hour;
	}

	public void setDirEndTime_hour(int dirEndTime_hour) {
		this.dirEndTime_hour = dirEndTime_hour;
	}

	public int getDirEndTime_minute() {
		return dirEndTime_minute;
	}

	public void setDirEndTime_minute(int dirEndTime_minute) {
		this.dirEndTime_minute = dirEndTime_minute;
	}

	public int getDirEndTime_second() {
		return dirEndTime_second;
	}

	public void setDirEndTime_second(int dirEndTime_second) {
		this.dirEndTime_second = dirEndTime_second;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getStartCluster() {
		return startCluster;
	}

	public void setStartCluster(int startCluster) {
		this.startCluster = startCluster;
	}

	public byte getDriveNo() {
		return driveNo;
	}

	public void setDriveNo(byte driveNo) {
		this.driveNo = driveNo;
	}

	public byte getHint() {
		return hint;
	}

	public void setHint(byte hint) {
		this.hint = hint;
	}

	/**
	 * Stores Constants.P2PType_VVNAT as the P2P type and empty strings for startTime and endTime.
	 */
	public DirInfo(int ndirInfo_channel, int ndirInfo_usAorV,
			int ndirInfo_usAlarm, int ndirStartTime_year,
			int ndirStartTime_month, int ndirStartTime_day,
			int ndirStartTime_hour, int ndirStartTime_minute,
			int ndirStartTime_second, int ndirEndTime_year,
			int ndirEndTime_month, int ndirEndTime_day, int ndirEndTime_hour,
			int ndirEndTime_minute, int ndirEndTime_second, int nfileSize,
			int nstartCluster, byte btdriveNo, byte bthint) {
		CreateDirInfo(ndirInfo_channel, ndirInfo_usAorV, ndirInfo_usAlarm,
				ndirStartTime_year, ndirStartTime_month, ndirStartTime_day,
				ndirStartTime_hour, ndirStartTime_minute, ndirStartTime_second,
				ndirEndTime_year, ndirEndTime_month, ndirEndTime_day,
				ndirEndTime_hour, ndirEndTime_minute, ndirEndTime_second,
				nfileSize, nstartCluster, btdriveNo, bthint,
				Constants.P2PType_VVNAT, "", "");
	}

	/**
	 * Same as the previous constructor, except the caller supplies the P2P type.
	 */
	public DirInfo(int ndirInfo_channel, int ndirInfo_usAorV,
			int ndirInfo_usAlarm, int ndirStartTime_year,
			int ndirStartTime_month, int ndirStartTime_day,
			int ndirStartTime_hour, int ndirStartTime_minute,
			int ndirStartTime_second, int ndirEndTime_year,
			int ndirEndTime_month, int ndirEndTime_day, int ndirEndTime_hour,
			int ndirEndTime_minute, int ndirEndTime_second, int nfileSize,
			int nstartCluster, byte btdriveNo, byte bthint, int nP2ptype) {
		CreateDirInfo(ndirInfo_channel, ndirInfo_usAorV, ndirInfo_usAlarm,
				ndirStartTime_year, ndirStartTime_month, ndirStartTime_day,
				ndirStartTime_hour, ndirStartTime_minute, ndirStartTime_second,
				ndirEndTime_year, ndirEndTime_month, ndirEndTime_day,
				ndirEndTime_hour, ndirEndTime_minute, ndirEndTime_second,
				nfileSize, nstartCluster, btdriveNo, bthint, nP2ptype, "", "");
	}

	/**
	 * Zeroes the two flag values, file size, start cluster, drive number and hint, stores
	 * Constants.P2PType_MN as the P2P type, and keeps both the numeric and string times.
	 */
	public DirInfo(int ndirInfo_channel, int ndirStartTime_year,
			int ndirStartTime_month, int ndirStartTime_day,
			int ndirStartTime_hour, int ndirStartTime_minute,
			int ndirStartTime_second, int ndirEndTime_year,
			int ndirEndTime_month, int ndirEndTime_day, int ndirEndTime_hour,
			int ndirEndTime_minute, int ndirEndTime_second,int np2ptype,String strStartTime, String strEndTime) {

		CreateDirInfo(ndirInfo_channel, 0, 0, ndirStartTime_year,
				ndirStartTime_month, ndirStartTime_day, ndirStartTime_hour,
				ndirStartTime_minute, ndirStartTime_second, ndirEndTime_year,
				ndirEndTime_month, ndirEndTime_day, ndirEndTime_hour,
				ndirEndTime_minute, ndirEndTime_second, 0, 0, (byte) 0,
				(byte) 0,Constants.P2PType_MN,strStartTime, strEndTime);
	}

	/**
	 * Public, so it can also overwrite every field of an existing instance at once. Values are
	 * stored as given, with no range checks: a month of 13 or a negative size is kept.
	 */
	public void CreateDirInfo(int dirInfo_channel, int dirInfo_usAorV,
			int dirInfo_usAlarm, int dirStartTime_year,
			int dirStartTime_month, int dirStartTime_day,
			int dirStartTime_hour, int dirStartTime_minute,
			int dirStartTime_second, int dirEndTime_year,
			int dirEndTime_month, int dirEndTime_day, int dirEndTime_hour,
			int dirEndTime_minute, int dirEndTime_second, int fileSize,
			int startCluster, byte driveNo, byte hint, int nP2PType,String strStartTime, String strEndTime) {
		this.dirInfo_channel = dirInfo_channel;
		this.dirInfo_usAorV = dirInfo_usAorV;
		this.dirInfo_usAlarm = dirInfo_usAlarm;
		this.dirStartTime_year = dirStartTime_year;
		this.dirStartTime_month = dirStartTime_month;
		this.dirStartTime_day = dirStartTime_day;
		this.dirStartTime_hour = dirStartTime_hour;
		this.dirStartTime_minute = dirStartTime_minute;
		this.dirStartTime_second = dirStartTime_second;
		this.dirEndTime_year = dirEndTime_year;
		this.dirEndTime_month = dirEndTime_month;
		this.dirEndTime_day = dirEndTime_day;
		this.dirEndTime_hour = dirEndTime_hour;
		this.dirEndTime_minute = dirEndTime_minute;
		this.dirEndTime_second = dirEndTime_second;
		this.fileSize = fileSize;
		this.startCluster = startCluster;
		this.driveNo = driveNo;
		this.hint = hint;
		this.p2ptype = nP2PType;
		this.startTime = strStartTime;
		this.endTime = strEndTime;
	}

}
