/*
 * Shows one shop's storefront: a header with the shop's details and promotions, a left list of
 * categories tied to a right list of goods, a cart bar with a pop-up cart list, and a menu for
 * sharing, calling and favouriting. Loading starts with the shop-info request, and only a result
 * code of "0" goes on to request the cart summary and the category and goods lists, so
 * baseShopModel is set before those steps read it. The two lists stay in step through posList and
 * showTitle: tapping a category jumps the goods list, and scrolling the goods list moves the
 * category highlight. The goods and cart adapters report changes back through mHandler. Checkout
 * fetches the cart, groups it by shop, asks the server for an order preview and opens the order
 * confirmation screen.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.norsalia.flb.client.activity.ChooseLoginRegistPage;
import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.shop.adapter.ShopCartListAdapter;
import com.norsalia.flb.client.activity.mainpage.shop.adapter.ShopGoodsListAdapter;
import com.norsalia.flb.client.activity.mainpage.shop.adapter.ShopTypeListAdapter;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsListModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopActivityModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopCartNumModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopTypeModel;
import com.norsalia.flb.client.activity.mainpage.shop.net.AddShopsCollectAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.DeleteShopsCollectAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.EmptyShopCartAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetShopCartNumAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetShopInfoAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetShopIsCollectAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shop.net.ShopTypeAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingOrderSureActivity_NEW;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderSureModel;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingCartGoodsModel;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetCartGoodsAsyncTask;
import com.norsalia.flb.client.activity.mainpage.shopping.net.GetReadyOrderInfoAsyncTask;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.ShareUtils;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.view.NewCustomDialog;
import com.norsalia.flb.client.common.view.NoticeDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @描述：商品列表
 */
