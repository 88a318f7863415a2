/*
 * Holds a docket number with its from and to places, each as a name plus an id string.
 * Implementing Serializable lets instances pass through Java serialization, which writes all five
 * String fields.
 */
package com.galvatro.sales.models;

import java.io.Serializable;

public class DocketModel implements Serializable {

    private String docketNo;
    /**
     * Display name and id are separate fields and are not kept in step here.
     */
    private String from;
    private String fromId;
    private String to;
    private String toId;

    public String getDocketNo() {
        return docketNo;
    }

    public void setDocketNo(String docketNo) {
        this.docketNo = docketNo;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }
}
