/*
 * Swaps the start and end areas when the exchange button is clicked. The two code fields, the
 * codes stored in the application context and the two displayed labels all trade places.
 */
package com.normelia.wuliu.widget;

import android.view.View;

class ExchangePositionClickListener implements View.OnClickListener {
    final NewOrderFragment owner;

    ExchangePositionClickListener(NewOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String startCityCode = owner.startCityCode;
        owner.startCityCode = owner.endCityCode;
        owner.endCityCode = startCityCode;
        owner.appContext.setCityCode(owner.startCityCode);
        owner.appContext.setEndCityCode(owner.endCityCode);
        // Captures the start label's text before the end label overwrites it.
        String startName = (String) owner.startPositionText.getText();
        owner.startPositionText.setText(owner.endPositionText.getText());
        owner.endPositionText.setText(startName);
    }
}
