/*
 * Drives an expandable list whose group 0 holds a single header row and whose later groups each
 * list rows from their own list. Index 0 of the data list must be a map of strings for the header.
 * Every later index must be a list of maps holding a SpannableStringBuilder under "attr" and, for
 * type 1, a boolean under "more". setMyGeneralData must run before the list queries the adapter,
 * and the type chooses the header layout and whether rows can show the more icon and be selected.
 */
package com.alrivia.zunyi.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivia.zunyi.R;

import java.util.ArrayList;
import java.util.Map;

public class GeneralAdapter extends BaseExpandableListAdapter {
    private ArrayList<Object> data;
    Context context;
    /**
     * Handled values are 1 to 6: 3 uses the two-field header, the other five use the three-field
     * one, and only 1 turns on the more icon and row selection.
     */
    int type;

    /**
     * @param context 上下文
     * @param data    数据对象
     * @param type    类型
     */
    public void setMyGeneralData(Context context, ArrayList<Object> data, int type) {
        this.data = data;
        this.context = context;
        this.type = type;
    }

    /**
     * 获取分组数量
     */
    @Override
    public int getGroupCount() {
        return data.size();
    }

    /**
     * 获取子集数量
     *
     * @param groupPosition 父级元素位置
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        switch (groupPosition) {
            case 0:
                return 1;
            default:
                // Later groups count the items in their own list, while group 0 is fixed at one
                // row, its header.
                return ((ArrayList) data.get(groupPosition)).size();
        }
    }

    /**
     * 根据位置，获取相应的组数据
     *
     * @param groupPosition 父级元素位置
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Group and child objects are just their positions; row content is read from data inside
        // the view methods instead.
        return groupPosition;
    }

    /**
     * 根据位置，获取相应的子集数据
     *
     * @param groupPosition 父级元素位置
     * @param childPosition 子元素位置
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 获取相应分组的唯一标识
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds reports false, so the list cannot match rows by
        // id across data changes.
        return groupPosition;
    }

    /**
     * 获取相应分组的下 子集的唯一标识
     *
     * @param groupPosition 父级元素位置
     * @param childPosition 子元素位置
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * ID是否稳定
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 生成组视图
     *
     * @param groupPosition 父级元素位置
     * @param isExpanded    组是否展开
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.setting_group_item, parent, false);
            convertView.setClickable(true);

        }
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AccountHolder holder;
        TextView name, sex, address, ye;
        Map<String, String> tmpDataMap;
        // Header rows are inflated fresh on each call and get no tag; a type outside 1 to 6 leaves
        // convertView exactly as it was passed in.
        if (groupPosition == 0) {
            switch (type) {
                case 1:
                case 5:
                case 2:
                case 4:
                case 6:
                    convertView = LayoutInflater.from(context).inflate(R.layout.account_item_header, parent, false);
                    name = (TextView) convertView.findViewById(R.id.name);
                    sex = (TextView) convertView.findViewById(R.id.sex);
                    address = (TextView) convertView.findViewById(R.id.address);
                    tmpDataMap = (Map<String, String>) data.get(0);
                    name.setText(tmpDataMap.get("xm"));
                    sex.setText(tmpDataMap.get("xb"));
                    address.setText(tmpDataMap.get("sssbj"));
                    break;
                case 3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.account_item_headertwo, parent, false);
                    name = (TextView) convertView.findViewById(R.id.name);
                    ye = (TextView) convertView.findViewById(R.id.ye);
                    tmpDataMap = (Map<String, String>) data.get(0);
                    name.setText(tmpDataMap.get("xm"));
                    ye.setText(tmpDataMap.get("zhze"));
                    break;
            }
        } else {
            // A recycled header view carries no tag, so this check inflates a new general_item row
            // rather than reading a null holder from it.
            if (convertView == null || convertView.getTag() == null) {
                holder = new AccountHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.general_item, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.more = (ImageView) convertView.findViewById(R.id.more);
                // The icon starts GONE; only type 1 later switches it between VISIBLE and
                // INVISIBLE, so other types neither show it nor reserve its space.
                holder.more.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (AccountHolder) convertView.getTag();
            }
            SpannableStringBuilder builder = (SpannableStringBuilder) ((Map<String, Object>) ((ArrayList<Object>) data.get(groupPosition)).get(childPosition)).get("attr");
            holder.title.setText(builder);
            if (type == 1) {
                // For type 1 every row map needs a Boolean under "more", because unboxing a
                // missing value throws NullPointerException.
                boolean more = (boolean) ((Map<String, Object>) ((ArrayList<Object>) data.get(groupPosition)).get(childPosition)).get("more");
                if (more)
                    holder.more.setVisibility(View.VISIBLE);
                else
                    holder.more.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * 指定位置的孩子是否可选
     *
     * @param groupPosition 父级元素位置
     * @param childPosition 子元素位置
     * @return true or false
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Only rows outside the header group, with type 1 and "more" true, can be selected; type
        // 2, for example, makes every row unselectable.
        if (groupPosition != 0 && type == 1) {
            boolean more = (boolean) ((Map<String, Object>) ((ArrayList<Object>) data.get(groupPosition)).get(childPosition)).get("more");
            if (more) return true;
        }
        return false;
    }

    private final class AccountHolder {
        public TextView title;
        public ImageView more;
    }

}
