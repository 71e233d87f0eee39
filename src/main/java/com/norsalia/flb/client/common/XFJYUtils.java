/*
 * Central place for the server base URL and every address built from it, the module and interface
 * code strings sent in request headers, the current region, a few shared session and payment
 * values, and the local storage paths. Each URL builder joins SERVER_URL as it stands at call time
 * with fixed path segments and its arguments, so a change through setServerUrl reaches them at
 * once. Most arguments are inserted raw, where a null argument shows up as the text null; only
 * parameters wrapped in encode are URL-encoded, and there null becomes an empty value.
 */
package com.norsalia.flb.client.common;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;

import com.norsalia.flb.client.main.wxapi.pay.model.PayModel;

import java.io.File;

/**
 * Server addresses, request codes, URL builders and local paths shared by the whole app.
 */
public class XFJYUtils {

	// Server: every URL below is computed from SERVER_URL
	public static String SERVER_URL = "http://127.0.0.1:8080/";
	/**
	 * Computed once from SERVER_URL when the class loads, not on each read, which is why
	 * setServerUrl recomputes it.
	 */
	public static String WEBSERVICE_FLB_URL = SERVER_URL + "flb";
	public static String WEBSERVICE_MEDIA_URL = SERVER_URL + "media/upload";

	/**
	 * Ignores null or empty input; otherwise adds a trailing slash when missing, so a value ending
	 * in "app" becomes "app/" and path segments join correctly, then rebuilds the two derived
	 * fields.
	 */
	public static void setServerUrl(String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		SERVER_URL = url.endsWith("/") ? url : url + "/";
		WEBSERVICE_FLB_URL = SERVER_URL + "flb";
		WEBSERVICE_MEDIA_URL = SERVER_URL + "media/upload";
	}

	// Module codes (HeadModel / RequestModel first argument)
	public static final String ADDRESS_MODULAY = "ADDRESS_MODULAY";
	/**
	 * Each value repeats its constant's name exactly, so editing a value changes the text sent
	 * while the name stays the same.
	 */
	public static final String AUTH_LOGIN_MODULAR = "AUTH_LOGIN_MODULAR";
	public static final String BBS_MODULAY = "BBS_MODULAY";
	public static final String BIND_MODULAR = "BIND_MODULAR";
	public static final String COMMENT_MODULAY = "COMMENT_MODULAY";
	public static final String COMPLETE_ACCOUNT_MODULAY = "COMPLETE_ACCOUNT_MODULAY";
	public static final String INTERFACE_AREA_LIST_MODULAY = "INTERFACE_AREA_LIST_MODULAY";
	public static final String INTERFACE_COLLECT_GOODS_MODULAY = "INTERFACE_COLLECT_GOODS_MODULAY";
	public static final String INTERFACE_GOODS_MODULAY = "INTERFACE_GOODS_MODULAY";
	public static final String INTERFACE_MAIN_SHOP_MODULAY = "INTERFACE_MAIN_SHOP_MODULAY";
	public static final String INTERFACE_RESET_PASS_MODULAY = "INTERFACE_RESET_PASS_MODULAY";
	public static final String INTERFACE_USER_CENTER_MODULAY = "INTERFACE_USER_CENTER_MODULAY";
	public static final String INTERFACE_USER_LOGIN_MODULAR = "INTERFACE_USER_LOGIN_MODULAR";
	public static final String INTERFACE_USER_REGIST_MODULAR = "INTERFACE_USER_REGIST_MODULAR";
	public static final String PAY_MODULAY = "PAY_MODULAY";
	public static final String REFUND_MODULAY = "REFUND_MODULAY";
	public static final String SHOP_CART_MODULAY = "SHOP_CART_MODULAY";
	public static final String U_COVER_MODULAY = "U_COVER_MODULAY";
	public static final String U_GOODS_MODULAY = "U_GOODS_MODULAY";
	public static final String U_SHOP_MODULAY = "U_SHOP_MODULAY";

