/*
 * Builds the start screen: a banner pager across the top, a grid or list of configured action
 * buttons, and an optional background image. Banner items come from a static time-limited cache
 * shared by all instances, which is filled by a silent background load. They also survive
 * recreation through the saved-instance bundle, along with the current page. showBanner builds one
 * image page per banner. When configured, it posts a self-repeating runnable that rotates the
 * pages, while a screen-switch listener keeps the page index and dot indicators in step.
 */
package com.calnelio.reference.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.images.ui.WebImageView;
import com.calnelio.framework.persistence.cache.TimedCache;
import com.calnelio.framework.shop.data.Action;
import com.calnelio.framework.shop.data.BannerItem;
import com.calnelio.framework.shop.data.Banners;
import com.calnelio.reference.BasicLoadableFragment;
import com.calnelio.reference.ConfigurationHelper;
import com.calnelio.reference.GridButtonAdapter;
import com.calnelio.reference.HorizontalPager;
import com.calnelio.reference.MainDashboardActivity;
import com.calnelio.reference.MobiumImageButton;
import com.calnelio.reference.R;
import com.calnelio.reference.banners.BannerDots;
import com.calnelio.reference.configuration.ConfigurationManager;
import com.calnelio.reference.model.MainButton;

import java.util.ArrayList;

public class StartFragment extends BasicLoadableFragment implements WebImageView.OnImageLoadedListener {
    /**
     * Holds the latest rotation task. Older tasks compare themselves against it and stop
     * re-posting.
     */
    private Runnable rotateRunnable = null;
    private ArrayList<MainButton> mainButtons;
    /**
     * Static, so every instance of this fragment shares the same "banners" entry, which was
     * created with a lifetime argument of 600.
     */
    private static TimedCache<BannerItem[]> bannersCache = new TimedCache<BannerItem[]>(600);

    /**
     * Starts empty, so binding before any load shows the static shop banner instead of the pager.
     */
    private Banners banners = new Banners(new BannerItem[]{});
    /**
     * -1 means no page has been recorded yet, so the pager keeps its default page.
     */
    private int currentBanner = -1;

    private BannerDots bannerDots;
    private GridView gridView;
    private LinearLayout simpleButtons;
    private View scrollView;
    private View bannerView;
    private ImageView bgImage;

    /**
     * Banner height as a fraction of screen width, so a 1080 px wide screen gives a 534 px banner.
     */
    private static final double BANNER_RATIO = 0.49444444444444446;
    @Override
    protected boolean needLoading() {
        // Triggers a network load only when the shared cache has no banner entry.
        return bannersCache.fetchFromCache("banners") == null;
    }

    @Override
    protected boolean isSilentLoading() {
        return true;
    }

    @Override
    protected void onSilentError(ExecutingException e) {
        // A failed silent load immediately starts another load.
        performLoading();
    }

    @Override
    protected void loadInBackground() throws ExecutingException {
        banners = new Banners(getApplication().getExecutor().loadBanners());
        bannersCache.putToCache("banners", banners.getBannerItems());
    }

    @Override
    protected void afterLoaded() {
        bindBanners();
    }

    @Override
    protected void doesntNeedLoading() {
        // Falls back to an empty array if the cache returns null for the entry.
        BannerItem[] items = bannersCache.fetchFromCache("banners");
        if (items == null)
            items = new BannerItem[0];
        banners = new Banners(items);
        bindBanners();
    }

