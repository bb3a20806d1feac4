package com.cysanor.freebook.mvpbase.base;

/**
 * View model a page may offer next to its presenter; the pages of the app offer none (null).
 */
public class BaseViewModel {
}