	// XML interface codes (HeadModel second argument)
	public static final String ADD_COLLECT = "ADD_COLLECT";
	/**
	 * As above, each value repeats its name; readyOrders at the end follows the same rule in lower
	 * camel case.
	 */
	public static final String ADD_ORDER_INFO = "ADD_ORDER_INFO";
	public static final String BBS_ADD_FRIEND = "BBS_ADD_FRIEND";
	public static final String CANCEL_RETURN_MONEY = "CANCEL_RETURN_MONEY";
	public static final String DELETE_FRIEND = "DELETE_FRIEND";
	public static final String DELETE_MESSAGE = "DELETE_MESSAGE";
	public static final String INTERFACE_ADD_MESSAGE = "INTERFACE_ADD_MESSAGE";
	public static final String INTERFACE_ADD_SHOP_COLLECTION = "INTERFACE_ADD_SHOP_COLLECTION";
	public static final String INTERFACE_ADD_SHOP_ERROR = "INTERFACE_ADD_SHOP_ERROR";
	public static final String INTERFACE_ADD_COMMENT = "INTERFACE_ADD_COMMENT";
	public static final String INTERFACE_ALL_GOODS = "INTERFACE_ALL_GOODS";
	public static final String INTERFACE_APPRISE_LIST = "INTERFACE_APPRISE_LIST";
	public static final String INTERFACE_APPRISE_ORDER_LIST = "INTERFACE_APPRISE_ORDER_LIST";
	public static final String INTERFACE_COLLECT_GOODS = "INTERFACE_COLLECT_GOODS";
	public static final String INTERFACE_DELETE_GOOD_COLLECT = "INTERFACE_DELETE_GOOD_COLLECT";
	public static final String INTERFACE_DELETE_SHOP_COLLECT = "INTERFACE_DELETE_SHOP_COLLECT";
	public static final String INTERFACE_DELETE_SHOP_COLLECTION = "INTERFACE_DELETE_SHOP_COLLECTION";
	public static final String INTERFACE_EMPTY_CART = "INTERFACE_EMPTY_CART";
	public static final String INTERFACE_MAIN_SHOP_LIST = "INTERFACE_MAIN_SHOP_LIST";
	public static final String INTERFACE_PARAMETER_INFO = "INTERFACE_PARAMETER_INFO";
	public static final String INTERFACE_QUERY_GOODS_INFO_LIST = "INTERFACE_QUERY_GOODS_INFO_LIST";
	public static final String INTERFACE_QUERY_SHOP_DETAIL = "INTERFACE_QUERY_SHOP_DETAIL";
	public static final String INTERFACE_QUERY_SHOP_GOODS_TYPE = "INTERFACE_QUERY_SHOP_GOODS_TYPE";
	public static final String INTERFACE_QUERY_SHOP_INFO = "INTERFACE_QUERY_SHOP_INFO";
	public static final String INTERFACE_QUERY_SKUKEY = "INTERFACE_QUERY_SKUKEY";
	public static final String INTERFACE_QUERY_WELCOME = "INTERFACE_QUERY_WELCOME";
	public static final String INTERFACE_REFUND_DETAIL = "INTERFACE_REFUND_DETAIL";
	public static final String INTERFACE_SHOP_APPRISE_INFO = "INTERFACE_SHOP_APPRISE_INFO";
	public static final String INTERFACE_TOP_GOODS_MODULAY = "INTERFACE_TOP_GOODS_MODULAY";
	public static final String INTERFACE_UPDATE_USER_HEAD_PIC = "INTERFACE_UPDATE_USER_HEAD_PIC";
	public static final String INTERFACE_USER_ABOUT = "INTERFACE_USER_ABOUT";
	public static final String INTERFACE_USER_INFO = "INTERFACE_USER_INFO";
	public static final String INTERFACE_USER_LOGIN = "INTERFACE_USER_LOGIN";
	public static final String INTERFACE_USER_ORDER = "INTERFACE_USER_ORDER";
	public static final String INTERFACE_USER_ORDER_NUM = "INTERFACE_USER_ORDER_NUM";
	public static final String INTERFACE_USER_REGIST = "INTERFACE_USER_REGIST";
	public static final String INTERFACE_USER_UPDATE_PASS = "INTERFACE_USER_UPDATE_PASS";
	public static final String INTERFACE_UPDATE_USER_INFO = "INTERFACE_UPDATE_USER_INFO";
	public static final String ORDER_DETAIL_INFO = "ORDER_DETAIL_INFO";
	public static final String PC_RESET_PASS = "PC_RESET_PASS";
	public static final String QUERT_WE_CHAT_STATUS = "QUERT_WE_CHAT_STATUS";
	public static final String QUERY_ADDRESS_LIST = "QUERY_ADDRESS_LIST";
	public static final String QUERY_BLOCK_DETAIL = "QUERY_BLOCK_DETAIL";
	public static final String QUERY_CHILD_REPLY_LIST = "QUERY_CHILD_REPLY_LIST";
	public static final String QUERY_COLLECT_LIST = "QUERY_COLLECT_LIST";
	public static final String QUERY_PAY_SERIAL_CODE = "QUERY_PAY_SERIAL_CODE";
	public static final String QUERY_REPLY_LIST = "QUERY_REPLY_LIST";
	public static final String QUERY_SHOP_ALL_TYPE = "QUERY_SHOP_ALL_TYPE";
	public static final String QUERY_TOPIC_EVENT = "QUERY_TOPIC_EVENT";
	public static final String SEND_PRIVATE_MESSAGE = "SEND_PRIVATE_MESSAGE";
	public static final String UPDATE_FRIEND_NOT_SCREEN = "UPDATE_FRIEND_NOT_SCREEN";
	public static final String UPDATE_FRIEND_SCREEN = "UPDATE_FRIEND_SCREEN";
	public static final String readyOrders = "readyOrders";

