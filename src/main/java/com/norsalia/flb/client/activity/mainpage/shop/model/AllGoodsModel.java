package com.norsalia.flb.client.activity.mainpage.shop.model;

import java.io.Serializable;

public class AllGoodsModel implements Serializable {
}
