/*
 * Feeds an ExpandableListView with one group row per region name and, under each group, one row
 * per city name of that region. Rows use the platform's simple one-line layouts and are reused
 * when the list passes one back.
 */
package com.lz.byyjj.map.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lz.byyjj.map.model.RegionBean;

import java.util.List;

/**
 * Expandable list of regions (groups) and their cities (children).
 */
public class CityListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<RegionBean> regions;

    public CityListAdapter(Context context, List<RegionBean> regions) {
        this.context = context;
        this.regions = regions;
    }

    @Override
    public int getGroupCount() {
        // The region list must not be null, because it is read directly on every call.
        return regions.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A region with no child list counts as having no cities.
        List<String> child = regions.get(groupPosition).getChild();
        return child == null ? 0 : child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return regions.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return regions.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Group rows use simple_expandable_list_item_1 and child rows use simple_list_item_1;
            // both show their text in text1.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(regions.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report that they are selectable, so the list treats city rows as enabled and
        // tappable.
        return true;
    }
}
