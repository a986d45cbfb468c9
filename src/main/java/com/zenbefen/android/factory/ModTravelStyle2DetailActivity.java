/*
 * Shows the detail page of one travel item. It loads the item by the id in the start bundle, then
 * fills the header image, score, brief, address and phone row, info fields, gallery and related
 * columns, and then loads the hot comments and the comment count. Control runs through onCreate,
 * the view lookups, the settings, the click listeners and then getDetailData, whose success path
 * calls setContentData and then getHotCommentData. The page switches from progress to content only
 * when that second request answers. detailDataBean, set from the first response, is the state the
 * render methods and most click handlers read, and taps leave the page through Go2Util or
 * PermissionUtil.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TravelStyle2DetailDataBean;
import com.zenbefen.android.factory.bean.TravelStyle2DetailInfoDataBean;
import com.zenbefen.android.factory.bean.TravelStyle2MoreColumnDataBean;
import com.zenbefen.android.factory.bean.TravelStyle2SupportBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modtravelstyle2.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.ui.views.imageview.HogeImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.PermissionUtil;
import com.zenbefen.android.factory.util.TravelStyle2DataParseUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.TravelStyle2ParallaxScrollView;
import com.zenbefen.android.factory.widget.TravelStyle2ScoreView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModTravelStyle2DetailActivity extends BaseSimpleActivity {

    private final static String TAG = "ModTravelStyle2Detail";
    /**
     * Stays null until the detail response is parsed in getDetailData; the render methods and the
     * comment, share and navigation handlers all dereference it.
     */
    private TravelStyle2DetailDataBean detailDataBean;
    private LinearLayout content_layout;
    private TravelStyle2ScoreView travel2_dl_sv_score;
    /**
     * Parallax scroll container; initDatas hands it the header image so the image stretches on
     * over-scroll.
     */
    private TravelStyle2ParallaxScrollView travel2_dl_scrollview;
    private ImageView travel2_dl_iv_image;
    private TextView travel2_dbl_tv_biref;
    private LinearLayout travel2_dil_infomation_layout;
    private LinearLayout travel2_dil_image_layout;
    private LinearLayout travel2_dl_comment_layout;
    private TextView travel2_dl_comment_tv_more;
    private LinearLayout travel2_dbcl_bottom_layout;
    private TextView travel2_dbcl_tv_comment;
    private TextView travel2_dbcl_tv_comment_num;
    private ImageView travel2_dbcl_iv_comment;
    private ImageView travel2_dbcl_iv_share;
    /**
     * Item id taken from the start bundle; it is appended to the detail request and used to build
     * the comment and share URLs.
     */
    private String id;
    private LinearLayout travel2_detail_action_layout;
    /**
     * Phone text built by setActionData from the first tel entry and read later by the phone
     * icon's tap handler; stays empty when the tel data can't be parsed.
     */
    private String phone;
    /**
     * Read once in initDatas from the configuration, defaulting to "1"; when true, a praise tap
     * without a user token sends the user to log in first.
     */
    private boolean zanNeedLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with LoginUtil for the life of the activity; onDestroy unregisters, so the two
        // calls must stay paired.
        LoginUtil.getInstance(mContext).register(this);
        setContentView(R.layout.travel2_detail_layout);

        // The order matters: initViews must run before initDatas, which sizes travel2_dl_iv_image,
        // and getDetailData runs last because its callbacks render into the views found here.
        initBaseViews();
        initViews();
        initDatas();
        setListener();
        getDetailData();
    }

    /**
     * Looks up the views that exist for the whole page. The views of sections filled only after
     * loading are looked up inside their own render methods.
     */
    private void initViews() {
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        travel2_dl_sv_score = (TravelStyle2ScoreView) findViewById(R.id.travel2_dl_sv_score);
        travel2_dl_scrollview = (TravelStyle2ParallaxScrollView) findViewById(R.id.travel2_dl_scrollview);
        travel2_dl_iv_image = (ImageView) findViewById(R.id.travel2_dl_iv_image);
        travel2_dbl_tv_biref = (TextView) findViewById(R.id.travel2_dbl_tv_biref);
        travel2_dl_comment_layout = (LinearLayout) findViewById(R.id.travel2_dl_comment_layout);
        travel2_dbcl_bottom_layout = (LinearLayout) findViewById(R.id.travel2_dbcl_bottom_layout);
        travel2_dbcl_tv_comment = (TextView) findViewById(R.id.travel2_dbcl_tv_comment);
        travel2_dbcl_iv_comment = (ImageView) findViewById(R.id.travel2_dbcl_iv_comment);
        travel2_dbcl_iv_share = (ImageView) findViewById(R.id.travel2_dbcl_iv_share);
        travel2_dbcl_tv_comment_num = (TextView) findViewById(R.id.travel2_dbcl_tv_comment_num);
        // Resizes the compound drawable of the comment entry to 25 by 24 dp converted to pixels.
        Util.setCompoundDrawables(travel2_dbcl_tv_comment, Util.toDip(25), Util.toDip(24), 0);
    }

    private void initDatas() {
        // bundle is the start bundle provided by the base class; a missing title becomes an empty
        // action bar title, while a missing id leaves id null.
        String title = bundle.getString("title", "");
        id = bundle.getString("id");
        actionBar.setTitle(title);
        // The header height is 45.3% of the screen width, so a width of 1080 gives (int) 489.24 =
        // 489 pixels; setContentData loads the image at the same size.
        travel2_dl_iv_image.getLayoutParams().height = (int) (Variable.WIDTH * 0.453);
        travel2_dl_scrollview.setImageViewToParallax(travel2_dl_iv_image);
        // The bounds factor 1.4 is passed as is to the parallax view, which decides how far the
        // image may stretch.
        travel2_dl_scrollview.setViewsBounds(1.4f);
        // The configured value is turned into a boolean by ConvertUtils; the default "1" applies
        // when the key is absent.
        zanNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/zanNeedLogin", "1"));
    }

    /**
     * Wires the bottom bar. These handlers read detailDataBean when tapped, so they rely on the
     * detail response having already been parsed.
     */
    private void setListener() {
        // The comment icon opens the comment screen with the flag false and no login check, unlike
        // the comment text below.
        travel2_dbcl_iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", id);
                bundle.putString("app_uniqueid", detailDataBean.getMod_uniqueid());
                bundle.putString("mod_uniqueid", detailDataBean.getMod_uniqueid());
                bundle.putString("content_title", TextUtils.isEmpty(detailDataBean.getTitle()) ? "" : detailDataBean.getTitle());
                // The client URL joins the module sign and the id; for example, sign "travel" with
                // id "42" gives "travel/ModTravelStyle2Detail?id=42".
                bundle.putString("client_url", sign + "/ModTravelStyle2Detail?id=" + id);
                bundle.putString("content_id", id);
                Go2Util.goToComment(mContext, sign, false, bundle);
            }
        });
        // The comment text needs a user token. Without one it shows a toast and starts login with
        // an empty success callback, so the user must tap again after logging in. With a token it
        // opens the comment screen with the flag true.
        travel2_dbcl_tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    showToast("请先登录");
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                        }
                    });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", id);
                    bundle.putString("app_uniqueid", detailDataBean.getMod_uniqueid());
                    bundle.putString("mod_uniqueid", detailDataBean.getMod_uniqueid());
                    bundle.putString("content_title", TextUtils.isEmpty(detailDataBean.getTitle()) ? "" : detailDataBean.getTitle());
                    bundle.putString("client_url", sign + "/ModTravelStyle2Detail?id=" + id);
                    bundle.putString("content_id", id);
                    Go2Util.goToComment(mContext, sign, true, bundle);
                }
            }
        });
        // Share uses the title both as content and title, the header image URL as picture, and the
        // content URL with an outlink marker and the id appended.
        travel2_dbcl_iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("content", detailDataBean.getTitle());
                bundle.putString("pic_url", detailDataBean.getImg_info().getUrl());
                bundle.putString("title", detailDataBean.getTitle());
                // For example, a content URL "…?x=1" and id "42" give
                // "…?x=1&_hgOutLink=lbs/lbsDetail&id=42".
                bundle.putString("content_url", detailDataBean.getContent_url() + "&_hgOutLink=lbs/lbsDetail&id=" + id);
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        });
    }

    /**
     * First of the two chained requests. It shows progress over content_layout, and on a valid,
     * parseable answer renders the item and then asks for hot comments. Any failure shows the
     * failure container instead.
     */
    private void getDetailData() {
        showProgressView(false, content_layout);
        String url = ConfigureUtils.getUrl(api_data, "travel_details");
        // The id goes on as an extra query parameter with "&"; for example, id "42" adds "&id=42"
        // to the configured travel_details URL.
        url += "&id=" + id;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                // Responses the validator rejects end here, before any parsing, and show the
                // failure container.
                if (!ValidateHelper.isHogeValidData(mContext, s, true)) {
                    showLoadingFailureContainer(false, content_layout);
                    return;
                }
                // A null result from the parser, for example from unexpected JSON, is treated the
                // same as a failed request.
                detailDataBean = TravelStyle2DataParseUtil.getDetailDataBean(s);
                if (detailDataBean == null) {
                    showLoadingFailureContainer(false, content_layout);
                    return;
                }
                // Rendering comes before the hot-comment request because getHotCommentData reads
                // detailDataBean's id and unique id, and because the content view is revealed only
                // in that request's callbacks.
                setContentData();
                getHotCommentData();
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                showLoadingFailureContainer(false, content_layout);
            }
        });
    }

    /**
     * Fills the header and then delegates each section to its own method. Each section hides
     * itself when its data is empty.
     */
    private void setContentData() {
        if (detailDataBean != null) {
            if (detailDataBean.getImg_info() != null) {
                // The image is requested at the same width and 45.3% height set in initDatas, with
                // a placeholder until it loads.
                ImageLoaderUtil.loadingImg(mContext, detailDataBean.getImg_info().getUrl(), travel2_dl_iv_image, R.drawable.default_logo_loading_400, Variable.WIDTH, (int) (Variable.WIDTH * 0.453));
            }
            if (TextUtils.isEmpty(detailDataBean.getScore())) {
                travel2_dl_sv_score.setVisibility(View.GONE);
            } else {
                travel2_dl_sv_score.setVisibility(View.VISIBLE);
                try {
                    // The score is read as a float and halved onto five stars; for example, "8.6"
                    // gives 4.3 stars. Text that isn't a number throws, and the catch below hides
                    // the score view instead.
                    travel2_dl_sv_score.setScore(5, Float.parseFloat(detailDataBean.getScore()) / 2, true);
                } catch (Exception e) {
                    travel2_dl_sv_score.setVisibility(View.GONE);
                }
            }
            if (TextUtils.isEmpty(detailDataBean.getContent())) {
                travel2_dbl_tv_biref.setVisibility(View.GONE);
            } else {
                travel2_dbl_tv_biref.setVisibility(View.VISIBLE);
                travel2_dbl_tv_biref.setText(detailDataBean.getContent());
            }
            // These run in this order on every successful load. setInfomationData appends rows
            // without clearing the layout first, while setMoreDatas clears its layout before
            // adding.
            setActionData();
            setInfomationData();
            setImageDatas();
            setMoreDatas();
        }
    }

    /**
     * Builds the action row from the address and the tel data, and stores the action layout in a
     * field.
     */
    private void setActionData() {
        travel2_detail_action_layout = (LinearLayout) findViewById(R.id.travel2_detail_action_layout);
        RelativeLayout travel2_dl_address_layout = (RelativeLayout) findViewById(R.id.travel2_dl_address_layout);
        TextView travel2_dl_tv_address = (TextView) findViewById(R.id.travel2_dl_tv_address);
        ImageView travel2_dl_iv_icon = (ImageView) findViewById(R.id.travel2_dl_iv_icon);
        if (TextUtils.isEmpty(detailDataBean.getAddress())) {
            travel2_dl_address_layout.setVisibility(View.GONE);
        } else {
            travel2_dl_tv_address.setText(detailDataBean.getAddress());
            travel2_dl_address_layout.setVisibility(View.VISIBLE);
            // The navigation icon passes the title and the Baidu latitude and longitude to the
            // ModTravelStyle2Nav detail screen; the values go as strings, without parsing.
            travel2_dl_iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", detailDataBean.getTitle());
                    bundle.putString("lat", detailDataBean.getBaidu_latitude());
                    bundle.putString("lng", detailDataBean.getBaidu_longitude());
                    Go2Util.startDetailActivity(mContext, sign, "ModTravelStyle2Nav", null, bundle);
                }
            });
        }
        LinearLayout travel2_dl_phone_layout = (LinearLayout) findViewById(R.id.travel2_dl_phone_layout);
        // getTel holds a JSON array of tel objects as a string; Util.isEmpty decides whether the
        // phone row is shown at all.
        if (Util.isEmpty(detailDataBean.getTel())) {
            travel2_dl_phone_layout.setVisibility(View.GONE);
            // The whole action row is hidden only when there is no phone and the address row is
            // hidden too. This check runs only on the no-phone path.
            if (travel2_dl_address_layout.getVisibility() != View.VISIBLE) {
                travel2_detail_action_layout.setVisibility(View.GONE);
            }
        } else {
            travel2_dl_phone_layout.setVisibility(View.VISIBLE);
            TextView travel2_dl_tv_phone = (TextView) findViewById(R.id.travel2_dl_tv_phone);
            ImageView travel2_dl_iv_phone = (ImageView) findViewById(R.id.travel2_dl_iv_phone);
            // Reset before parsing, so a tel string that isn't valid JSON leaves phone empty, the
            // phone text unchanged, and the call icon doing nothing.
            phone = "";
            try {
                JSONArray telArrs = new JSONArray(detailDataBean.getTel());
                // only the first entry is shown
                for (int i = 0; i < (telArrs.length() > 0 ? 1 : 0); i++) {
                    JSONObject jsonObject = telArrs.getJSONObject(i);
                    if (jsonObject.has("telname")) {
                        // The name and number join with a dash; for example, {"telname":"Front
                        // desk","tel":"123"} gives "Front desk-123". An entry with only telname
                        // ends with a trailing dash.
                        phone += JsonUtil.parseJsonBykey(jsonObject, "telname") + "-";
                    }
                    if (jsonObject.has("tel")) {
                        phone += JsonUtil.parseJsonBykey(jsonObject, "tel");
                    }
                    travel2_dl_tv_phone.setText(phone);
                }
            } catch (Exception e) {
            }
            // Checks phone when tapped rather than when bound, so an empty result from the parse
            // above makes the tap do nothing.
            travel2_dl_iv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Util.isEmpty(phone)) {
                        callTel(phone);
                    }
                }
            });
        }
    }

    /**
     * Shows a confirm dialog with the number. Only the first button starts the call, through
     * PermissionUtil with request code 3. The second button has no listener.
     */
    private void callTel(final String tel) {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.show("拨打电话", tel, new String[]{"拨打", "取消"}, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionUtil.Call(ModTravelStyle2DetailActivity.this, tel, 3);
            }
        }, null);
    }


    /**
     * Adds one text row per field, shown as the name, a colon, two spaces and the selected value,
     * in list order. A null or empty field list hides the section.
     */
    private void setInfomationData() {
        travel2_dil_infomation_layout = (LinearLayout) findViewById(R.id.travel2_dil_infomation_layout);
        if (detailDataBean.getField() != null && detailDataBean.getField().size() != 0) {
            travel2_dil_infomation_layout.setVisibility(View.VISIBLE);
            for (TravelStyle2DetailInfoDataBean bean : detailDataBean.getField()) {
                // Inflating with a null parent means the item's root layout params are ignored;
                // the addView below supplies full-width, wrap-content params.
                View infoView = LayoutInflater.from(mContext).inflate(R.layout.travel2_item_detail_biref_layout, null);
                TextView travel2_idbl_biref = (TextView) infoView.findViewById(R.id.travel2_idbl_biref);
                travel2_idbl_biref.setText(bean.getZh_name() + ":  " + bean.getSelected());
                travel2_dil_infomation_layout.addView(infoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } else {
            travel2_dil_infomation_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the first image as a cover, with the total count beside it; tapping opens the
     * image viewer with all of the URLs.
     */
    private void setImageDatas() {
        travel2_dil_image_layout = (LinearLayout) findViewById(R.id.travel2_dil_image_layout);
        if (detailDataBean.getImages() == null || detailDataBean.getImages().size() == 0) {
            travel2_dil_image_layout.setVisibility(View.GONE);
        } else {
            travel2_dil_image_layout.setVisibility(View.VISIBLE);
            HogeImageView travel2_dil_pic_img1 = (HogeImageView) findViewById(R.id.travel2_dil_pic_img1);
            TextView travel2_dil_tv_count = (TextView) findViewById(R.id.travel2_dil_tv_count);
            Util.setCompoundDrawables(travel2_dil_tv_count, Util.toDip(16), Util.toDip(13), 2);
            ImageLoaderUtil.loadingImg(mContext, detailDataBean.getImages().get(0).getUrl(), travel2_dil_pic_img1, R.drawable.default_logo_loading_400, Variable.WIDTH, (int) (Variable.WIDTH * 0.453));
            // The count is the list size as text; for example, 6 images show "6" while only image
            // 0 is loaded.
            travel2_dil_tv_count.setText(detailDataBean.getImages().size() + "");
            travel2_dil_pic_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collects every image URL in list order and starts the viewer at position 0,
                    // matching the cover image shown.
                    ArrayList<String> pic = new ArrayList<>();
                    for (int i = 0; i < detailDataBean.getImages().size(); i++) {
                        pic.add(detailDataBean.getImages().get(i).getUrl());
                    }
                    String[] pics = new String[pic.size()];
                    pic.toArray(pics);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", pics);
                    bundle.putInt("position", 0);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                }
            });
        }
    }

    /**
     * Renders each related column as a block: an optional header with a name and an action link,
     * the column's items, and an optional "more" link. The layout is cleared first, so a second
     * call replaces the blocks rather than adding to them.
     */
    private void setMoreDatas() {
        LinearLayout travel2_dl_more_layout = (LinearLayout) findViewById(R.id.travel2_dl_more_layout);
        if (detailDataBean.getMore() == null || detailDataBean.getMore().size() == 0) {
            Util.setVisibility(travel2_dl_more_layout, View.GONE);
        } else {
            Util.setVisibility(travel2_dl_more_layout, View.VISIBLE);
            travel2_dl_more_layout.removeAllViews();
            for (TravelStyle2MoreColumnDataBean columnDataBean : detailDataBean.getMore()) {
                View moreView = LayoutInflater.from(mContext).inflate(R.layout.travel2_detail_more_layout, null);
                RelativeLayout travel2_dml_rl_head_layout = (RelativeLayout) moreView.findViewById(R.id.travel2_dml_rl_head_layout);
                TextView travel2_dml_tv_name = (TextView) moreView.findViewById(R.id.travel2_dml_tv_name);
                TextView travel2_dml_tv_action = (TextView) moreView.findViewById(R.id.travel2_dml_tv_action);
                ImageView travel2_dml_iv_action = (ImageView) moreView.findViewById(R.id.travel2_dml_iv_action);
                LinearLayout travel2_dml_ll_item_layout = (LinearLayout) moreView.findViewById(R.id.travel2_dml_ll_item_layout);
                TextView travel2_dml_tv_more = (TextView) moreView.findViewById(R.id.travel2_dml_tv_more);
                // The block gets a 7 dp top margin only when its header is shown; a headerless
                // block sits directly under the one before it.
                int topMargin = 0;
                if (Util.isEmpty(columnDataBean.getColumn_name())) {
                    travel2_dml_rl_head_layout.setVisibility(View.GONE);
                } else {
                    travel2_dml_tv_name.setText(columnDataBean.getColumn_name());
                    travel2_dml_rl_head_layout.setVisibility(View.VISIBLE);
                    topMargin = Util.toDip(7);
                    // The action text is set before the emptiness check; when show_name is empty
                    // the view is hidden anyway.
                    travel2_dml_tv_action.setText(columnDataBean.getShow_name());
                    if (Util.isEmpty(columnDataBean.getShow_name())) {
                        travel2_dml_tv_action.setVisibility(View.GONE);
                    } else {
                        travel2_dml_tv_action.setVisibility(View.VISIBLE);
                        travel2_dml_tv_action.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The action text and the icon lead to the same show_outlink, and
                                // both do nothing when it is empty.
                                if (!Util.isEmpty(columnDataBean.getShow_outlink())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("sign", sign);
                                    Go2Util.goTo(mContext, sign, columnDataBean.getShow_outlink(), null, bundle);
                                }
                            }
                        });
                        // The icon appears only when the column has an indexpic with a non-empty
                        // URL, loaded at 20 by 20 dp with a default plan icon as placeholder.
                        if (columnDataBean.getIndexpic() != null && !Util.isEmpty(columnDataBean.getIndexpic().getUrl())) {
                            travel2_dml_iv_action.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.loadingImg(mContext, columnDataBean.getIndexpic().getUrl(), travel2_dml_iv_action, R.drawable.travel2_icon_write_plan, Util.toDip(20), Util.toDip(20));
                            travel2_dml_iv_action.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!TextUtils.isEmpty(columnDataBean.getShow_outlink())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("sign", sign);
                                        Go2Util.goTo(mContext, sign, columnDataBean.getShow_outlink(), null, bundle);
                                    }
                                }
                            });
                        } else {
                            travel2_dml_iv_action.setVisibility(View.GONE);
                        }
                    }
                }
                // Items are rendered even when the header is hidden; an empty or null list hides
                // only the item layout.
                getMoreItemLayout(columnDataBean.getList(), travel2_dml_ll_item_layout);
                if (Util.isEmpty(columnDataBean.getOutlink())) {
                    travel2_dml_tv_more.setVisibility(View.GONE);
                } else {
                    travel2_dml_tv_more.setVisibility(View.VISIBLE);
                    travel2_dml_tv_more.setText("查看更多");
                    travel2_dml_tv_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The more link passes an empty sign and no bundle, unlike the action
                            // links above, which pass the page's sign.
                            Go2Util.goTo(mContext, "", columnDataBean.getOutlink(), null, null);
                        }
                    });
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = topMargin;
                travel2_dl_more_layout.addView(moreView, params);
            }
        }
    }

    /**
     * Fills the given layout with one clickable row per NewsBean: an image at 116 by 69 dp, a
     * title and a brief. The layout is cleared first so that only the current list shows.
     */
    private void getMoreItemLayout(ArrayList<NewsBean> newsBeans, LinearLayout layout) {
        if (newsBeans == null || newsBeans.size() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            for (final NewsBean bean : newsBeans) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.travel2_item_detail_plan_layout, null);
                ImageView travel2_idpl_iv_image = (ImageView) itemView.findViewById(R.id.travel2_idpl_iv_image);
                TextView travel2_idpl_tv_name = (TextView) itemView.findViewById(R.id.travel2_idpl_tv_name);
                TextView travel2_idpl_tv_biref = (TextView) itemView.findViewById(R.id.travel2_idpl_tv_biref);
                ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), travel2_idpl_iv_image, R.drawable.default_logo_50, Util.toDip(116), Util.toDip(69));
                travel2_idpl_tv_name.setText(bean.getTitle());
                travel2_idpl_tv_biref.setText(bean.getBrief());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id, title and content_fromid become parameters joined onto the
                        // item's module id; the item's outlink and the sign from module_data go
                        // along as well.
                        Map<String, String> map = new HashMap<>();
                        map.put("id", bean.getId());
                        map.put("title", bean.getTitle());
                        map.put("content_fromid", bean.getContent_fromid());
                        Bundle bundle = new Bundle();
                        bundle.putString("sign_of_draft", module_data.get("sign"));
                        Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", bundle);
                    }
                });
                layout.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Second request of the chain. Its parameters use the id from detailDataBean, not the id
     * field, so it needs the detail response to have been parsed.
     */
    private void getHotCommentData() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", detailDataBean.getId());
        map.put("app_uniqueid",  detailDataBean.getMod_uniqueid());
        map.put("mod_uniqueid", detailDataBean.getMod_uniqueid());
        map.put("content_id", detailDataBean.getId());
        String url = ConfigureUtils.getUrl(api_data, "comment_hot_tour", map);
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                // Both callbacks reveal the content; only a success also shows the bottom bar, so
                // after a failed comment request the bottom bar keeps whatever visibility the
                // layout gives it.
                showContentView(false, content_layout);
                travel2_dbcl_bottom_layout.setVisibility(View.VISIBLE);
                // An answer the validator rejects hides only the hot-comment block; the rest of
                // the page stays.
                if (!ValidateHelper.isHogeValidData(mContext, s, false)) {
                    travel2_dl_comment_layout.setVisibility(View.GONE);
                } else {
                    ArrayList<CommentBean> newItems = TravelStyle2DataParseUtil.getCommentBeanList(s);
                    setCommentDatas(newItems);
                    // The total count is read from the same response that holds the comment list.
                    setCommentNum(s);
                }

            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                showContentView(false, content_layout);
            }
        });
    }

    /**
     * Shows at most two hot comments, each followed by a one-pixel divider. Tapping a comment
     * opens a reply, and tapping its praise count praises it. A null or empty list hides the
     * block.
     */
    private void setCommentDatas(ArrayList<CommentBean> commentDatas) {
        if (commentDatas == null || commentDatas.size() == 0) {
            travel2_dl_comment_layout.setVisibility(View.GONE);
        } else {
            travel2_dl_comment_tv_more = (TextView) findViewById(R.id.travel2_dl_comment_tv_more);
            LinearLayout travel2_dl_comment_item_layout = (LinearLayout) findViewById(R.id.travel2_dl_comment_item_layout);
            // The more link opens the full comment list for this item with the flag false, the
            // same as the bottom comment icon.
            travel2_dl_comment_tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", id);
                    bundle.putString("app_uniqueid", detailDataBean.getMod_uniqueid());
                    bundle.putString("mod_uniqueid", detailDataBean.getMod_uniqueid());
                    bundle.putString("content_title", TextUtils.isEmpty(detailDataBean.getTitle()) ? "" : detailDataBean.getTitle());
                    bundle.putString("client_url", sign + "/ModTravelStyle2Detail?id=" + id);
                    bundle.putString("content_id", id);
                    Go2Util.goToComment(mContext, sign, false, bundle);
                }
            });
            // Cleared before adding, so a refetch after login replaces the shown comments instead
            // of stacking them.
            travel2_dl_comment_item_layout.removeAllViews();
            travel2_dl_comment_layout.setVisibility(View.VISIBLE);
            // The bound is the smaller of the list size and 2; for example, 5 comments show 2, and
            // 1 comment shows 1.
            for (int i = 0; i < (commentDatas.size() <= 2 ? commentDatas.size() : 2); i++) {
                final CommentBean bean = commentDatas.get(i);
                View commentView = LayoutInflater.from(mContext).inflate(R.layout.travel2_item_detail_hot_comment_layout, null);
                CircleImageView travel2_idhcl_head = (CircleImageView) commentView.findViewById(R.id.travel2_idhcl_head);
                TextView travel2_idhcl_tv_name = (TextView) commentView.findViewById(R.id.travel2_idhcl_tv_name);
                TextView travel2_idhcl_tv_time = (TextView) commentView.findViewById(R.id.travel2_idhcl_tv_time);
                TextView travel2_idhcl_tv_floor = (TextView) commentView.findViewById(R.id.travel2_idhcl_tv_floor);
                final TextView travel2_idhcl_tv_parise_num = (TextView) commentView.findViewById(R.id.travel2_idhcl_tv_parise_num);
                TextView travel2_idhcl_tv_comment_num = (TextView) commentView.findViewById(R.id.travel2_idhcl_tv_comment_num);
                TextView travel2_idhcl_tv_comment = (TextView) commentView.findViewById(R.id.travel2_idhcl_tv_comment);
                ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), travel2_idhcl_head, R.drawable.travel2_icon_default_head, Util.toDip(50), Util.toDip(50));
                travel2_idhcl_tv_name.setText(bean.getUserName());
                // The publish time is formatted by DataConvertUtil with the pattern year-month-day
                // hour:minute.
                travel2_idhcl_tv_time.setText(DataConvertUtil.setFormatData(bean.getPubTime(), "yyyy-MM-dd HH:mm"));
                // The floor number gets a suffix character; the number is shown as the bean gives
                // it.
                travel2_idhcl_tv_floor.setText(bean.getFloor() + "楼");
                travel2_idhcl_tv_comment.setText(bean.getContent());
                travel2_idhcl_tv_comment_num.setText(bean.getReplyNum());
                travel2_idhcl_tv_parise_num.setText(bean.getUseful());
                Util.setCompoundDrawables(travel2_idhcl_tv_parise_num, Util.toDip(18), Util.toDip(18), 0);
                Util.setCompoundDrawables(travel2_idhcl_tv_comment_num, Util.toDip(18), Util.toDip(18), 0);
                travel2_dl_comment_item_layout.addView(commentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                View lineView = new View(mContext);
                // Height 1 here is in pixels, not dp, so the divider stays one physical pixel on
                // every screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                lineView.setBackgroundColor(Color.parseColor("#F0F0F0"));
                travel2_dl_comment_item_layout.addView(lineView, params);
                commentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reply carries the comment's member id as the replied-to user and the
                        // comment id as fid, plus the comment's own content, unique ids and client
                        // URL, and opens the comment screen with the flag true.
                        bundle.putInt("is_reply", 1);
                        bundle.putString("uid_reply", bean.getMemberId());
                        bundle.putString("fid", bean.getId());
                        bundle.putString("content_title", bean.getTitle());
                        bundle.putString("content_id", bean.getContentID());
                        bundle.putString("app_uniqueid", bean.getApp_uniqueid());
                        bundle.putString("mod_uniqueid", bean.getMod_uniqueid());
                        bundle.putString("client_url", bean.getClient_url());
                        Go2Util.goToComment(mContext, sign, true, bundle);
                    }
                });
                // A comment the server reports as praised starts with the praised icon, so
                // goZanAction will only show the toast for it.
                if (TextUtils.equals("1", bean.getIs_praise())) {
                    Util.updateCompoundDrawables(R.drawable.travel2_icon_has_praise, travel2_idhcl_tv_parise_num, Util.toDip(18), Util.toDip(18), 0);
                }
                travel2_idhcl_tv_parise_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Login is required only when there is no token and zanNeedLogin is true.
                        // After a login succeeds, the hot comments are fetched again so the praise
                        // state comes from the server before the next tap. With zanNeedLogin
                        // false, a user without a token praises anonymously.
                        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && zanNeedLogin) {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context context) {
                                    getHotCommentData();
                                }
                            });
                        } else {
                            goZanAction(travel2_idhcl_tv_parise_num, bean);
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the total comment count on the bottom bar when it is above zero and hides it
     * otherwise. The count is read from the "total" object's "total" field.
     */
    private void setCommentNum(String s) {
        JSONObject json = null;
        try {
            json = new JSONObject(s);
            // optJSONObject returns null when "total" is missing or not an object; the call below
            // then throws, the catch logs it, and the count view keeps its previous state.
            JSONObject jsonObject = json.optJSONObject("total");
            String total = jsonObject.optString("total");
            if (ConvertUtils.toInt(total) > 0) {
                Util.setVisibility(travel2_dbcl_tv_comment_num, View.VISIBLE);
                Util.setText(travel2_dbcl_tv_comment_num, total);
            } else {
                Util.setVisibility(travel2_dbcl_tv_comment_num, View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Praises a comment once. It switches the icon, saves a local record, raises the count, marks
     * the bean praised and sends the vote request. A bean already marked "1" only gets a toast,
     * and null arguments do nothing.
     */
    protected void goZanAction(TextView zan, CommentBean bean) {
        if (zan == null || bean == null) {
            return;
        }

        if (TextUtils.equals("1", bean.getIs_praise())) {
            showToast("已点赞！");
        } else {
            Util.updateCompoundDrawables(R.drawable.travel2_icon_has_praise, zan, Util.toDip(18), Util.toDip(18), 0);
            // The saved record always holds the time in milliseconds as text, the sign and the
            // comment id. A user without a token is stored under the anonymous user id, and a
            // logged-in user under their own id together with the access token.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                TravelStyle2SupportBean travelStyle2SupportBean = new TravelStyle2SupportBean();
                travelStyle2SupportBean.setSavetime(System.currentTimeMillis() + "");
                travelStyle2SupportBean.setSign(sign);
                travelStyle2SupportBean.setContentId(bean.getId());
                travelStyle2SupportBean.setUserId(Variable.ANONYMITY_SETTING_USER_ID);
                fdb.save(travelStyle2SupportBean);
            } else {
                TravelStyle2SupportBean travelStyle2SupportBean = new TravelStyle2SupportBean();
                travelStyle2SupportBean.setSavetime(System.currentTimeMillis() + "");
                travelStyle2SupportBean.setSign(sign);
                travelStyle2SupportBean.setContentId(bean.getId());
                travelStyle2SupportBean.setUserId(Variable.SETTING_USER_ID);
                travelStyle2SupportBean.setAccess_token(Variable.SETTING_USER_TOKEN);
                fdb.save(travelStyle2SupportBean);
            }
            // The praise count must be a decimal integer string. It is raised by one on screen and
            // in the bean, e.g. "12" becomes "13", and the bean is marked praised, so a later tap
            // only shows the toast.
            zan.setText((Integer.parseInt(bean.getUseful()) + 1) + "");
            bean.setUseful((Integer.parseInt(bean.getUseful()) + 1) + "");
            bean.setIs_praise("1");

            // Everything on screen and in the bean is updated before this request is sent.
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_vote_url");
            // The vote parameters come from the comment bean; for example, ids a, m, c, 7 and 9
            // add "&app_uniqueid=a&mod_uniqueid=m&content_id=c&id=7&cmid=9".
            url += "&app_uniqueid=" + bean.getApp_uniqueid() + "&mod_uniqueid=" + bean.getMod_uniqueid() + "&content_id=" + bean.getContentID() + "&id=" + bean.getId() + "&cmid=" + bean.getCmid();
            // No success or error listener is passed, so this code never reacts to the vote's
            // outcome, and the praise on screen stays whatever the server answers.
            DataRequestUtil.getInstance(mContext).request(url, null, null);
        }
    }

    /**
     * Forwards the result to the base class unchanged; no request code, including the 3 used by
     * callTel, is handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        LoginUtil.getInstance(mContext).unregister(this);
    }
}
