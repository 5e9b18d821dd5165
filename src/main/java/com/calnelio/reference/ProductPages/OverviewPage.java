/*
 * Shows the overview page for one shop item: title, images, price, article, vendor, category,
 * warranty, availability, and buy and favourite buttons. The constructor registers listeners on
 * the application's favourites storage and cart so any change there rebinds the buttons, and
 * destroy must be called to unregister them. getPageView inflates the layout once, on the first
 * call, and keeps references to its child views. It then runs bindUi on every call to fill those
 * views from the item's extras and the application's configuration. Buy and favourite clicks go to
 * the ChangeCartListener set by the owner, and image clicks open a gallery through the activity.
 */
package com.calnelio.reference.ProductPages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnelio.framework.images.ui.WebImageView;
import com.calnelio.framework.resources.GraphicsResource;
import com.calnelio.framework.shop.data.ICartListener;
import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.framework.shop.data.ShoppingCart;
import com.calnelio.reference.IFavouritesListener;
import com.calnelio.reference.MainDashboardActivity;
import com.calnelio.reference.R;
import com.calnelio.reference.ReferenceApplication;

public class OverviewPage extends Page {
    /**
     * Declared here as well as in Page, so uses in this class reach this field. It is null until
     * createView runs, and bindUi skips all view work while it is.
     */
    private View view;

    private TextView titleView;
    private TextView subtitleView;
    private TextView commentView;
    private TextView costView;
    private WebImageView imageView;
    private TextView artikulView;
    private View buyButtonView;
    private View favouriteButtonView;
    private TextView vendorView;
    private TextView categoryView;
    private TextView warrantyView;

    /**
     * Filled by bindUi from the item's images. Because the array starts empty, openImages does
     * nothing before the first bind.
     */
    private String[] imageUrls = new String[0];
    private String[] miniImageUrls = new String[0];

    /**
     * Receives buy and favourite clicks. It may stay null, in which case those clicks do nothing.
     */
    private ChangeCartListener changeCartListener;
    /**
     * Hides Page.context with the activity type, so the constructor's cast throws
     * ClassCastException for any other kind of Context.
     */
    private MainDashboardActivity context;
    /**
     * Asked to refresh only from updateView, and only while the view is attached to a parent.
     */
    private PagerDataSetChanged pagerDataSetChanged;
    /**
     * Set true once createView has built the view; nothing resets it.
     */
    private boolean isCreatedView = false;

    /**
     * Kept in final fields so destroy removes the very same instances that the constructor
     * registered.
     */
    private final IFavouritesListener favouritesListener;
    private final ICartListener cartListener;

    public OverviewPage(int number, ShopItem shopItem, Context context){
        super(PageType.OVERVIEW, number, shopItem, context);

        this.context = (MainDashboardActivity)context;

        // Both listeners call updateView, which rebinds only the buttons: the favourite state and
        // the cart count shown on the buy button.
        favouritesListener = new IFavouritesListener(){
            @Override
            public void changedFavourites() {
                updateView();
            }
        };

        ((ReferenceApplication)this.context.getApplication()).getProfileStorage().addFavouritesListener(favouritesListener);

        cartListener = new ICartListener(){
            @Override
            public void cartChanged() {
                updateView();
            }
        };

        ((ReferenceApplication)this.context.getApplication()).getCart().addCartListener(cartListener);
    }

    public void setPagerDataSetChanged(PagerDataSetChanged pagerDataSetChanged) {
        this.pagerDataSetChanged = pagerDataSetChanged;
    }

    public void setChangeCartListener(ChangeCartListener changeCartListener) {
        this.changeCartListener = changeCartListener;
    }

    public View getView() {
        return view;
    }

