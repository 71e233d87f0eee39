/*
 * Declares an empty type with no fields, methods or parent beyond Object.
 */
package com.norsalia.flb.client.main.wxapi.pay.model;

public class PayResultModel {
}
