/*
 * Reads fixed column positions from a list row cursor that the caller has already moved onto a
 * row. Column 0 is the id. Columns 1, 2, 3, 6, 12, 14 and 15 are strings, 4 and 5 are dates, 7 and
 * 10 are flags, and 13 is an int. The numbered readers hold the index and null logic, and the
 * named getters below only forward to them. Changing where a field lives therefore means editing
 * one reader, not each getter.
 */
package com.alsadex.modules.lns.list;

import android.database.Cursor;

import java.util.Date;

/**
 * Static helpers reading single columns of a list row cursor. Null columns
 * yield null, 0 or false.
 */
public class LnsCursorReader
{

	public static String readIdColumn(Cursor cursor)
	{
		return cursor.getString(0);
	}

	public static String readStringColumn1(Cursor cursor)
	{
		return cursor.isNull(1) ? null : cursor.getString(1);
	}
	
	public static String readStringColumn15(Cursor cursor)
	{
		return cursor.isNull(15) ? null : cursor.getString(15);
	}

	public static String readStringColumn2(Cursor cursor)
	{
		return cursor.isNull(2) ? null : cursor.getString(2);
	}

	public static String readStringColumn3(Cursor cursor)
	{
		return cursor.isNull(3) ? null : cursor.getString(3);
	}

	// dates stored as milliseconds

	public static Date readDateColumn4(Cursor cursor)
	{
		// The long is taken as milliseconds since the epoch, so a stored 0 gives a non-null Date
		// at the epoch; only SQL NULL yields null.
		return cursor.isNull(4) ? null : new Date(cursor.getLong(4));
	}

	public static Date readDateColumn5(Cursor cursor)
	{
		return cursor.isNull(5) ? null : new Date(cursor.getLong(5));
	}

	public static String readStringColumn6(Cursor cursor)
	{
		return cursor.isNull(6) ? null : cursor.getString(6);
	}

	public static int readIntColumn13(Cursor cursor)
	{
		// A stored 0 and a NULL both come back as 0, so callers cannot tell them apart.
		return cursor.isNull(13) ? 0 : cursor.getInt(13);
	}

	// flags

	public static boolean readFlagColumn7(Cursor cursor)
	{
		// Any nonzero integer counts as true, for example 1, 2 or -1, and only 0 or NULL gives
		// false.
		return (!cursor.isNull(7) && cursor.getInt(7) != 0);
	}

	public static boolean readFlagColumn10(Cursor cursor)
	{
		return (!cursor.isNull(10) && cursor.getInt(10) != 0);
	}

	public static String readStringColumn12(Cursor cursor)
	{
		return cursor.isNull(12) ? null : cursor.getString(12);
	}

	public static String readStringColumn14(Cursor cursor)
	{
		return cursor.isNull(14) ? null : cursor.getString(14);
	}

	// The same columns under the names the list adapters read them by.

	public static String getId(Cursor cursor) { return readIdColumn(cursor); }

	/**
	 * Reads the same column 0 as getId, so the two getters always return the same value.
	 */
	public static String getEntityId(Cursor cursor) { return readIdColumn(cursor); }

	public static String getFirstName(Cursor cursor) { return readStringColumn1(cursor); }

	/**
	 * Last name comes from column 15, not from the column next to first name.
	 */
	public static String getLastName(Cursor cursor) { return readStringColumn15(cursor); }

	public static String getDescription(Cursor cursor) { return readStringColumn2(cursor); }

	public static String getDescription2(Cursor cursor) { return readStringColumn3(cursor); }

	public static Date getStartDate(Cursor cursor) { return readDateColumn4(cursor); }

	/**
	 * getDate and getStartDate both read column 4 and are interchangeable.
	 */
	public static Date getDate(Cursor cursor) { return readDateColumn4(cursor); }

	public static Date getEndDate(Cursor cursor) { return readDateColumn5(cursor); }

	public static String getLogoUrl(Cursor cursor) { return readStringColumn6(cursor); }

	public static boolean isHighlighted(Cursor cursor) { return readFlagColumn7(cursor); }

	public static int getTrafficLightStatus(Cursor cursor) { return readIntColumn13(cursor); }

	public static String getColor(Cursor cursor) { return readStringColumn14(cursor); }

}
