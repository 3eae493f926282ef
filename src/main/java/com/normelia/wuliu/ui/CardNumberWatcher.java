/*
 * Formats the add-card number field into groups of four separated by spaces, keeps the cursor
 * beside the typed digit, and mirrors the digits without spaces into cardNumber. beforeTextChanged
 * snapshots the old length and space count. onTextChanged collects the new text into buffer and
 * decides whether to reformat. afterTextChanged rewrites the field from buffer.
 */
package com.normelia.wuliu.ui;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

class CardNumberWatcher implements TextWatcher {
    int previousLength;
    int currentLength;
    boolean changed;
    int cursorPosition;
    private StringBuffer buffer;
    int spaceCount;
    private char[] chars;

    final AddCardClickListener owner;

    CardNumberWatcher(AddCardClickListener addCardClickListener) {
        this.owner = addCardClickListener;
        previousLength = 0;
        currentLength = 0;
        changed = false;
        cursorPosition = 0;
        buffer = new StringBuffer();
        spaceCount = 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (changed) {
            cursorPosition = this.owner.owner.cardNumberInput.getSelectionEnd();
            // 去掉空格后每4位插入一个空格
            for (int i = 0; i < buffer.length(); ) {
                char c = buffer.charAt(i);
                if (c == ' ') {
                    buffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }
            int spaceCountNow = 0;
            // Indices 4, 9, 14 and 19 already count the inserted spaces, which gives groups of
            // four. For example, 123456789 becomes "1234 5678 9", with at most four spaces.
            for (int i = 0; i < buffer.length(); i++) {
                if (i == 4 || i == 9 || i == 14 || i == 19) {
                    buffer.insert(i, ' ');
                    spaceCountNow++;
                }
            }
            // Typing the fifth digit: old "1234" had 0 spaces and the cursor at 5. New "1234 5"
            // has 1 space, so the cursor moves to 6, after the new digit.
            if (spaceCountNow > spaceCount) {
                cursorPosition += spaceCountNow - spaceCount;
            }
            chars = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), chars, 0);
            String str = buffer.toString();
            if (cursorPosition > str.length()) {
                cursorPosition = str.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            // setText fires this watcher again. Because changed is still true, the nested
            // onTextChanged resets it and the nested afterTextChanged does nothing.
            this.owner.owner.cardNumberInput.setText(str);
            Selection.setSelection(this.owner.owner.cardNumberInput.getText(), cursorPosition);
            changed = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        previousLength = s.length();
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.owner.owner.cardNumber = s.toString().replace(" ", "");
        if (TextUtils.isEmpty(this.owner.owner.cardNumber) || this.owner.owner.cardNumber.length() < 15 || TextUtils.isEmpty(this.owner.owner.cardholderName)) {
            this.owner.owner.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            this.owner.owner.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
        currentLength = s.length();
        buffer.append(s.toString());
        // No reformat happens when an edit keeps the length or leaves three characters or fewer.
        if (currentLength == previousLength || currentLength <= 3 || changed) {
            changed = false;
        } else {
            changed = true;
        }
    }
}