	// Cart, purchase-limit and town/street interface codes (checkout)
	public static final String INTERFACE_ADD_CART = "INTERFACE_ADD_CART";
	/**
	 * Same scheme as the codes above, grouped for the checkout screens.
	 */
	public static final String INTERFACE_QUERY_CART = "INTERFACE_QUERY_CART";
	public static final String INTERFACE_UPDATE_CART = "INTERFACE_UPDATE_CART";
	public static final String INTERFACE_DELETE_CART = "INTERFACE_DELETE_CART";
	public static final String INTERFACE_QUERY_GOODS_LIMIT = "INTERFACE_QUERY_GOODS_LIMIT";
	public static final String INTERFACE_TOWN_STREET_LIST = "INTERFACE_TOWN_STREET_LIST";

	// JSON interface codes (RequestModel second argument)
	public static final String AddAddress = "AddAddress";
	/**
	 * Mixed case is part of each value, so these must be sent exactly as written.
	 */
	public static final String addBinding = "addBinding";
	public static final String completeAccount = "completeAccount";
	public static final String delBinding = "delBinding";
	public static final String DELETE_ADDRESS = "DELETE_ADDRESS";
	public static final String QueryAddress = "QueryAddress";
	public static final String queryBindDetail = "queryBindDetail";
	public static final String QueryBuildingByImport = "QueryBuildingByImport";
	public static final String QueryPreOrder = "QueryPreOrder";
	public static final String thirdPartyLogin = "thirdPartyLogin";
	public static final String UPDATE_ADDRESS = "UPDATE_ADDRESS";

	// Current region (codes for address/login params, names for third-party login)
	public static String PROVICE_CODE = "1";
	/**
	 * Codes and names are separate fields; changing the region means updating both sets, or the
	 * codes and names disagree.
	 */
	public static String CITY_CODE = "1";
	public static String AREA_CODE = "1";
	public static String PROVICE_NAME = "北京市";
	public static String CITY_NAME = "北京市";
	public static String AREA_NAME = "东城区";

	// Session and payment state
	public static String VERIFY_TYPE = "0";
	/**
	 * Shared by reference across screens; null until something sets it.
	 */
	public static PayModel payModel;
	public static final String wxappID = "wx0000000000000000";

	// Local paths
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/flb";
	/**
	 * Both paths hang off ROOT_DIR, which reads the external storage location once at class load;
	 * later changes to it are not picked up.
	 */
	public static final String IMAGE_CACHE_DIR = ROOT_DIR + "/imagecache/";
	/**
	 * A file path, not a directory.
	 */
	public static final String APP_LOGO_DIR = ROOT_DIR + "/app_logo.png";

