/*
 * Reads third-party accounts from the third_account table through the shared DBHelper; one DAO
 * instance serves the whole process.
 */
package com.velvonex.base.db;

import android.content.Context;
import android.database.Cursor;

import com.velvonex.base.bean.ThirdAccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方账号数据库操作
 */
public class AccountDao {
    private static AccountDao sInstance;
    private final DBHelper mHelper;

    private AccountDao(Context context) {
        mHelper = DBHelper.getInstance(context);
    }

    public static synchronized AccountDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccountDao(context);
        }
        return sInstance;
    }

    /**
     * @return the stored third-party accounts, an empty list when there are none
     */
    public List<ThirdAccountInfo> queryAllThirdAccountInfo() {
        List<ThirdAccountInfo> list = new ArrayList<>();
        // The projection order fixes the indexes read below, account_type at 0 and access_token at
        // 1; ordering by the autoincrement _id returns rows in the order they were inserted.
        Cursor cursor = mHelper.getReadableDatabase().query(DBHelper.TABLE_THIRD_ACCOUNT,
                new String[]{"account_type", "access_token"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                ThirdAccountInfo info = new ThirdAccountInfo();
                info.setAccountType(cursor.getInt(0));
                info.setAccessToken(cursor.getString(1));
                list.add(info);
            }
        } finally {
            // Closed in finally so a read error still releases the cursor.
            cursor.close();
        }
        return list;
    }
}