    /**
     * Recomputes the image URL arrays on each call, then fills every child view only if the view
     * exists. A call before createView just prepares the URLs.
     */
    public void bindUi() {
        // The images extra must be a GraphicsResource array or null; any other type throws
        // ClassCastException here.
        GraphicsResource[] productImages = (GraphicsResource[]) shopItem.getExtra("images");

        if(productImages != null) {
            imageUrls = new String[productImages.length];
            miniImageUrls = new String[productImages.length];

            for (int i=0; i < productImages.length; i++) {
                // Thumbnails always use the ld variant. Full images use hd on screens taller than
                // 800 pixels and sd otherwise, so a 1280-pixel-tall screen gets hd and an
                // 800-pixel one gets sd.
                miniImageUrls[i] = productImages[i].getUrl("ld");

                if(context.getResources().getDisplayMetrics().heightPixels > 800) {
                    imageUrls[i] = productImages[i].getUrl("hd");
                } else {
                    imageUrls[i] = productImages[i].getUrl("sd");
                }
            }
        } else {
            imageUrls = new String[0];
        }

        if (view != null) {
            titleView.setText(shopItem.title);
            // getImageUrl picks the hd variant of the first image, or of the item icon.
            imageView.setUrl(getImageUrl());
            imageView.setWaitingImage(context.getResources().getDrawable(R.drawable.clock));

            // action buttons bind
            if(shopItem.hasExtra("key_action_action")) {
                // Each of the four action extras makes its image visible and shows its text as a
                // long toast on click. The click does nothing when the text is null or empty.
                final String actionDescription = shopItem.getExtraString("key_action_action");
                view.findViewById(R.id.product_first_action_image).setVisibility(View.VISIBLE);
                view.findViewById(R.id.product_first_action_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(actionDescription != null && !actionDescription.equals("")) {
                            Toast.makeText(OverviewPage.this.context, actionDescription, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            if(shopItem.hasExtra("key_action_new")) {
                final String newDescription = shopItem.getExtraString("key_action_new");
                view.findViewById(R.id.product_second_action_image).setVisibility(View.VISIBLE);
                view.findViewById(R.id.product_second_action_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(newDescription != null && !newDescription.equals("")) {
                            Toast.makeText(OverviewPage.this.context, newDescription, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            if(shopItem.hasExtra("key_action_gift")) {
                final String giftDescription = shopItem.getExtraString("key_action_gift");
                view.findViewById(R.id.product_third_action_image).setVisibility(View.VISIBLE);
                view.findViewById(R.id.product_third_action_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(giftDescription != null && !giftDescription.equals("")) {
                            Toast.makeText(OverviewPage.this.context, giftDescription, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            if(shopItem.hasExtra("key_action_popular")) {
                final String popularDescription = shopItem.getExtraString("key_action_popular");
                view.findViewById(R.id.product_fourth_action_image).setVisibility(View.VISIBLE);
                view.findViewById(R.id.product_fourth_action_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(popularDescription != null && !popularDescription.equals("")) {
                            Toast.makeText(OverviewPage.this.context, popularDescription, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            // The article falls back to the item id when the article extra is absent, and the
            // vendor falls back to an empty string.
            artikulView.setText("арт. "+shopItem.getExtraString("article", shopItem.id));
            vendorView.setText(shopItem.getExtraString("vendor", ""));

            costView.setText(((ReferenceApplication)context.getApplication()).formatCurrency(shopItem.cost.getRawCost()));

            // Category and subtitle are hidden when their extra is null. Warranty is only ever
            // made visible here, so when its extra is absent its visibility stays as the layout
            // sets it.
            if (shopItem.getExtraString("category_title", null) != null) {
                categoryView.setVisibility(View.VISIBLE);
                categoryView.setText(shopItem.getExtraString("category_title"));
            } else {
                categoryView.setVisibility(View.GONE);
            }

            if (shopItem.getExtraString("warranty", null) != null) {
                warrantyView.setVisibility(View.VISIBLE);
                warrantyView.setText(shopItem.getExtraString("warranty"));
            }

            // When configuration hides prices, the cost and the comment divider are hidden. The
            // whole price block and its divider are also hidden unless the item carries the
            // availability count extra.
            if(!((ReferenceApplication)context.getApplication()).getConfigurationManager().isShowPrices()){
                costView.setVisibility(View.GONE);
                view.findViewById(R.id.overview_comment_divider).setVisibility(View.GONE);

                if(!shopItem.hasExtra("countOfShopsWithAvailableProduct")) {
                    view.findViewById(R.id.overview_price_view).setVisibility(View.GONE);
                    view.findViewById(R.id.overview_price_divider).setVisibility(View.GONE);
                }
            }

            if (shopItem.getExtraString("subtitle", null) != null) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(shopItem.getExtraString("subtitle"));
            } else {
                subtitleView.setVisibility(View.GONE);
            }

            // Both helpers use child views found in createView, so they depend on the view != null
            // check above.
            bindAvailabilityComment();
            bindButtons();
        }
    }



    /**
     * Returns the hd URL of the first image, or of the item icon when there are no images. Any
     * exception, such as from an empty images array or a null icon, is swallowed and yields null.
     */
    private String getImageUrl() {
        String url = null;
        try {
            GraphicsResource[] productImages = (GraphicsResource[]) shopItem.getExtra("images");
            if (productImages != null) {
                url = productImages[0].getUrl("hd");
            } else {
                url = shopItem.icon.getUrl("hd");
            }
        } catch (Exception e) {
            
        }
        return url;
    }

    /**
     * Without the availability extra, the comment and its divider are hidden. Otherwise the extra
     * is parsed as an int, so a non-numeric value throws NumberFormatException out of bindUi.
     */
    private void bindAvailabilityComment() {
        if(!shopItem.hasExtra("countOfShopsWithAvailableProduct")) {
            commentView.setVisibility(View.GONE);
            view.findViewById(R.id.overview_comment_divider).setVisibility(View.GONE);
        } else {
            int countHavingShops = Integer.valueOf(this.shopItem.getExtraString("countOfShopsWithAvailableProduct", "0"));
            String commentText;
            // A positive count picks the plural form for that number; for example, 3 fills the
            // quantity string with 3. A count of zero or below uses the fixed nothing-available
            // text.
            if(countHavingShops > 0) {
                commentText = this.context.getResources().getQuantityString(
                        R.plurals.overview_availability, countHavingShops, countHavingShops);
            } else {
                commentText = this.context.getString(R.string.overview_availability_nothing);
            }
            commentView.setText(commentText);
        }
    }

    private void doCreditRegistration() {
        ShoppingCart cart = new ShoppingCart();
        cart.addItem(shopItem);
    }

    /**
     * Refreshes the buy button label and the favourite state from the application's cart and
     * profile storage. It dereferences the button fields, so it throws NullPointerException if
     * called before createView.
     */
    private void bindButtons() {
        ReferenceApplication application = (ReferenceApplication) context.getApplication();

        int count = application.getCart().getItemCount(shopItem.id);

        if(!application.getConfigurationManager().isShowBuyButton()) {
            buyButtonView.setVisibility(View.GONE);
        }

        TextView buyButtonTextView = (TextView) buyButtonView.findViewById(R.id.buy_btn_text);

        String buyButtonTitle = application.getConfigurationManager().getBuyButtonTitle();

        // A null or empty configured title falls back to the default string. A nonzero cart count
        // is appended, so a title of Buy with 2 in the cart shows Buy (2).
        if(buyButtonTitle == null || buyButtonTitle.equals("")) {
            buyButtonTitle = context.getString(R.string.overview_add_in_cart_btn);
        }

        if(count == 0) {
            buyButtonTextView.setText(buyButtonTitle);
        } else {
            buyButtonTextView.setText(buyButtonTitle + " (" + count + ")");
        }

        if(application.getConfigurationManager().isFavouritesDisabled()) {
            favouriteButtonView.setVisibility(View.GONE);
        }

        // Selection is set in both directions, so removing the item from favourites clears the
        // highlight.
        if(application.getProfileStorage().isFavourite(shopItem)) {
            favouriteButtonView.setSelected(true);
            favouriteButtonView.invalidate();
        } else {
            favouriteButtonView.setSelected(false);
        }

        if(shopItem.getExtraBoolean("inCredit", false)){

        }
    }

    /**
     * Called from the cart and favourites listeners. The caught NullPointerException covers a
     * change that arrives before the page view has been built.
     */
    private void updateView(){
        try {
            bindButtons();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The pager is notified only while the page view exists and is attached to a parent.
        if(pagerDataSetChanged != null && view != null && view.getParent() != null) {
            pagerDataSetChanged.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the last bindUi found no images. Otherwise it hands the activity the
     * full-size and thumbnail arrays, which share indexes.
     */
    private void openImages(){
        if(imageUrls.length != 0) {
            context.doOpenImages(imageUrls, miniImageUrls);
        }
    }

    public boolean isCreatedView() {
        return isCreatedView;
    }

    @Override
    public View getPageView() {
        if (view == null) {
            createView();
        }

        bindUi();

        view.requestLayout(); // for reset sizes after fill new data

        return view;
    }

    /**
     * Inflates without a parent so the pager adapter can attach the view to its container later.
     */
    private void createView() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View res = inflater.inflate(R.layout.product_overview, null);

        res.setTag(PageType.OVERVIEW);


        titleView = (TextView)res.findViewById(R.id.overview_title);
        subtitleView = (TextView)res.findViewById(R.id.overview_subtitle);
        categoryView = (TextView)res.findViewById(R.id.overview_category_title);
        warrantyView = (TextView)res.findViewById(R.id.overview_warranty);
        commentView = (TextView)res.findViewById(R.id.overview_comment);
        imageView = (WebImageView)res.findViewById(R.id.image);
        artikulView = (TextView)res.findViewById(R.id.overview_artikul);
        vendorView = (TextView)res.findViewById(R.id.overview_vendor);

        costView = (TextView)res.findViewById(R.id.overview_cost);

        // Buy and favourite clicks read changeCartListener at click time, so a listener set after
        // the view is built still receives them.
        buyButtonView = res.findViewById(R.id.overview_buy_btn);
        buyButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeCartListener != null) {
                    changeCartListener.doAddToCart(shopItem);
                }
            }
        });

        favouriteButtonView = res.findViewById(R.id.overview_favourite_btn);
        favouriteButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeCartListener != null) {
                    changeCartListener.doFavourite();
                }
            }
        });

        // The maximize button and the image both open the gallery.
        res.findViewById(R.id.overview_maximize_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImages();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImages();
            }
        });

        // bindUi later replaces this waiting image with the clock drawable.
        imageView.setWaitingImage(context.getResources().getDrawable(R.drawable.waiting_image));
        imageView.setErrorImage(context.getResources().getDrawable(R.drawable.error_image));

        TextView padding = new TextView(context);
        float scale = context.getResources().getDisplayMetrics().density;
        padding.setHeight(((int)(4*scale)));

        // The flag and the view field are set only after every child reference has been filled.
        isCreatedView = true;
        view = res;
    }

    @Override
    public String getTitle() {
        // The title comes from a fixed resource and is the same for every item.
        return context.getResources().getString(R.string.overview_title);
    }


    /**
     * Call this when the page is discarded, so the favourites storage and the cart stop holding it.
     */
    public void destroy(){
        ((ReferenceApplication)context.getApplication()).getProfileStorage().removeFavouritesListener(favouritesListener);
        ((ReferenceApplication)context.getApplication()).getCart().removeCartListener(cartListener);
    }
}
