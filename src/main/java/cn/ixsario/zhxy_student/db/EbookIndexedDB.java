/*
 * Keeps a local index of e-books in one SQLite table, one row per book, holding its web ID, name,
 * file path, icon URL, author, code, last read time, last page and page position. One helper
 * instance is created lazily and shared, and it runs the create statement when the database is
 * first opened. addEbook skips a book whose name is already stored. onRead stamps the current time
 * and reading position, so getAllEbookIndexed, which sorts by read time, lists recently read books
 * first.
 */
package cn.ixsario.zhxy_student.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.ixsario.zhxy_student.ui.school.ebook.bean.EbookIndexed;

import java.util.ArrayList;

public class EbookIndexedDB extends SQLiteOpenHelper {

	private static final String DB_NAME = "_ebook.db";
	private static final String TABLE_NAME = "ebook_indexed";
	public static final int VERSION = 1;
	/**
	 * Shared for the whole process; the Context passed to the first getInstance call is the one
	 * the helper is built with, and later Contexts are ignored.
	 */
	private static EbookIndexedDB instance;

	private EbookIndexedDB(Context context, int version) {
		super(context, DB_NAME, null, version);
	}

	public static EbookIndexedDB getInstance(Context context) {
		if (instance == null) {
			instance = new EbookIndexedDB(context, VERSION);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
		System.out.println("创建表");
	}

	/**
	 * Readers map columns by index (0 is _ID and 9 is eI_Code), so this column order must not
	 * change; the read time, last page and page position columns stay NULL until onRead sets them.
	 */
	private static final String CREATE_TABLE_SQL = "create table "
			+ TABLE_NAME
			+ " (_ID INTEGER primary key AUTOINCREMENT,"
			+ "eI_WebID VARCHAR2(10),eI_Name VARCHAR2(40),"
			+ "eI_Path VARCHAR2(40),eI_IconUrl VARCHAR2(40),eI_Author VARCHAR2(20),eI_ReadTime integer,eI_LastPage integer,eI_PageSite integer,eI_Code VARCHAR2(10))";

	/**
	 * Returns -2 when a row with the same name exists; otherwise returns the insert result, which
	 * is the new row ID or -1 if the insert fails.
	 */
	public Long addEbook(EbookIndexed ebook) {
		Long flag;
		if (haveBook(ebook.geteI_Name())) {
			flag = -2L;
		} else {
			ContentValues values = new ContentValues();
			// An empty or null web ID leaves the column NULL, and then the "eI_WebID = ?" lookups
			// never match this row.
			if (!TextUtils.isEmpty(ebook.geteI_WebID())) {
				values.put("eI_WebID", ebook.geteI_WebID());
			}
			values.put("eI_Name", ebook.geteI_Name());
			values.put("eI_Path", ebook.geteI_Path());
			values.put("eI_IconUrl", ebook.geteI_IconUrl());
			values.put("eI_Author", ebook.geteI_Author());
			values.put("eI_Code", ebook.geteI_Code());
			flag = getWritableDatabase().insert(TABLE_NAME, null, values);
		}
		return flag;
	}

	/**
	 * Returns how many rows were removed, which is 0 for an unknown ID; a null _ID throws before
	 * the query runs.
	 */
	public int deleteEbook(Integer _ID) {
		return getWritableDatabase().delete(TABLE_NAME, "_id=?",
				new String[] { _ID.toString() });
	}

	public ArrayList<EbookIndexed> getAllEbookIndexed() {
		// SQLite sorts NULL as the smallest value, so in DESC order books never passed to onRead
		// come after those that have been read.
		String sql = "select * from " + TABLE_NAME + " ORDER BY eI_ReadTime DESC";

		ArrayList<EbookIndexed> ebooks = new ArrayList<EbookIndexed>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, null);
		int i = 0;
		// at most the 10 most recently read books
		while (cursor.moveToNext() && i < 10) {
			i++;
			EbookIndexed ebook = new EbookIndexed();
			ebook.set_ID(cursor.getInt(0));
			ebook.seteI_WebID(cursor.getString(1));
			ebook.seteI_Name(cursor.getString(2));
			ebook.seteI_Path(cursor.getString(3));
			ebook.seteI_IconUrl(cursor.getString(4));
			ebook.seteI_Author(cursor.getString(5));
			ebook.seteI_ReadTime(cursor.getLong(6));
			ebook.seteI_LastPage(cursor.getInt(7));
			ebook.seteI_PageSite(cursor.getInt(8));
			ebook.seteI_Code(cursor.getString(9));
			ebooks.add(ebook);
		}
		cursor.close();
		return ebooks;
	}

	/**
	 * Returns null when no row matches; if several rows share the web ID, only the first one
	 * returned is mapped.
	 */
	public EbookIndexed getbookByWebId(String eI_WebID) {
		Cursor cursor = getReadableDatabase().query(TABLE_NAME, null,
				"eI_WebID = ?", new String[] { eI_WebID }, null, null, null);
		EbookIndexed ebook = null;
		if (cursor.moveToFirst()) {
			ebook = new EbookIndexed();
			ebook.set_ID(cursor.getInt(0));
			ebook.seteI_WebID(cursor.getString(1));
			ebook.seteI_Name(cursor.getString(2));
			ebook.seteI_Path(cursor.getString(3));
			ebook.seteI_IconUrl(cursor.getString(4));
			ebook.seteI_Author(cursor.getString(5));
			ebook.seteI_ReadTime(cursor.getLong(6));
			ebook.seteI_LastPage(cursor.getInt(7));
			ebook.seteI_PageSite(cursor.getInt(8));
			ebook.seteI_Code(cursor.getString(9));
		}
		cursor.close();
		return ebook;
	}

	/**
	 * Uses the current time in milliseconds as the read time, which moves this book to the front
	 * of getAllEbookIndexed; an unknown _ID updates nothing.
	 */
	public void onRead(Integer _ID, Integer eI_LastPage, Integer eI_PageSite) {
		String sql = "update " + TABLE_NAME + " set eI_ReadTime=?,eI_LastPage=?,eI_PageSite=? where _ID=?";
		Long eI_ReadTime = System.currentTimeMillis();

		getWritableDatabase().execSQL(
				sql,
				new Object[] { eI_ReadTime, eI_LastPage, eI_PageSite,
						_ID });
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Exact name match, used by addEbook as its duplicate check.
	 */
	private boolean haveBook(String eI_Name) {
		boolean flag = false;
		Cursor cursor = getReadableDatabase().query(TABLE_NAME, null,
				"eI_Name = ?", new String[] { eI_Name }, null, null, null);
		if (cursor.moveToFirst()) {
			flag = true;
		}

		cursor.close();
		return flag;
	}

	public boolean haveBookFromWeb(String eI_WebID) {
		boolean flag = false;
		Cursor cursor = getReadableDatabase().query(TABLE_NAME, null,
				"eI_WebID = ?", new String[] { eI_WebID }, null, null, null);
		if (cursor.moveToFirst()) {
			flag = true;
		}

		cursor.close();
		return flag;
	}

}
