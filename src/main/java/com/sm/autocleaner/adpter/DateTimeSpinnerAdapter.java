/*
 * Supplies spinner rows for a fixed string array, drawing both the closed spinner and its
 * drop-down list with one item layout whose tvValue text is set to the array entry at that
 * position.
 */
package com.sm.autocleaner.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sm.autocleaner.R;

public class DateTimeSpinnerAdapter extends ArrayAdapter<String> {
    Activity activity;
    String[] values;

    public DateTimeSpinnerAdapter(Activity activity, int textViewResourceId, String[] values) {
        super(activity, textViewResourceId, values);
        this.activity = activity;
        this.values = values;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();

        // A fresh view is inflated on every call and convertView is not reused; parent only
        // supplies layout parameters, since attachToRoot is false.
        View mySpinner = inflater.inflate(R.layout.item_datetime_spiner, parent, false);

        TextView tvValue = mySpinner.findViewById(R.id.tvValue);
        tvValue.setText(values[position]);
        return mySpinner;
    }
}
