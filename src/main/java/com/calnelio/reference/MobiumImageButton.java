/*
 * Builds and binds one dashboard button view from a MainButton configuration entry. getView
 * inflates the layout once and caches it, after setting the title, click handler, text color,
 * background and icon; later calls only request a new layout. Clicks report an "action_button"
 * event and run the button's action through MainDashboardActivity, so the context must be that
 * activity. updateCounter and setButtonMeasurements act on the cached view.
 */
package com.calnelio.reference;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnelio.reference.model.MainButton;

public class MobiumImageButton {
	
	private Context context;
	
	private int buttonLayoutResource;
	
	private MainButton mainButton;
	
	private View view;
	
	public MobiumImageButton(Context context, MainButton button, int rLayoutButton) {
		this.context = context; 
		buttonLayoutResource = rLayoutButton;
		mainButton = button;
	}
	
	public View getView() {
		if(view != null) {
			view.requestLayout();
		} else {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the root's layout parameters are not applied; the size
			// comes later from setButtonMeasurements.
			view = inflater.inflate(buttonLayoutResource, null);
			TextView title = (TextView) view.findViewById(R.id.text);
			title.setText(mainButton.title);
			
			// Обработчик нажатий
			view.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View currentView) {					
					((MainDashboardActivity)context).onEvent("action_button", "action_name", mainButton.action.getActionName());
					((MainDashboardActivity)context).doAction(mainButton.action);
				}
			});
			
			setTextColor();

			bindBackground();
			
			bindIcon();
		}
		
		return view;
	}
	
	private void setTextColor() {
		// Определяем цвет, куда запишем результат
		if(mainButton.textColor != null) {
			int textColor = ConfigurationHelper.getConfigurationColor(context, mainButton.textColor);
			TextView textView = (TextView) view.findViewById(R.id.text);
			textView.setTextColor(textColor);
		}
	}
	
	private void bindBackground() {
		// Определяем ресурс с фоном кнопки
		if(mainButton.backgroundResource != null) {
			// A missing name gives ID 0, and setBackgroundResource(0) removes the background
			// instead of throwing.
			int resId = ConfigurationHelper.getResourceId(context, mainButton.backgroundResource, "drawable");
			try {
				view.setBackgroundResource(resId);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void bindIcon() {
		// Определяем заданную в конфигурации иконку кнопки
		ImageView iconView = (ImageView) view.findViewById(R.id.icon);
		if(mainButton.iconResource == null) {
			// INVISIBLE rather than GONE keeps the space the icon occupies in the layout.
			iconView.setVisibility(View.INVISIBLE);
		} else {
			try {
				// getDrawableByName with no default returns null for a missing name, which leaves
				// the image empty.
				iconView.setImageDrawable(ConfigurationHelper.getDrawableByName(context, mainButton.iconResource));
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			iconView.setVisibility(View.VISIBLE);
		}		
	}
	
	public void updateCounter(String value) {
		TextView textView = (TextView) view.findViewById(R.id.counter);
		// Both an empty string and "0" hide the badge, but the text is still set, so a hidden
		// badge holds the last value.
		if(value == null || value.equals("") || value.equals("0")) {
			textView.setVisibility(View.INVISIBLE);
		} else {
			textView.setVisibility(View.VISIBLE);
		}
		textView.setText(value);
		
	}
	
	public void setButtonMeasurements(int width, int height) {
		if(view != null) {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
			view.setLayoutParams(params);
			view.requestLayout();
		}		
	}
	
	public MainButton getMainButton() {
		return mainButton;
	}
}
