/*
 * Hosts every screen of the app as a fragment in one content container, under a sliding left menu
 * and an optional right menu that the shown fragment supplies. Navigation goes through navigateTo,
 * which checks connectivity for loadable screens, may start a one-time referrer send, and replaces
 * the content onto the back stack. The commit happens at once, 200 ms later for menu-triggered
 * calls, or in onResume if the state was already saved. Configured and push-tapped actions reach
 * screens through doAction. Cart and favourites listeners, held between onResume and onPause, keep
 * the counters on menu buttons and the top bar current.
 */
package com.calnelio.reference;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.shop.data.Action;
import com.calnelio.framework.shop.data.ActionType;
import com.calnelio.framework.shop.data.ICartListener;
import com.calnelio.framework.shop.data.OrderResponse;
import com.calnelio.framework.shop.data.ShopCategory;
import com.calnelio.reference.configuration.ConfigurationManager;
import com.calnelio.reference.fragments.CartFragment;
import com.calnelio.reference.fragments.CatalogFragment;
import com.calnelio.reference.fragments.DebugFragment;
import com.calnelio.reference.fragments.FavouritesFragment;
import com.calnelio.reference.fragments.HistoryFragment;
import com.calnelio.reference.fragments.MapFragment;
import com.calnelio.reference.fragments.NewsFragment;
import com.calnelio.reference.fragments.OfferFragment;
import com.calnelio.reference.fragments.OfferFragmentNew;
import com.calnelio.reference.fragments.ProductFragment;
import com.calnelio.reference.fragments.SearchFragment;
import com.calnelio.reference.fragments.ShopsFragment;
import com.calnelio.reference.fragments.StartFragment;
import com.calnelio.reference.fragments.SuccessOfferFragment;
import com.calnelio.reference.fragments.ViewOrderFragment;
import com.calnelio.reference.fragments.ViewPhotoFragment;
import com.calnelio.reference.fragments.WebStaticFragment;
import com.calnelio.reference.model.CityShops;
import com.calnelio.reference.model.MainButton;
import com.calnelio.reference.storage.OrderDescription;
import com.google.android.gcm.GCMRegistrar;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Главное Activity приложения с выбором к какого раздела перейти
 */
public class MainDashboardActivity extends SlideMenuReferenceActivity {

    /**
     * Holds a replace transaction built while isAvaliable was false, and onResume commits and
     * clears it. Only one is kept, so a later deferred navigation overwrites an earlier one.
     */
    private FragmentTransaction pendingTransaction = null;

    /**
     * Its top padding is recomputed by setSearch to leave room for the top panel and, when shown,
     * the search bar.
     */
    private FrameLayout mainFrameLayout;
    /**
     * Top-bar counters for cart and favourites, filled by onCountersChanged through setCounter.
     */
    private TextView cartCounterView2;
    private TextView favouritesCounterView2;

    /**
     * Title, search field and search button of the top bar, all bound in bindPrimaryMenu.
     */
    private TextView screenTitleView;
    private EditText searchField;
    private TextView searchButton;

    /**
     * Both listeners are created anew in each onResume and removed in onPause, so the shared cart
     * and favourites storage only calls back while the activity is in the foreground.
     */
    private ICartListener cartListener;
    private IFavouritesListener favouritesListener;
    /**
     * The action buttons built in bindPrimaryMenu, which onCountersChanged walks to update
     * per-button counts. A HashSet gives no menu order on iteration.
     */
    private Set<MobiumImageButton> mobiumImageButtonSet;

    /**
     * Intent action for a launch that carries a serialized Action in the "action" extra and a push
     * task id, both read by onActionIntent.
     */
    public static final String ACTION_CUSTOM_ACTION = "com.calnelio.reference.ACTION";
    private String referrer;
    /**
     * False from onSaveInstanceState until the next onCreate or onResume. While false, navigateTo
     * parks transactions in pendingTransaction instead of committing, because a fragment commit
     * after the state is saved throws IllegalStateException.
     */
    private boolean isAvaliable = true;
    /**
     * True while a referrer send runs, so navigations meanwhile start no second one.
     */
    private boolean referrerSending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isAvaliable = true;
        // Logged on every onCreate, including recreation after a configuration change.
        onEvent("start_app");

        getWindow().setBackgroundDrawable(null);
        // Keeps the keyboard closed at launch even if the search field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_main);
        setBehindContentView(R.layout.menu_primary);

        mainFrameLayout = (FrameLayout)findViewById(R.id.main_frame_layout);

