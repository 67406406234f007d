/*
 * Reads a city table in the city.db SQLite database through a single helper shared across the
 * process. Each query method builds a selection, walks the cursor into CityInfo objects, prints
 * and swallows any exception, and closes the cursor in finally. Callers therefore get an empty
 * list or an empty CityInfo instead of an error. The type argument picks which code column must be
 * non-null for a row to count. No schema is created or upgraded here, so the table must already be
 * present in the database file.
 */
package com.rentevo.hall.citydb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.welnelio.hall.core.utils.CloseUtils;
import com.rentevo.hall.R;
import com.rentevo.hall.model.CityInfo;
import com.rentevo.hall.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CityDbHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "city.db";

	/**
	 * Read from app config when the class loads; raising it makes SQLiteOpenHelper call onUpgrade,
	 * which changes nothing here.
	 */
	public static final int DATABASE_VERSION = CommonUtils.getConfigInt(R.string.db_city_version);

	// 热门城市
	public static final String HOT_CITY_JP = "\u70ed\u95e8\u57ce\u5e02";
	// 热门城市
	public static final String HOT_CITY_TAG = "\u70ed\u95e8\u57ce\u5e02";

	// 普通城市
	public static final String NORMAL_TAG = "normal";

	/**
	 * volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed helper.
	 */
	private static volatile CityDbHelper instance = null;

	/**
	 * Only the application context is kept, so the singleton does not hold on to an Activity.
	 */
	private CityDbHelper(final Context context) {
		super(context.getApplicationContext(), DATABASE_NAME, null,
				DATABASE_VERSION);

	}

	/**
	 * Builds the single helper lazily. The outer check skips locking once the helper exists, and
	 * the inner check stops two threads that both saw null from creating two. Later calls ignore
	 * their context argument.
	 */
	public static CityDbHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (CityDbHelper.class) {
				if (instance == null) {
					instance = new CityDbHelper(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Creates no tables, so every query below depends on the city table already being in city.db.
	 * If it is missing, the queries throw and each method's catch block leads to an empty result.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// do nothing.
	}

	/**
	 * Existing rows are left as they are when the version number rises.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// do nothing.
	}

	/**
	 * Maps the type argument to the column that must be non-null: 0 gives REGION_CODE2, 1 gives
	 * CINEMA_CODE, and any other value gives null.
	 */
	private String getCodeColumn(int type) {
		String where = null;
		switch (type) {
		case 0:
			where = CityColumns.COLUMN_REGION_CODE2;
			break;
		case 1:
			where = CityColumns.COLUMN_CINEMA_CODE;
			break;
		default:
			break;
		}
		return where;
	}

	/**
	 * Returns hot cities (HOT equal to "1") that have an abbreviation and a non-null code column
	 * for the type. They come in the order SQLite returns them, since no ORDER BY is given. Each
	 * one gets the hot-city constant as both its JP and its tag.
	 */
	public List<CityInfo> getHotCities(int type) {
		Cursor cursor = null;
		List<CityInfo> cityList = new ArrayList<CityInfo>();
		String[] columns = { CityColumns.COLUMN_REGION_CODE1,
				CityColumns.COLUMN_SHORT_NAME, CityColumns.COLUMN_REGION_CODE2,
				CityColumns.COLUMN_POIX, CityColumns.COLUMN_POIY,
				CityColumns.COLUMN_CINEMA_CODE };
		String where = CityColumns.COLUMN_HOT + "=? and "
				+ CityColumns.COLUMN_ABBR_NAME + " IS NOT NULL and "
				+ getCodeColumn(type) + " IS NOT NULL";
		String[] whereArgs = { "1" };
		try {
			cursor = getReadableDatabase().query(CityColumns.TABLE_NAME,
					columns, where, whereArgs, null, null, null);
			if (cursor != null) {
				// getCount is checked before moveToFirst, so the do-while body never reads from an
				// empty cursor.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						CityInfo cityInfo = new CityInfo();
						String cityCode = cursor.getString(cursor
								.getColumnIndex(CityColumns.COLUMN_REGION_CODE2));
						String regionCode = cursor.getString(cursor
								.getColumnIndex(CityColumns.COLUMN_REGION_CODE1));
						String cityName = cursor.getString(cursor
								.getColumnIndex(CityColumns.COLUMN_SHORT_NAME));
						String longitude = cursor.getString(cursor
								.getColumnIndex(CityColumns.COLUMN_POIX));
						String latitude = cursor.getString(cursor
								.getColumnIndex(CityColumns.COLUMN_POIY));
						String cinemaCode = cursor.getString(cursor
								.getColumnIndex(CityColumns.COLUMN_CINEMA_CODE));

						// An empty or "0" city code is replaced with "000000", so callers never
						// get an empty or "0" code from this method.
						if (TextUtils.isEmpty(cityCode) || "0".equals(cityCode)) {
							cityCode = "000000";
						}

						cityInfo.setRegionCode(regionCode);
						cityInfo.setName(cityName);
						cityInfo.setLongitude(longitude);
						cityInfo.setLatitude(latitude);
						cityInfo.setCityCode(cityCode);
						cityInfo.setCinemaCode(cinemaCode);
						cityInfo.setJP(HOT_CITY_JP);
						cityInfo.setTag(HOT_CITY_TAG);// 设置为热门城市
						cityList.add(cityInfo);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CloseUtils.close(cursor);
		}
		return cityList;
	}

	/**
	 * Returns every city that has an abbreviation and a non-null code column for the type, sorted
	 * by ABBR_NAME. Each one is tagged NORMAL_TAG and carries its own abbreviation as JP.
	 */
	public List<CityInfo> getCitiesByAbbr(int type) {
		Cursor cursor = null;

		String where = getCodeColumn(type);
		String[] columns = { CityColumns.COLUMN_REGION_CODE1,
				CityColumns.COLUMN_SHORT_NAME, CityColumns.COLUMN_ABBR_NAME,
				CityColumns.COLUMN_REGION_CODE2, CityColumns.COLUMN_POIX,
				CityColumns.COLUMN_POIY, CityColumns.COLUMN_CINEMA_CODE };

		String selection = " " + CityColumns.COLUMN_ABBR_NAME
				+ " IS NOT NULL AND " + where + " IS NOT NULL";

		List<CityInfo> cityList = new ArrayList<CityInfo>();
		try {
			cursor = getReadableDatabase().query(CityColumns.TABLE_NAME,
					columns, selection, null, null, null,
					CityColumns.COLUMN_ABBR_NAME);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						CityInfo cityInfo = new CityInfo();
						String cityCode = cursor.getString(cursor
								.getColumnIndex(CityColumns.COLUMN_REGION_CODE2));
						String regionCode = cursor.getString(cursor
								.getColumnIndex(CityColumns.COLUMN_REGION_CODE1));
						String name = cursor.getString(cursor
								.getColumnIndex(CityColumns.COLUMN_SHORT_NAME));
						String jp = cursor.getString(cursor
								.getColumnIndex(CityColumns.COLUMN_ABBR_NAME));
						String longitude = cursor.getString(cursor
								.getColumnIndex(CityColumns.COLUMN_POIX));
						String latitude = cursor.getString(cursor
								.getColumnIndex(CityColumns.COLUMN_POIY));
						String cinemaCode = cursor.getString(cursor
								.getColumnIndex(CityColumns.COLUMN_CINEMA_CODE));

						// Same empty or "0" normalization as in getHotCities.
						if (TextUtils.isEmpty(cityCode) || "0".equals(cityCode)) {
							cityCode = "000000";
						}

						cityInfo.setRegionCode(regionCode);
						cityInfo.setName(name);
						cityInfo.setJP(jp);
						cityInfo.setLongitude(longitude);
						cityInfo.setLatitude(latitude);
						cityInfo.setCityCode(cityCode);
						cityInfo.setCinemaCode(cinemaCode);
						cityInfo.setTag(NORMAL_TAG);// 设置为普通的城市
						cityList.add(cityInfo);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CloseUtils.close(cursor);
		}

		return cityList;

	}

	/**
	 * Looks up one city by short name for the given type. The CityInfo it returns stays empty when
	 * nothing matches or the query fails, and the method never returns null. A null shortName
	 * throws inside the try, is caught, and also yields the empty object.
	 */
	public CityInfo findCityByNameAndType(String shortName, int type) {
		String selection;
		Cursor cursor = null;
		CityInfo cityInfo = new CityInfo();

		try {
			// Coordinates are not selected, so the CityInfo returned here carries no longitude or
			// latitude.
			String[] columns = { CityColumns.COLUMN_REGION_CODE1,
					CityColumns.COLUMN_SHORT_NAME,
					CityColumns.COLUMN_ABBR_NAME,
					CityColumns.COLUMN_REGION_CODE2,
					CityColumns.COLUMN_CINEMA_CODE };
			// Every occurrence of three fixed strings is removed, wherever it appears in the name,
			// before SHORT_NAME is compared exactly.
			shortName = shortName.replace("\u5e02", "")
					.replace("\u7701", "")
					.replace("\u81ea\u6cbb\u533a", "");
			String where = getCodeColumn(type);
			selection = " " + CityColumns.COLUMN_ABBR_NAME
					+ " IS NOT NULL AND " + where + " IS NOT NULL AND "
					+ CityColumns.COLUMN_SHORT_NAME + " = ?";
			// The rows are ordered by ABBR_NAME and only the first is read, so when short names
			// are duplicated the row with the smallest abbreviation wins.
			cursor = getReadableDatabase().query(CityColumns.TABLE_NAME,
					columns, selection, new String[] { shortName }, null, null,
					CityColumns.COLUMN_ABBR_NAME);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					String regionCode = cursor.getString(cursor
							.getColumnIndex(CityColumns.COLUMN_REGION_CODE1));
					String name = cursor.getString(cursor
							.getColumnIndex(CityColumns.COLUMN_SHORT_NAME));
					String cityCode = cursor.getString(cursor
							.getColumnIndex(CityColumns.COLUMN_REGION_CODE2));
					String cinemaCode = cursor.getString(cursor
							.getColumnIndex(CityColumns.COLUMN_CINEMA_CODE));

					if (TextUtils.isEmpty(cityCode) || "0".equals(cityCode)) {
						cityCode = "000000";
					}

					cityInfo.setRegionCode(regionCode);
					cityInfo.setName(name);
					cityInfo.setCityCode(cityCode);
					cityInfo.setCinemaCode(cinemaCode);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CloseUtils.close(cursor);
		}

		return cityInfo;
	}

	/**
	 * Builds a CityInfo holding only the stripped name, without touching the database. Unlike
	 * findCityByNameAndType, a null cityName throws here because nothing catches it.
	 */
	public CityInfo createCityFromName(String cityName) {
		cityName = cityName.replace("\u5e02", "")
				.replace("\u7701", "")
				.replace("\u81ea\u6cbb\u533a", "");
		CityInfo cityInfo = new CityInfo();
		cityInfo.setName(cityName);

		return cityInfo;
	}

	/**
	 * Returns two initials for the top-level region of locationId. It falls back to "QG" when the
	 * id is shorter than two characters, no row matches, the query fails, or the converted name is
	 * shorter than two characters. A null locationId throws at the length check, which is outside
	 * the try.
	 */
	public String getRegionInitials(String locationId) {
		Cursor cursor = null;
		String regionInitials = "QG";// 默认值
		String[] columns = { CityColumns.COLUMN_REGION_NAME1 };
		if (locationId.length() < 2) {
			return regionInitials;
		}
		try {
			String shoutianId;
			try {
				shoutianId = locationId.substring(0, 2);
			} catch (Exception ex) {
				ex.printStackTrace();
				shoutianId = "";
			}
			
			String where = CityColumns.COLUMN_REGION_CODE1 + " = ?";
			// Keeps the first two characters and pads them with "0000", so a locationId of
			// "110105" makes the query look for REGION_CODE1 = "110000".
			String[] whereArgs = { shoutianId + "0000" };
			cursor = getReadableDatabase()
					.query(CityColumns.TABLE_NAME, columns, where, whereArgs,
							null, null, null);
			if (cursor != null && cursor.moveToFirst()) {

	
				String regioName = cursor.getString(cursor
						.getColumnIndex(CityColumns.COLUMN_REGION_NAME1));
				regioName = CommonUtils.getPinyinAbbreviation(regioName);// 汉字转拼音首缩写
				// substring throws when the converted name is null or shorter than two characters,
				// and that case falls back to "QG".
				try {
						regionInitials = regioName.substring(0, 2);
					} catch (Exception ex) {
						ex.printStackTrace();
						regionInitials = "QG";
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CloseUtils.close(cursor);
		}
		return regionInitials;
	}
	
	/**
	 * Finds a city by exact short name, with no stripping, among rows whose REGION_CODE2 is
	 * non-null, and reads the first match including its coordinates. Only "0" is replaced with
	 * "000000" here, so an empty code is kept. Returns an empty CityInfo when nothing matches or
	 * the query fails.
	 */
	public CityInfo findCityByShortName(String shortName){
		CityInfo ci = new CityInfo();
		
		Cursor c = null;
		
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			
			String sql = "select * from " + CityColumns.TABLE_NAME +
					" where " + CityColumns.COLUMN_REGION_CODE2 + " IS NOT NULL" +
					" AND " + CityColumns.COLUMN_SHORT_NAME + "=?";
			
			// There is no ORDER BY, so with duplicate short names the row read is whichever SQLite
			// returns first.
			c = db.rawQuery(sql, new String[] { shortName });
			
			if(c != null){
				if(c.moveToFirst()){
					ci = new CityInfo();
					
					String rc1 = c.getString(c.getColumnIndex(CityColumns.COLUMN_REGION_CODE1));
					String rc2 = c.getString(c.getColumnIndex(CityColumns.COLUMN_REGION_CODE2));
					String sn = c.getString(c.getColumnIndex(CityColumns.COLUMN_SHORT_NAME));
					String cc = c.getString(c.getColumnIndex(CityColumns.COLUMN_CINEMA_CODE));
					String y = c.getString(c.getColumnIndex(CityColumns.COLUMN_POIY));
					String x = c.getString(c.getColumnIndex(CityColumns.COLUMN_POIX));
					
					if("0".equals(rc2)){
						rc2 = "000000";
					}
					
					ci.setName(sn);
					ci.setRegionCode(rc1);
					ci.setCityCode(rc2);
					ci.setCinemaCode(cc);
					ci.setLatitude(y);
					ci.setLongitude(x);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			CloseUtils.close(c);
		}
		
		return ci;
	}
	
	/**
	 * Table and column names for the city table. BaseColumns adds the standard _ID and _COUNT
	 * names, but the queries in this class use only the constants declared here.
	 */
	public static class CityColumns implements BaseColumns {
		public static final String TABLE_NAME = "city";
		public static final String COLUMN_ID = "ID";
		public static final String COLUMN_REGION_CODE2 = "REGION_CODE2";
		public static final String COLUMN_REGION_CODE1 = "REGION_CODE1";
		public static final String COLUMN_REGION_NAME1 = "REGION_NAME1";
		public static final String COLUMN_REGION_NAME3 = "REGION_NAME3";
		public static final String COLUMN_SHORT_NAME = "SHORT_NAME";
		public static final String COLUMN_ENG_NAME = "ENG_NAME";
		public static final String COLUMN_TEL_LENGTH = "TEL_LENGTH";
		public static final String COLUMN_AREA_CODE = "AREA_CODE";
		public static final String COLUMN_ABBR_NAME = "ABBR_NAME";
		public static final String COLUMN_COUNTRY = "COUNTRY";
		public static final String COLUMN_HOT = "HOT";
		public static final String COLUMN_NOTE = "NOTE";
		public static final String COLUMN_POIX = "POIX";
		public static final String COLUMN_POIY = "POIY";
		public static final String COLUMN_CINEMA_CODE = "CINEMA_CODE";

	}

}
