/*
 * Supplies group and child rows to an expandable navigation list. Groups come from an ordered list
 * of menu models, and each group's children come from a map keyed by that group model. The list
 * widget sizes itself through the count and getter methods, then binds rows through getGroupView
 * and getChildView, which reuse convertView and overwrite its text and icon. One selected child is
 * tracked as an id built by getChildId, and getChildView compares each row's id with it to mark
 * that row selected. The setters only swap references, so new data or a new selection shows when
 * rows are next bound.
 */
package com.dorsario.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorsario.R;

import java.util.List;
import java.util.Map;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "ExpandableListAdapter";

    private Context mContext;
    private List<ExpandedMenuModel> mListDataHeader;
    /**
     * Children are looked up by the header model object itself, so a group whose model has no key
     * here shows no children and no arrow.
     */
    private Map<ExpandedMenuModel, List<ExpandedMenuModel>> mListDataChild;

    /**
     * Holds an id in the group*100+child form made by getChildId. The value -1 matches no row
     * while positions are non-negative, so it means nothing is selected.
     */
    private long mSelectedChildId = -1;


    public ExpandableListAdapter(Context context, List<ExpandedMenuModel> listDataHeader,
                                 Map<ExpandedMenuModel, List<ExpandedMenuModel>> listChildData) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listChildData;
    }

    /**
     * Replaces the reference only, so rows already on screen keep their content until the list
     * binds them again.
     */
    public void setDataHeader(List<ExpandedMenuModel> headerData) {
        mListDataHeader = headerData;
    }

    public void setListDataChild(Map<ExpandedMenuModel, List<ExpandedMenuModel>> childData) {
        mListDataChild = childData;
    }

    @Override
    public int getGroupCount() {
        return mListDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Out-of-range positions, null headers and missing keys report zero children instead of
        // throwing. getGroupView uses this count to hide the arrow.
        if (groupPosition < 0 || groupPosition >= mListDataHeader.size()) {
            return 0;
        }

        ExpandedMenuModel expandedMenuModel = mListDataHeader.get(groupPosition);

        if (expandedMenuModel == null) {
            return 0;
        }

        if (!mListDataChild.containsKey(expandedMenuModel)) {
            return 0;
        }
        return mListDataChild.get(expandedMenuModel).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Unlike getChild, this has no range check, so an out-of-range position throws from
        // List.get.
        return mListDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        ExpandedMenuModel expandedMenuModel = mListDataHeader.get(groupPosition);

        if (expandedMenuModel == null) {
            return null;
        }

        List<ExpandedMenuModel> childList = mListDataChild.get(expandedMenuModel);

        // A missing group key or a bad child position yields null, which getChildView renders as a
        // blank row.
        if (childList == null || childPosition < 0 || childPosition >= childList.size()) {
            return null;
        }

        return childList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Example: group 2, child 3 gives 2*100+3 = 203. This is the value mSelectedChildId must
        // hold for that row to show as selected.
        return groupPosition * 100 + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions, so they stay the same only while the header and child
        // lists keep their order.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A non-null convertView is a recycled row, so each branch below overwrites its text and
        // icon.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.nav_list_header, parent, false);
        }

        TextView headerText = convertView.findViewById(R.id.menu_title);
        ImageView headerIcon = convertView.findViewById(R.id.menu_icon);
        ImageView indicator = convertView.findViewById(R.id.menu_expanded_icon);
        indicator.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_mid));

        ExpandedMenuModel modelHeader = (ExpandedMenuModel) getGroup(groupPosition);

        if (modelHeader == null) {
            headerText.setText("");
            headerIcon.setImageResource(0);
            return convertView;
        }

        headerText.setText(modelHeader.getTitle());
        // An icon id of 0 hides the icon. INVISIBLE rather than GONE keeps its space, so titles
        // stay aligned.
        if (modelHeader.getIconImg() == 0) {
            headerIcon.setVisibility(View.INVISIBLE);
        } else {
            headerIcon.setVisibility(View.VISIBLE);
        }
        headerIcon.setImageResource(modelHeader.getIconImg());


        // The arrow is turned half a turn while the group is open and is upright while it is
        // closed.
        indicator.setRotation(isExpanded ? 180 : 0);

        // Groups with no children, including those missing from the child map, show no arrow.
        if (getChildrenCount(groupPosition) == 0) {
            //隱藏指示的箭頭
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.nav_list_item, parent, false);
        }

        TextView childText = convertView.findViewById(R.id.menu_title);
        ImageView childIcon = convertView.findViewById(R.id.menu_icon);

        ExpandedMenuModel expandedMenuModel = (ExpandedMenuModel) getChild(groupPosition, childPosition);

        if (expandedMenuModel == null) {
            childText.setText("");
            childIcon.setImageResource(0);
            return convertView;
        }

        childText.setText(expandedMenuModel.getTitle());
        if (expandedMenuModel.getIconImg() == 0) {
            // A child without its own icon gets a default drawable tinted gray. The else branch
            // clears the tint because a recycled row may still carry it.
            childIcon.setImageResource(R.drawable.icon_left);
            childIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.gray_mid));
        } else {
            childIcon.setImageResource(expandedMenuModel.getIconImg());
            childIcon.clearColorFilter();
        }


        // Selection is set on every bind, so a recycled row does not keep the selected state of
        // the row it showed before.
        if (getChildId(groupPosition, childPosition) == getSelectedChildId()) {
            convertView.setSelected(true);
        } else {
            convertView.setSelected(false);
        }


        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }


    public long getSelectedChildId() {
        return mSelectedChildId;
    }

    /**
     * Takes a value in getChildId form. Rows pick up the change only when getChildView runs for
     * them again.
     */
    public void setSelectedChildId(long selectedChildId) {
        mSelectedChildId = selectedChildId;
    }


}
