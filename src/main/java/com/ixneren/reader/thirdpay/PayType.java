package com.ixneren.reader.thirdpay;

/**
 * How an order is paid: WeChat Pay or Alipay, for a VIP package or for a gift.
 */
public enum PayType {
    WX_PAY,
    ALI_PAY,
    WX_PAY_GIFT,
    ALI_PAY_GIFT;

    boolean isAli() {
        return this == ALI_PAY || this == ALI_PAY_GIFT;
    }
}