    @Override
    protected void alreadyLoaded() {
        bindBanners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The array is saved whole, along with the page index, so onCreate can rebuild the pager
        // at the same page.
        outState.putSerializable("banners", banners.getBannerItems());
        outState.putInt("banner_index", currentBanner);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved array is read back as Object[] and copied element by element into a typed
            // BannerItem array.
            Object[] cachedBanners = (Object[]) savedInstanceState.get("banners");
            if (cachedBanners != null) {
                BannerItem[] items = new BannerItem[cachedBanners.length];
                for (int i = 0; i < items.length; i++)
                    items[i] = (BannerItem) cachedBanners[i];
                banners = new Banners(items);
            }
            currentBanner = savedInstanceState.getInt("banner_index");
        }
    }

    private void showBanner() {
        setBannerHeight(calculateBannerHeight());
        // With no banners, the pager is hidden and the static shop banner is shown in its place.
        if (banners.getBannerItems().length == 0) {
            bannerView.findViewById(R.id.bannersContainer).setVisibility(View.GONE);
            bannerView.findViewById(R.id.shopBanner).setVisibility(View.VISIBLE);
        } else {
            final HorizontalPager container = (HorizontalPager) bannerView.findViewById(R.id.bannersContainer);
            container.removeAllViews();
            // Each page is one screen wide, so the pager scrolls exactly one banner per screen.
            final int width = getResources().getDisplayMetrics().widthPixels;
            for (final BannerItem item : banners.getBannerItems()) {
                WebImageView imageView = new WebImageView(getActivity());
                // The first banner image to finish loading swaps the pager in for the static
                // banner, through onImageLoaded.
                imageView.setOnImageLoadedListener(this);
                imageView.setWaitingImage(getResources().getDrawable(R.drawable.branding_logo));
                imageView.setLayoutParams(new LinearLayout.LayoutParams(width,
                        LinearLayout.LayoutParams.FILL_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setUrl(item.getImage().getUrl());
                container.addView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap logs the banner's id and content, then hands the content type and
                        // id to the activity as an Action.
                        getDashboardActivity().onEvent("tap_banner", "banner_id", item.getBannerId(), "banner_content_type", item.getContentType(), "banner_content_data", item.getContentId());
                        ((MainDashboardActivity) getActivity()).doAction(new Action(item.getContentType(), item.getContentId()));
                    }
                });
            }
            // Restores the saved page without animation.
            if (currentBanner != -1)
                container.setCurrentScreen(currentBanner, false);

            // Automatic rotation runs only with two or more banners and a non-zero interval. The
            // interval is in seconds, because postDelayed takes milliseconds, so 5 becomes 5000.
            if (banners.getBannerItems().length > 1) {
                try {
                    final int interval = getApplication().getConfigurationManager().getBannerInterval();
                    if (interval != 0) {
                        rotateRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HorizontalPager pager = (HorizontalPager) getView().findViewById(R.id.bannersContainer);
                                    banners.rotate();
                                    pager.setCurrentScreen(banners.getSelectedBanner(), true);
                                    // Only the most recently created runnable re-posts itself, so
                                    // a runnable left over from an earlier showBanner call stops
                                    // after its next run.
                                    if (rotateRunnable == this)
                                        getView().postDelayed(rotateRunnable, interval * 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        getView().postDelayed(rotateRunnable, interval * 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Manual swipes and automatic rotation both pass through here, keeping currentBanner
            // and the dots in step.
            container.setOnScreenSwitchListener(new HorizontalPager.OnScreenSwitchListener() {
                @Override
                public void onScreenSwitched(int screen) {
                    currentBanner = screen;
                    updateBannerDots();
                }
            });
            updateBannerDots();
        }
    }

    private void updateBannerDots() {
        try {
            if (banners == null) {
                bannerDots.removeAllDotsViews();
            } else {
                // The dots are rebuilt only when the banner count changes. Otherwise their states
                // are refreshed with the same count.
                if (bannerDots.getNumberOfDots() != banners.getBannerItems().length) {
                    bannerDots.initializeBannerDots(banners.getBannerItems().length);
                } else {
                    bannerDots.setStatesOfDots(banners.getBannerItems().length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the dot indicator release whatever it holds for this view.
        if (bannerDots != null)
            bannerDots.onDestroy();
    }


    @Override
    protected View getProgressView() {
        return getView().findViewById(R.id.progress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_start, container, false);
        bgImage = (ImageView) res.findViewById(R.id.main_bg_image);
        scrollView = res.findViewById(R.id.scroll_view);
        bannerView = res.findViewById(R.id.banner_layout);
        simpleButtons = (LinearLayout) res.findViewById(R.id.simple_menu_buttons);
        // In the SIMPLE app type, the static shop banner does not react to taps.
        if (getApplication().getConfigurationManager().getAppType() == ConfigurationManager.AppType.SIMPLE)
            res.findViewById(R.id.shopBanner).setClickable(false);
        bannerDots = new BannerDots(res, getActivity());
        gridView = ((GridView) res.findViewById(R.id.main_grid_menu));
        gridView.setFocusable(false);
        bindBgImage();
        // readButtonsFromConfig must run before bindButtons, because the binders read mainButtons.
        bindBanners();
        readButtonsFromConfig();
        bindButtons();
        return res;
    }

    private int calculateBannerHeight() {
        int screenWidth = getScreenWidth();
        // Truncates toward zero, so a 720 px screen gives 355 px.
        return (int) (screenWidth * BANNER_RATIO);
    }

    private void setBannerHeight(int bannerHeight) {
        // The outer banner layout and the pager inside it both get the same explicit height.
        ViewGroup.LayoutParams bannerLayoutParams = bannerView.getLayoutParams();
        bannerLayoutParams.height = bannerHeight;
        bannerView.setLayoutParams(bannerLayoutParams);
        bannerView.requestLayout();
        HorizontalPager bannerContainer = (HorizontalPager) bannerView.findViewById(R.id.bannersContainer);
        ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
        layoutParams.height = bannerHeight;
        bannerContainer.setLayoutParams(layoutParams);
    }

    public StartFragment() {

    }

    public int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDashboardActivity() != null) {
            ((EditText) getDashboardActivity().findViewById(R.id.searchField)).setText("");
        }
        // The 50 ms delay posts the scroll to the top after the view has been laid out again.
        if (scrollView != null)
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ScrollView) scrollView).fullScroll(ScrollView.FOCUS_UP);
                }
            }, 50);
        // Recomputed on every resume, so the banner follows a changed screen width.
        setBannerHeight(calculateBannerHeight());
    }

    private void readButtonsFromConfig() {
        mainButtons = new ArrayList<MainButton>();
        int actionsCount = getApplication().getConfigurationManager().getActionsCount();
        for (int i = 0; i < actionsCount; i++) {
            // Action config ids are requested with 1-based positions, 1 to actionsCount. Only
            // actions flagged for the start page become buttons.
            String actionParameter = getApplication().getConfigurationManager().getActionConfigId(i + 1);
            if (getApplication().getConfigurationManager().isShownOnStartPageAction(actionParameter)) {
                MainButton mainButton = getApplication().getConfiguredMainButton(actionParameter);
                mainButtons.add(mainButton);
            }
        }
    }

    private void bindButtons() {
        ConfigurationManager.StartPageButtons type = getApplication().getConfigurationManager().getStartPageButtonsType();
        // Only the GRID and SIMPLE cases make a button container visible.
        switch (type) {
            case GRID:
                bindGridView();
                gridView.setVisibility(View.VISIBLE);
                break;
            case SIMPLE:
                bindSimpleButtons();
                simpleButtons.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void bindGridView() {
        GridButtonAdapter gridButtonAdapter = new GridButtonAdapter(getActivity());
        gridButtonAdapter.setMainButtons(mainButtons);
        gridView.setColumnWidth(gridButtonAdapter.calculateWidth() * 3);
        gridView.setAdapter(gridButtonAdapter);
        setHeightGridView();
    }


    private void setHeightGridView() {
        // Three buttons per row, so 7 buttons need 3 rows. With a 200 px row and density 2, the
        // height is 3*200 + 16 = 616 px.
        int rows = (int) Math.ceil(mainButtons.size() / 3.0);
        float density = getResources().getDisplayMetrics().density;
        int rowHeight = ((GridButtonAdapter) gridView.getAdapter()).calculateWidth();
        int gridViewHeight = (int) (rows * rowHeight + 8 * density);
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = gridViewHeight;
        gridView.setLayoutParams(layoutParams);
        gridView.requestLayout();
    }

    private void bindSimpleButtons() {
        simpleButtons.removeAllViews();
        for (MainButton mainButton : mainButtons) {
            MobiumImageButton simpleButton = new MobiumImageButton(getActivity(), mainButton, R.layout.item_start_button);
            View sButtonView = simpleButton.getView();
            // Each button is 60 dp tall and full width, which is 180 px at density 3.
            final int height = (int) (60 * getResources().getDisplayMetrics().density);
            sButtonView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height));
            simpleButtons.addView(sButtonView);
        }
    }

    @Override
    public boolean isHasSearch() {
        // Search is off in the SIMPLE app type, whatever the start-page setting says.
        return getApplication().getConfigurationManager().getAppType() != ConfigurationManager.AppType.SIMPLE &&
                getApplication().getConfigurationManager().isStartPageHasSearch();
    }

    private void bindBgImage() {
        String bgImageName = getApplication().getConfigurationManager().getStartPageBackgroundImage();
        if (bgImageName != null) {
            // The configured name is resolved to a drawable resource id by name.
            int imageResource = ConfigurationHelper.getResourceId(getActivity(), bgImageName, "drawable");
            bgImage.setImageResource(imageResource);
            bgImage.setVisibility(View.VISIBLE);
        } else {
            bgImage.setVisibility(View.GONE);
        }
    }

    private void bindBanners() {
        if (getApplication().getConfigurationManager().isStartPageShowBanner())
            showBanner();
        else
            hideBanner();
    }

    private void hideBanner() {
        bannerView.setVisibility(View.GONE);
        // The scroll view's parent must be a FrameLayout. With the banner gone, the buttons are
        // pinned to the bottom.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        scrollView.setLayoutParams(layoutParams);
    }

    @Override
    public void onImageLoaded() {
        // An image can finish loading after the view is destroyed, so a null view is skipped.
        if (getView() != null) {
            getView().findViewById(R.id.bannersContainer).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.shopBanner).setVisibility(View.GONE);
        }
    }
}
