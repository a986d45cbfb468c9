/*
 * Feeds one tab's mixed news list. On the first batch of rows it sends slide beans to the header
 * slider and module beans to the card header, keeps the rest as list rows, and splices extra ad
 * beans in by position. Each row picks an item layout from its cssid and module_id, and
 * getItemViewType and getViewByCssid apply the same order of checks so that recycled views match
 * their row. Slider pages are filled on demand through a LoadImageCallback into initImageView,
 * whose click handler navigates and then records either ad statistics or browse history. The list
 * layout is read from the inherited listView field whenever the header is needed.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.modmixliststyle3.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixListUtil;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3BaseUI;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI1;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI2;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI3;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI4;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI40;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI41;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI42;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI5;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI6;
import com.zenbefen.android.factory.views.mixlist.MixStyle3ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle3Adapter extends DataListAdapter {
    /**
     * Must stay above the largest value getItemViewType returns, which is 42, because a ListView
     * expects each view type to lie between 0 and getViewTypeCount() - 1.
     */
    private static int VIEW_TYPE_COUNT = 101;
    /**
     * Scratch value rewritten on every getItemViewType call; it carries nothing from one row to
     * the next.
     */
    private int item_Type = 1;
    private Context mContext;
    /**
     * Text read through ConvertUtils.toBoolean to decide whether slide titles are shown.
     */
    private String shouldShowSlideTitle;
    private FinalDb fdb;
    private DataListView listViewLayout;
    /**
     * Module unique id handed to every row view together with module_data.
     */
    private String sign;

    private Map<String, String> module_data;

    public MixListStyle3Adapter(Context context, ItemViewCallBack callBack, FinalDb fdb) {
        super(callBack);
        this.mContext = context;
        this.fdb = fdb;
    }

    public void setShouldShowSlideTitle(String shouldShowSlideTitle) {
        this.shouldShowSlideTitle = shouldShowSlideTitle;
    }

    public void setModuleData(String mSign, Map<String, String> module_data) {
        this.module_data = module_data;
        this.sign = mSign;
    }

    /**
     * Refreshes the cached list layout from the inherited listView before reading it, so this
     * returns null until the adapter is attached to a list.
     */
    public View getHeaderView() {
        listViewLayout = listView;
        if (listViewLayout != null) {
            return listViewLayout.getHeaderView();
        }
        return null;
    }

    @Override
    public void clearData() {
        // Hides the header slider along with the rows; appendData shows it again only when the
        // next first batch contains slides.
        super.clearData();
        View v = getHeaderView();
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void appendData(ArrayList newDatas) {
        if (listViewLayout == null) {
            listViewLayout = listView;
        }
        // Header and card setup runs only while the adapter is empty, so later pages are appended
        // as plain rows without touching the slider, the card or the extra ads.
        if (getCount() == 0) {
            int size = 0;
            List<NewsBean> moduleItems = new ArrayList<>();
            List<SliderDataBean> sliderDataBeanList = new ArrayList<>();
            List<SliderDataBean> sliderAdDataList = new ArrayList<>();
            for (int i = 0; i < newDatas.size(); i++) {
                NewsBean bean = (NewsBean) newDatas.get(i);
                if (bean.isModule()) {
                    moduleItems.add(bean);
                } else if (bean.isSlide()) {
                    final SliderDataBean sliderDataBean = MixListUtil.formatterBean(bean);
                    if (bean.isAd()) {
                        sliderAdDataList.add(sliderDataBean);
                    } else {
                        sliderDataBeanList.add(sliderDataBean);
                    }
                    // Counts slides of both kinds, and that total becomes the slider's page count.
                    size++;
                }
            }

            final SliderImageViewBase slideImageView = (SliderImageViewBase) getHeaderView();
            if (null != slideImageView) {
                if (size > 0) {
                    int width = Variable.WIDTH;
                    // Fallback height from the configured slideHeight, 200 by default, in
                    // 320-based units; the ratio below replaces it whenever one is set.
                    int height = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
                    String ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
                    // With the default ratio 0.563 and a width of 1080, the slider is 608 pixels
                    // tall; an empty or "0" ratio keeps the slideHeight value.
                    if (!TextUtils.isEmpty(ratio) && !"0".equals(ratio)) {
                        height = (int) ((Variable.WIDTH - 0 * Variable.DESITY) * Float.parseFloat(ratio));
                    }
                    slideImageView.setAttr(mContext, module_data, width, height);
                    slideImageView.setPageIndicator(0);
                    slideImageView.setShowTitle(ConvertUtils.toBoolean(shouldShowSlideTitle));
                    slideImageView.setSliderData(sliderDataBeanList, sliderAdDataList);
                    // Pages are not filled here: the slider calls back with each position when it
                    // needs that page's image.
                    slideImageView.setImages(size, new LoadImageCallback() {
                        @Override
                        public void loadImage(int pos, SliderImageViewItem slideItem) {
                            initImageView(slideImageView.getSliderData(), pos, slideItem);
                        }
                    });
                    slideImageView.show(mContext);
                    // Keeps one page on each side of the current one alive in the pager.
                    slideImageView.getPager().setOffscreenPageLimit(1);

                    slideImageView.setVisibility(View.VISIBLE);
                } else {
                    slideImageView.setVisibility(View.GONE);
                }
            }
            // The card component gets the module beans, possibly none, and removes its own header
            // from the list through the callback when it reports that it should not show.
            CompModuleBase cardItem = (CompModuleBase) listViewLayout.getCardView();
            if (null != cardItem) {
                cardItem.initData(moduleItems, new CompModuleBase.INavigatorListener() {
                    @Override
                    public void handleCompModuleView(boolean isShow) {
                        if (!isShow) {
                            ((ListViewLayout) listViewLayout).removeCardHeaderView();
                        }
                    }
                });
            }
            ArrayList tempList = new ArrayList();
            tempList.addAll(newDatas);
            newDatas.clear();
            // The first size + moduleItems.size() entries are dropped, so slide and module beans
            // are expected to lead the batch. With 3 slides, 1 module and 10 beans, the rows start
            // from the fifth bean and 6 remain.
            int startIndex = size + moduleItems.size();
            if (tempList.size() > startIndex)
                newDatas.addAll(tempList.subList(startIndex, tempList.size()));
            // Extra items are sorted by ad position and inserted in ascending order, so each
            // position is an index in the final list. Ads at 2 and 5 land at 2 and 5, and the
            // second one counts the first. A position past the current row count puts the ad
            // last.
            if (exData != null) {
                Collections.sort(exData, new Comparator<NewsBean>() {
                    @Override
                    public int compare(NewsBean lhs, NewsBean rhs) {
                        return lhs.getAdPos() - rhs.getAdPos();
                    }
                });

                for (int i = 0; i < exData.size(); i++) {
                    NewsBean adbean = (NewsBean) exData.get(i);
                    int position = adbean.getAdPos();
                    newDatas.add(Math.min(position, newDatas.size()), adbean);
                }
            }
        }
        // Hands the batch to the base adapter, reduced and spliced on the first batch and
        // unchanged after that.
        super.appendData(newDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemBaseBean bean = (ItemBaseBean) items.get(position);
        MixListStyle3BaseUI itemView = (MixListStyle3BaseUI) convertView;
        MixStyle3ListViewHolder holder = null;

        // A fresh view is built, sized and tagged with its holder only once. A recycled
        // convertView reuses its holder, which relies on getItemViewType giving rows with
        // different layouts different types.
        if (convertView == null) {
            holder = new MixStyle3ListViewHolder();
            itemView = getViewByCssid(bean.getCssid(), bean.getModule_id(), sign, position);
            itemView.initView(holder, itemView, fdb);
            itemView.setModuleData(sign, module_data);
            itemView.setImageSize();
            itemView.resetView(holder, itemView);
            itemView.setTag(holder);
        } else {
            holder = (MixStyle3ListViewHolder) itemView.getTag();
        }

        // Binding runs on every call, for new and recycled views alike.
        itemView.setData(holder, bean);
        return itemView;
    }

    /**
     * Order of checks matters: a cssid of 21, 32, 33 or 23 wins over a "tuji" module_id, which in
     * turn wins over cssid 40 to 42; anything else gets the UI1 layout. The module_id, sign and
     * position arguments are not used except for the "tuji" check.
     */
    public MixListStyle3BaseUI getViewByCssid(String cssid, String module_id, String sign, int position) {
        MixListStyle3BaseUI itemView;
        if ("21".equals(cssid)) {
            itemView = MixListStyle3UI4.getInstance(mContext);
        } else if ("32".equals(cssid)) {
            itemView = MixListStyle3UI5.getInstance(mContext);
        } else if ("33".equals(cssid)) {
            itemView = MixListStyle3UI6.getInstance(mContext);
        } else if ("23".equals(cssid)) {
            itemView = MixListStyle3UI2.getInstance(mContext);
        } else if ("tuji".equals(module_id)) {
            itemView = MixListStyle3UI3.getInstance(mContext);
        } else if ("40".equals(cssid)) {
            itemView = MixListStyle3UI40.getInstance(mContext);
        } else if ("41".equals(cssid)) {
            itemView = MixListStyle3UI41.getInstance(mContext);
        } else if ("42".equals(cssid)) {
            itemView = MixListStyle3UI42.getInstance(mContext);
        } else {
            itemView = MixListStyle3UI1.getInstance(mContext);
        }
        return itemView;
    }

    @Override
    public int getItemViewType(int position) {
        ItemBaseBean bean = (ItemBaseBean) items.get(position);
        String cssid = bean.getCssid();
        // Must follow getViewByCssid check for check. For example, cssid "40" with module_id
        // "tuji" gives type 3 here and the UI3 layout there.
        if ("21".equals(cssid)) {
            item_Type = 4;
        } else if ("32".equals(cssid)) {
            item_Type = 5;
        } else if ("33".equals(cssid)) {
            item_Type = 6;
        } else if ("23".equals(cssid)) {
            item_Type = 2;
        } else if ("tuji".equals(bean.getModule_id())) {
            item_Type = 3;
        } else if ("40".equals(cssid)) {
            item_Type = 40;
        } else if ("41".equals(cssid)) {
            item_Type = 41;
        } else if ("42".equals(cssid)) {
            item_Type = 42;
        } else {
            item_Type = 1;
        }
        return item_Type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Fills slider page pos from headerItems, which holds the slides as the slider stored them;
     * date and title are set only when the page has a suspend overlay.
     */
    private void initImageView(List headerItems, int pos, SliderImageViewItem slideItem) {
        final SliderDataBean bean = (SliderDataBean) headerItems.get(pos);
        if (slideItem.getSlider_suspend_view() != null) {
            slideItem.getSuspend_date().setText(DataConvertUtil.formatTime(bean.getPublish_time(),
                    "MM" + Util.getString(R.string.mix_month) + "dd" + Util.getString(R.string.mix_day)));
            slideItem.getSuspend_title().setText(bean.getTitle());
        }
        ImageView imageView = slideItem.getImageView();
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            // Requests an image sized to the screen width with a 0.56 height ratio; for example, a
            // width of 1080 asks for 1080 by 604.
            String url = Util.getImageUrlByWidthHeight(bean.getImgUrl(), Variable.WIDTH, (int) (Variable.WIDTH * 0.56));
            ImageLoaderUtil.loadingImg(mContext, url, imageView, ImageLoaderUtil.loading_400);
        } else {
            // Without an image URL the page shows the loading placeholder.
            ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
        }
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Click statistics are sent only for slides that have an outlink.
                if (!TextUtils.isEmpty(bean.getOutlink())) {
                    NewsJsonUtil.onNewsSlideStatiticsAction(mContext, bean);
                }
                Bundle bundle;
                Map<String, String> map = new HashMap<>();
                map.put("title", bean.getTitle());
                bundle = new Bundle();
                bundle.putString("id", bean.getId());
                // Navigates with the module id, with the title as a parameter, the outlink, and
                // the slide id in the bundle.
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", bundle);
                // Ad slides report an ad click with their tracker; other slides are saved to
                // browse history instead.
                if (bean.isAd()) {
                    Util.customADStatistics(mContext, "2", bean.getOutlink(), bean.getAd_id(), bean.getTitle(), bean.getClktracker());
                } else {
                    BrowseHistoryDBUtil.save(fdb, bean.getContent_id(), bean.getId(), bean.getContent_fromid(),
                            bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
                }
            }
        });
    }

}
