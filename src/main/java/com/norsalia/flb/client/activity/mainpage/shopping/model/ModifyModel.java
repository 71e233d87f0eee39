/*
 * Adds two string fields to ResultModel: a discount description and the ismerge value, which is
 * stored verbatim with no set of allowed values defined in this class.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import com.norsalia.flb.client.activity.mainpage.user.model.ResultModel;

public class ModifyModel extends ResultModel {
    private static final long serialVersionUID = 1L;

    private String discountdesc;
    private String ismerge;

    public String getIsmerge() {
        return ismerge;
    }

    public void setIsmerge(String ismerge) {
        this.ismerge = ismerge;
    }

    public String getDiscountdesc() {
        return discountdesc;
    }

    public void setDiscountdesc(String discountdesc) {
        this.discountdesc = discountdesc;
    }


}
