package com.norsalia.flb.client.activity.mainpage.shopping;

/**
 * The order detail opened from an order message (extra ordercode): the same screen as the order
 * list's detail, with no list to refresh.
 */
public class OrderManageDetailActivity extends ShoppingOrderDetailActivity_NEW {
}
