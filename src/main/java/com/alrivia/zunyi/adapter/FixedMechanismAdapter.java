/*
 * Backs a list view with one row per map, showing the map's "mc", "dz" and "distance" values in
 * three text views. The list and context must be set through myFixedMechaninsmAdapter before the
 * view asks for rows. getView inflates a row only when no recycled view is passed in, keeps the
 * row's three text views in a holder stored as the view's tag, and rebinds them on every call.
 */
package com.alrivia.zunyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrivia.zunyi.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 定点机构适配器
 */
public class FixedMechanismAdapter extends BaseAdapter {
    public ArrayList<Map<String, Object>> dataArrayList;
    public Context context;

    //设置数据和上下文
    public void myFixedMechaninsmAdapter(ArrayList<Map<String, Object>> dataArrayList, Context context) {
        this.dataArrayList = dataArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FixedMechanismHolder holder;
        if (convertView == null) {
            holder = new FixedMechanismHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fixedmechanism_items, parent, false);
            holder.mcTextView = (TextView) convertView.findViewById(R.id.mc);
            holder.dzTextView = (TextView) convertView.findViewById(R.id.dz);
            holder.jlTextView = (TextView) convertView.findViewById(R.id.jl);
            convertView.setTag(holder);
        } else {
            holder = (FixedMechanismHolder) convertView.getTag();
        }
        // Appending "" turns each value into text, so a missing key shows as the word "null".
        holder.mcTextView.setText(dataArrayList.get(position).get("mc")+"");
        holder.dzTextView.setText(dataArrayList.get(position).get("dz")+"");
        holder.jlTextView.setText(dataArrayList.get(position).get("distance")+"");
        return convertView;
    }

    public final class FixedMechanismHolder {
        public TextView mcTextView;
        public TextView dzTextView;
        public TextView jlTextView;
    }

}
