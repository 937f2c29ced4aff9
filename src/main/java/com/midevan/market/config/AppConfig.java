/*
 * Central table of constants for the app: key strings, numeric request codes and the endpoint
 * addresses of the shop server. The key strings are plain names with no behaviour here, while each
 * endpoint field holds one full address. Fields marked final are compile-time constants. The rest
 * are ordinary static fields, so an assignment anywhere changes the value for the whole process
 * from then on.
 */
package com.midevan.market.config;

public class AppConfig {
    /**
     * Key names for site and user settings; only the string value matters, so changing one breaks
     * any lookup that still uses the old text.
     */
    public static final String siteId = "site_id";
    public static final String siteName = "site_name";
    public static final String serviceTel = "service_tel";
    public static final String serviceQq = "service_qq";
    public static final String serviceEmail = "service_email";
    public static final String isFirst = "isfirst";
    public static final String versionCode = "version_code";
    public static final String userIco = "userico";
    public static final String pushEnable = "push_enable";
    public static final String categoryFlag = "categroy_flag";
    public static final String platformName = "platform_name";

    public static final String productId = "productid";


    // 用户信息
    public static final String userInfo = "userinfo";

    // 购物车信息
    public static final String cartInfo = "cartinfo";

    public static final String category = "category";

    public static final String comments = "comments";



    /**
     * Base address of the shop server. staticBaseUrl and every endpoint below spell out the host
     * again instead of building on this field, so changing it alone does not move them.
     */
    public static final String baseUrl = "http://www.shop.example/";
    /**
     * requestTimeout and timeoutMillis both hold 5000, one as a final long and one as a mutable
     * int; changing one leaves the other unchanged.
     */
    public static final long requestTimeout = 5000;

    /**
     * Request codes for starting activities for a result. Each value is distinct, so a returning
     * result, such as one carried in ActivityResult, can be matched to the request that caused it.
     */
    public static final int requestCodeFirst = 100;
    public static final int requestCodeSecond = 101;

    public static final int requestCodeThird = 102;

    public static final int requestCodeFourth = 103;

    /**
     * The last two codes jump to 10010 and 10011, still distinct from 100 to 103.
     */
    public static final int requestCodeFifth = 10010;

    public static final int requestCodeSixth = 10011;


    /**
     * Addresses from here on are non-final, so they are not inlined into other classes and can be
     * reassigned at run time.
     */
    public static String staticBaseUrl = "http://www.shop.example/static/";

    public static String tuanAdverIndexUrl = "http://www.shop.example/api-tuan-adver-index.php";

    public static String tuanCategoryIndexUrl = "http://www.shop.example/api-tuan-category-index.php";

    public static String tuanAdverMainUrl = "http://www.shop.example/api-tuan-adver-main.php";

    public static String tuanAdverFourAdsUrl = "http://www.shop.example/api-tuan-adver-fourAds.php";

    public static String activeListUrl = "http://www.shop.example/api-active-list.php";

    public static String commentAddUrl = "http://www.shop.example/api-comment-addcomment.php";

    public static String teamWebUrl = "http://www.shop.example/api-team-getweb.php";

    public static String teamCategoryUrl = "http://www.shop.example/api-team-getcategory.php";

    public static String goodsListUrl = "http://www.shop.example/api-goods-getlist.php";

    public static String userRegisterUrl = "http://www.shop.example/api-user-putregister.php";

    public static String userLoginUrl = "http://www.shop.example/api-user-putlogin.php";

    public static String userInfoBySdkUrl = "http://www.shop.example/api-tuan-user-UserInfoBySdk.php";


    /**
     * smsLoginUrl holds the same address as userLoginUrl, but as a separate field, so changing one
     * does not change the other.
     */
    public static String smsLoginUrl = "http://www.shop.example/api-user-putlogin.php";

    public static String sendLoginCodeUrl = "http://www.shop.example/api-user-SendLoginCode.php";

    public static String checkCodeUrl = "http://www.shop.example/api-tuan-user-CheckCode.php";

    public static String sendRegCodeUrl = "http://www.shop.example/api-user-SendRegCode.php";

    public static String checkMobileUrl = "http://www.shop.example/api-user-CheckmobileNew.php";

    /**
     * resetPasswordUrl, bindPhoneUrl and changePasswordUrl all hold the same address; editing one
     * leaves the other two where they were.
     */
    public static String resetPasswordUrl = "http://www.shop.example/api-user-putphonebind.php";


    public static String getSmsUrl = "http://www.shop.example/api-user-getsms.php";

    public static String bindPhoneUrl = "http://www.shop.example/api-user-putphonebind.php";


    public static String showStationUrl = "http://www.shop.example/api-info-showstation.php";

    public static String isSetStationUrl = "http://www.shop.example/api-info-issetstation.php";

    public static String userCenterUrl = "http://www.shop.example/api-user-NewCenter.php";

    public static String updateUserUrl = "http://www.shop.example/api-tuan-user-UpdateNew.php";

    public static String shareQuanUrl = "http://www.shop.example/api-tuan-quan-ShareQuan.php";

    public static String quanListUrl = "http://www.shop.example/api-tuan-quan-QuanList.php";

    public static String changePasswordUrl = "http://www.shop.example/api-user-putphonebind.php";

    /**
     * isConfirmOrderKey is a key name, not an address, though it sits among the endpoints and is
     * non-final like them.
     */
    public static String isConfirmOrderKey = "isconfirm_order";

    /**
     * Same 5000 as requestTimeout, kept as a separate int field.
     */
    public static int timeoutMillis = 5000;

    public static String teamDetailUrl = "http://shop.example/api-tuan-team-detail.php";

