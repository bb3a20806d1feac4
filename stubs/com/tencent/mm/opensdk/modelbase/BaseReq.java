// Stands in for the WeChat open SDK's request base. No WeChat app exists here, so none arrives.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
