package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.ui.views.viewpager.ViewListPagerAdapter;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A slider: pages of pictures that turn by themselves and go round. With more than one slide the
 * pages are the slides with a copy of the last slide before them and of the first after them
 * (views, sliderDatas and titles alike); a copy that settles gives way to the slide it copies.
 * Styles lay out the pager and the title and dots in initBaseView and the hooks below.
 */
public abstract class SliderImageViewBase extends RelativeLayout implements ViewPager.OnPageChangeListener {
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, CENTER_HORIZONTAL, ALIGN_PARENT_RIGHT
    }

    protected Map<String, String> module_data;
    protected int width;
    protected int height;
    /** The number of slides. */
    protected int mCount;
    protected List<View> views;
    protected List<SliderDataBean> sliderDatas;
    protected List<String> titles;
    protected boolean showTitle;
    protected View slideView;
    protected SlideViewPager viewPager;
    protected RelativeLayout titlelayout;
    private int startPage;
    private boolean playing;
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int item = viewPager.getCurrentItem();
            if (item >= mCount + 1) {
                viewPager.setCurrentItem(1, false);
                item = 1;
            }
            viewPager.setCurrentItem(item + 1, true);
            Util.getHandler(getContext()).postDelayed(this, interval());
        }
    };

    public SliderImageViewBase(Context context) {
        super(context);
    }

    /** Reads the module's settings. */
    public abstract void initModuleData();

    /** Builds slideView with the pager, once the size is known. */
    public abstract void initBaseView();

    public abstract void initTitleLayout();

    public abstract void initPageIndicator();

    /** Shows the current slide's title and marks its dot. */
    public abstract void changPinctureText();

    /** The module and the slider's size in pixels; the first call builds the slider. */
    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        this.module_data = module_data;
        this.width = width;
        this.height = height;
        if (slideView == null) {
            initModuleData();
            initBaseView();
        } else {
            viewPager.getLayoutParams().width = width;
            viewPager.getLayoutParams().height = height;
            viewPager.requestLayout();
        }
    }

    /** The slide shown first. */
    public void setPageIndicator(int page) {
        startPage = page;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /** The slides, then the ads. */
    public void setSliderData(List<SliderDataBean> slides, List<SliderDataBean> ads) {
        List<SliderDataBean> data = new ArrayList<>(slides);
        data.addAll(ads);
        sliderDatas = aroundCopies(data);
    }

    /** The data of each page. */
    public List<SliderDataBean> getSliderData() {
        return sliderDatas;
    }

    private static <T> List<T> aroundCopies(List<T> list) {
        List<T> pages = new ArrayList<>(list);
        if (list.size() > 1) {
            pages.add(0, list.get(list.size() - 1));
            pages.add(list.get(0));
        }
        return pages;
    }

    /** Makes the pages of count slides; the callback fills each page. */
    public void setImages(int count, LoadImageCallback callback) {
        mCount = count;
        views = new ArrayList<>();
        int pages = count > 1 ? count + 2 : count;
        for (int pos = 0; pos < pages; pos++) {
            SliderImageViewItem item = new SliderImageViewItem(getContext());
            callback.loadImage(pos, item);
            views.add(item);
        }
    }

    public ViewPager getPager() {
        return viewPager;
    }

    /** Shows the pages made by setImages and starts turning them. */
    public void show(Context context) {
        viewPager.setAdapter(new ViewListPagerAdapter(views));
        viewPager.setCurrentItem(mCount > 1 ? startPage + 1 : 0, false);
        initTitleLayout();
        initPageIndicator();
        changPinctureText();
        setPageStart(context);
    }

    /** The slide of the current page. */
    public int getRealPosition() {
        if (mCount <= 1) {
            return 0;
        }
        return (viewPager.getCurrentItem() - 1 + mCount) % mCount;
    }

    public int getCurrentPos() {
        return getRealPosition();
    }

    private long interval() {
        return ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/interval", 4) * 1000L;
    }

    /** Turns the pages every few seconds while the slider is on screen. */
    public void setPageStart(Context context) {
        setPageStop();
        if (mCount > 1 && isAttachedToWindow()) {
            playing = true;
            Util.getHandler(context).postDelayed(turnPage, interval());
        }
    }

    public void setPageStop() {
        playing = false;
        Util.getHandler(getContext()).removeCallbacks(turnPage);
    }

    public void destoryView() {
        setPageStop();
        views = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (views != null && !playing) {
            setPageStart(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPageStop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        changPinctureText();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && mCount > 1) {
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(mCount, false);
            } else if (viewPager.getCurrentItem() == mCount + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    /** The slides' titles, when the slides carry no slider data; the pages' copies are added. */
    public void setTitles(List<String> titles) {
        this.titles = aroundCopies(titles);
    }

    /**
     * The slides' own items: the list gets a copy of its last item before them and of its first
     * after them, so that it holds an item a page (then size() - 2 slides) and a page's position
     * indexes it.
     */
    public <T> void setHeadItems(List<T> items) {
        if (!items.isEmpty()) {
            items.add(0, items.get(items.size() - 1));
            items.add(items.get(1));
        }
    }
}
