/*
 * Parses a refund-detail XML string into a RefundDetailModel in a single pull-parser pass. A
 * resultcode other than 0 makes the method return null at once. An info start tag creates the
 * model, and each recognised field tag after it sets one string property through a switch on the
 * tag name. Parse or read errors are printed, and the method returns whatever model existed at
 * that point.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.analysis;

import com.norsalia.flb.client.activity.mainpage.shopping.model.RefundDetailModel;

import com.norsalia.flb.client.common.XmlUtils;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RefundDetailAnalysis {
	
	/**
	 * Raw response text; each getRefundDetailModel call wraps it in a new reader and parses it
	 * again.
	 */
	private String  xml;
	
	public RefundDetailAnalysis(String  xml){
		this.xml = xml;
	}
	
	
	
	/**
	 * Returns null when a resultcode's text is not exactly 0, when no info element appears, or
	 * when a parse error occurs before info is reached.
	 */
	public  RefundDetailModel  getRefundDetailModel(){
		
		// Stays null until info is seen, so a field tag before info makes its setter call throw a
		// NullPointerException, which is not caught.
		RefundDetailModel refundDetailModel=null;
		
		XmlPullParserFactory mPullFactory;
		XmlPullParser mPullParser;
		try {
			mPullFactory = XmlPullParserFactory.newInstance();
			mPullParser = mPullFactory.newPullParser();
			mPullParser.setInput(new StringReader(xml));
			int event = mPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT)
			{
				switch (event) {
                case XmlPullParser.START_DOCUMENT: // 开始解析数据
					
					break;
				case XmlPullParser.START_TAG: // 开始XML的解析
		
					String parserName = mPullParser.getName();
					
					// The string switch matches whole names, case-sensitively, at any nesting
					// depth.
					switch (parserName) {
					case "resultcode":
						// The comparison is exact: 0 passes, while values such as 00 or 0 with
						// surrounding spaces return null. Because the method returns directly, a
						// resultcode that appears after info also discards the partly built model.
						if (!String.valueOf(mPullParser.nextText()).equals("0")) {
							return null;
						}
						break;

					case "info":
						// A second info element replaces the model, which drops the fields read
						// from the first.
						refundDetailModel=new RefundDetailModel();
						break;
					case "refundid":
						// next() moves onto the text node. For an empty element it reaches the
						// closing tag instead, getText returns null, and the field becomes an
						// empty string.
						mPullParser.next();
						refundDetailModel.setRefundid(XmlUtils.textOrEmpty(mPullParser));
						
						break;
					case "ordercode":
						mPullParser.next();
						refundDetailModel.setOrdercode(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "userkey":
						mPullParser.next();
						refundDetailModel.setUserkey(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "goodsordercode":
						mPullParser.next();
						refundDetailModel.setGoodsordercode(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "oredershopcode":
						mPullParser.next();
						refundDetailModel.setOredershopcode(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "refundmoney":
						mPullParser.next();
						refundDetailModel.setRefundmoney(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "refundstatus":
						mPullParser.next();
						refundDetailModel.setRefundstatus(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "address":
						mPullParser.next();
						refundDetailModel.setAddress(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "refundreason":
						mPullParser.next();
						refundDetailModel.setRefundreason(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "refundkey":
						mPullParser.next();
						refundDetailModel.setRefundkey(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "refundtype":
						mPullParser.next();
						refundDetailModel.setRefundtype(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "refundtypename":
						mPullParser.next();
						refundDetailModel.setRefundtypename(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "applycause":
						mPullParser.next();
						refundDetailModel.setApplycause(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "applycausename":
						mPullParser.next();
						refundDetailModel.setApplycausename(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "skukey":
						mPullParser.next();
						refundDetailModel.setSkukey(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "waybillcode":
						mPullParser.next();
						refundDetailModel.setWaybillcode(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "sendtime":
						mPullParser.next();
						refundDetailModel.setSendtime(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "sendtype":
						mPullParser.next();
						refundDetailModel.setSendtype(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "logisticscompany":
						mPullParser.next();
						refundDetailModel.setLogisticscompany(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "agreerefundtime":
						mPullParser.next();
						refundDetailModel.setAgreerefundtime(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "refundtime":
						mPullParser.next();
						refundDetailModel.setRefundtime(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "receivertime":
						mPullParser.next();
						refundDetailModel.setReceivertime(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "refuseexplain":
						mPullParser.next();
						refundDetailModel.setRefuseexplain(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "status":
						mPullParser.next();
						refundDetailModel.setStatus(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "affixurl":
						mPullParser.next();
						refundDetailModel.setAffixurl(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "refundmaxmoney":
						mPullParser.next();
						refundDetailModel.setRefundmaxmoney(XmlUtils.textOrEmpty(mPullParser));
						break;
					case "goodsstatus":
						mPullParser.next();
						refundDetailModel.setGoodsstatus(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "orderstatus":
						mPullParser.next();
						refundDetailModel.setOrderstatus(XmlUtils.textOrEmpty(mPullParser));

						break;
						
						
					case "moneyinfo":
						mPullParser.next();
						refundDetailModel.setMoneyinfo(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "pricemarkkey":
						mPullParser.next();
						refundDetailModel.setPricemarkkey(XmlUtils.textOrEmpty(mPullParser));

						break;
					case "pay_method":
						mPullParser.next();
						refundDetailModel.setPay_method(XmlUtils.textOrEmpty(mPullParser));

						break;
					// Unrecognised tags, parent elements included, are skipped without consuming
					// anything, so their children are still handled as later events.
					default:
						break;
					}
             	break;
				}
				event = mPullParser.next();
			}
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// On success, this is the model filled from the last info element.
		return refundDetailModel;
	}
	
	

}