	/**
	 * Names a cache file by the hex of the URL's hashCode, so the same URL always maps to the same
	 * file, and a null URL hashes the text null. A hashCode of 255 gives ff.png, and a negative
	 * one gives eight hex digits since toHexString treats it as unsigned.
	 */
	public static String getMainImgCacheDir(String url) {
		return IMAGE_CACHE_DIR + Integer.toHexString(String.valueOf(url).hashCode()) + ".png";
	}

	public static Uri getFileUri(Context context, File file) {
		// Returns a plain file-scheme URI; ImageUtils.openCamera and UpdateUtils.installApk both
		// pass the result on to other apps.
		return Uri.fromFile(file);
	}

	// JSON GET URLs (CommonApplication.getJson)
	public static String AddGoodUrl(String type, String praiseKey) {
		// No argument in this group is encoded, so a value holding & or a space would change the
		// query; pass keys and codes only.
		return SERVER_URL + "json/AddGood?type=" + type + "&praisekey=" + praiseKey;
	}

	public static String QueryGoodsLimitUrl(String goodsKey) {
		return SERVER_URL + "json/QueryGoodsLimit?goodskey=" + goodsKey;
	}

	public static String QueryISCollectedUrl(String type, String userKey, String objectKey) {
		// type, userKey and objectKey appear in that order; a null key reads as the text null.
		return SERVER_URL + "json/QueryISCollected?type=" + type + "&userkey=" + userKey + "&objectkey=" + objectKey;
	}

	public static String QueryISGoodedUrl(String type, String userKey, String objectKey) {
		return SERVER_URL + "json/QueryISGooded?type=" + type + "&userkey=" + userKey + "&objectkey=" + objectKey;
	}

	public static String SearchUserBindEmailUrl(String userKey) {
		return SERVER_URL + "json/SearchUserBindEmail?userkey=" + userKey;
	}

	public static String UpdateNotReadNewsUrl(String macCode, String visitType) {
		// Takes a device code instead of a user key.
		return SERVER_URL + "json/UpdateNotReadNews?maccode=" + macCode + "&visittype=" + visitType;
	}

	public static String addUserCheckUrl(String type, String checkType, String userKey) {
		return SERVER_URL + "json/addUserCheck?type=" + type + "&checktype=" + checkType + "&userkey=" + userKey;
	}

	public static String changeBbsPointsUrl(String creditKey, String userId, String source, String creditContent, String secret) {
		// The query is split across two lines; creditcontent goes in unencoded like the rest.
		return SERVER_URL + "json/changeBbsPoints?creditkey=" + creditKey + "&userid=" + userId + "&source=" + source
				+ "&creditcontent=" + creditContent + "&secret=" + secret;
	}

	public static String getAllGoodsTypeUrl(String shopKey) {
		return SERVER_URL + "json/getAllGoodsType?shopkey=" + shopKey;
	}

	public static String getBbsCommentCountUrl(String objectKey) {
		return SERVER_URL + "json/getBbsCommentCount?objectkey=" + objectKey;
	}

	public static String getCommentCountUrl(String type, String objectKey) {
		return SERVER_URL + "json/getCommentCount?type=" + type + "&objectkey=" + objectKey;
	}

	public static String getGradeCountUrl(String type, String objectKey) {
		return SERVER_URL + "json/getGradeCount?type=" + type + "&objectkey=" + objectKey;
	}

	public static String getShopCartNum(String shopKey) {
		// Takes the user key from CommonApplication.USER_KEY at call time rather than from an
		// argument, so the URL follows login and logout.
		return SERVER_URL + "json/getShopCartNum?shopkey=" + shopKey + "&userkey=" + CommonApplication.USER_KEY;
	}

	public static String getShopLogisticsUrl(String shopKey) {
		return SERVER_URL + "json/getShopLogistics?shopkey=" + shopKey;
	}

	public static String getCartCountUrl(String userKey) {
		// Takes the user key as an argument, unlike getShopCartNum, which reads it itself.
		return SERVER_URL + "json/getCartCount?userkey=" + userKey;
	}

	public static String getVersionDetailUrl(String type) {
		return SERVER_URL + "json/getVersionDetail?type=" + type;
	}

	public static String getArriveDistanceUrl(String goodsKeys, String longitude, String latitude) {
		// goodsKeys is inserted as one string; any separator between keys must already be in it.
		return SERVER_URL + "json/getArriveDistance?goodskeys=" + goodsKeys + "&longitude=" + longitude + "&latitude=" + latitude;
	}

