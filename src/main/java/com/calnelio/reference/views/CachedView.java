/*
 * A FrameLayout that, while caching is on, renders its children once into a bitmap or Picture. It
 * then redraws that snapshot instead of the children until enableCache asks for a rebuild. init
 * must run before enableCache or disableCache, because both use the ImageView it creates, which
 * also receives the cached bitmap.
 */
package com.calnelio.reference.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Класс, реализующий оболочку над FrameLayout. Позволяет кэшировать само отображение (в виде картинки) */
public class CachedView extends FrameLayout {
	/**
	 * Starts true so the first cached draw builds the snapshot. It is cleared only after a build.
	 */
	private boolean rebuildCache = true;
	private boolean cacheEnabled = true;
	private boolean bitmapEnabled = true;
	private Bitmap bitmapCache;
	private Picture pictureCache;
	private ImageView cacheView;

	public CachedView(Context context) {
		super(context);
	}

	public CachedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CachedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init() {
		cacheView = new ImageView(getContext());
		cacheView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		cacheView.setVisibility(GONE);
		addView(cacheView);
	}

	public void enableCache() {
		cacheEnabled = true;
		rebuildCache = true;
		cacheView.setVisibility(VISIBLE);
	}

	public void disableCache() {
		cacheEnabled = false;
		cacheView.setVisibility(GONE);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (cacheEnabled) {
			if (rebuildCache) {
				if (bitmapEnabled)
				{
					// Буфер нужно создать единожды. На него будет рисоваться содержимое.
					if (bitmapCache == null) {
						// Created once at the view's size at that moment, and later size changes
						// do not resize it. A zero width or height makes createBitmap throw
						// IllegalArgumentException, so the first cached draw must come after
						// layout.
						bitmapCache = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
					}

					Canvas c = new Canvas(bitmapCache);
					// RGB_565 has no alpha channel, so any area the children leave empty shows
					// this black fill.
					c.drawColor(Color.BLACK);

					// Рисуем графику на этом битмапе.
					super.dispatchDraw(c);
				}
				else
				{
					// Буфер
					pictureCache = new Picture();
					Canvas c = pictureCache.beginRecording(getWidth(), getHeight());
					super.dispatchDraw(c);
					pictureCache.endRecording();
				}

				rebuildCache = false;
			}

			if (bitmapEnabled)
			{
				// А затем битмап рисуется в канвасе.
				canvas.drawBitmap(bitmapCache, 0, 0, new Paint());
				cacheView.setImageBitmap(bitmapCache);
				cacheView.setVisibility(VISIBLE);
			}
			else
			pictureCache.draw(canvas);
		} else {
			super.dispatchDraw(canvas);
		}
	}
}
