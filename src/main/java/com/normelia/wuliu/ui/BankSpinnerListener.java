/*
 * Records the bank chosen in the add-card dialog's spinner as its position in selectedBankIndex.
 * BindCardRunnable sends that index as the bank value.
 */
package com.normelia.wuliu.ui;

import android.view.View;
import android.widget.AdapterView;

class BankSpinnerListener implements AdapterView.OnItemSelectedListener {
    final AddCardClickListener owner;

    BankSpinnerListener(AddCardClickListener addCardClickListener) {
        this.owner = addCardClickListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.owner.owner.selectedBankIndex = position;
    }

    /**
     * With nothing selected, the previous index stays in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
