/*
 * Turns a numeric vehicle-type code string into a localized label.
 */
package com.normelia.wuliu.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.normelia.wuliu.R;

public class VanTypeUtils {
    /**
     * Codes 1 to 5 map to the five vehicle strings. Null, empty, any other number and non-numeric
     * text all give the unknown label. For example, "3" gives the mini-truck string, while " 3"
     * with a leading space is rejected by Integer.valueOf, logged, and also gives unknown.
     */
    public static String getVanTypeName(Context context, String vanType) {
        String vanTypeName;
        if (TextUtils.isEmpty(vanType)) {
            vanTypeName = context.getString(R.string.str_unknown);
        } else {
            try {
                switch (Integer.valueOf(vanType)) {
                    case 1:
                        vanTypeName = context.getString(R.string.str_vehicle_mini_vans);
                        break;
                    case 2:
                        vanTypeName = context.getString(R.string.str_vehicle_medium_vans);
                        break;
                    case 3:
                        vanTypeName = context.getString(R.string.str_vehicle_mini_trucks);
                        break;
                    case 4:
                        vanTypeName = context.getString(R.string.str_vehicle_light_trucks);
                        break;
                    case 5:
                        vanTypeName = context.getString(R.string.str_vehicle_medium_trucks);
                        break;
                    default:
                        vanTypeName = context.getString(R.string.str_unknown);
                        break;
                }
            } catch (NumberFormatException e) {
                Log.e("VanTypeUtils", "getVanType error:" + e.getMessage());
                vanTypeName = context.getString(R.string.str_unknown);
            }
        }
        return vanTypeName;
    }
}
