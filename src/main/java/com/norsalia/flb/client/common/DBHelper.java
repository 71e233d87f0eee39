/*
 * Stores app data in a local SQLite file named xtwl_flb with three tables: a search history of
 * name and type pairs, a parent-linked list of areas, and a single guide status value. The
 * one-argument constructor opens a writable handle and keeps it in db, which every query and
 * insert method uses; onCreate and onUpgrade also assign db so schema steps can run before that
 * constructor returns. Search history is deduplicated on insert and again on read, and areas are
 * fetched one level at a time through pId.
 */
package com.norsalia.flb.client.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norsalia.jy.base.model.AreaInfoModel;
import com.norsalia.jy.base.model.SearchModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Shared handle used by every method; it is assigned only by the one-argument constructor,
     * onCreate and onUpgrade.
     */
    SQLiteDatabase db;
    /**
     * Schema version passed by the one-argument constructor; opening a file with a lower stored
     * version runs onUpgrade.
     */
    private static final int version = 3;

    public DBHelper(Context context, String name,
                    SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DBHelper(Context context) {
        super(context, "xtwl_flb", null, version);
        // getWritableDatabase creates or upgrades the file first, calling onCreate or onUpgrade
        // before it returns the handle stored here.
        db = this.getWritableDatabase();
    }


    /**
     * No primary key or unique constraint, so the same search_name can be stored once per
     * search_type, and the insert methods do the duplicate checks.
     */
    private static final String SEARCH_HISTORY = "CREATE TABLE [search_history] (" +
            "search_name varchar NOT NULL," +
            "type_key varchar NOT NULL," +
            "search_type integer NOT NULL)";

    /**
     * id is the primary key and pId holds the parent's id, with "0" marking a top-level entry as
     * read by getProvice.
     */
    private static final String AREA_INFO_TABLE = "CREATE TABLE [area_info] (" +
            "id varchar NOT NULL PRIMARY KEY," +
            "areaName varchar," +
            "pId varchar)";
    /**
     * Meant to hold one row; updateGuideStatus inserts it only when an update touches no rows.
     */
    private static final String GUIDE_STATUS = "CREATE TABLE [guide_status] (" +
            "status integer default 0 )";

    /**
     * Adds a search unless the name is already stored with the same type, but compares against one
     * stored type per name: the map keeps the type of the last row read for that name. Example:
     * with only ("a",1) stored, adding ("a",2) inserts a row and adding ("a",1) inserts nothing.
     */
    public void insertToSearchHistory(String idTypeKey, String searchName,
                                      int searchType) {
        ContentValues values = new ContentValues();
        Cursor cursor = db.query("search_history", new String[]{"type_key",
                "search_name", "search_type"}, null, null, null, null, null);
        ArrayList<String> searchNames = new ArrayList<String>();
        Map<String, Integer> searchMap = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String search_name = cursor.getString(cursor
                    .getColumnIndex("search_name"));
            int search_type = cursor.getInt(cursor
                    .getColumnIndex("search_type"));
            searchMap.put(search_name, search_type);
            searchNames.add(search_name);
        }
        cursor.close();
        if (!searchNames.contains(searchName)) {
            values.put("type_key", idTypeKey);
            values.put("search_name", searchName);
            values.put("search_type", searchType);
            db.insert("search_history", null, values);
        } else {
            // Unboxing cannot meet null here because every name in searchNames was also put into
            // searchMap.
            int tempType = searchMap.get(searchName);
            if (tempType != searchType) {
                values.put("type_key", idTypeKey);
                values.put("search_name", searchName);
                values.put("search_type", searchType);
                db.insert("search_history", null, values);
            }
        }
    }

    /**
     * Adds a search unless that exact name and type pair is already stored, by gathering every
     * stored type for the name. Example: with ("a",1) and ("a",2) stored, adding ("a",2) inserts
     * nothing and adding ("a",3) inserts a row.
     */
    public void insertToSearchHistory1(String idTypeKey, String searchName,
                                       int searchType) {
        ContentValues values = new ContentValues();
        Cursor cursor = db.query("search_history", new String[]{"type_key",
                "search_name", "search_type"}, null, null, null, null, null);
        ArrayList<String> searchNames = new ArrayList<String>();
        ArrayList<String> saveNames = new ArrayList<String>();
        ArrayList<Integer> types = new ArrayList<Integer>();
        Map<String, Integer> searchMap = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String search_name = cursor.getString(cursor
                    .getColumnIndex("search_name"));
            int search_type = cursor.getInt(cursor
                    .getColumnIndex("search_type"));
            searchMap.put(search_name, search_type);
            // Each entry is stored as "name,type", and the type is read back from the text after
            // the last comma.
            saveNames.add(search_name + "," + search_type);
            searchNames.add(search_name);
        }
        cursor.close();
        if (!searchNames.contains(searchName)) {
            values.put("type_key", idTypeKey);
            values.put("search_name", searchName);
            values.put("search_type", searchType);
            db.insert("search_history", null, values);
        } else {
            for (int i = 0; i < saveNames.size(); i++) {
                String saveName = saveNames.get(i);
                // Splitting at the last comma keeps a name that itself contains commas whole:
                // "x,y,2" gives name "x,y" and type 2.
                int comma = saveName.lastIndexOf(",");
                if (saveName.substring(0, comma).equals(searchName)) {
                    types.add(Integer.parseInt(saveName.substring(comma + 1)));
                }
            }
            if (!types.contains(searchType)) {
                values.put("type_key", idTypeKey);
                values.put("search_name", searchName);
                values.put("search_type", searchType);
                db.insert("search_history", null, values);
            }
        }
    }

    /**
     * Returns rows in reverse of the cursor order, since each model goes to index 0, and drops a
     * model when contains finds an equal one already listed, so duplicate handling follows
     * SearchModel's equals. No orderBy is given, so the starting order is whatever SQLite returns.
     */
    public ArrayList<SearchModel> getSearchHistory() {
        ArrayList<SearchModel> searchModels = new ArrayList<>();
        Cursor cursor = db.query("search_history", new String[]{"type_key",
                "search_name", "search_type"}, null, null, null, null, null);


        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            SearchModel searchModel = new SearchModel();
            String searchName = cursor.getString(cursor
                    .getColumnIndex("search_name"));
            int searchType = cursor.getInt(cursor
                    .getColumnIndex("search_type"));
            searchModel.setSearch_name(searchName);
            searchModel.setSearch_type(searchType);
            if (!searchModels.contains(searchModel))
                searchModels.add(0, searchModel);
        }
        cursor.close();
        return searchModels;
    }

    /**
     * Inserts each model as its own row; a duplicate id makes SQLiteDatabase.insert return -1 for
     * that row and the loop goes on.
     */
    public void insertToAreaInfo(ArrayList<AreaInfoModel> areaInfos) {
        for (int i = 0; i < areaInfos.size(); i++) {
            ContentValues values = new ContentValues();
            AreaInfoModel areaInfo = areaInfos.get(i);
            values.put("id", areaInfo.getId());
            values.put("areaName", areaInfo.getAreaName());
            values.put("pId", areaInfo.getpId());
            db.insert("area_info", null, values);
        }
    }

    /**
     * Returns the top-level areas, those whose pId is "0"; the list is empty, not null, when none
     * match.
     */
    public ArrayList<AreaInfoModel> getProvice() {
        ArrayList<AreaInfoModel> areaInfoModels = new ArrayList<>();
        Cursor cursor = db.query("area_info", new String[]{"id",
                "areaName", "pId"}, "pId=?", new String[]{"0"}, null, null, null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            AreaInfoModel areaInfoModel = new AreaInfoModel();
            areaInfoModel.setId(cursor.getString(cursor
                    .getColumnIndex("id")));
            areaInfoModel.setAreaName(cursor.getString(cursor
                    .getColumnIndex("areaName")));
            areaInfoModel.setpId(cursor.getString(cursor
                    .getColumnIndex("pId")));
            areaInfoModels.add(areaInfoModel);
        }
        cursor.close();
        return areaInfoModels;
    }

    /**
     * Returns the direct children of the area with id pid; passing "0" gives the same list as
     * getProvice.
     */
    public ArrayList<AreaInfoModel> getCityByPID(String pid) {
        ArrayList<AreaInfoModel> areaInfoModels = new ArrayList<>();
        Cursor cursor = db.query("area_info", new String[]{"id",
                "areaName", "pId"}, "pId=?", new String[]{pid}, null, null, null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            AreaInfoModel areaInfoModel = new AreaInfoModel();
            areaInfoModel.setId(cursor.getString(cursor
                    .getColumnIndex("id")));
            areaInfoModel.setAreaName(cursor.getString(cursor
                    .getColumnIndex("areaName")));
            areaInfoModel.setpId(cursor.getString(cursor
                    .getColumnIndex("pId")));
            areaInfoModels.add(areaInfoModel);
        }
        cursor.close();
        return areaInfoModels;
    }

    /**
     * Removes every history row but keeps the table.
     */
    public void deleteSearchCache() {
        db.delete("search_history", null, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Stored here as well because this runs inside getWritableDatabase, before the constructor
        // assigns db.
        this.db = db;
        db.execSQL(AREA_INFO_TABLE);
        db.execSQL(SEARCH_HISTORY);
        db.execSQL(GUIDE_STATUS);
    }

    /**
     * Keeps one row: update changes every existing row, and only when it reports 0 rows, as on a
     * new table, is a row inserted. Example: a first call with 1 inserts, a later call with 2
     * overwrites it.
     */
    public void updateGuideStatus(int status) {
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        if (db.update("guide_status", cv, null, null) == 0) {
            db.insert("guide_status", null, cv);
        }
    }

    /**
     * Returns the stored status, or 0 when the table is empty: moveToPosition(0) then fails,
     * getString throws, and the catch keeps the default.
     */
    public int getGuideStatus() {
        int status = 0;
        Cursor cursor = null;
        try {
            cursor = db.query("guide_status", new String[]{"status"}, null, null, null, null, null);
            cursor.moveToPosition(0);
            String num = cursor.getString(cursor.getColumnIndex("status"));
            status = Integer.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * Files below version 3 lose their guide status and search history, because both tables are
     * dropped and rebuilt empty; area_info is left as is. Upgrades from version 3 or above change
     * nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 3) {
            Log.i("onUpgrade", oldVersion + "------------" + newVersion);
            // Must be set before tabbleIsExist below, which queries through db rather than the
            // callback's parameter.
            this.db = db;
            if (tabbleIsExist("guide_status")) {
                db.execSQL("DROP TABLE guide_status");
                db.execSQL(GUIDE_STATUS);
            } else {
                db.execSQL(GUIDE_STATUS);
            }
            if (tabbleIsExist("search_history")) {
                db.execSQL("DROP TABLE search_history");
                db.execSQL(SEARCH_HISTORY);
            } else {
                db.execSQL(SEARCH_HISTORY);
            }
        }
    }

    /**
     * Reports whether sqlite_master has any entry whose tbl_name matches, returning false for a
     * null name without querying.
     */
    public boolean tabbleIsExist(String tableName) {
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?"
                , new String[]{tableName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                result = true;
            } else {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public void close() {
        // Closes the handle held in db directly instead of going through SQLiteOpenHelper.close.
        db.close();

    }

    // 执行sql
    public void execSql(String sql) {
        // An empty string is skipped; a null string throws NullPointerException from equals.
        if (!sql.equals("")) {
            db.execSQL(sql);
        }
    }

}
