/*
 * Adds to ResultModel one string saying whether a pickup code is needed; it is kept as text, so
 * callers compare it against "0" or "1".
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import com.norsalia.flb.client.activity.mainpage.user.model.ResultModel;

public class OrderCodeModel extends ResultModel {
    private static final long serialVersionUID = 1L;

    private String codevalue;//提货码结果：0不需要提货码，1需要

    public String getCodevalue() {
        return codevalue;
    }

    public void setCodevalue(String codevalue) {
        this.codevalue = codevalue;
    }
}
