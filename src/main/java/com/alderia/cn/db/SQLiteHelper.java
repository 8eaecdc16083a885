/*
 * Defines the schema of a local SQLite database with two tables, a user table and a task table,
 * whose table and column names are kept as public string constants. SQLiteOpenHelper calls
 * onCreate when the database file is first created and onUpgrade when the version passed to the
 * constructor is higher than the stored one. Both paths end in createTables, which builds each
 * CREATE TABLE statement from the constants. Because updateDB is false, an upgrade drops both
 * tables and recreates them empty instead of migrating rows.
 */
package com.alderia.cn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Selects the upgrade strategy in updataDB: true would run update, while false, the value
     * here, runs modify, which discards all stored data.
     */
    protected final boolean updateDB = false;

    protected Context mContext = null;

    // 用户配置表
    public static final String USER_TABLE = "user_table";
    /**
     * Column names of USER_TABLE; createTables marks user_id, user_name, user_telphone and
     * user_login_time NOT NULL, so an insert missing any of them fails.
     */
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_BIRTH = "user_birth";
    public static final String USER_SEX = "user_sex";
    public static final String USER_NICK_NAME = "user_nick_name";
    public static final String USER_HEAD_PHOTO = "user_head_photo";
    public static final String USER_BIG_TRAND = "user_big_trand";
    public static final String USER_SMALL_TRAND = "user_small_trand";
    public static final String USER_CITY = "user_city";
    public static final String USER_PROVINCE = "user_province";
    public static final String USER_TELPHONE = "user_telphone";
    public static final String USER_LOGIN_TIME = "user_login_time";

    // 任务
    public static final String TASK_TABLE = "task_table";
    /**
     * Column names of TASK_TABLE; only task_id and task_name are NOT NULL, so every other column
     * may be left empty on insert.
     */
    public static final String TASK_ID = "task_id";
    public static final String TASK_NAME = "task_name";
    public static final String TASK_SHARE_NAME = "task_share_name";
    public static final String TASK_WECHAT_SHARE_URL = "task_wechat_share_url";
    public static final String TASK_WEIBO_SHARE_URL = "task_weibo_share_url";
    public static final String TASK_TEMP_LINK = "task_temp_link";
    public static final String TASK_WECHAT_COUNT = "task_wechat_count";
    public static final String TASK_WECHAT_PRICE = "task_wechat_price";
    public static final String TASK_WEIBO_COUNT = "task_weibo_count";
    public static final String TASK_WEIBO_PRICE = "task_weibo_price";
    public static final String TASK_TOTAL_PERSON = "task_total_person";
    public static final String TASK_ICON = "task_icon";
    public static final String TASK_WEIBO_STATUS = "task_weibo_status";
    public static final String TASK_WECHAT_STATUS = "task_wechat_status";
    public static final String TASK_START_TIME = "task_start_time";
    public static final String TASK_END_TIME = "task_endtime";
    public static final String TASK_WEIBO_DONE = "task_weibo_done";
    public static final String TASK_WECHAT_DONE = "task_wechat_done";
    public static final String TASK_SURPLUS = "task_surplus";
    public static final String TASK_TOTAL_INCOME = "task_total_income";
    public static final String TASK_AUTHOR = "task_author";
    public static final String TASK_AD_ID = "task_ad_id";
    public static final String TASK_PART_PERSON = "task_part_person";
    public static final String TASK_WEIBO = "task_weibo";
    public static final String TASK_WECHAT = "task_wechat";
    public static final String TASK_STATUS = "task_status";
    public static final String TASK_VIEW_STATUS = "task_view_status";
    public static final String TASK_TYPE = "task_type";
    public static final String TASK_HALL_TYPE = "task_hall_type";
    public static final String TASK_INCOME_TYPE = "task_income_type";
    public static final String TASK_TAG = "task_tag";
    public static final String TASK_UPPER_LIMIT = "task_upper_Limit";
    public static final String TASK_VIEW_IMAGE = "task_view_image";
    public static final String TASK_SHOW_LINK = "task_show_link";
    public static final String TASK_CURRENCY = "task_currency";
    public static final String TASK_SURPLUS_TIME = "task_surplus_time";

    /**
     * Arguments go straight to SQLiteOpenHelper, which opens or creates the file on the first
     * getWritableDatabase or getReadableDatabase call; version must be at least 1, and raising it
     * triggers onUpgrade.
     */
    public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file does not exist yet, so both tables start empty.
        createTables(sqLiteDatabase);
    }

    private void createTables(SQLiteDatabase sqLiteDatabase) {
        // Each column definition is appended on its own line, and every one except the last ends
        // with a comma, so appending a new last column also means adding a comma to the line
        // before it.
        StringBuilder sql = new StringBuilder();
        // IF NOT EXISTS lets this run on a database that already has the table without an error;
        // no primary key or UNIQUE constraint is declared, so rows with the same user_id are all
        // kept.
        sql.append("CREATE TABLE IF NOT EXISTS " + USER_TABLE)
                .append("(")
                .append(USER_ID + " INTEGER NOT NULL,")
                .append(USER_NAME + " VARCHAR(100) NOT NULL,")
                .append(USER_BIRTH + " VARCHAR(100),")
                .append(USER_SEX + " INTEGER,")
                .append(USER_NICK_NAME + " VARCHAR(100),")
                .append(USER_HEAD_PHOTO + " VARCHAR(100),")
                .append(USER_BIG_TRAND + " VARCHAR(100),")
                .append(USER_SMALL_TRAND + " VARCHAR(100),")
                .append(USER_CITY + " VARCHAR(100),")
                .append(USER_PROVINCE + " VARCHAR(100),")
                .append(USER_TELPHONE + " INTEGER NOT NULL,")
                .append(USER_LOGIN_TIME + " VARCHAR(100) NOT NULL")
                .append(")");
        // execSQL runs a single statement, which is why each table is built and executed
        // separately.
        sqLiteDatabase.execSQL(sql.toString());

        StringBuilder sql1 = new StringBuilder();
        // SQLite reads VARCHAR(100) and REAL(100) only as type affinities, so the length is not
        // enforced and longer text is stored in full; task_id carries no uniqueness constraint
        // either.
        sql1.append("CREATE TABLE IF NOT EXISTS " + TASK_TABLE)
                .append("(")
                .append(TASK_ID + " INTEGER NOT NULL,")
                .append(TASK_NAME + " VARCHAR(100) NOT NULL,")
                .append(TASK_SHARE_NAME + " VARCHAR(100),")
                .append(TASK_TYPE + " INTEGER,")
                .append(TASK_WECHAT_SHARE_URL + " VARCHAR(100),")
                .append(TASK_WEIBO_SHARE_URL + " VARCHAR(100),")
                .append(TASK_TEMP_LINK + " VARCHAR(100),")
                .append(TASK_WECHAT_COUNT + " VARCHAR(100),")
                .append(TASK_WECHAT_PRICE + " REAL(100),")
                .append(TASK_WEIBO_COUNT + " VARCHAR(100),")
                .append(TASK_WEIBO_PRICE + " REAL(100),")
                .append(TASK_TOTAL_PERSON + " VARCHAR(100),")
                .append(TASK_ICON + " VARCHAR(100),")
                .append(TASK_WEIBO_STATUS + " VARCHAR(100),")
                .append(TASK_WECHAT_STATUS + " VARCHAR(100),")
                .append(TASK_START_TIME + " INTEGER,")
                .append(TASK_END_TIME + " INTEGER,")
                .append(TASK_WEIBO_DONE + " INTEGER,")
                .append(TASK_WECHAT_DONE + " INTEGER,")
                .append(TASK_SURPLUS + " VARCHAR(100),")
                .append(TASK_TOTAL_INCOME + " REAL(100),")
                .append(TASK_AUTHOR + " INTEGER,")
                .append(TASK_AD_ID + " INTEGER,")
                .append(TASK_PART_PERSON + " INTEGER,")
                .append(TASK_WEIBO + " INTEGER,")
                .append(TASK_WECHAT + " INTEGER,")
                .append(TASK_STATUS + " INTEGER,")
                .append(TASK_VIEW_STATUS + " INTEGER,")
                .append(TASK_HALL_TYPE + " INTEGER,")
                .append(TASK_INCOME_TYPE + " INTEGER,")
                .append(TASK_TAG + " INTEGER,")
                .append(TASK_UPPER_LIMIT + " INTEGER,")
                .append(TASK_VIEW_IMAGE + " VARCHAR(100),")
                .append(TASK_SHOW_LINK + " VARCHAR(100),")
                .append(TASK_CURRENCY + " VARCHAR(100),")
                .append(TASK_SURPLUS_TIME + " VARCHAR(100)")
                .append(")");
        sqLiteDatabase.execSQL(sql1.toString());

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Equal versions leave both tables untouched; only a higher requested version rebuilds
        // them.
        if (newVersion > oldVersion) {
            updataDB(sqLiteDatabase);
        }

    }

    /**
     * 数据库更新
     */
    private void updataDB(SQLiteDatabase db) {
        // updateDB is final and false, so every upgrade takes the modify branch.
        if (updateDB) {
            update();
        } else {
            modify(db);
        }
    }

    private void update() {
        /**
         * 数据库更新
         */
    }

    private void modify(SQLiteDatabase db) {
        // Order matters: the tables are dropped first because createTables uses IF NOT EXISTS and
        // would otherwise keep the old tables. After the rebuild the current column set applies,
        // and all stored users and tasks are lost.
        removeAllTables(db);
        createTables(db);
    }

    private void removeAllTables(SQLiteDatabase db) {
        // IF EXISTS keeps the drop from failing when a table was never created.
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TASK_TABLE);
    }
}
