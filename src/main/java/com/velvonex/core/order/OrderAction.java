/*
 * Records each order's payment outcome as a new row in the SDK database's order table. Both public
 * methods call saveOrder with a status constant. saveOrder copies the order's fields into
 * ContentValues and inserts them together with that status and the current time. One lazily
 * created, synchronized singleton serves all callers and holds no state of its own, so each call
 * adds another row.
 */
package com.velvonex.core.order;

import android.content.ContentValues;
import android.content.Context;

import com.velvonex.base.bean.Order;
import com.velvonex.base.db.DBHelper;
import com.velvonex.base.utils.Log;

/**
 * 订单记录: keeps each order's outcome (paid / failed) in the SDK's database.
 */
public class OrderAction {
    /**
     * The values written to the pay_status column; saveOrder receives one of these two.
     */
    public static final int STATUS_FAIL = 0;
    public static final int STATUS_PAID = 1;

    private static OrderAction sInstance;

    private OrderAction() {
    }

    public static synchronized OrderAction getInstance() {
        if (sInstance == null) {
            sInstance = new OrderAction();
        }
        return sInstance;
    }

    /**
     * 支付成功的订单
     */
    public void addOrder(Context context, Order order) {
        saveOrder(context, order, STATUS_PAID);
    }

    /**
     * 支付失败的订单
     */
    public void onPayFail(Context context, Order order) {
        saveOrder(context, order, STATUS_FAIL);
    }

    private void saveOrder(Context context, Order order, int status) {
        Log.s("saveOrder status=" + status + " order:" + order);
        ContentValues values = new ContentValues();
        values.put("velvonex_order_id", order.getVelvonexOrderId());
        values.put("cp_order_id", order.getCpOrderId());
        values.put("product_id", order.getProductId());
        values.put("product_name", order.getProductName());
        values.put("product_count", order.getProductCount());
        values.put("product_description", order.getProductDescription());
        values.put("money", order.getMoney());
        values.put("notify_url", order.getNotifyUrl());
        values.put("pay_extra_data", order.getPayExtraData());
        values.put("pay_status", status);
        // Milliseconds since the epoch, taken at the moment the row is written rather than when
        // the order was made.
        values.put("create_time", System.currentTimeMillis());
        DBHelper.getInstance(context).getWritableDatabase().insert(DBHelper.TABLE_ORDER, null, values);
    }
}
