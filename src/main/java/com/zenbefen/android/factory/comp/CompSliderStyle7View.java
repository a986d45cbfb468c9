/*
 * Builds a slider view that shows a paging image carousel with a row of dot indicators, an
 * animated title line and an optional ad marker. initModuleData reads colours, dot sizes,
 * visibility and alignment from module_data. It needs to run before initBaseView and
 * initPageIndicator, which use those values to inflate the layout, place the title relative to the
 * dots and create the dots. While the pager scrolls, onPageScrolled fades the title, and
 * changPinctureText refreshes the title text, the ad marker and the highlighted dot. Touching the
 * pager stops automatic paging, and lifting the finger restarts it.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.slider7.R;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.views.HTextView;
import com.zenbefen.android.factory.views.ParallaxPagerTransformer;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class CompSliderStyle7View extends CompSliderBaseView {
    private String offColor, onColor;
    /**
     * Two indicator images: index 0 for inactive dots (offColor) and index 1 for the current dot
     * (onColor). An entry may be an Integer resource id or a Drawable; other types are ignored
     * when applied.
     */
    private Object[] page_indicatorId;
    /**
     * Both are in pixels after Util.toDip. indicatorSpace holds half the configured gap because it
     * is applied as both the left and right margin of each dot.
     */
    private int indicatorDiameter, indicatorSpace;
    private boolean pageControl_hidden;
    private ViewGroup indicator_layout;
    /**
     * Dot views in display order, so index i stands for position i as returned by getRealPosition.
     * initPageIndicator rebuilds this list.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<ImageView>();
    private HTextView htext_title;
    private TextView mark_ad_tv;//广告标识
    private RelativeLayout slider_title_rl;
    /**
     * Config code for the dot row ("0" right, "1" centre, "2" left); initBaseView also uses it to
     * decide where the title sits.
     */
    private String indicator_alignment;

    public CompSliderStyle7View(Context context) {
        super(context);
    }

    public static CompSliderStyle7View getInstance(Context context) {
        return new CompSliderStyle7View(context);
    }

    @Override
    public void initModuleData() {
        super.initModuleData();
        offColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/offColor", "#ffffff");
        onColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/onColor", "#ef4850");
        indicatorDiameter = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/indicatorDiameter", 5));
        // Halved so that two neighbouring dots, each carrying this left and right margin, end up
        // the full configured spacing apart. With the default 8, each side gets toDip(8)/2.
        indicatorSpace = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/indicatorSpace", 8)) / 2;
        pageControl_hidden = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/pageControl_hidden", "1"));
        indicator_alignment = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/indicator_alignment", "0");

        // Built from the parsed colours, so an offColor or onColor string that Color.parseColor
        // cannot read makes it throw here.
        page_indicatorId = new Object[]{SliderIndicatorDrawable.getDotDrawable(Color.parseColor(offColor)),
                SliderIndicatorDrawable.getDotDrawable(Color.parseColor(onColor))};

    }

    @Override
    public void initBaseView() {
        slideView = LayoutInflater.from(getContext()).inflate(R.layout.slider_image_view7, null);
        viewPager = (SlideViewPager) slideView.findViewById(com.zenbefen.android.factory.slider.R.id.viewpager);
        titlelayout = (RelativeLayout) slideView.findViewById(com.zenbefen.android.factory.slider.R.id.slider_title_layout);

        // The pager takes the component's width and height fields as its size.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        // Pager callbacks come to this view, which is how onPageScrolled receives scroll offsets.
        viewPager.setOnPageChangeListener(this);
        ParallaxPagerTransformer pt = new ParallaxPagerTransformer();
        pt.setBorder(20);
        viewPager.setPageTransformer(false, pt);
        initViewPagerScroll();

        slider_title_rl = (RelativeLayout) slideView.findViewById(R.id.slider_title_rl);
        htext_title = (HTextView) slideView.findViewById(R.id.htext_title);
        htext_title.setTextColor(title_textColor);
        htext_title.setTextSize(title_font_size);
        if (isFontBold) {
            htext_title.getPaint().setFakeBoldText(true);
        }
        htext_title.setGravity(Gravity.CENTER_VERTICAL);
        mark_ad_tv = (TextView) slideView.findViewById(R.id.mark_ad_tv);
        indicator_layout = (ViewGroup) slideView.findViewById(R.id.indicator_layout);

        // The title block's layout rules are edited in place. For centred dots ("1") the title is
        // centred and stacked above the dot row. For left dots ("2") it sits to the right of the
        // row. For any other value the inflated rules stay.
        RelativeLayout.LayoutParams titlepar = (RelativeLayout.LayoutParams) slider_title_rl.getLayoutParams();
        if (TextUtils.equals(indicator_alignment, "1")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) htext_title.getLayoutParams();
            // removeRule exists only from API 17, so on older devices the left rules from the
            // layout stay alongside the added ones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                titlepar.removeRule(RelativeLayout.LEFT_OF);
                titlepar.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            htext_title.setLayoutParams(params);

            titlepar.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titlepar.addRule(RelativeLayout.ABOVE, indicator_layout.getId());
        } else if (TextUtils.equals(indicator_alignment, "2")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                titlepar.removeRule(RelativeLayout.LEFT_OF);
                titlepar.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            titlepar.addRule(RelativeLayout.RIGHT_OF, indicator_layout.getId());//在InDICATORLAYOUT的右侧
        }
        slider_title_rl.setLayoutParams(titlepar);
        addView(slideView);

        // Pressing the pager halts automatic paging and releasing it resumes, so a timed page
        // change does not fight a user drag.
        viewPager.setOnDispatchTouchEventListener(new SlideViewPager.OnDispatchTouchEventListener() {
            @Override
            public void onTouchDown() {
                setPageStop();
            }

            @Override
            public void onTouchUp() {
                setPageStart(getContext());
            }
        });
    }

    /**
     * Offset from the previous scroll callback. Comparing against it tells the scroll direction,
     * and it resets to 0 when a page settles.
     */
    private float lastValue;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of exactly 0 means the pager rests on a page, so the title is shown fully.
        if (positionOffset == 0.0) {
            htext_title.setAlpha(1.0f);
            lastValue = 0;
        } else {
            //右滑
            if (lastValue > positionOffset) {
                // When the offset falls, e.g. from 0.6 to 0.4, alpha becomes 0.4. When it rises,
                // e.g. from 0.3 to 0.5, alpha becomes 1 - 0.5 = 0.5. Values at or below 0.1 are
                // skipped, so the title keeps its last alpha instead of vanishing.
                if (positionOffset > 0.1)
                    htext_title.setAlpha(positionOffset);

            } else if (lastValue < positionOffset) {
                if (1 - positionOffset > 0.1)
                    htext_title.setAlpha(1 - positionOffset);

            }
            lastValue = positionOffset;
        }
    }

    @Override
    public void initTitleLayout() {
        super.initTitleLayout();
        // The title is shown only when showTitle is set, checking sliderDatas first and falling
        // back to the plain titles list. When shown, the title layout is stretched to the full
        // component size with bottom gravity, so the title sits along the lower edge over its
        // background.
        if (sliderDatas != null && sliderDatas.size() > 0) {
            if (showTitle) {
                Util.setVisibility(htext_title, View.VISIBLE);
                RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
                par.width = width;
                par.height = height;
                titlelayout.setLayoutParams(par);
                titlelayout.setGravity(Gravity.BOTTOM);
                titlelayout.setBackgroundResource(R.drawable.slide_item_title_bg);
            } else {
                Util.setVisibility(htext_title, View.GONE);
            }
        } else {
            if (showTitle && titles != null && titles.size() > 0) {
                Util.setVisibility(htext_title, View.VISIBLE);
                RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
                par.width = width;
                par.height = height;
                titlelayout.setLayoutParams(par);
                titlelayout.setGravity(Gravity.BOTTOM);
                titlelayout.setBackgroundResource(R.drawable.slide_item_title_bg);
            } else {
                Util.setVisibility(htext_title, View.GONE);
            }
        }

        // 图片轮播放置图标控制 0-右，1-中间，2-左
        if (TextUtils.equals(indicator_alignment, "0")) {
            // Any other indicator_alignment value leaves the dot row's rules as inflated.
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else if (TextUtils.equals(indicator_alignment, "1")) {
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.CENTER_HORIZONTAL);
        } else if (TextUtils.equals(indicator_alignment, "2")) {
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_LEFT);
        }

        // title_show_status overrides the choices above: "1" hides the dot row, "0" hides the
        // title, and other values change neither. changPinctureText later sets the dot row's
        // visibility again from mCount and pageControl_hidden.
        if (TextUtils.equals(title_show_status, "1")) {//隐藏指示点
            Util.setVisibility(indicator_layout, View.GONE);

        } else if (TextUtils.equals(title_show_status, "0")) {
            Util.setVisibility(htext_title, View.GONE);
        }
    }

    /**
     * The existing params are modified rather than replaced, so rules from the layout other than
     * these three, such as vertical placement, are kept.
     */
    public void setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign align) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator_layout.getLayoutParams();
        // Passing RelativeLayout.TRUE sets a rule and 0 clears it, so exactly one of the three
        // alignment rules is active after each call.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, align == SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_LEFT ? RelativeLayout.TRUE : 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, align == SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_RIGHT ? RelativeLayout.TRUE : 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, align == SliderImageViewBase.PageIndicatorAlign.CENTER_HORIZONTAL ? RelativeLayout.TRUE : 0);
        indicator_layout.setLayoutParams(layoutParams);
    }

    @Override
    public void initPageIndicator() {
        // Rebuilds the dots from scratch, so calling this again after views change leaves no stale
        // dots.
        if (indicator_layout != null) {
            indicator_layout.removeAllViews();
            mPointViews.clear();
            if (views != null) {
                // There are two fewer dots than entries in views: 5 views give 3 dots. A views
                // list of two or fewer entries yields no dots.
                for (int count = 0; count < views.size() - 2; count++) {
                    ImageView pointView = new ImageView(getContext());
                    LinearLayout.LayoutParams pointpar = new LinearLayout.LayoutParams(indicatorDiameter, indicatorDiameter);
                    pointpar.leftMargin = indicatorSpace;
                    pointpar.rightMargin = indicatorSpace;
                    Object page_indicator;
                    // The first dot starts with the current-dot image and the rest with the
                    // inactive one, until changPinctureText updates them.
                    if (mPointViews.isEmpty())
                        page_indicator = page_indicatorId[1];
                    else
                        page_indicator = page_indicatorId[0];
                    // Integer entries are applied as image resource ids, Drawable entries as
                    // backgrounds.
                    if (page_indicator instanceof Integer) {
                        pointView.setImageResource((Integer) page_indicator);
                    } else if (page_indicator instanceof Drawable) {
                        pointView.setBackgroundDrawable((Drawable) page_indicator);
                    }
                    mPointViews.add(pointView);
                    indicator_layout.addView(pointView, pointpar);
                }
            }
        }
    }

    @Override
    public void changPinctureText() {
        // The real index among the dots. The sliderDatas branch below indexes with the pager's raw
        // current item instead.
        int pos = getRealPosition();
        if (sliderDatas != null && sliderDatas.size() > 0 && showTitle) {
            if (htext_title != null) {
                SliderDataBean sliderDataBean = sliderDatas.get(viewPager.getCurrentItem());
                if (sliderDataBean != null) {
                    String title = sliderDataBean.getTitle();
                    // Null or empty titles become "", so the previous page's text is replaced
                    // rather than kept.
                    if (TextUtils.isEmpty(title)) {
                        title = "";
                    }
                    setTitleView(title);
                    // Ad pages show the marker. Each styling value from the bean falls back to the
                    // base view's default (adTextFontSize, adTextColor, adBackgroundColor,
                    // adBackgroundCorner) when empty or through ConvertUtils.toInt, and the text
                    // falls back to the slider_ad string.
                    if (sliderDataBean.isAd()) {
                        String ad_text = sliderDataBean.getAd_text();
                        String ad_textFontSize = sliderDataBean.getAd_textFontSize();
                        String ad_bgColor = sliderDataBean.getAd_bgColor();
                        String ad_textColor = sliderDataBean.getAd_textColor();
                        String ad_bgCorner = sliderDataBean.getAd_bgCorner();

                        mark_ad_tv.setText(TextUtils.isEmpty(ad_text) ? Util.getString(R.string.slider_ad) : ad_text);
                        mark_ad_tv.setTextSize(ConvertUtils.toInt(ad_textFontSize, adTextFontSize));
                        mark_ad_tv.setTextColor(TextUtils.isEmpty(ad_textColor) ? adTextColor : ColorUtil.getColor(ad_textColor));
                        mark_ad_tv.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(ConvertUtils.toInt(ad_bgCorner, adBackgroundCorner), TextUtils.isEmpty(ad_bgColor) ? adBackgroundColor : ColorUtil.getColor(ad_bgColor), 0, 0));
                        Util.setVisibility(mark_ad_tv, View.VISIBLE);
                    } else {
                        Util.setVisibility(mark_ad_tv, View.GONE);
                    }
                }
            }
        } else {
            if (titles != null && htext_title != null && showTitle) {
                // Works on a copy so that titles itself is untouched. With mCount other than 1,
                // the first entry is dropped before indexing by pos. For titles [t0, t1, t2, t3]
                // and pos 1, the copy is [t1, t2, t3] and t2 is shown.
                List<String> titleCopy = new ArrayList<>();
                titleCopy.addAll(titles);
                if (mCount != 1) {
                    titleCopy.remove(0);
                }
                setTitleView(titleCopy.get(pos));
            }
        }
        // With a single page or none, the dots stay hidden regardless of pageControl_hidden, and
        // the base class update is skipped.
        if (mCount <= 1) {
            Util.setVisibility(indicator_layout, View.GONE);
        } else {
            Util.setVisibility(indicator_layout, (pageControl_hidden ? View.GONE : View.VISIBLE));
            // Each pass re-applies the current-dot image to pos and resets every other dot to the
            // inactive image, so after the loop only dot pos is highlighted. pos has to be below
            // the dot count.
            for (int i = 0; i < mPointViews.size(); i++) {
                if (page_indicatorId[1] instanceof Integer) {
                    mPointViews.get(pos).setImageResource((Integer) page_indicatorId[1]);
                } else if (page_indicatorId[1] instanceof Drawable) {
                    mPointViews.get(pos).setBackgroundDrawable((Drawable) page_indicatorId[1]);
                }
                if (pos != i) {
                    if (page_indicatorId[0] instanceof Integer) {
                        mPointViews.get(i).setImageResource((Integer) page_indicatorId[0]);
                    } else if (page_indicatorId[0] instanceof Drawable) {
                        mPointViews.get(i).setBackgroundDrawable((Drawable) page_indicatorId[0]);
                    }
                }
            }

            super.changPinctureText();
        }

    }

    /**
     * Animates the title only while it is visible. The change is posted with a 50 ms delay on the
     * handler from Util.getHandler, and the Runnable captures the title passed at call time.
     */
    void setTitleView(final String title) {
        //指挥显示标题
        if (htext_title != null && (htext_title.getVisibility() == View.VISIBLE)) {
            Util.getHandler(getContext()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    htext_title.setBackgroundColor(Color.TRANSPARENT);
                    htext_title.setTypeface(null);
                    htext_title.setAnimateType();
                    htext_title.animateText(title);
                }
            }, 50);
        }
    }


}
