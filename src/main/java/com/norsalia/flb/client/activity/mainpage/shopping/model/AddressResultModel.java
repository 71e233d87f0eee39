/*
 * Extends ResultModel with one payload field holding a single address entry, whose type is nested
 * inside AddressListModel; the accessors store and return the reference without checks.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import com.norsalia.flb.client.activity.mainpage.user.model.AddressListModel;
import com.norsalia.flb.client.activity.mainpage.user.model.ResultModel;

public class AddressResultModel extends ResultModel {

    private AddressListModel.DataBean.AddressListBean data;

    public AddressListModel.DataBean.AddressListBean getData() {
        return data;
    }

    public void setData(AddressListModel.DataBean.AddressListBean data) {
        this.data = data;
    }
}
