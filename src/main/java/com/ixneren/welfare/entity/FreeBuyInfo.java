package com.ixneren.welfare.entity;

/**
 * One free-buy goods entry (the welfare tab only passes the list on).
 */
public class FreeBuyInfo {
}