	public static String getSockNumberUrl(String id) {
		return SERVER_URL + "json/getSockNumber?id=" + id;
	}

	public static String isSupportUrl(String validateType, String goodsKey, String areaKey) {
		// Three raw keys; an area key of null is sent as the text null.
		return SERVER_URL + "json/isSupport?validatetype=" + validateType + "&goodskey=" + goodsKey + "&areakey=" + areaKey;
	}

	public static String queryAuditStatusUrl(String userKey) {
		return SERVER_URL + "json/queryAuditStatus?userkey=" + userKey;
	}

	public static String queryGoodSalesUrl(String goodsKey) {
		return SERVER_URL + "json/queryGoodSales?goodskey=" + goodsKey;
	}

	public static String queryGoodsCountUrl(String type, String praiseKey) {
		return SERVER_URL + "json/queryGoodsCount?type=" + type + "&praisekey=" + praiseKey;
	}

	public static String queryIsCheckedUrl(String type, String userKey) {
		return SERVER_URL + "json/queryIsChecked?type=" + type + "&userkey=" + userKey;
	}

	public static String queryLeavelAndPoints(String userKey) {
		return SERVER_URL + "json/queryLeavelAndPoints?userkey=" + userKey;
	}

	public static String queryShopCollectNumUrl(String shopKey) {
		return SERVER_URL + "json/queryShopCollectNum?shopkey=" + shopKey;
	}

	public static String queryShopIsCollectUrl(String userKey, String shopKey) {
		return SERVER_URL + "json/queryShopIsCollect?userkey=" + userKey + "&shopkey=" + shopKey;
	}

	public static String queryUserBbsLeavelUrl(String userKey) {
		return SERVER_URL + "json/queryUserBbsLeavel?userkey=" + userKey;
	}

	public static String queryUserSecretUrl() {
		// The only builder in this group without parameters.
		return SERVER_URL + "json/queryUserSecret";
	}

	public static String queryUserSignUrl(String userKey) {
		return SERVER_URL + "json/queryUserSign?userkey=" + userKey;
	}

	public static String userAccountUrl(String count) {
		// count is a String here, not an int, and goes in unchanged.
		return SERVER_URL + "json/userAccount?count=" + count;
	}

	// Email binding, feedback and merchant password check (user area)
	public static String bindEmailUrl(String userKey, String email) {
		// Only the email is encoded; a null email becomes an empty value rather than the text
		// null.
		return SERVER_URL + "json/bindEmail?userkey=" + userKey + "&email=" + encode(email);
	}

	public static String addFeedbackUrl(String userKey, String content) {
		// The feedback text is encoded, so spaces and & in it survive; the user key is not.
		return SERVER_URL + "json/addFeedback?userkey=" + userKey + "&content=" + encode(content);
	}

	public static String shopLoginUrl(String account, String password, String shopKey) {
		return SERVER_URL + "json/shopLogin?account=" + encode(account) + "&password=" + password + "&shopkey=" + shopKey;
	}

	public static String updatePrintStatusUrl(String orderCode, String shopKey) {
		// Used by UpdatePrintStuAsyncTask with CommonApplication.SHOP_KEY, which logout sets to
		// null; a null key appears as shopkey=null.
		return SERVER_URL + "json/updatePrintStatus?ordercode=" + orderCode + "&shopkey=" + shopKey;
	}

	public static String myJoinActivityUrl(String userKey) {
		// A web page path, not json, under the same base.
		return SERVER_URL + "web/myjoin?userkey=" + userKey;
	}

	// The user's shop record (merchant check) and this device's unread news count (user area)
	public static String queryIsShopUrl(String userKey) {
		return SERVER_URL + "json/queryIsShop?userkey=" + userKey;
	}

	public static String notReadNewsUrl(String macCode) {
		// The query parameter is named mac, unlike maccode in UpdateNotReadNewsUrl.
		return SERVER_URL + "json/notReadNews?mac=" + macCode;
	}

	public static String userLogoutUrl(String userKey, String secretKey) {
		// Both keys go in raw; CommonApplication.logout empties USER_KEY and nulls SECRER_KEY, so
		// values read after logout are no longer the session's.
		return SERVER_URL + "json/userLogout?userkey=" + userKey + "&secretkey=" + secretKey;
	}

