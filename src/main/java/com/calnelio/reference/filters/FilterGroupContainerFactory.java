/*
 * Inflates the collapsible group layout used by the flag and range filter views, and wires its
 * title checkbox so that each click shows or hides the content layout.
 */
package com.calnelio.reference.filters;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.calnelio.reference.R;

public class FilterGroupContainerFactory {
    private Context context;

    public FilterGroupContainerFactory(Context context) {
        this.context = context;
    }

    public FilterGroupContainer create(String groupTitle, boolean isCollapsed) {
        View view = View.inflate(context, R.layout.item_filter_group, null);
        CheckBox filteringTitle = (CheckBox) view.findViewById(R.id.title);
        filteringTitle.setText(groupTitle);
        final LinearLayout groupContainer = (LinearLayout) view.findViewById(R.id.group_content);
        // The listener flips visibility from the layout's current state rather than reading the
        // checkbox, so the checkbox mark and the visibility stay in step only if they start in
        // step.
        filteringTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupContainer.getVisibility() == View.GONE) {
                    groupContainer.setVisibility(View.VISIBLE);
                } else {
                    groupContainer.setVisibility(View.GONE);
                }
            }
        });

        // Sets the starting pair so that checked means expanded; callers that expand a group later
        // must set both, as the flag and range views do.
        if (isCollapsed) {
            groupContainer.setVisibility(View.GONE);
            filteringTitle.setChecked(false);
        } else {
            groupContainer.setVisibility(View.VISIBLE);
            filteringTitle.setChecked(true);
        }
        return new FilterGroupContainer(view, filteringTitle, groupContainer);
    }
}
