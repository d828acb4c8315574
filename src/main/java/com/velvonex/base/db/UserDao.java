/*
 * Stores SDK users in the user table through the shared DBHelper, one row per user id. Each
 * saveUser or updateUser gives the row the next login_order, and getLatestLoginUser walks rows
 * from the highest value down, so the most recently saved or updated user comes first.
 * updateCertificationStatus changes only the real-name columns and leaves that order alone.
 */
package com.velvonex.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.velvonex.base.bean.User;

/**
 * 用户信息数据库操作: one row per user id; the latest saved/updated user is the latest login.
 */
public class UserDao {
    private static UserDao sInstance;
    private final DBHelper mHelper;

    private UserDao(Context context) {
        mHelper = DBHelper.getInstance(context);
    }

    public static synchronized UserDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserDao(context);
        }
        return sInstance;
    }

    /**
     * Counts rows with this id; because user_id is the primary key, the count is 0 or 1.
     */
    public boolean hasUser(String userId) {
        return DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), DBHelper.TABLE_USER,
                "user_id = ?", new String[]{userId}) > 0;
    }

    /**
     * insert returns -1 instead of throwing when the id is already stored, and the result is not
     * checked here, so an existing user is left unchanged; updateUser is what rewrites such a row.
     */
    public void saveUser(User user) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.insert(DBHelper.TABLE_USER, null, toValues(db, user));
    }

    /**
     * Writes every column, including a fresh login_order, which moves this user to index 0; an id
     * with no row updates nothing and is not added.
     */
    public void updateUser(User user) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.update(DBHelper.TABLE_USER, toValues(db, user), "user_id = ?",
                new String[]{user.getUserId()});
    }

    /**
     * @param index 0 = the latest login, 1 = the one before, ...
     * @return null when there is no such user
     */
    public User getLatestLoginUser(int index) {
        // Selects all columns, highest login_order first. moveToPosition fails for a negative
        // index or one past the last row, which gives null. With orders 1, 2 and 5 stored, index 0
        // gives the row with 5, index 2 the row with 1, and index 3 gives null.
        Cursor cursor = mHelper.getReadableDatabase().query(DBHelper.TABLE_USER, null, null, null,
                null, null, "login_order DESC");
        try {
            if (!cursor.moveToPosition(index)) {
                return null;
            }
            return fromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * 保存实名认证结果
     */
    public void updateCertificationStatus(User user) {
        ContentValues values = new ContentValues();
        values.put("real_name", user.getRealName());
        values.put("id_card", user.getIdCard());
        values.put("is_adult", user.isAdult());
        values.put("certification_status", user.getCertificationStatus());
        values.put("pi", user.getPi());
        values.put("certification_failure_time", user.getCertificationFailureTime());
        values.put("certification_failure_content", user.getCertificationFailureContent());
        mHelper.getWritableDatabase().update(DBHelper.TABLE_USER, values, "user_id = ?",
                new String[]{user.getUserId()});
    }

    /**
     * The maximum is read from the db the caller then writes with. IFNULL gives the first user 1
     * on an empty table; with rows at 1 and 3 the next is 4, and updating the row that holds 4
     * gives it 5, since its own old value counts toward the maximum.
     */
    private ContentValues toValues(SQLiteDatabase db, User user) {
        ContentValues values = new ContentValues();
        values.put("user_id", user.getUserId());
        values.put("access_token", user.getAccessToken());
        values.put("user_name", user.getUserName());
        values.put("user_type", user.getUserType());
        values.put("phone_number", user.getPhoneNumber());
        values.put("real_name", user.getRealName());
        values.put("id_card", user.getIdCard());
        values.put("age", user.getAge());
        // Boolean values are stored as 1 or 0, which fromCursor turns back into booleans by
        // comparing with 1.
        values.put("is_adult", user.isAdult());
        values.put("interval", user.getInterval());
        values.put("whether_change_password", user.whetherChangePassword());
        values.put("whether_bind_phone", user.whetherBindPhone());
        values.put("auth_identity", user.getAuthIdentity());
        values.put("country_certification", user.isCountryCertification());
        values.put("strict_tourist_mode", user.isStrictTouristMode());
        values.put("certification_status", user.getCertificationStatus());
        values.put("pi", user.getPi());
        values.put("certification_failure_time", user.getCertificationFailureTime());
        values.put("certification_failure_content", user.getCertificationFailureContent());
        values.put("login_order", DatabaseUtils.longForQuery(db,
                "SELECT IFNULL(MAX(login_order), 0) + 1 FROM " + DBHelper.TABLE_USER, null));
        return values;
    }

    /**
     * The cursor comes from a query over every column, so each name resolves;
     * getColumnIndexOrThrow throws IllegalArgumentException for a column the table lacks.
     * login_order is not copied into the User.
     */
    private User fromCursor(Cursor c) {
        User user = new User();
        user.setUserId(c.getString(c.getColumnIndexOrThrow("user_id")));
        user.setAccessToken(c.getString(c.getColumnIndexOrThrow("access_token")));
        user.setUserName(c.getString(c.getColumnIndexOrThrow("user_name")));
        user.setUserType(c.getInt(c.getColumnIndexOrThrow("user_type")));
        user.setPhoneNumber(c.getString(c.getColumnIndexOrThrow("phone_number")));
        user.setRealName(c.getString(c.getColumnIndexOrThrow("real_name")));
        user.setIdCard(c.getString(c.getColumnIndexOrThrow("id_card")));
        user.setAge(c.getInt(c.getColumnIndexOrThrow("age")));
        user.setAdult(c.getInt(c.getColumnIndexOrThrow("is_adult")) == 1);
        user.setInterval(c.getInt(c.getColumnIndexOrThrow("interval")));
        user.setWhetherChangePassword(c.getInt(c.getColumnIndexOrThrow("whether_change_password")) == 1);
        user.setWhetherBindPhone(c.getInt(c.getColumnIndexOrThrow("whether_bind_phone")) == 1);
        user.setAuthIdentity(c.getInt(c.getColumnIndexOrThrow("auth_identity")));
        user.setCountryCertification(c.getInt(c.getColumnIndexOrThrow("country_certification")) == 1);
        user.setStrictTouristMode(c.getInt(c.getColumnIndexOrThrow("strict_tourist_mode")) == 1);
        user.setCertificationStatus(c.getInt(c.getColumnIndexOrThrow("certification_status")));
        user.setPi(c.getString(c.getColumnIndexOrThrow("pi")));
        user.setCertificationFailureTime(c.getInt(c.getColumnIndexOrThrow("certification_failure_time")));
        user.setCertificationFailureContent(
                c.getString(c.getColumnIndexOrThrow("certification_failure_content")));
        return user;
    }
}