    public static String teamCatUrl = "http://www.shop.example/api-tuan-team-cat.php";

    public static String goodsNewSeasonUrl = "http://www.shop.example/api-goods-newseason.php";

    public static String teamSortBoxUrl = "http://www.shop.example/api-tuan-team-sortBox.php";

    public static String teamCatBoxUrl = "http://www.shop.example/api-tuan-team-catBox.php";

    public static String rechargeBalanceUrl = "http://www.shop.example/api-recharge-balance.php";

    public static String teamRemarkListUrl = "http://www.shop.example/api-tuan-team-remarkList.php";

    public static String addCollectUrl = "http://www.shop.example/api-user-addcollect.php";

    public static String delCollectUrl = "http://www.shop.example/api-user-delcollect.php";

    public static String showCollectUrl = "http://www.shop.example/api-user-showcollect.php";

    public static String cartAddUrl = "http://www.shop.example/api-user-Cartadd.php";

    public static String cartShowUrl = "http://www.shop.example/api-user-NewCartshow.php";

    public static String cartDelUrl = "http://www.shop.example/api-user-Cartdel.php";

    public static String payListUrl = "http://www.shop.example/api-pay-list.php";

    public static String addressListUrl = "http://www.shop.example/api-user-getaddresslist.php";

    public static String addAddressUrl = "http://www.shop.example/api-user-putaddaddress.php";

    /**
     * addressListAltUrl repeats the address held by addressListUrl.
     */
    public static String addressListAltUrl = "http://www.shop.example/api-user-getaddresslist.php";

    public static String setDefaultAddressUrl = "http://www.shop.example/api-user-actDefault.php";

    public static String deleteAddressUrl = "http://www.shop.example/api-user-putdeladdress.php";

    public static String updateAddressUrl = "http://www.shop.example/api-user-putupdateaddress.php";

    /**
     * Key names for the fields of one address entry, from its id through to its default flag.
     */
    public static String addressIdKey = "add_id";

    public static String addressNameKey = "add_name";

    public static String addressTelKey = "add_tel";

    public static String addressKey = "add_address";

    public static String isDefaultKey = "is_default";

    public static String putOrderUrl = "http://www.shop.example/api-ordernew-PutOrder.php";

    public static String createOrderUrl = "http://www.shop.example/api-ordernew-createorder.php";

    public static String payOrderUrl = "http://www.shop.example/api-ordernew-pay.php";

    public static String orderIdKey = "orderid";

    public static String positionKey = "position";

    public static String orderFromDetailKey = "order_comefrom_orderdetail";

    public static String orderListUrl = "http://www.shop.example/api-ordernew-getorderlits.php";

    public static String orderDetailUrl = "http://www.shop.example/api-ordernew-getorderDetail.php";

    public static String deleteOrderUrl = "http://www.shop.example/api-ordernew-orderDel.php";

    public static String rechargePayUrl = "http://www.shop.example/api-recharge-pay.php";

    public static String useQuanUrl = "http://www.shop.example/api-tuan-o-UseQuan.php";

    public static String deliveryUrl = "http://www.shop.example/api-user-Delivery.php";

    public static String signOrderUrl = "http://www.shop.example/api-ordernew-sign.php";

    public static String wechatAppId = "YOUR_WECHAT_APP_ID";

    public static String searchGoodsUrl = "http://www.shop.example/api-goods-getsearch.php";

    /**
     * activitiesUrlKey and talkUrlKey are key names, not addresses, even though their names end in
     * Url.
     */
    public static String activitiesUrlKey = "activities_url";

    public static String talkUrlKey = "talk_99_url";

    /** The red-packet page (WebRedPacketActivity); a run here points it at the stand-in server. */
    public static String redPacketUrl = "http://192.168.0.101:8080/test/red.html";

    /**
     * Not the same endpoint as teamCatBoxUrl; the paths differ, so the two are not
     * interchangeable.
     */
    public static String teamCatBoxAltUrl = "http://www.shop.example/api-team-catBox.php";

    public static String teamTuanUrl = "http://www.shop.example/api-team-tuan.php";

    public static String cartDetailUrl = "http://www.shop.example/api-user-NewCartdetail.php";

    public static String spikeTeamUrl = "http://www.shop.example/tuan-adver-SpikeTeam.php";

    public static String newPackageUrl = "http://www.shop.example/api-team-newGetPackage.php";

    /**
     * Shelf status numbers 0 and 1; as non-final ints they are read at each use rather than
     * inlined.
     */
    public static int offShelf = 0;

    public static int onShelf = 1;

    public static String goodsNewListUrl = "http://www.shop.example/api-goods-newlist.php";

    public static String activeDetailUrl = "http://www.shop.example/api-active-Newdetail.php";

    /**
     * Ends with a question mark, so a query string can be appended straight onto it;
     * confirmOrderUrl and refundOrderUrl end the same way.
     */
    public static String activeDetailPicUrl = "http://www.shop.example/api-active-detailPic.php?";

    public static String confirmOrderUrl = "http://www.shop.example/api-ordernew-confirm.php?";

    public static String refundOrderUrl = "http://www.shop.example/api-ordernew-refund.php?";

    public static String getCommentUrl = "http://www.shop.example/api-comment-getcomment.php";

    public static String commentHeadImgUrl = "http://www.shop.example/api-comment-headimg.php";

    public static String thirdVersionUrl = "http://www.shop.example/api-third-getversion.php";

    public static String getUserInfoUrl = "http://www.shop.example/api-user-getuserinfo.php";

    public static String putUserInfoUrl = "http://www.shop.example/api-user-putuserinfo.php";

}
