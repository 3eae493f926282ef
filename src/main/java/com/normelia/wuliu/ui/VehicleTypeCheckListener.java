/*
 * Shows the standard description for whichever vehicle type is checked in the radio group, with
 * one string per radio button.
 */
package com.normelia.wuliu.ui;

import android.widget.RadioGroup;

import com.normelia.wuliu.R;

class VehicleTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MyUserInfoActivity activity;

    VehicleTypeCheckListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, leaves the current
        // description unchanged.
        switch (checkedId) {
            case R.id.rb_mini_vans:
                // Only the description changes here. SubmitClickListener reads the selected type
                // separately through getSelectedVehicleType.
                activity.txtVehiclesStandardDesc.setText(activity.getString(R.string.str_vehicle_mini_vans_standard));
                break;
            case R.id.rb_medium_vans:
                activity.txtVehiclesStandardDesc.setText(activity.getString(R.string.str_vehicle_medium_vans_standard));
                break;
            case R.id.rb_mini_trucks:
                activity.txtVehiclesStandardDesc.setText(activity.getString(R.string.str_vehicle_mini_trucks_standard));
                break;
            case R.id.rb_light_trucks:
                activity.txtVehiclesStandardDesc.setText(activity.getString(R.string.str_vehicle_light_trucks_standard));
                break;
            case R.id.rb_medium_trucks:
                activity.txtVehiclesStandardDesc.setText(activity.getString(R.string.str_vehicle_medium_trucks_standard));
                break;
        }
    }
}
