/*
 * Configures a product footer view and positions it as product pages are swiped. The constructor
 * hides the buy button, favourite button or price according to the application's configuration
 * manager. footerScroll then moves the footer sideways, based on whether the current page and its
 * neighbour from ProductPagerAdapter show a footer. footerSetX moves it with setX on API 11 and
 * above; on older versions it can only hide or show it.
 */
package com.calnelio.reference.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.calnelio.reference.MainDashboardActivity;
import com.calnelio.reference.ProductPages.ProductPagerAdapter;
import com.calnelio.reference.R;
import com.calnelio.reference.ReferenceApplication;

/**
 * Класс, который отвечает за логику отображения футера продукта. Кнопки "купить", "кредит", "избранное" и цена.
 */
public class ProductFooter {

	private Context context;
	private View footerView;
	private Point displaySize;
	private ProductPagerAdapter pagerAdapter;

	public ProductFooter(Context context, View footerView, ProductPagerAdapter pagerAdapter) {
		this.context = context;
		this.footerView = footerView;
		this.pagerAdapter = pagerAdapter;

		// context must be a MainDashboardActivity whose application is a ReferenceApplication, or
		// these casts throw ClassCastException.
		ReferenceApplication application = (ReferenceApplication) ((MainDashboardActivity) context).getApplication();

		if(!application.getConfigurationManager().isShowBuyButton()){
			hideCartButton();
		}
		if(application.getConfigurationManager().isFavouritesDisabled()) {
			hideFavouriteButton();
		}
		if(!application.getConfigurationManager().isShowPrices()){
			hidePrice();
		}
	}

	public void footerScroll(int currentPageIndex, int nextPageIndex, int xPos) {
		// The display size is read once on the first scroll and reused. footerScroll reads only
		// its x.
		if (displaySize == null) {
			// получение размеров экрана
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			displaySize = getDisplaySize(display);
		}

		// Made visible before placement. On old API levels footerSetX may hide it again.
		footerView.setVisibility(View.VISIBLE);

		if (currentPageIndex == nextPageIndex) {
			Log.d("DISTANCE", "--->> " + String.valueOf(currentPageIndex) + " / " + String.valueOf(nextPageIndex) + " / " + String.valueOf(xPos) + " /// " + String.valueOf(displaySize.x - xPos));

			// Each branch picks an offset from whether this page and the next one show a footer.
			// On a 1080 px screen with xPos 300, a footer only on the next page goes to 780 and a
			// footer only on this page goes to -300, so it follows the swipe.
			if (!shouldShowFooter(currentPageIndex) && shouldShowFooter(pagerAdapter.getNextPageIndex(currentPageIndex))) {
				// слдующая страница
				footerSetX(displaySize.x - xPos);
			} else if (shouldShowFooter(currentPageIndex) && !shouldShowFooter(pagerAdapter.getNextPageIndex(currentPageIndex))) {
				footerSetX(-xPos);
			} else if (shouldShowFooter(currentPageIndex) && shouldShowFooter(pagerAdapter.getNextPageIndex(currentPageIndex))) {
				footerSetX(0);
			} else {
				// Neither page shows a footer, so the footer is parked just past the right edge.
				footerSetX(displaySize.x);
			}
		} else {
			//prev page
			if (currentPageIndex > nextPageIndex) {
				Log.d("DISTANCE", "<<--- " + String.valueOf(currentPageIndex) + " / " + String.valueOf(nextPageIndex) + " / " + String.valueOf(xPos));

				// The same cases, mirrored against the previous page. When only the previous page
				// shows a footer, it sits at -xPos. When only this page does, it sits at
				// displaySize.x - xPos.
				if (!shouldShowFooter(currentPageIndex) && shouldShowFooter(pagerAdapter.getPreviousPageIndex(currentPageIndex))) {
					footerSetX(-xPos);
				} else if (shouldShowFooter(currentPageIndex) && !shouldShowFooter(pagerAdapter.getPreviousPageIndex(currentPageIndex))) {
					footerSetX(displaySize.x - xPos);
				} else if (shouldShowFooter(currentPageIndex) && shouldShowFooter(pagerAdapter.getPreviousPageIndex(currentPageIndex))) {
					footerSetX(0);
				} else {
					footerSetX(displaySize.x);
				}
			} else {
				//currentPageIndex==0 (prev)
				if (currentPageIndex == 0) {
					Log.d("DISTANCE", "NEAR BORDER -->> " + String.valueOf(currentPageIndex) + " / " + String.valueOf(nextPageIndex) + " / " + String.valueOf(xPos));

					// This block and the next have no final else. When no condition matches, the
					// footer keeps its last x.
					if (!shouldShowFooter(currentPageIndex) && shouldShowFooter(pagerAdapter.getPreviousPageIndex(currentPageIndex))) {
						footerSetX(-xPos);
					} else if (shouldShowFooter(currentPageIndex) && !shouldShowFooter(pagerAdapter.getPreviousPageIndex(currentPageIndex))) {
						footerSetX(displaySize.x - xPos);
					} else if (shouldShowFooter(currentPageIndex) && shouldShowFooter(pagerAdapter.getPreviousPageIndex(currentPageIndex))) {
						footerSetX(0);
					}
				} else {
					Log.d("DISTANCE", "<<-- NEAR BORDER " + String.valueOf(currentPageIndex) + " / " + String.valueOf(nextPageIndex) + " / " + String.valueOf(xPos));

					if (shouldShowFooter(currentPageIndex) && !shouldShowFooter(pagerAdapter.getNextPageIndex(currentPageIndex))) {
						// слдующая страница
						footerSetX(displaySize.x - xPos);
					} else if (shouldShowFooter(currentPageIndex) && shouldShowFooter(pagerAdapter.getNextPageIndex(currentPageIndex))) {
						footerSetX(0);
					}
				}
			}
		}
	}

	/**
	 * Получение размеров экрана; если Display.getSize недоступен, используются getWidth и getHeight
	 * */
	@SuppressLint("NewApi")
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		try {
			display.getSize(point);
		} catch (NoSuchMethodError ignore) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void footerSetX(int x) {
		// Below API 11 there is no setX, so the footer cannot slide. Any nonzero offset hides it
		// completely, and only 0 shows it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// api 11 and over
			footerView.setX(x);
		} else {
			// before api 11
			if (x != 0) {
				footerView.setVisibility(View.GONE);
			} else {
				footerView.setVisibility(View.VISIBLE);
			}
		}
	}

	// функция проверки возможности показа футера для страницы (купить, кредит, избранное)
	public boolean shouldShowFooter(int pagerPositionIndex) {
		// Delegates to the flag of the adapter's page at this index.
		return pagerAdapter.getPage(pagerPositionIndex).isShouldShowFooter();
	}

	public void hideFavouriteButton(){
		footerView.findViewById(R.id.product_common_favourite_btn).setVisibility(View.GONE);
	}

	public void showCreditButton(){
		footerView.findViewById(R.id.product_common_credit_btn).setVisibility(View.VISIBLE);
	}

	public void hideCartButton(){
		footerView.findViewById(R.id.product_common_buy_btn).setVisibility(View.GONE);
	}

	public void hidePrice(){
		footerView.findViewById(R.id.price_view).setVisibility(View.GONE);
	}

	/**
	 * Only ever makes the footer visible. It never hides it for a page without a footer.
	 */
	public void showFooterIfNeed(int ind) {
		if (shouldShowFooter(ind)) {
			footerView.setVisibility(View.VISIBLE);
		}
	}
}
