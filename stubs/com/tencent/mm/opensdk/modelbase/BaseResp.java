// Stands in for the WeChat open SDK's response base.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    /** 0 success, -2 cancelled by the user. */
    public int errCode;

    public abstract int getType();
}
