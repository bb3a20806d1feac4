package com.ixneren.reader.thirdpay;

/**
 * The channel a one-off VIP order is placed for; sent to the server with the order.
 */
public enum PaySource {
    SOURCE_WX,
    SOURCE_ALI
}
