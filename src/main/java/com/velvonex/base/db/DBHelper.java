/*
 * Defines the SDK's SQLite database as a process-wide SQLiteOpenHelper. The first
 * getReadableDatabase or getWritableDatabase call on a device with no database file runs onCreate,
 * which makes the user, third_account and orders tables. UserDao and AccountDao both open the
 * database through getInstance.
 */
package com.velvonex.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SDK本地数据库: the schema of the SDK's own store (users, third-party accounts, orders).
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "velvonex_sdk.db";
    /**
     * onCreate runs only for a new file, so a changed CREATE string reaches an existing install
     * only through a version change and onUpgrade.
     */
    private static final int DB_VERSION = 1;

    /**
     * Package-private, so only the DAOs in this package name these tables; the orders table name
     * is public for code elsewhere.
     */
    static final String TABLE_USER = "user";
    static final String TABLE_THIRD_ACCOUNT = "third_account";
    public static final String TABLE_ORDER = "orders";

    /**
     * user_id is the primary key, so inserting an id that is already stored fails and the existing
     * row stays as it was.
     */
    private static final String CREATE_USER = "CREATE TABLE " + TABLE_USER + " ("
            + "user_id TEXT PRIMARY KEY, "
            + "access_token TEXT, "
            + "user_name TEXT, "
            + "user_type INTEGER, "
            + "phone_number TEXT, "
            + "real_name TEXT, "
            + "id_card TEXT, "
            + "age INTEGER, "
            + "is_adult INTEGER, "
            + "interval INTEGER, "
            + "whether_change_password INTEGER, "
            + "whether_bind_phone INTEGER, "
            + "auth_identity INTEGER, "
            + "country_certification INTEGER, "
            + "strict_tourist_mode INTEGER, "
            + "certification_status INTEGER, "
            + "pi TEXT, "
            + "certification_failure_time INTEGER, "
            + "certification_failure_content TEXT, "
            // 登录顺序: raised on every save/update, the highest is the latest login
            + "login_order INTEGER)";

    private static final String CREATE_THIRD_ACCOUNT = "CREATE TABLE " + TABLE_THIRD_ACCOUNT + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "account_type INTEGER, "
            + "access_token TEXT)";

    /**
     * Mirrors Order's fields, with money as an integer count of fen, plus pay_status and
     * create_time for the local record.
     */
    private static final String CREATE_ORDER = "CREATE TABLE " + TABLE_ORDER + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "velvonex_order_id TEXT, "
            + "cp_order_id TEXT, "
            + "product_id TEXT, "
            + "product_name TEXT, "
            + "product_count INTEGER, "
            + "product_description TEXT, "
            + "money INTEGER, "
            + "notify_url TEXT, "
            + "pay_extra_data TEXT, "
            // 1 = paid, 0 = failed
            + "pay_status INTEGER, "
            + "create_time INTEGER)";

    private static DBHelper sInstance;

    public static synchronized DBHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to an activity.
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_USER);
        db.execSQL(CREATE_THIRD_ACCOUNT);
        db.execSQL(CREATE_ORDER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