	public static String deviceRegisterUrl(String imei, String deviceType) {
		return SERVER_URL + "json/deviceRegister?imei=" + imei + "&devicetype=" + deviceType;
	}

	public static String deviceBindUrl(String imei, String deviceType, String userKey) {
		// Same as deviceRegisterUrl with a user key appended.
		return SERVER_URL + "json/deviceBind?imei=" + imei + "&devicetype=" + deviceType + "&userkey=" + userKey;
	}

	// Home page, categories, search and messages (main area)
	public static String mainActivityListUrl() {
		// Parameterless home page lists; each call gives the same URL until setServerUrl changes
		// the base.
		return SERVER_URL + "json/mainActivityList";
	}

	public static String mainClassifyListUrl() {
		return SERVER_URL + "json/mainClassifyList";
	}

	public static String mainCommendListUrl() {
		return SERVER_URL + "json/mainCommendList";
	}

	public static String mainPicListUrl() {
		return SERVER_URL + "json/mainPicList";
	}

	public static String moduleIsShowUrl(String areaKey) {
		// Takes an area key, unlike its parameterless neighbours.
		return SERVER_URL + "json/moduleIsShow?areakey=" + areaKey;
	}

	public static String mainSpecialListUrl() {
		return SERVER_URL + "json/mainSpecialList";
	}

	public static String queryTypeListUrl() {
		return SERVER_URL + "json/queryTypeList";
	}

	public static String queryTypeGoodsUrl(String typeKey, String isEnd, String keyword, int fromNum, int toNum) {
		// The keyword is encoded and the paging bounds are ints, so from 0 to 20 adds
		// &from=0&to=20; typeKey and isEnd go in raw.
		return SERVER_URL + "json/queryTypeGoods?typekey=" + typeKey + "&isend=" + isEnd + "&keyword=" + encode(keyword) + "&from=" + fromNum + "&to=" + toNum;
	}

	public static String searchGoodsUrl(String keyword, String type) {
		// Only the keyword is encoded.
		return SERVER_URL + "json/searchGoods?keyword=" + encode(keyword) + "&type=" + type;
	}

	public static String notReadNewsNumUrl(String userKey) {
		return SERVER_URL + "json/notReadNewsNum?userkey=" + userKey;
	}

	public static String messageTypeUrl(String userKey, String type) {
		// type is a raw String; no paging here, unlike systemMessageUrl.
		return SERVER_URL + "json/messageType?userkey=" + userKey + "&type=" + type;
	}

	public static String systemMessageUrl(String userKey, String sendway, String typeId, int fromNum, int toNum) {
		// Paging bounds are ints here, while consultListUrl takes them as Strings.
		return SERVER_URL + "json/systemMessage?userkey=" + userKey + "&sendway=" + sendway + "&typeid=" + typeId + "&from=" + fromNum + "&to=" + toNum;
	}

	public static String changeMessageStatusUrl(String messageId, String status, String userKey) {
		// Three raw values in messageid, status, userkey order.
		return SERVER_URL + "json/changeMessageStatus?messageid=" + messageId + "&status=" + status + "&userkey=" + userKey;
	}

	public static String consultListUrl(String shopKey, String userKey, String goodKey, String type, String fromNum, String toNum) {
		// fromNum and toNum are Strings inserted as given; a null one reads as null in the query.
		return SERVER_URL + "json/consultList?shopkey=" + shopKey + "&userkey=" + userKey + "&goodkey=" + goodKey + "&type=" + type + "&from=" + fromNum + "&to=" + toNum;
	}

	public static String groupBuyListUrl() {
		return SERVER_URL + "json/groupBuyList";
	}

