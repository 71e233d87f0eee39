package com.norsalia.flb.client.activity.mainpage.shopping.analysis;

import com.norsalia.flb.client.activity.mainpage.shopping.model.RefundDetailModel;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Turns a refund-detail XML reply into a RefundDetailModel, matching tags by name at any depth.
 */
public class RefundDetailAnalysis {
	
	private String  xml;
	
	public RefundDetailAnalysis(String  xml){
		this.xml = xml;
	}
	
	
	
	/**
	 * Returns null in three cases: resultcode is present and not "0", no info tag is seen, or a
	 * parse or read error comes before info. A field tag before info throws NullPointerException,
	 * which is not caught. After an error past info, the partly filled model is returned.
	 */
	public  RefundDetailModel  getRefundDetailModel(){
		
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
					
					switch (parserName) {
					case "resultcode":
						// Only the exact text "0" counts as success. Any other code leaves at
						// once, so nothing after it is read. If resultcode is absent, parsing goes
						// on.
						if (!String.valueOf(mPullParser.nextText()).equals("0")) {
							return null;
						}
						break;

					case "info":
						// Each info tag starts a new model, so with several of them only the last
						// one is returned.
						refundDetailModel=new RefundDetailModel();
						break;
					case "refundid":
						// next() moves onto the text node. For an empty element it reaches the
						// closing tag instead, getText returns null, and the field becomes the
						// string "null".
						mPullParser.next();
						refundDetailModel.setRefundid(String.valueOf(mPullParser.getText()));
						
						break;
					case "ordercode":
						mPullParser.next();
						refundDetailModel.setOrdercode(String.valueOf(mPullParser.getText()));

						break;
					case "userkey":
						mPullParser.next();
						refundDetailModel.setUserkey(String.valueOf(mPullParser.getText()));

						break;
					case "goodsordercode":
						mPullParser.next();
						refundDetailModel.setGoodsordercode(String.valueOf(mPullParser.getText()));

						break;
					case "oredershopcode":
						mPullParser.next();
						refundDetailModel.setOredershopcode(String.valueOf(mPullParser.getText()));

						break;
					case "refundmoney":
						mPullParser.next();
						refundDetailModel.setRefundmoney(String.valueOf(mPullParser.getText()));

						break;
					case "refundstatus":
						mPullParser.next();
						refundDetailModel.setRefundstatus(String.valueOf(mPullParser.getText()));

						break;
					case "address":
						mPullParser.next();
						refundDetailModel.setAddress(String.valueOf(mPullParser.getText()));

						break;
					case "refundreason":
						mPullParser.next();
						refundDetailModel.setRefundreason(String.valueOf(mPullParser.getText()));

						break;
					case "refundkey":
						mPullParser.next();
						refundDetailModel.setRefundkey(String.valueOf(mPullParser.getText()));

						break;
					case "refundtype":
						mPullParser.next();
						refundDetailModel.setRefundtype(String.valueOf(mPullParser.getText()));

						break;
					case "refundtypename":
						mPullParser.next();
						refundDetailModel.setRefundtypename(String.valueOf(mPullParser.getText()));

						break;
					case "applycause":
						mPullParser.next();
						refundDetailModel.setApplycause(String.valueOf(mPullParser.getText()));

						break;
					case "applycausename":
						mPullParser.next();
						refundDetailModel.setApplycausename(String.valueOf(mPullParser.getText()));

						break;
					case "skukey":
						mPullParser.next();
						refundDetailModel.setSkukey(String.valueOf(mPullParser.getText()));

						break;
					case "waybillcode":
						mPullParser.next();
						refundDetailModel.setWaybillcode(String.valueOf(mPullParser.getText()));

						break;
					case "sendtime":
						mPullParser.next();
						refundDetailModel.setSendtime(String.valueOf(mPullParser.getText()));

						break;
					case "sendtype":
						mPullParser.next();
						refundDetailModel.setSendtype(String.valueOf(mPullParser.getText()));

						break;
					case "logisticscompany":
						mPullParser.next();
						refundDetailModel.setLogisticscompany(String.valueOf(mPullParser.getText()));

						break;
					case "agreerefundtime":
						mPullParser.next();
						refundDetailModel.setAgreerefundtime(String.valueOf(mPullParser.getText()));

						break;
					case "refundtime":
						mPullParser.next();
						refundDetailModel.setRefundtime(String.valueOf(mPullParser.getText()));

						break;
					case "receivertime":
						mPullParser.next();
						refundDetailModel.setReceivertime(String.valueOf(mPullParser.getText()));

						break;
					case "refuseexplain":
						mPullParser.next();
						refundDetailModel.setRefuseexplain(String.valueOf(mPullParser.getText()));

						break;
					case "status":
						mPullParser.next();
						refundDetailModel.setStatus(String.valueOf(mPullParser.getText()));

						break;
					case "affixurl":
						mPullParser.next();
						refundDetailModel.setAffixurl(String.valueOf(mPullParser.getText()));

						break;
					case "refundmaxmoney":
						mPullParser.next();
						refundDetailModel.setRefundmaxmoney(String.valueOf(mPullParser.getText()));
						break;
					case "goodsstatus":
						mPullParser.next();
						refundDetailModel.setGoodsstatus(String.valueOf(mPullParser.getText()));

						break;
					case "orderstatus":
						mPullParser.next();
						refundDetailModel.setOrderstatus(String.valueOf(mPullParser.getText()));

						break;
						
						
					case "moneyinfo":
						mPullParser.next();
						refundDetailModel.setMoneyinfo(String.valueOf(mPullParser.getText()));

						break;
					case "pricemarkkey":
						mPullParser.next();
						refundDetailModel.setPricemarkkey(String.valueOf(mPullParser.getText()));

						break;
					case "pay_method":
						mPullParser.next();
						refundDetailModel.setPay_method(String.valueOf(mPullParser.getText()));

						break;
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
		
		return refundDetailModel;
	}
	
	

}
