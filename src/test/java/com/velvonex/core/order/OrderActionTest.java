/*
 * Checks how OrderAction stores outcomes. It adds one order through addOrder and one through
 * onPayFail, then reads the order table back in _id (insertion) order. All rows are compared as
 * one joined string.
 */
package com.velvonex.core.order;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.velvonex.base.bean.Order;
import com.velvonex.base.db.DBHelper;

import org.cocos2dx.javascript.AppHarness;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each order's outcome kept in the SDK's store. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionTest {
    @Before
    public void setUp() {
        AppHarness.reset();
    }

    /**
     * Only the two ids vary; the product fields are fixed, so both rows differ only in id and pay
     * status.
     */
    private static Order order(String cpOrderId, String velvonexOrderId) {
        Order order = new Order();
        order.setCpOrderId(cpOrderId);
        order.setVelvonexOrderId(velvonexOrderId);
        order.setProductId("g1");
        order.setProductName("Gems");
        order.setProductCount(2);
        order.setMoney(600);
        return order;
    }

    @Test
    public void paidAndFailedOrdersAreStoredWithTheirOutcome() {
        Application app = RuntimeEnvironment.getApplication();
        OrderAction.getInstance().addOrder(app, order("cp-1", "VX1"));
        // The failed order has no velvonex id; its column reads back as null, which StringBuilder
        // writes as the text "null".
        OrderAction.getInstance().onPayFail(app, order("cp-2", null));

        StringBuilder rows = new StringBuilder();
        try (Cursor c = DBHelper.getInstance(app).getReadableDatabase().query(DBHelper.TABLE_ORDER,
                new String[]{"cp_order_id", "velvonex_order_id", "product_name", "product_count", "money",
                        "pay_status"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                rows.append(c.getString(0)).append(' ').append(c.getString(1)).append(' ').append(c.getString(2))
                        .append(' ').append(c.getInt(3)).append(' ').append(c.getInt(4)).append(' ')
                        .append(c.getInt(5)).append(';');
            }
        }
        // The last number on each row is pay_status: 1 for the order added through addOrder and 0
        // for the one passed to onPayFail.
        assertEquals("cp-1 VX1 Gems 2 600 1;cp-2 null Gems 2 600 0;", rows.toString());
    }
}