        // The open menu leaves 60 dp of content showing, so at density 2.0 the offset is 120 px.
        getSlidingMenu().setBehindOffset((int) (60 * getResources().getDisplayMetrics().density));
        // On a phone the application rates as slow, the menu drops parallax, shadow and fade.
        // Otherwise the behind view scrolls at half speed with a 15 dp shadow, which is 30 px at
        // density 2.0.
        if (((ReferenceApplication) getApplication()).getPhonePerformance().isPhoneSlow()) {
            getSlidingMenu().setBehindScrollScale(0);
            getSlidingMenu().setShadowWidth(0);
            getSlidingMenu().setFadeEnabled(false);
        } else {
            getSlidingMenu().setBehindScrollScale(0.5f);
            getSlidingMenu().setShadowWidth((int) (15 * getResources().getDisplayMetrics().density));
            getSlidingMenu().setFadeEnabled(true);
        }
        // Margin touch mode lets a swipe open the menu only from the screen edge, so horizontal
        // gestures inside the content stay with the content.
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        getSlidingMenu().setBackgroundColor(getResources().getColor(R.color.design_menu_bg));

        // Both the start and the end of opening hide the keyboard and mark the right-menu icon
        // selected. The null check covers layouts that lack the icon.
        getSlidingMenu().setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                hideSoftKeyboard();
                if (findViewById(R.id.sortingsGragIcon) != null)
                    findViewById(R.id.sortingsGragIcon).setSelected(true);

            }
        });
        getSlidingMenu().setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                hideSoftKeyboard();
                if (findViewById(R.id.sortingsGragIcon) != null)
                    findViewById(R.id.sortingsGragIcon).setSelected(true);
            }
        });
        // Closing either menu clears the icon's selected state set by the two open listeners.
        getSlidingMenu().setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                if (findViewById(R.id.sortingsGragIcon) != null)
                    findViewById(R.id.sortingsGragIcon).setSelected(false);
            }
        });

        // Must run before onResume, because onCountersChanged reads the button set and counter
        // views assigned here.
        bindPrimaryMenu();

        FragmentManager fragManager = getSupportFragmentManager();

        // Only a fresh start adds the start screen. After recreation the fragment manager restores
        // content and back stack itself, and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction ft = fragManager.beginTransaction();
            ft.add(R.id.content, new StartFragment());
            ft.commit();

        }

        // GCM
        try {
            // The catch takes any exception from device checks or registration, so push setup
            // never stops the activity from starting.
            GCMRegistrar.checkDevice(this);

            final String regId = GCMRegistrar.getRegistrationId(this);
            // An empty id leads to a register call with the configured sender id. An existing id
            // is handed straight to the application as the push token.
            if (regId.equals("")) {
                GCMRegistrar.register(this, application.getConfigurationManager().getGcmSenderId());
            } else {
                // Device is already registered on GCM Server
                application.onGcmToken(regId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A launch from a push tap carries the action in the intent. A launch while the activity
        // already exists arrives in onNewIntent instead. A recreated activity has acted on it.
        if (savedInstanceState == null && ACTION_CUSTOM_ACTION.equals(getIntent().getAction())) {
            onActionIntent(getIntent());
        }

    }


    /**
     * Binds the top bar and search, hides top buttons the configuration turns off, and rebuilds
     * the list of action buttons from configured actions.
     */
    private void bindPrimaryMenu() {
        screenTitleView = (TextView) findViewById(R.id.screenTitle);
        cartCounterView2 = (TextView) findViewById(R.id.cartCounter2);
        favouritesCounterView2 = (TextView) findViewById(R.id.favouritesCounter2);

        ImageButton cartButton = (ImageButton) findViewById(R.id.cartButton);
        searchField = (EditText) findViewById(R.id.searchField);

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Search or Done key runs the search and consumes the event. Other
                // editor actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    doSearch(searchField.getText().toString());
                    return true;
                }
                return false;
            }
        });

        searchButton = (TextView) findViewById(R.id.searchButton);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(searchField.getText().toString());
            }
        });

        // Visibility rules apply in order. SIMPLE apps lose cart and top search, a disabled cart
        // swaps the cart for favourites, and a disabled favourites check runs last, so it wins
        // when both are disabled.
        if (application.getConfigurationManager().getAppType() == ConfigurationManager.AppType.SIMPLE) {
            findViewById(R.id.top_cart).setVisibility(View.GONE);
            findViewById(R.id.topSearchButton).setVisibility(View.GONE);
        }

        if (application.getConfigurationManager().isCartDisabled()) {
            findViewById(R.id.top_cart).setVisibility(View.GONE);
            findViewById(R.id.top_favourites).setVisibility(View.VISIBLE);
        }

        if (application.getConfigurationManager().isFavouritesDisabled()) {
            findViewById(R.id.top_favourites).setVisibility(View.GONE);
        }

        final int count = application.getConfigurationManager().getActionsCount();

        LinearLayout actionButtons = (LinearLayout) findViewById(R.id.actionButtons);
        // Clears whatever the layout held before the configured buttons are added.
        actionButtons.removeAllViews();

        mobiumImageButtonSet = new HashSet<MobiumImageButton>();
        // Action ids are read 1-based, so a count of 3 reads ids 1, 2 and 3. Actions not shown on
        // the menu page or lacking a menu title are skipped, so fewer buttons than count can
        // appear.
        for (int i = 0; i < count; i++) {
            final String action = application.getConfigurationManager().getActionConfigId(i + 1);
            if (application.getConfigurationManager().isShownInMenuPageAction(action)) {
                MainButton mainButton = application.getConfiguredMenuButton(action);
                String title = application.getConfigurationManager().getActionMenuButtonTitle(action);
                if (title == null) continue;

                MobiumImageButton btn = new MobiumImageButton(this, mainButton, R.layout.item_menu_button);
                mobiumImageButtonSet.add(btn);
                View v = btn.getView();
                actionButtons.addView(v);
            }
        }


    }

    /**
     * Both the keyboard action and the search button end here with the raw field text.
     */
    private void doSearch(String query) {
        // Search is scoped to the category of the shown catalog fragment tagged "catalog". Without
        // one it searches from the root category "0".
        CatalogFragment catalogFragment = (CatalogFragment)getSupportFragmentManager().findFragmentByTag("catalog");
        if (catalogFragment == null || !catalogFragment.isVisible())
            doOpenSearch(query, "0");
        else
            doOpenSearch(query, catalogFragment.getCategoryId());
    }






    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // GCM
        if (ACTION_CUSTOM_ACTION.equals(intent.getAction())) {
            onActionIntent(intent);
        }

    }

    /**
     * Logs push_tap with the action's name, data and task id, then dispatches through doAction
     * like any configured action. It expects the action extra to be present.
     */
    private void onActionIntent(Intent intent) {
        String taskId = intent.getStringExtra("push_task_id");
        Action action = (Action) intent.getSerializableExtra("action");
        onEvent("push_tap", "action_name", action.getActionName(), "action_data", action.getActionData(), "task_id", taskId);
        doAction(action);
    }

    /**
     * Sets isAvaliable again, registers both listeners, and refreshes counters at once, since
     * changes made while paused raised no callbacks here. Then it commits any deferred
     * transaction.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isAvaliable = true;

        cartListener = new ICartListener() {
            @Override
            public void cartChanged() {
                onCountersChanged();
            }
        };
        ((ReferenceApplication) getApplication()).getCart().addCartListener(cartListener);
        onCountersChanged();

        favouritesListener = new IFavouritesListener() {
            @Override
            public void changedFavourites() {
                onCountersChanged();
            }
        };
        ((ReferenceApplication) getApplication()).getProfileStorage().addFavouritesListener(favouritesListener);

        // commit a transaction that was deferred while the state was saved
        if (pendingTransaction != null) {
            // A failing deferred commit is logged and dropped. pendingTransaction is cleared in
            // both cases.
            try {
                pendingTransaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            pendingTransaction = null;
        }
    }

    /**
     * The flag drops before super saves state, so any navigation from this point on is deferred
     * instead of committed.
     */
    protected void onSaveInstanceState(Bundle outState) {
        isAvaliable = false;
        super.onSaveInstanceState(outState);
    }


    /**
     * Removes the same listener instances that onResume added.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ((ReferenceApplication) getApplication()).getCart().removeCartListener(cartListener);
        ((ReferenceApplication) getApplication()).getProfileStorage().removeFavouritesListener(favouritesListener);
    }

    public void updateTitle(String title) {
        screenTitleView.setText(title);
    }

    /**
     * Default navigation fades between screens and commits at once.
     */
    private void navigateTo(Fragment fragment) {
        navigateTo(fragment, true);
    }

    /**
     * Loadable screens other than the start screen need a connection. Offline, an alert shows and
     * the current screen stays. Animated calls commit and then close the menu. Non-animated calls
     * from the menu close it first and commit after 200 ms.
     */
    private void navigateTo(final Fragment fragment, boolean isAnimated) {
        if (fragment instanceof BasicLoadableFragment && (!isOnline() && !(fragment instanceof StartFragment))) {
            alertNotHaveInternet();
        } else {
            sendReferrerIfNeed();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (isAnimated) {
                ft.setCustomAnimations(R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out);
            }
            // Only catalog screens get the "catalog" tag that doSearch looks up, and every
            // navigation adds a back stack entry so Back returns to the previous screen.
            ft.replace(R.id.content, fragment, fragment instanceof CatalogFragment ? "catalog" : null);
            ft.addToBackStack("");
            // If the state is already saved, the transaction waits in pendingTransaction for
            // onResume instead of being committed.
            if (isAvaliable) {
                if (!isAnimated) {
                    showContent();

                    // Menu-triggered navigation closes the sliding menu first and commits 200 ms
                    // later. The flag is checked again when the runnable runs, since the state may
                    // have been saved in between.
                    getSlidingMenu().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAvaliable)
                                completeTransaction(fragment, ft);
                            else
                                pendingTransaction = ft;
                        }
                    }, 200);
                } else {
                    // Commits before closing the menu, so the new screen is in place when the
                    // content slides back.
                    completeTransaction(fragment, ft);
                    showContent();
                }
            } else {
                pendingTransaction = ft;
            }
            // Runs in every branch, including a deferred one, so the keyboard closes whenever
            // navigation is accepted.
            hideSoftKeyboard();
        }
    }

    /**
     * Commits, resets the menu to left-only, and installs the new fragment's right menu as the
     * secondary menu. That menu is kept hidden until enableRightMenu makes it visible.
     */
    private void completeTransaction(Fragment fragment, FragmentTransaction ft) {
        ft.commit();
        disableRightMenu();
        if ((fragment instanceof BasicContentFragment) && ((BasicContentFragment)fragment).hasRightMenu()) {
            getSlidingMenu().setSecondaryMenu(((BasicContentFragment) fragment).getRightMenu(this));
            getSlidingMenu().getSecondaryMenu().setVisibility(View.GONE);

        }
    }

    /**
     * Starts a send only when none is running, profile storage has not recorded a sent referrer,
     * and the application holds one. Every accepted navigation checks again.
     */
    private void sendReferrerIfNeed() {
        ReferenceApplication app = (ReferenceApplication)getApplication();
        String refferer = app.getReferrer();
        if (!referrerSending && !app.getProfileStorage().isReferrerSent() && refferer != null)
            sendReferrer();
    }

    /**
     * The flag is set on the calling thread before the task starts. On success storage records the
     * send and the flag stays set. An ExecutingException resets the flag so the next navigation
     * tries again.
     */
    private void sendReferrer() {
        referrerSending = true;
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... objects) {
                try {
                    application.getExecutor().sendReferrer(application.getReferrer());
                    Log.d("CalnelioReferrer", application.getReferrer());
                    application.getProfileStorage().setReferrerSent(true);
                } catch (ExecutingException e) {
                    e.printStackTrace();
                    referrerSending = false;
                }
                return null;
            }
        }.execute();
    }

    /**
     * The dialog only informs. Its OK button has no action beyond dismissing.
     */
    private void alertNotHaveInternet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.not_have_internet_access))
                .setPositiveButton("Ок", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).show();
    }

    /**
     * The "Menu" variants pass isAnimated false, taking the close-menu-then-delayed-commit path,
     * while the plain ones animate. Both kinds only reveal the content when the target screen is
     * already shown.
     */
    public void doOpenHomeMenu(View v) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.content) instanceof StartFragment) {
            showContent();
        } else {
            navigateTo(new StartFragment(), false);
        }
    }

    public void doOpenHome(View v) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.content) instanceof StartFragment) {
            showContent();
        } else {
            navigateTo(new StartFragment());
        }
    }

    /**
     * Unlike most openers, this one pushes a new debug screen even if one is shown.
     */
    public void doOpenDebug(View v) {
        navigateTo(new DebugFragment());
    }

    public void doOpenCart(View v) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.content) instanceof CartFragment) {
            showContent();
        } else {
            navigateTo(new CartFragment());
        }
    }

    public void doOpenCartMenu(View v) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.content) instanceof CartFragment) {
            showContent();
        } else {
            navigateTo(new CartFragment(), false);
        }
    }

    public void doOpenHistory(View v) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.content) instanceof HistoryFragment) {
            showContent();
        } else {
            navigateTo(new HistoryFragment());
        }
    }

    public void doOpenHistoryMenu(View v) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.content) instanceof HistoryFragment) {
            showContent();
        } else {
            navigateTo(new HistoryFragment(), false);
        }
    }

    public void doOpenFavourites(View v) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.content) instanceof FavouritesFragment) {
            showContent();
        } else {
            navigateTo(new FavouritesFragment());
        }
    }

    public void doOpenFavouritesMenu(View v) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.content) instanceof FavouritesFragment) {
            showContent();
        } else {
            navigateTo(new FavouritesFragment(), false);
        }
    }


    /**
     * Does nothing when no contacts action is configured. A default title goes onto the returned
     * action when it has none, and doAction then picks the screen from its type, so the navigation
     * path is not the delayed menu one.
     */
    public void doOpenContacts(View v) {

        onEvent("view_contacts");

        Action action = application.getConfiguredAction("mobium.contacts");
        if (action != null) {

            if (action.getActionTitle() == null)
                action.setActionTitle(getString(R.string.action_contacts_title));

            doAction(action);
        }
    }

    /**
     * Same steps as doOpenContacts, so a tap from the menu also navigates with animation.
     */
    public void doOpenContactsMenu(View v) {

        onEvent("view_contacts");

        Action action = application.getConfiguredAction("mobium.contacts");
        if (action != null) {
            if (action.getActionTitle() == null)
                action.setActionTitle(getString(R.string.action_contacts_title));
            doAction(action);
        }
    }

    /**
     * Mirrors the contacts openers for the configured delivery action and its default title.
     */
    public void doOpenDelivery(View v) {

        onEvent("view_delivery");

        Action action = application.getConfiguredAction("mobium.delivery");
        if (action != null) {
            if (action.getActionTitle() == null)
                action.setActionTitle(getString(R.string.action_delivery_title));
            doAction(action);
        }
    }

    public void doOpenDeliveryMenu(View v) {

        onEvent("view_delivery");

        Action action = application.getConfiguredAction("mobium.delivery");
        if (action != null) {
            if (action.getActionTitle() == null)
                action.setActionTitle(getString(R.string.action_delivery_title));
            doAction(action);
        }
    }



    /**
     * Opens an empty search, or just reveals the content when a search screen is already current.
     */
    public void doOpenSearch(View v) {
        onEvent("view_search");

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.content) instanceof SearchFragment) {
            showContent();
        } else {
            navigateTo(new SearchFragment());
        }
    }

    /**
     * A null query or the literal text "null" falls back to the empty search. Any other query
     * always pushes a new search screen, even over a current one.
     */
    public void doOpenSearch(String query) {
        if (query==null || query.equals("null")) {
            doOpenSearch((View)null);
        } else {
            onEvent("view_search");

            SearchFragment fragment = new SearchFragment();
            fragment.setQuery(query);

            navigateTo(fragment);
        }
    }

    /**
     * Scopes the search to catId, such as "0" for the root from doSearch, and always pushes a new
     * screen.
     */
    public void doOpenSearch(String query, String catId) {
        onEvent("view_search");

        SearchFragment fragment = new SearchFragment();
        fragment.setQuery(query);
        fragment.setCategoryId(catId);

        navigateTo(fragment);
    }

    public void doOpenSearchMenu(View v) {
        onEvent("view_search");

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.content) instanceof SearchFragment) {
            showContent();
        } else {
            navigateTo(new SearchFragment(), false);
        }
    }

    /**
     * Unlike other openers, this does nothing at all when shops are already shown, and does not
     * reveal the content.
     */
    public void doOpenShops() {
        onEvent("view_shops");

        FragmentManager fm = getSupportFragmentManager();
        if (!(fm.findFragmentById(R.id.content) instanceof ShopsFragment)) {
            navigateTo(new ShopsFragment());
        }
    }

    /**
     * Walks the tree depth first, storing each category under its id in the application's map. A
     * repeated id overwrites the earlier entry. Each level of depth adds one recursive call.
     */
    public void fillCategories(ShopCategory category) {
        application.getCategories().put(category.id, category);
        for (ShopCategory childCategory : category.childs) {
            fillCategories(childCategory);
        }
    }


    /**
     * Uses the same URLs for full images and thumbnails.
     */
    public void doOpenImages(String[] images) {
        doOpenImages(images, images);
    }

    public void doOpenImages(String[] images, String[] miniImages) {
        ViewPhotoFragment fragment = new ViewPhotoFragment();
        fragment.setImageUrls(images);
        fragment.setMiniImageUrls(miniImages);
        navigateTo(fragment);

    }

    /**
     * The event name embeds the alias, so alias "sale" logs "open_sale".
     */
    public void doOpenCategoryByAlias(String alias) {
        onEvent("open_" + alias);

        CatalogFragment fragment = new CatalogFragment();
        fragment.setAliasId(alias);
        navigateTo(fragment);
    }

    public void doOpenCategory(String categoryId) {
        CatalogFragment fragment = new CatalogFragment();
        fragment.setCategoryId(categoryId);
        navigateTo(fragment);
    }

    public void doOpenProduct(String productId) {
        ProductFragment fragment = new ProductFragment();
        fragment.setProductId(productId);
        navigateTo(fragment);
    }

    /**
     * Picks the layout by screen height in dp. 1280 px at density 2.0 is 640 dp and gets
     * OfferFragmentNew. 800 px at 2.0 is 400 dp and gets OfferFragment, as does exactly 480.
     */
    public void doOpenOffer() {

        Fragment fragment;
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        if (metrics.heightPixels/metrics.density > 480) {
            fragment = new OfferFragmentNew();
        } else {
            fragment = new OfferFragment();
        }
        navigateTo(fragment);
    }

    public void doOpenSuccessOrder(OrderResponse orderResponse) {
        SuccessOfferFragment fragment = new SuccessOfferFragment();
        fragment.setResponse(orderResponse);
        navigateTo(fragment);
    }

    public void doOpenViewOrder(OrderDescription orderDescription) {
        ViewOrderFragment fragment = new ViewOrderFragment();
        fragment.setDescription(orderDescription);
        navigateTo(fragment);
    }


    /**
     * Reveals the content when any catalog screen is current, even a subcategory. Otherwise it
     * pushes the root category "0".
     */
    public void doOpenCatalog(View v) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.content) instanceof CatalogFragment) {
            showContent();
        } else {
            CatalogFragment fragment = new CatalogFragment();
            fragment.setCategoryId("0");
            navigateTo(fragment);
        }
    }

    /**
     * Always pushes a new root catalog through the delayed menu path, with no check for a current
     * catalog.
     */
    public void doOpenCatalogMenu(View v) {
        CatalogFragment fragment = new CatalogFragment();
        fragment.setCategoryId("0");
        navigateTo(fragment, false);
    }

    /**
     * Passes the city's shops to the map screen.
     */
    public void doOpenMap(View v, CityShops city) {
        onEvent("open_map");

        MapFragment mapFragment = new MapFragment();
        mapFragment.setCityShops(city);
        navigateTo(mapFragment);
    }

    public void doCallCurrentPlace(View v) {
        onEvent("do_call_current_place");


    }


    /**
     * Asks first. Yes dials and dismisses, No cancels, and the dialog can also be cancelled by
     * Back.
     */
    public void doCallWithDialog(final String phoneNumber) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.do_call_place_question))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.do_call_place_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doCall(phoneNumber);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.do_call_place_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call. Without a dialer
     * app the exception is logged and nothing happens.
     */
    public void doCall(String phoneNumber) {

        onEvent("do_call");

        Intent callIntent;
        try {
            callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(callIntent);
        } catch (ActivityNotFoundException activityException) {
            activityException.printStackTrace();
        }
    }

    /**
     * Loads static content by id. Without a title it falls back to the generic info page title.
     */
    public void doOpenPage(String title, String contentId) {
        WebStaticFragment fragment = new WebStaticFragment();
        if (title!=null) {
            fragment.setPageTitle(title);
        } else {
            fragment.setPageTitle(getString(R.string.info_page_title));
        }
        fragment.setContentId(contentId);
        navigateTo(fragment);
    }

    /**
     * Same title fallback as doOpenPage, but the screen loads the given URL.
     */
    public void doOpenUrl(String title, String url) {
        WebStaticFragment fragment = new WebStaticFragment();
        if (title!=null) {
            fragment.setPageTitle(title);
        } else {
            fragment.setPageTitle(getString(R.string.info_page_title));
        }
        fragment.setUrl(url);
        navigateTo(fragment);
    }

    /**
     * Skipped when a news screen is current. The title comes from the action data on the doAction
     * path.
     */
    public void doOpenArticles(String title) {
        FragmentManager fm = getSupportFragmentManager();
        if (!(fm.findFragmentById(R.id.content) instanceof NewsFragment)) {

            NewsFragment fragment = new NewsFragment();
            fragment.setTitle(title);
            navigateTo(fragment);
        }
    }

    /**
     * The title is passed as given, with no fallback.
     */
    public void doOpenArticle(String title, String id) {
        WebStaticFragment fragment = new WebStaticFragment();
        fragment.setPageTitle(title);
        fragment.setNewsId(id);
        navigateTo(fragment);
    }


    /**
     * Ignores null. Each action is logged before dispatch, every listed type maps to one opener,
     * and any other type falls back to the root catalog.
     */
    public void doAction(Action action) {
        if (action != null) {

            sendActionEvent(action);

            switch (action.getType()) {
                case OPEN_START:
                    doOpenHome(null);
                    break;
                case OPEN_CATALOG:
                    doOpenCatalog(null);
                    break;
                case OPEN_CATEGORY:
                    doOpenCategory(action.getActionData());
                    break;
                case OPEN_CATEGORY_BY_ALIAS:
                    doOpenCategoryByAlias(action.getActionData());
                    break;
                case OPEN_PRODUCT:
                    doOpenProduct(action.getActionData());
                    break;
                case OPEN_PAGE:
                    doOpenPage(action.getActionTitle(), action.getActionData());
                    break;
                case OPEN_URL:
                    doOpenUrl(action.getActionTitle(), action.getActionData());
                    break;
                // Any failure, from parsing the data to having no app that can view it, is logged
                // and the app stays where it is.
                case OPEN_URL_EXTERNAL:
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(action.getActionData()));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Dials like doCall but logs no do_call event.
                case DO_CALL:
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + action.getActionData()));
                    try {
                        startActivity(callIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case OPEN_SEARCH:
                    doOpenSearch(action.getActionData());
                    break;
                case OPEN_SHOPS:
                    doOpenShops();
                    break;
                case OPEN_CART:
                    doOpenCart(null);
                    break;
                case OPEN_HISTORY:
                    doOpenHistory(null);
                    break;
                case OPEN_FAVOURITES:
                    doOpenFavourites(null);
                    break;
                case OPEN_CONTACTS:
                    doOpenContacts(null);
                    break;
                case OPEN_DELIVERY_INFO:
                    doOpenDelivery(null);
                    break;
                case OPEN_ARTICLE:
                    doOpenArticle(action.getActionTitle(), action.getActionData());
                    break;
                case OPEN_ARTICLES:
                    doOpenArticles(action.getActionData());
                    break;
                default:
                    doOpenCatalog(null);
                    break;
            }
        }
    }

    /**
     * Builds flat key/value pairs for onEvent. An action with id "7" and no title gives six
     * entries: action_type, its name, action_data, its data, action_id, 7.
     */
    private void sendActionEvent(Action action) {

        ArrayList<String> params = new ArrayList<String>();
        params.add("action_type");
        params.add(action.getActionName());
        params.add("action_data");
        params.add(action.getActionData());

        if (action.getActionId() != null) {
            params.add("action_id");
            params.add(action.getActionId());
        }

        if (action.getActionTitle() != null) {
            params.add("action_title");
            params.add(action.getActionTitle());
        }

        onEvent("do_action", params.toArray(new String[params.size()]));

    }


    /**
     * An open menu just closes. Otherwise the fragment may consume the press, the start screen
     * finishes the activity, and any other screen pops and re-syncs the right menu and search bar.
     */
    @Override
    public void onBackPressed() {
        if (getSlidingMenu().isMenuShowing()) {
            showContent();
        } else {
            onEvent("navigate_back");

            // Content that is not a BasicContentFragment fails the cast, the exception is logged,
            // and normal back handling goes on. A true from the fragment ends handling.
            try {
                FragmentManager fm = getSupportFragmentManager();
                BasicContentFragment fragment = (BasicContentFragment) fm.findFragmentById(R.id.content);
                if (fragment != null && fragment.onBackPressed()) return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            disableRightMenu();
            FragmentManager fm = getSupportFragmentManager();
            // Back on a start screen finishes the activity, even if back stack entries remain
            // below it.
            if (fm.findFragmentById(R.id.content) instanceof StartFragment) {
                onPause();
                finish();
            } else {
                // After the pop, the now-current fragment decides whether a right menu is
                // installed and whether the search bar shows. Non-content fragments get no search
                // bar.
                super.onBackPressed();
                if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof BasicContentFragment) {
                    BasicContentFragment fragm = (BasicContentFragment)getSupportFragmentManager().findFragmentById(R.id.content);
                    if (fragm.hasRightMenu()) {
                        getSlidingMenu().setSecondaryMenu(fragm.getRightMenu(this));
                        getSlidingMenu().getContent().setVisibility(View.VISIBLE);
                    }
                    setSearch(fragm.isHasSearch());
                } else {
                    setSearch(false);
                }
                // order screens are skipped when navigating back
                if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof OfferFragmentNew || getSupportFragmentManager().findFragmentById(R.id.content) instanceof OfferFragment || getSupportFragmentManager().findFragmentById(R.id.content) instanceof SuccessOfferFragment)
                    onBackPressed();
            }
        }
    }

    /**
     * Allows swiping from both sides and shows the installed secondary menu and its icon.
     */
    public void enableRightMenu() {
        getSlidingMenu().setMode(SlidingMenu.LEFT_RIGHT);
        if (getSlidingMenu().getSecondaryMenu() != null)
            getSlidingMenu().getSecondaryMenu().setVisibility(View.VISIBLE);
        findViewById(R.id.sortingsGragIcon).setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the secondary menu installed but hidden, and returns to left-only swiping.
     */
    public void disableRightMenu() {
        getSlidingMenu().setMode(SlidingMenu.LEFT);
        getSlidingMenu().getMenu().setVisibility(View.VISIBLE);
        if (getSlidingMenu().getSecondaryMenu() != null)
            getSlidingMenu().getSecondaryMenu().setVisibility(View.GONE);
        findViewById(R.id.sortingsGragIcon).setVisibility(View.GONE);
    }


    public void doToggleMenu(View v) {
        toggle();

    }

    /**
     * Marks the icon found under the clicked view as selected while the right menu opens.
     */
    public void doOpenSecondaryMenu(View v) {
        getSlidingMenu().showSecondaryMenu();
        v.findViewById(R.id.sortingsGragIcon).setSelected(true);
    }

    @Override
    public boolean isFirstActivity() {
        return true;
    }

    /**
     * Updates counts on the cart, history and favourites menu buttons, then the top-bar counters
     * and button states. It runs from onResume and both listeners.
     */
    public void onCountersChanged() {
        ReferenceApplication app = (ReferenceApplication) getApplication();
        for (MobiumImageButton btn : mobiumImageButtonSet) {
            ActionType actionType = btn.getMainButton().action.getType();
            switch (actionType) {
                case OPEN_CART:
                    // Counts become text here, and updateCounter hides a count of "0".
                    btn.updateCounter("" + app.getCartItemCount());
                    break;
                case OPEN_HISTORY:
                    btn.updateCounter("" + app.getOrdersHistoryCount());
                    break;
                case OPEN_FAVOURITES:
                    btn.updateCounter("" + app.getFavouritesCount());
                    break;
            }
        }

        setCounter(favouritesCounterView2, "" + app.getFavouritesCount());
        setCounter(cartCounterView2, "" + app.getCartItemCount());
        activateTopButtons();
    }

    /**
     * Hides the counter for null, "" or "0". INVISIBLE keeps its layout space, so the top bar does
     * not shift as counts change.
     */
    public void setCounter(TextView v, String text) {

        if (text != null && !text.equals("0") && !text.equals("")) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
        v.setText(text);
    }

    /**
     * Each top button is selected exactly when its count is above zero.
     */
    private void activateTopButtons() {

        if (application.getCartItemCount() > 0) {
            findViewById(R.id.cartButton).setSelected(true);
        } else {
            findViewById(R.id.cartButton).setSelected(false);
        }
        if (application.getFavouritesCount() > 0) {
            findViewById(R.id.favorButton).setSelected(true);
        } else {
            findViewById(R.id.favorButton).setSelected(false);
        }
    }


    /**
     * Acts only when some view has focus, since the token comes from that view.
     */
    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Padding is top panel height plus search height. At density 2.0, a 96 px panel with a hidden
     * search gives 96, and a shown but unmeasured search adds 96 more for 192.
     */
    protected void setSearch(boolean enabled) {
        setSearchVisibility(enabled);

        int paddingTop = getTopHeight()+getSearchHeight(enabled);
        mainFrameLayout.setPadding(mainFrameLayout.getPaddingLeft(), paddingTop, mainFrameLayout.getPaddingRight(), mainFrameLayout.getPaddingBottom());
    }

    /**
     * Before layout the panel reports height 0, so the background drawable's intrinsic height
     * stands in.
     */
    private int getTopHeight() {
        int h = findViewById(R.id.top_panel).getHeight();
        if (h == 0) {
            h = getResources().getDrawable(R.drawable.top_panel_bg).getIntrinsicHeight();
        }
        return h;
    }

    /**
     * Defaults to 48 dp. A measured height replaces it only when the view is visible and laid out,
     * since right after setSearchVisibility it can still report 0.
     */
    private int getSearchHeight(boolean enabled) {

        if (!enabled) {
            return 0;
        } else {
            View searchView = findViewById(R.id.search);

            int h = (int)(48 * getResources().getDisplayMetrics().density);

            if (searchView.getVisibility() == View.VISIBLE) {
                int realViewH = searchView.getHeight();
                if (realViewH != 0) {
                    h = realViewH;
                }

            }


            return h;
        }
    }

    private void setSearchVisibility(boolean enabled) {
        View searchView = findViewById(R.id.search);
        if (enabled) {
            searchView.setVisibility(View.VISIBLE);
        } else {
            searchView.setVisibility(View.GONE);
        }
    }

    /**
     * hasVibrator is missing on old platforms. There the NoSuchMethodError is caught and no
     * vibration happens.
     */
    public void vibrate(long time) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        try {
            if (v.hasVibrator()){
                v.vibrate(time);
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts a connecting network as online, and no active network as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