public class ShopDetailNew3 extends AppCompatActivity {
    @BindView(R.id.shop_name_txt)
    TextView shopNameTxt;
    @BindView(R.id.shophead_img)
    ImageView shopheadImg;
    @BindView(R.id.activity_fg)
    ImageView activityFg;
    @BindView(R.id.activity_img)
    ImageView activityImg;
    @BindView(R.id.activity_desc_txt)
    TextView activityDescTxt;
    @BindView(R.id.activity_num_txt)
    TextView activityNumTxt;
    @BindView(R.id.activity_layout)
    LinearLayout activityLayout;
    @BindView(R.id.address_txt)
    TextView addressTxt;
    @BindView(R.id.cost_txt)
    TextView costTxt;
    @BindView(R.id.gonggao_txt)
    TextView gonggaoTxt;
    @BindView(R.id.shopinfo_layout)
    LinearLayout shopinfoLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(com.google.android.gms.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.left_list)
    ListView leftList;
    @BindView(R.id.right_list)
    ListView rightList;
    @BindView(R.id.shopping_cart_img)
    ImageView shoppingCartImg;
    @BindView(R.id.cart_number)
    TextView cartNumber;
    @BindView(R.id.cart_layout)
    FrameLayout cartLayout;
    @BindView(R.id.dispatch_price)
    TextView dispatchPrice;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.notice_txt)
    TextView noticeTxt;
    @BindView(R.id.pay_btn)
    Button payBtn;
    @BindView(R.id.shop_cart_layout)
    LinearLayout shopCartLayout;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.out_business_layout)
    LinearLayout outBusinessLayout;
    @BindView(R.id.out_business_txt)
    TextView outBusinessTxt;
    @BindView(R.id.goods_list)
    ListView goodsList;
    @BindView(R.id.del)
    TextView del;

    /**
     * Rebuilt each time the cart panel is opened. Stays null until the panel has been opened once,
     * which is why emptyShopCart checks it before clearing.
     */
    private ShopCartListAdapter shopCartListAdapter;

    /**
     * Flat list of goods rows shown in the right list, taken from the first category model. Rows
     * of one type name are expected to sit next to each other, because posList and showTitle are
     * built from that order.
     */
    private ArrayList<GoodsListModel> lists;
    /**
     * Set from the shop-info result before setShopDetail runs. Until then it is null, and the
     * share, call, favourite, cart-summary and adapter code either returns early or must not be
     * reached.
     */
    private ShopModel   baseShopModel;
    private Dialog loadingDialog;
    /**
     * Content of the overflow pop-up menu. It is built once in initCustomeView and then reused by
     * every PopupWindow show.
     */
    private View customView;
    /**
     * Read from the launching Intent's "shopKey" extra. Every request on this screen is keyed by
     * it.
     */
    private String shopKey;
    private PopupWindow popupwindow;
    private TextView collect_txt;
    private NewCustomDialog cd;
    private NoticeDialog noticeDialog;
    private ShopGoodsListAdapter shopGoodsListAdapter;
    private ShopTypeListAdapter shopTypeListAdapter;
    /**
     * Both animations are 150 ms alpha fades, used when the cart panel is shown (0.1 to 1.0) and
     * hidden (1.0 to 0.1).
     */
    private Animation startAnimation, endAnimation;
    /**
     * Distinct type names in order of first appearance in lists, so index i is the i-th row of the
     * left category list.
     */
    private ArrayList<String> showTitle;
    /**
     * Index in lists where each run of one type name starts. Example: types Drinks, Drinks,
     * Snacks, Snacks, Snacks, Rice give posList 0, 2, 5 and showTitle Drinks, Snacks, Rice.
     */
    private ArrayList<Integer> posList;
    /**
     * Left-list index that is highlighted now. It starts at 0, and updateLeftListview compares
     * against it so the same row is not restyled again.
     */
    private int lastPosition;
    /**
     * Set to false while a tap on the left list jumps the goods list, so onScroll does not move
     * the highlight back. It turns true again when scrolling goes idle or the user scrolls upward.
     */
    private boolean isScrollEnable = true;

    /**
     * Created while the activity is constructed, so it runs on the main thread's looper and may
     * touch views. The handler is passed to the goods adapter and the cart adapter. what=0
     * re-requests the cart summary, what=1 hides the cart panel with the fade-out, and what=2
     * passes a ShoppingCartGoodsModel in obj and a count in arg1 to refresh that goods row.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0://刷新cartNum
                    getShopCartNum();
                    break;
                case 1:
                    if (shopCartLayout.isShown()) {
                        shopCartLayout.startAnimation(endAnimation);
                        shopCartLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    ShoppingCartGoodsModel shoppingCartGoodsModel = (ShoppingCartGoodsModel) msg.obj;
                    int num = msg.arg1;
                    refreshGoodsName(shoppingCartGoodsModel.getGoodskey(), num);
                    break;
            }
        }
    };

    /**
     * Does nothing before the goods adapter exists, for example when a message arrives while
     * getTypeList has just set the adapter back to null.
     */
    private void refreshGoodsName(String goodsKey, int num) {
        if (null != shopGoodsListAdapter) {
            shopGoodsListAdapter.refreshCartNum(goodsKey, num);
        }
    }

    /**
     * Order matters here. The window flags are set before setContentView, views are bound before
     * any listener uses them, and shoppingCartGoodsMap is created before checkout can reach
     * getReadOrderGoods. initCustomeView must run before initData, because the favourite result
     * writes into collect_txt, which initCustomeView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From Lollipop on, the layout is drawn behind the status and navigation bars, and both
        // bars are painted black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View
                    .SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            window.setNavigationBarColor(Color.BLACK);
        }
        setContentView(R.layout.activity_scrolling);
        ButterKnife.bind(this);
        loadingDialog = Common.LoadingDialog(this);
        // getTypeList and the scroll listeners use the left and right lists. Here they are looked
        // up again by the same ids that ButterKnife already bound.
        shopKey = getIntent().getExtras().getString("shopKey");
        shoppingCartGoodsMap = new HashMap<>();
        startAnimation = new AlphaAnimation(0.1f, 1.0f);
        startAnimation.setDuration(150);
        endAnimation = new AlphaAnimation(1.0f, 0.1f);
        endAnimation.setDuration(150);
        leftList = ((ListView) findViewById(R.id.left_list));
        rightList = ((ListView) findViewById(R.id.right_list));
        // If setSupportActionBar fails, the exception is printed and setup goes on, so the toolbar
        // icon and title settings below still run.
        try {
            setSupportActionBar(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.shopdetail_back_white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        collapsingToolbarLayout.setTitleEnabled(true);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        // A transparent expanded title shows the shop name only once the bar collapses, in white.
        // While expanded, shopNameTxt shows the name instead.
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        initCustomeView();
        initData();
    }

    /**
     * The null check makes building the menu and attaching its listeners happen only once, even if
     * this method is called again.
     */
    private void initCustomeView() {
        if (null == customView) {
            customView = getLayoutInflater().inflate(R.layout.shopdetail_menu, null, false);
            TextView share_text = (TextView) customView.findViewById(R.id.share_text);
            share_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each menu action first closes the pop-up, then does nothing if shop info has
                    // not loaded yet.
                    if (null != popupwindow && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                    if (null == baseShopModel) {
                        return;
                    }
                    // The ShareUtils helper is created lazily on the first share and then kept.
                    if (null == shareUtils1) {
                        shareUtils1 = new ShareUtils(ShopDetailNew3.this);
                    }
                    // The share link is built from shopKey and the shop's subservicetypekey, then
                    // passed through Tools.removeInfoType before sharing. The shop name is used
                    // for both the title and the text.
                    String shareUrl = Tools.removeInfoType(XFJYUtils.getShareShopUrl(shopKey, baseShopModel.getSubservicetypekey()));
                    shareUtils1.showShare(ShopDetailNew3.this, baseShopModel.getShopName(), baseShopModel.getShopName(), shareUrl,
                            baseShopModel.getShopPic());
                }
            });
            TextView phone_txt = (TextView) customView.findViewById(R.id.phone_txt);
            phone_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != popupwindow && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                    if (null == baseShopModel) {
                        return;
                    }
                    // ACTION_DIAL only opens the dialer with the shop's service number filled in.
                    // The user still places the call.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + baseShopModel.getServicetel()));
                    startActivity(dialIntent);
                }
            });
            collect_txt = (TextView) customView.findViewById(R.id.collect_txt);
            collect_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteOrAddCollect();
                }
            });
        }
    }

    /**
     * The two requests are independent, and their callbacks may arrive in either order.
     */
    private void initData() {
        getShopDetailInfo();
        getIsShopCollected();
    }

    /**
     * 获取商家详情
     */
    private void getShopDetailInfo() {
        // The listener stores the result in baseShopModel before calling setShopDetail. Later
        // requests started from there, such as setSecondTypeList and the cart summary, read that
        // field.
        GetShopInfoAsyncTask getShopDetailAsyncTask = new GetShopInfoAsyncTask(this, shopKey);
        getShopDetailAsyncTask.setGetShopDetailListener(new GetShopInfoAsyncTask.GetShopDetailListener() {
            @Override
            public void getShopDetailResult(ShopModel shopModel) {
                baseShopModel = shopModel;
                setShopDetail(baseShopModel);
            }
        });
        getShopDetailAsyncTask.execute((Void)null);
    }

    /**
     * A null model shows the load-failure notice. Only result code "0" fills the header and starts
     * the cart-summary and category requests. The two other listed codes show their notice, which
     * ends the activity when confirmed. Status "1" shows the notice whatever the result code was.
     */
    private void setShopDetail(ShopModel shopModel) {
        if (null != shopModel) {
            if (shopModel.getResultCode().equals("0")) {
                getShopCartNum();
                getTypeList(shopKey);
                ArrayList<ShopActivityModel> activitys = shopModel.getActivityModels();
                if (null != activitys && activitys.size() > 0) {
                    activityFg.setVisibility(View.VISIBLE);
                    activityLayout.setVisibility(View.VISIBLE);
                    ShopActivityModel shopActivityModel = activitys.get(0);
                    activityDescTxt.setText(shopActivityModel.getDiscountdescribe());
                    // Only the first activity is shown in full. The count line reports how many
                    // there are, for example three activities give "3个活动".
                    activityNumTxt.setText(activitys.size() + "个活动");
                    Picasso.with(this).load(shopActivityModel.getIcon()).placeholder(R.drawable.goods_shop_list_default_img)
                            .error(R.drawable.goods_shop_list_default_img).into(activityImg);
                } else {
                    activityFg.setVisibility(View.GONE);
                    activityLayout.setVisibility(View.GONE);
                }
                collapsingToolbarLayout.setTitle(shopModel.getShopName());
                shopNameTxt.setText(shopModel.getShopName());
                addressTxt.setText("商家地址：" + shopModel.getShopAddress());
                // An empty fee or "-1" is shown as a delivery fee of 0. Any other value is printed
                // as the server sent it.
                if (shopModel.getDispatchfee().equals("") || shopModel.getDispatchfee().equals("-1")) {
                    costTxt.setText("起送费" + getString(R.string.peso_str) + shopModel.getStartingprice() + "|配送费" + getString(R
                            .string.peso_str) + "0");
                } else {
                    costTxt.setText("起送费" + getString(R.string.peso_str) + shopModel.getStartingprice() + "|配送费" + getString(R
                            .string.peso_str) + shopModel.getDispatchfee());
                }
                // An empty notice, a null notice or the literal text "null" all fall back to a
                // welcome line built from the shop name.
                if (shopModel.getShopnotice() == null || shopModel.getShopnotice().equals("") || shopModel.getShopnotice()
                        .equals("null")) {
                    gonggaoTxt.setText("公告：欢迎光临" + shopModel.getShopName());
                } else {
                    gonggaoTxt.setText("公告：" + shopModel.getShopnotice());
                }
                String shopLogoPic = shopModel.getShopLogo();
                // The logo is loaded through Tools.getSmallPicUrl with argument 2. The default
                // shop image covers both loading and failure.
                Picasso.with(this).load(Tools.getSmallPicUrl(shopLogoPic, 2)).error(R.drawable.goods_shop_list_default_img)
                        .placeholder(R.drawable.goods_shop_list_default_img).into(shopheadImg);
            } else if (shopModel.getResultCode().equals("090001")) {//找不到该商家
                showNoticeDialog("找不到该商家");
            } else if (shopModel.getResultCode().equals("090003")) {//该商家已失效
                showNoticeDialog("该商家已失效");
            }
            if (null != shopModel.getStatus()) {
                if (shopModel.getStatus().equals("1")) {
                    showNoticeDialog("该商家已失效");
                }
            }

        } else {
            showNoticeDialog("店铺信息获取失败");
        }
    }

    /**
     * Nothing is shown once the activity is finishing. Confirming the dialog closes the whole
     * screen.
     */
    private void showNoticeDialog(String noticeStr) {
        if (!ShopDetailNew3.this.isFinishing()) {
            // The dialog and its text are set on the first call only. Later calls show the same
            // dialog instance again.
            if (null == noticeDialog) {
                noticeDialog = new NoticeDialog(ShopDetailNew3.this, R.style.myDialogTheme);
                noticeDialog.setSureBtnListener(new NoticeDialog.SureBtnListener() {
                    @Override
                    public void sure() {
                        finish();
                        noticeDialog.dismiss();
                    }
                });
                noticeDialog.setNoticeStr(noticeStr);
            }
            noticeDialog.show();
        }
    }

    /**
     * 获取商家的category
     *
     * @param shopKey
     */
    private void getTypeList(String shopKey) {
        // All three index lists are replaced, and both adapters are set to null, so the category
        // callback always builds fresh adapters for the new data.
        posList = new ArrayList<>();
        lists = new ArrayList<>();
        showTitle = new ArrayList<>();
        if (null != shopTypeListAdapter) {
            shopTypeListAdapter = null;
        }
        if (null != shopGoodsListAdapter) {
            shopGoodsListAdapter = null;
        }
        ShopTypeAsyncTask allTypeAsyncTask = new ShopTypeAsyncTask(this, shopKey);
        allTypeAsyncTask.setShopTypeListener(new ShopTypeAsyncTask.ShopTypeListener() {
            @Override
            public void getAllTypeResult(ArrayList<ShopTypeModel> shopTypeModels) {
                // An empty or null category result leaves both lists as they are. Only the first
                // category model's goods are used for the right list.
                if (null != shopTypeModels && shopTypeModels.size() > 0) {
                    lists = shopTypeModels.get(0).getGoodsListModel();
                    tv_title.setText(lists.get(0).getTypename());
                    setSecondTypeList(shopTypeModels.get(0));
                    // This one pass fills showTitle with names not seen yet, and fills posList
                    // with every index where the name differs from the row before. Index 0 always
                    // starts a run.
                    for (int i = 0; i < lists.size(); i++) {
                        String typeName = lists.get(i).getTypename();
                        if (!showTitle.contains(lists.get(i).getTypename())) {//第一次获取时的title
                            showTitle.add(typeName);
                        }
                        if (i == 0) {
                            posList.add(i);
                        } else {
                            if (!TextUtils.equals(typeName, lists.get(i - 1).getTypename())) {//获取title/posList
                                posList.add(i);
                            }
                        }
                    }
                    // The adapter was set to null just before this request, so the null branch is
                    // the one taken here.
                    if (null == shopTypeListAdapter) {
                        shopTypeListAdapter = new ShopTypeListAdapter(ShopDetailNew3.this, shopTypeModels);
                        leftList.setAdapter(shopTypeListAdapter);
                    } else {
                        Tools.showToast(ShopDetailNew3.this, "类别获取失败，请重试");
                    }
                }
            }
        });
        allTypeAsyncTask.execute();
        // The left and right list listeners are attached right away, before the category result
        // arrives. They read posList, showTitle and lists, which were replaced with empty lists
        // above.
        if (null != leftList) {
            leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                    // Scroll-driven highlighting is turned off before the jump, so onScroll does
                    // not select another category while the list settles. Row posList.get(pos) is
                    // put at the top of the goods list. Example: tapping left row 1 with posList
                    // 0, 2, 5 shows goods row 2 at the top.
                    isScrollEnable = false;
                    int firstVisibleItem = rightList.getFirstVisiblePosition();
                    int childPos = posList.get(pos);
                    rightList.setSelectionFromTop(childPos, 0);
                    updateLeftListview(firstVisibleItem, pos, showTitle.get(pos));
                }
            });
        }
        if (null != rightList) {
            rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row's goods key and shop key are passed to the goods detail
                    // screen.
                    GoodsListModel goodsListModel = (GoodsListModel) parent.getAdapter().getItem(position);
                    Intent goodsIntent = new Intent(ShopDetailNew3.this, GoodsItemDetail.class);
                    goodsIntent.putExtra("goodsKey", goodsListModel.getGoodskey());
                    goodsIntent.putExtra("shopKey", goodsListModel.getShopkey());
                    CommonApplication.startActvityWithAnim(ShopDetailNew3.this, goodsIntent);
                }
            });
            rightList.setOnScrollListener(new AbsListView.OnScrollListener() {
                private int lastVisibleItemPosition;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Reaching idle ends a left-list jump, so normal scroll-driven highlighting
                    // resumes.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        if (!isScrollEnable) {
                            isScrollEnable = true;
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The first visible row moving up while highlighting is off means the user has
                    // started scrolling back. Highlighting is turned on again before the jump has
                    // gone idle.
                    if (firstVisibleItem < lastVisibleItemPosition && !isScrollEnable) {
                        isScrollEnable = true;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                    // The title above the goods list follows the type of the top visible row, like
                    // a sticky section header.
                    if (null != lists && lists.size() > 0)
                        tv_title.setText(lists.get(firstVisibleItem).getTypename());
                    if (isScrollEnable && lists.size() > 0 && showTitle.size() > 0) {
                        // The category to highlight is found by looking up the top row's type name
                        // in showTitle. For example, a top row of type Snacks selects left row 1.
                        int currentPosition = showTitle.indexOf("" + lists.get(firstVisibleItem).getTypename());
                        updateLeftListview(firstVisibleItem, currentPosition, lists.get(firstVisibleItem).getTypename());

                    }
                }
            });
        }
    }

    /**
     * Needs baseShopModel for the shop key and name. That holds because this only runs from the
     * category callback, which setShopDetail starts after the field is set.
     */
    private void setSecondTypeList(ShopTypeModel shopTypeModel) {
        if(null==shopGoodsListAdapter){
            shopGoodsListAdapter = new ShopGoodsListAdapter(this, shopTypeModel.getGoodsListModel(), baseShopModel.getShopKey
                    (), baseShopModel.getShopName(), mHandler);
            rightList.setAdapter(shopGoodsListAdapter);
        }else{
            rightList.setAdapter(shopGoodsListAdapter);
        }

    }


    /**
     * Runs only when the title is a known category and the index differs from lastPosition, so
     * repeated scroll events for the same category cost nothing. The old row is reset to a
     * transparent background with a hidden marker and gray text. The new row gets a white
     * background, a visible marker and orange text. Both views come from the adapter and may be
     * null.
     */
    @SuppressLint("NewApi")
    private void updateLeftListview(int firstVisibleItem, int currentPosition, String title_firstVisible) {
        if (showTitle.contains("" + title_firstVisible) && currentPosition != lastPosition) {
            View tempView = shopTypeListAdapter.getLastView(lastPosition);
            View currentView = shopTypeListAdapter.getCurrentView(currentPosition);
            if (tempView != null) {
                View item_selected_line = tempView.findViewById(R.id.item_selected_line);
                TextView father_type_name = (TextView) tempView.findViewById(R.id.father_type_name);
                tempView.setBackgroundResource(org.xtwl.xfjy.base.R.drawable.transparent);
                item_selected_line.setVisibility(View.INVISIBLE);
                father_type_name.setTextColor(ContextCompat.getColor(this, org.xtwl.xfjy.base.R.color.light_gray));
            }
            if (currentView != null) {
                View item_selected_line = currentView.findViewById(R.id.item_selected_line);
                TextView father_type_name = (TextView) currentView.findViewById(R.id.father_type_name);
                currentView.setBackground(ContextCompat.getDrawable(this, org.xtwl.xfjy.base.R.color.white));
                item_selected_line.setVisibility(View.VISIBLE);
                father_type_name.setTextColor(ContextCompat.getColor(this, R.color.orange_color));
            }
            // A row that is not laid out yet has no view; the rows share one layout, so the first
            // shown row gives the height. Measures with unspecified size.
            View row = currentView != null ? currentView : leftList.getChildAt(0);
            if (row != null) {
                row.measure(0, 0);
                // The offset of one row height plus the divider keeps one row visible above the
                // selected category. Example: a 120 px row with a 2 px divider puts the selection
                // 122 px from the top.
                leftList.smoothScrollToPositionFromTop(currentPosition, row.getMeasuredHeight() + leftList.getDividerHeight());
            }
            // The adapter is told the selected index, and lastPosition is updated, even when
            // neither row view could be restyled.
            shopTypeListAdapter.setSelectPos(currentPosition);
            lastPosition = currentPosition;
        }
    }

    /**
     * No request is made when shopKey is null or empty. The same summary refresh is started from
     * several places: onResume, setShopDetail, handler message 0 and after emptying the cart.
     */
    private void getShopCartNum() {
        if (null != shopKey && !shopKey.equals("")) {
            GetShopCartNumAsyncTask getShopCartNumAsyncTask = new GetShopCartNumAsyncTask(this, shopKey);
            getShopCartNumAsyncTask.setGetShopCartNumListener(new GetShopCartNumAsyncTask.GetShopCartNumListener() {
                @Override
                public void getShopCartNumResult(ShopCartNumModel shopCartNumModel) {
                    // Shop info not loaded yet; setShopDetail requests the cart summary again.
                    if (null == baseShopModel) {
                        return;
                    }
                    if (null != shopCartNumModel) {
                        // An isinbusiness value of "0" means the shop is open, and the normal
                        // bottom bar is shown. Any other value hides the bar, shows the closed
                        // banner and keeps a gray count badge.
                        if (baseShopModel.getIsinbusiness().equals("0")) {//营业中
                            bottomLayout.setVisibility(View.VISIBLE);
                            outBusinessLayout.setVisibility(View.GONE);
                            // A count other than "" or "0" turns on the active cart: the cart
                            // icon, a clickable cart, the count badge and the subtotal. Otherwise
                            // the cart is grayed out, checkout is disabled and the cart panel is
                            // closed.
                            if (!shopCartNumModel.getGoodsNum().equals("") && !shopCartNumModel.getGoodsNum().equals("0")) {
                                shoppingCartImg.setImageResource(R.drawable.shopping_cart);
                                cartLayout.setClickable(true);
                                cartNumber.setBackgroundResource(R.drawable.cart_num_bg);
                                cartNumber.setVisibility(View.VISIBLE);
                                cartNumber.setText(shopCartNumModel.getGoodsNum());
                                totalPrice.setText("小计:" + getString(R.string.peso_str) + shopCartNumModel.getMoney());
                                // The delivery fee line appears only when isDispatchFee is not "0"
                                // and the fee is neither "" nor "-1".
                                if (!shopCartNumModel.getIsDispatchFee().equals("0") && !shopCartNumModel.getDispatchFree().equals("") && !shopCartNumModel.getDispatchFree().equals("-1")) {

                                    dispatchPrice.setVisibility(View.VISIBLE);
                                    dispatchPrice.setText("+配送费" + getString(R.string.peso_str) + shopCartNumModel.getDispatchFree());
                                } else {
                                    dispatchPrice.setVisibility(View.GONE);
                                }
                                if (!shopCartNumModel.getDispatchDesc().equals("")) {
                                    noticeTxt.setVisibility(View.VISIBLE);
                                    noticeTxt.setText("(" + shopCartNumModel.getDispatchDesc() + ")");
                                } else {
                                    noticeTxt.setVisibility(View.GONE);
                                }
                                // Checkout is enabled only when the subtotal reaches the minimum
                                // order amount. Example: a subtotal of 18.5 against a minimum of
                                // 20 keeps the button gray and not clickable, and 20.0 enables it.
                                if (Double.parseDouble(shopCartNumModel.getMoney()) >= Double.parseDouble(shopCartNumModel
                                        .getStartingPrice())) {
                                    payBtn.setBackgroundResource(R.drawable.js);
                                    payBtn.setClickable(true);
                                } else {
                                    payBtn.setBackgroundResource(R.drawable.js_grey);
                                    payBtn.setClickable(false);
                                }
                            } else {
                                shoppingCartImg.setImageResource(R.drawable.cart_grey);
                                cartLayout.setClickable(false);
                                payBtn.setBackgroundResource(R.drawable.js_grey);
                                payBtn.setClickable(false);
                                noticeTxt.setVisibility(View.GONE);
                                dispatchPrice.setVisibility(View.GONE);
                                cartNumber.setVisibility(View.GONE);
                                totalPrice.setText("购物车为空");
                                shopCartLayout.setVisibility(View.GONE);
                            }
                        } else {//本店已停止接单
                            cartNumber.setBackgroundResource(R.drawable.cart_num_gary);
                            cartNumber.setVisibility(View.VISIBLE);
                            cartNumber.setText(shopCartNumModel.getGoodsNum());
                            shoppingCartImg.setImageResource(R.drawable.cart_grey);
                            bottomLayout.setVisibility(View.GONE);
                            outBusinessLayout.setVisibility(View.VISIBLE);
                            outBusinessTxt.setText("本店停止接单");
                        }
                    } else {
                        // A null summary hides the count, fee and notice and shows a subtotal of
                        // 0.00. The cart and pay buttons keep whatever state they had.
                        cartNumber.setVisibility(View.GONE);
                        dispatchPrice.setVisibility(View.GONE);
                        noticeTxt.setVisibility(View.GONE);
                        totalPrice.setText("小计:" + getString(R.string.peso_str) + "0.00");
                    }
                }
            });
            getShopCartNumAsyncTask.execute();
        }
    }

    /**
     * 去结算
     */
    private void checkCartGoods() {
        // The cart request is scoped to this shop. The map's values are walked and only the last
        // list survives the loop, so with the LinkedHashMap's insertion order that is the last
        // group the task added.
        GetCartGoodsAsyncTask getCartGoodsAsyncTask = new GetCartGoodsAsyncTask(this, true, 0, 5000, shopKey);
        getCartGoodsAsyncTask.setGetCartGoodsListener(new GetCartGoodsAsyncTask.GetCartGoodsListener() {
            @Override
            public void getCartGoodsResult(LinkedHashMap<String, ArrayList<ShoppingCartGoodsModel>> shoppingCartGoodsModelMap) {
                if (null != shoppingCartGoodsModelMap) {
                    ArrayList<ShoppingCartGoodsModel> goodsList = new ArrayList<>();
                    for (ArrayList<ShoppingCartGoodsModel> list : shoppingCartGoodsModelMap.values()) {
                        goodsList = list;
                    }
                    if (null != goodsList && goodsList.size() > 0) {
                        getReadOrderGoods(goodsList);
                    } else {
                        Tools.showToast(ShopDetailNew3.this, "购物车中暂时没有商品");
                    }
                }
            }
        });
        getCartGoodsAsyncTask.execute();
    }

    /**
     * Reused for each checkout. getReadOrderGoods clears it first, so earlier checkouts do not
     * leak goods into the request.
     */
    private Map<String, ArrayList<ShoppingCartGoodsModel>> shoppingCartGoodsMap;

    /**
     * The goods are grouped by each item's own shop key (the local shopKey hides the field),
     * keeping their order within each group. The grouping goes into the XML order-preview request.
     */
    private void getReadOrderGoods(final ArrayList<ShoppingCartGoodsModel> goodsModels) {

        shoppingCartGoodsMap.clear();
        for (int i = 0; i < goodsModels.size(); i++) {
            ShoppingCartGoodsModel shoppingCartGoodsModel = goodsModels.get(i);
            String shopKey = shoppingCartGoodsModel.getShopKey();
            if (!shoppingCartGoodsMap.containsKey(shopKey)) {
                ArrayList<ShoppingCartGoodsModel> shoppingCartGoodsModels = new ArrayList<>();
                shoppingCartGoodsMap.put(shopKey, shoppingCartGoodsModels);
            }
            ArrayList<ShoppingCartGoodsModel> shoppingCartGoodsModels = shoppingCartGoodsMap.get(shopKey);
            shoppingCartGoodsModels.add(shoppingCartGoodsModel);
        }
        HeadModel headModel = new HeadModel(XFJYUtils.COMMENT_MODULAY, XFJYUtils.readyOrders);
        String readyOrderRequestXml = XmlUtils.createReadyOrderXml(headModel, shoppingCartGoodsMap);
        GetReadyOrderInfoAsyncTask getReadyOrderInfoAsyncTask = new GetReadyOrderInfoAsyncTask
                (this, readyOrderRequestXml, true);
        getReadyOrderInfoAsyncTask.setGetOrderSureListener(new GetReadyOrderInfoAsyncTask.GetOrderSureListener() {
            @Override
            public void getOrderSureResult(OrderSureModel orderSureModel) {
                if (null != orderSureModel) {
                    // Only result code "0" opens the confirmation screen, passing the preview, the
                    // original goods list and order type 1. Any other code shows the server's
                    // description.
                    if (orderSureModel.getResultcode().equals("0")) {
                        Intent itent = new Intent(ShopDetailNew3.this, ShoppingOrderSureActivity_NEW.class);
                        itent.putExtra("orderSureModel", orderSureModel);//获取订单信息
                        itent.putExtra("goodsList", goodsModels);
                        itent.putExtra("orderType", 1);//从购物车中去结算
                        CommonApplication.startActvityWithAnim(ShopDetailNew3.this, itent);
                        // The cart panel is closed after starting the confirmation screen, so it
                        // is not still open when the user comes back.
                        if (shopCartLayout.isShown()) {//去结算之后,判断购物车商品列表是否展示,如果展示,移除
                            shopCartLayout.setVisibility(View.GONE);
                        }
                    } else {
                        Tools.showToast(ShopDetailNew3.this, orderSureModel.getResultdesc());
                    }
                } else {
                    Tools.showToast(ShopDetailNew3.this, "商品信息获取失败，请重试");
                }
            }
        });
        getReadyOrderInfoAsyncTask.execute();
    }

    /**
     * One handler covers all the bound clicks. Both detail screens get baseShopModel as it stands,
     * which is null if shop info has not loaded yet.
     */
    @OnClick({R.id.del, R.id.pay_btn, R.id.cart_layout, R.id.activity_layout, R.id.shopinfo_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.del:
                emptyShopCart();
                break;
            case R.id.pay_btn:
                checkCartGoods();
                break;
            case R.id.cart_layout:
                cartLayoutClick();
                break;
            case R.id.activity_layout:
                Intent intent = new Intent(this, ShopDetailActivityInfo.class);
                intent.putExtra("shopModel", baseShopModel);
                startActivity(intent);
                break;
            case R.id.shopinfo_layout:
                Intent shoppingIntent = new Intent(this, ShoppingDetailInfo.class);
                shoppingIntent.putExtra("shopModel", baseShopModel);
                shoppingIntent.putExtra("shopKey", shopKey);
                startActivity(shoppingIntent);
                break;
        }
    }

    /**
     * An open cart panel takes the first back press. Only the next press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (shopCartLayout.isShown()) {
            shopCartLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * A null or empty USER_KEY means no one is signed in, so the login page opens instead. A
     * signed-in tap closes an open panel, or fetches this shop's cart and opens the panel only if
     * the last group in the result has goods.
     */
    private void cartLayoutClick() {
        if (CommonApplication.USER_KEY != null && !CommonApplication.USER_KEY.equals("")) {
            if (shopCartLayout.isShown()) {
                shopCartLayout.startAnimation(endAnimation);
                shopCartLayout.setVisibility(View.GONE);
            } else {
                GetCartGoodsAsyncTask getCartGoodsAsyncTask = new GetCartGoodsAsyncTask(ShopDetailNew3.this, true, 0, 5000, shopKey);
                getCartGoodsAsyncTask.setGetCartGoodsListener(new GetCartGoodsAsyncTask.GetCartGoodsListener() {
                    @Override
                    public void getCartGoodsResult(LinkedHashMap<String, ArrayList<ShoppingCartGoodsModel>> shoppingCartGoodsModelMap) {
                        if (null != shoppingCartGoodsModelMap) {
                            ArrayList<ShoppingCartGoodsModel> goodsArrayList = new ArrayList<>();
                            for (ArrayList<ShoppingCartGoodsModel> list : shoppingCartGoodsModelMap.values()) {
                                goodsArrayList = list;
                            }
                            if (goodsArrayList != null && goodsArrayList.size() > 0) {
                                // A new cart adapter is built for every opening, with mHandler, so
                                // edits in the panel can refresh the summary and goods rows.
                                shopCartListAdapter = new ShopCartListAdapter(ShopDetailNew3.this, goodsArrayList, mHandler);
                                goodsList.setAdapter(shopCartListAdapter);
                                shopCartLayout.startAnimation(startAnimation);
                                shopCartLayout.setVisibility(View.VISIBLE);
                            } else {
                                Tools.showToast(ShopDetailNew3.this, "购物车中暂时没有商品");
                            }
                        }
                    }
                });
                getCartGoodsAsyncTask.execute();
            }

        } else {
            Intent loginIntent = new Intent(this, ChooseLoginRegistPage.class);
            startActivity(loginIntent);
        }
    }

    /**
     * The confirmation dialog is created once and reused. Its listener is replaced on each call,
     * so it always refers to the current request.
     */
    private void emptyShopCart() {
        if (null == cd) {
            cd = new NewCustomDialog(this, R.style.myDialogTheme);
        }
        cd.setContentText("清空购物车？");
        cd.setToDoListener(new NewCustomDialog.ToDoListener() {
            @Override
            public void doSomething() {
                cd.dismiss();
                EmptyShopCartAsyncTask emptyShopCartAsyncTask = new EmptyShopCartAsyncTask(ShopDetailNew3.this, shopKey);
                emptyShopCartAsyncTask.setEmptyShopCartListener(new EmptyShopCartAsyncTask.EmptyShopCartListener() {
                    @Override
                    public void emptyShopCartResult(ResultModel resultCode) {
                        // The summary is refreshed whether or not clearing succeeded, so the bar
                        // shows the server's state either way.
                        getShopCartNum();
                        if (resultCode.getResultCode().equals("0")) {
                            Tools.showToast(ShopDetailNew3.this, "购物车已清空");
                            // The panel is cleared and closed only if it has been opened before.
                            // refreshGoodsName then passes an empty key with count 0 to the goods
                            // adapter.
                            if (null != shopCartListAdapter) {
                                shopCartListAdapter.clear();
                                refreshGoodsName("", 0);
                                shopCartLayout.setVisibility(View.GONE);
                            }
                        } else {
                            Tools.showToast(ShopDetailNew3.this, resultCode.getResuleDesc());
                        }
                    }
                });
                emptyShopCartAsyncTask.execute();
            }
        });
        cd.show();
    }

    /**
     * The overflow item uses a custom action view. Taps on that view toggle the pop-up menu,
     * anchored to the item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.shopdetail_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_more);
        menuView = MenuItemCompat.getActionView(searchItem);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(menuView.findViewById(R.id.menu_more));
            }
        });
        return true;
    }

    private View menuView;

    /**
     * The window is created once around customView. Making it focusable and outside-touchable,
     * with a background drawable, lets a tap outside close it. Calling this again while it is
     * showing closes it instead of showing it twice.
     */
    @SuppressLint("InflateParams")
    protected void showPopWindow(View v) {
        if (null == popupwindow) {
            popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupwindow.setOutsideTouchable(true);
            popupwindow.setFocusable(true);
            popupwindow.setBackgroundDrawable(ContextCompat.getDrawable(this, org.xtwl.xfjy.base.R.drawable.transparent));
        }
        if (!popupwindow.isShowing()) {
            // The menu drops down from the anchor, shifted 75 dp left and 20 dp up.
            popupwindow.showAsDropDown(v, -Tools.dip2px(this, 75), -Tools.dip2px(this, 20));
        } else {
            popupwindow.dismiss();
        }

    }

    /**
     * Shared by the status query and the add and remove paths. setIsCollected reads it to pick the
     * icon and text.
     */
    private boolean isCollected = false;

    /**
     * The status is queried with the current USER_KEY, even when no one is signed in. A result of
     * "0" means favourited, and anything else, including null, means not favourited.
     */
    private void getIsShopCollected() {
        GetShopIsCollectAsyncTask getShopIsCollectAsyncTask = new GetShopIsCollectAsyncTask(CommonApplication.USER_KEY, shopKey);
        getShopIsCollectAsyncTask.setGetIsShopCollectListener(new GetShopIsCollectAsyncTask.GetIsShopCollectedListener() {
            @Override
            public void getIsShopCollectedResult(String resultCode) {
                if (null != resultCode && resultCode.equals("0")) {
                    isCollected = true;
                } else {
                    isCollected = false;
                }
                setIsCollected();
            }
        });
        getShopIsCollectAsyncTask.execute((Void)null);
    }

    private void setIsCollected() {
        if (isCollected) {
            collect_txt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.shopdetail_collected),
                    null, null, null);
            collect_txt.setText("已收藏");
        } else {
            collect_txt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.shopdetail_nocollect),
                    null, null, null);
            collect_txt.setText("收藏");
        }
    }

    /**
     * Without a signed-in user, the login page opens with request code 1. Otherwise the current
     * isCollected value decides between adding and removing the favourite.
     */
    private void deleteOrAddCollect() {
        if (null != popupwindow && popupwindow.isShowing()) {
            popupwindow.dismiss();
        }
        if (null != CommonApplication.USER_KEY && !CommonApplication.USER_KEY.equals("")) {
            if (!isCollected) {
                if (null == baseShopModel) {
                    return;
                }
                AddShopsCollectAsyncTask addShopsCollectAsyncTask = new AddShopsCollectAsyncTask(this, CommonApplication.USER_KEY,
                        baseShopModel.getTwotypekey(), baseShopModel.getShopKey(), baseShopModel.getShopName(), baseShopModel.getShopPic());
                addShopsCollectAsyncTask.setAddShopsCollectListener(new AddShopsCollectAsyncTask.AddShopsCollectListener() {
                    @Override
                    public void AddShopsCollectResult(String resultCode, String desc) {
                        // A null result shows a generic failure toast, and "-1" shows the
                        // network-error text. Any other code re-queries the status and also sets
                        // it right away from the code: "0" means favourited.
                        if (resultCode != null) {
                            if (resultCode.equals("-1")) {
                                Tools.showToast(ShopDetailNew3.this, ShopDetailNew3.this.getResources().getString(R.string.network_error));
                            } else {
                                getIsShopCollected();
                                if (resultCode.equals("0")) {
                                    isCollected = true;
                                    setIsCollected();
                                } else {
                                    isCollected = false;
                                    setIsCollected();
                                }
                            }
                        } else {
                            Tools.showToast(ShopDetailNew3.this, "操作失败");
                        }
                    }
                });
                addShopsCollectAsyncTask.execute((Void)null);
            } else {//取消收藏
                DeleteShopsCollectAsyncTask deleteShopsCollectAsyncTask = new DeleteShopsCollectAsyncTask(this, CommonApplication
                        .USER_KEY, baseShopModel.getShopKey());
                deleteShopsCollectAsyncTask.setDeleteShopsCollectListener(new DeleteShopsCollectAsyncTask.DeleteShopsCollectListener() {
                    @Override
                    public void deleteShopsCollectResult(String resultCode) {
                        // A "0" result means the removal worked. Any other code keeps the shop
                        // marked as favourited.
                        if (resultCode.equals("0")) {
                            isCollected = false;
                            setIsCollected();
                        } else {
                            isCollected = true;
                            setIsCollected();
                        }
                    }
                });
                deleteShopsCollectAsyncTask.execute((Void)null);
            }
        } else {
            Tools.showToast(ShopDetailNew3.this, "请先登录");
            Intent loginIntent = new Intent(this, ChooseLoginRegistPage.class);
            CommonApplication.startActvityResultWithAnim(this, loginIntent, 1);
        }
    }

    /**
     * Each return to this screen, for example from goods detail or order confirmation, refreshes
     * the cart summary so it matches any changes made there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getShopCartNum();
    }

    private ShareUtils shareUtils1;

    /**
     * Results are forwarded to the share SDK so the platform screens opened by a share can report
     * back to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
