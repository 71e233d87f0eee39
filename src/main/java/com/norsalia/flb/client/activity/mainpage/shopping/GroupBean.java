/*
 * Pairs a shopping-cart goods model with a checked flag; the flag starts false and the model null
 * until their setters are called.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingCartGoodsModel;

public class GroupBean {
    private boolean ischeck;
    private ShoppingCartGoodsModel shoppingCartGoodsModel;

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public ShoppingCartGoodsModel getShoppingCartGoodsModel() {
        return shoppingCartGoodsModel;
    }

    public void setShoppingCartGoodsModel(ShoppingCartGoodsModel shoppingCartGoodsModel) {
        this.shoppingCartGoodsModel = shoppingCartGoodsModel;
    }
}
