package com.ixneren.dbservice.entity.comment;

/** Event wrapper on the event bus: a new CommentBean, a CommentThumbupBean, ... */
public class RxObject {

    private Object bean;
    /** What kind of change the bean carries (an AccountData: 2 nick name, 3 avatar). */
    private int code;

    public Object getBean() {
        return bean;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