	/**
	 * URL-encodes as UTF-8, where a space becomes + and & becomes %26, and null gives an empty
	 * string; the catch exists because the Java API declares the exception, though every Java
	 * platform supports UTF-8.
	 */
	private static String encode(String s) {
		try {
			return s == null ? "" : java.net.URLEncoder.encode(s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}

	// Web pages (WebView url / share link)
	public static String aboutUsUrl() {
		// Web page addresses for a WebView or a share link; the builders in this section encode
		// nothing and add only fixed paths or raw keys.
		return SERVER_URL + "web/aboutus";
	}

	public static String activityUrl() {
		return SERVER_URL + "web/activity";
	}

	public static String businessUrl() {
		return SERVER_URL + "web/business";
	}

	public static String helpUrl() {
		return SERVER_URL + "web/help";
	}

	public static String ruleUrl() {
		return SERVER_URL + "web/rule";
	}

	public static String returnRuleUrl() {
		return SERVER_URL + "web/returnrule";
	}

	public static String getConveurl(String orderCode) {
		// The order code goes in raw, like the goods keys below.
		return SERVER_URL + "web/conve?ordercode=" + orderCode;
	}

	public static String getCanshu(String goodsKey) {
		return SERVER_URL + "web/canshu?goodskey=" + goodsKey;
	}

	public static String getGuiGeUrl(String goodsKey) {
		return SERVER_URL + "web/guige?goodskey=" + goodsKey;
	}

	public static String getTuwenUrl(String goodsKey) {
		return SERVER_URL + "web/tuwen?goodskey=" + goodsKey;
	}

	public static String getShareGoodsUrl(String goodsKey, String goodsType, String activityKey) {
		// A null activityKey gives an empty activitykey value instead of the text null; goodsKey
		// and goodsType get no such guard.
		return SERVER_URL + "web/sharegoods?goodskey=" + goodsKey + "&goodstype=" + goodsType
				+ "&activitykey=" + (activityKey == null ? "" : activityKey);
	}

	public static String getShareShopUrl(String shopKey, String shopType) {
		// Unlike getShareGoodsUrl, no null guard; a null shopType reads as null.
		return SERVER_URL + "web/shareshop?shopkey=" + shopKey + "&shoptype=" + shopType;
	}

	// Goods detail, specs, sku, collect state, "you may like", discounts (shop)
	/** With the user's location, when known, for the goods' distance. */
	public static String getGoodsDetailUrl(String goodsKey) {
		Location l = CommonApplication.baseLocation;
		// Adds longitude and latitude only when CommonApplication.baseLocation is set, giving for
		// example ...&longitude=1.5&latitude=2.5; otherwise the URL ends at the goods key. The
		// location is read once per call.
		return SERVER_URL + "json/getGoodsDetail?goodskey=" + goodsKey
				+ (l == null ? "" : "&longitude=" + l.getLongitude() + "&latitude=" + l.getLatitude());
	}

	public static String getGoodsScaleUrl(String goodsKey, String vkeys) {
		// vkeys is passed through as one raw string, as in getGoodsSkuUrl.
		return SERVER_URL + "json/getGoodsScale?goodskey=" + goodsKey + "&vkeys=" + vkeys;
	}

	public static String getGoodsSkuUrl(String goodsKey, String vkeys) {
		return SERVER_URL + "json/getGoodsSku?goodskey=" + goodsKey + "&vkeys=" + vkeys;
	}

	public static String queryGoodIsCollectUrl(String userKey, String goodsKey) {
		// userKey comes first here and goodsKey second, matching the query order.
		return SERVER_URL + "json/queryGoodIsCollect?userkey=" + userKey + "&goodskey=" + goodsKey;
	}

	public static String getLikeGoodsUrl(String goodsType, String goodsKey, String userKey, String num, String type) {
		// num and type are Strings inserted as given.
		return SERVER_URL + "json/getLikeGoods?goodstype=" + goodsType + "&goodskey=" + goodsKey
				+ "&userkey=" + userKey + "&num=" + num + "&type=" + type;
	}

	public static String getDiscountUrl() {
		// No parameters; the same discount URL for every caller.
		return SERVER_URL + "json/getDiscount";
	}

	public static String addConsultUrl(String userKey, String goodKey, String shopKey, String msgInfo) {
		// Only the message text is encoded; the three keys go in raw.
		return SERVER_URL + "json/addConsult?userkey=" + userKey + "&goodkey=" + goodKey + "&shopkey=" + shopKey + "&msginfo=" + encode(msgInfo);
	}

	public static String getConsultTypeUrl(String userKey) {
		// Only the user key is sent, with no encoding applied.
		return SERVER_URL + "json/getConsultType?userkey=" + userKey;
	}
}
