package com.ixneren.ads.feed;

/**
 * Extra of a Baidu feed ad (AdvertData.getExtra()): such an ad handles its own click.
 */
public class BdFeedsExtra {
}
