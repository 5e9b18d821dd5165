/*
 * Builds a paging image strip and a miniature row from two parallel url arrays, both set before
 * the view is created. Each image and its miniature are added at the same index. A tap on a
 * miniature scrolls the strip to that index, and a page change in the strip highlights the
 * miniature with that index. Both paths go through selectMiniature, which highlights only the
 * miniature at the given index.
 */
package com.calnelio.reference.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnelio.framework.images.ui.WebImageView;
import com.calnelio.framework.ui.PagingHorizontalScrollView;
import com.calnelio.reference.BasicContentFragment;
import com.calnelio.reference.R;

/**
 * The product's images one per page, with a row of miniatures below; a tapped miniature pages to
 * its image.
 */
public class ViewPhotoFragment extends BasicContentFragment {
    private String[] imageUrls;
    private String[] miniImageUrls;

    private PagingHorizontalScrollView imagesScroll;
    private LinearLayout miniatures;

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setMiniImageUrls(String[] miniImageUrls) {
        this.miniImageUrls = miniImageUrls;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.view_photo_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_view_images, container, false);
        imagesScroll = (PagingHorizontalScrollView) res.findViewById(R.id.paging_horizontal_scroll_view);
        LinearLayout images = (LinearLayout) res.findViewById(R.id.images);
        // The miniature row is the first child of its scroll view.
        miniatures = (LinearLayout) ((ViewGroup) res.findViewById(R.id.miniature_scroll_view)).getChildAt(0);

        // each page is as wide as the scroller, which spans the screen
        int width = getResources().getDisplayMetrics().widthPixels;
        // Miniatures are 60 dp squares converted to pixels: at density 2, side is 120, which gives
        // 12 px side margins and 6 px padding.
        int side = (int) (60 * getResources().getDisplayMetrics().density);
        // miniImageUrls is read with the same index, so it must hold at least as many entries as
        // imageUrls.
        for (int i = 0; i < imageUrls.length; i++) {
            WebImageView image = new WebImageView(getActivity());
            image.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setWaitingImage(getResources().getDrawable(R.drawable.waiting_image));
            image.setErrorImage(getResources().getDrawable(R.drawable.error_image));
            image.setUrl(imageUrls[i]);
            images.addView(image);

            // Copied into a final local so each click listener keeps its own index.
            final int index = i;
            WebImageView mini = new WebImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
            params.setMargins(side / 10, 0, side / 10, 0);
            mini.setLayoutParams(params);
            mini.setPadding(side / 20, side / 20, side / 20, side / 20);
            mini.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mini.setWaitingImage(getResources().getDrawable(R.drawable.clock));
            mini.setUrl(miniImageUrls[i]);
            mini.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagesScroll.scrollToItem(index);
                    selectMiniature(index);
                }
            });
            miniatures.addView(mini);
        }
        imagesScroll.setOnChangedItemListener(new PagingHorizontalScrollView.OnChangedItemListener() {
            @Override
            public void onChangedItem(int itemIndex) {
                selectMiniature(itemIndex);
            }
        });
        // Highlights the first miniature to match the strip's starting page.
        selectMiniature(0);
        return res;
    }

    private void selectMiniature(int index) {
        for (int i = 0; i < miniatures.getChildCount(); i++)
            miniatures.getChildAt(i).setBackgroundResource(i == index ? R.drawable.galery_small_bg_active : 0);
    }
}
