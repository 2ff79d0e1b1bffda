/*
 * Ties a button's enabled state to a set of text fields. Each added field registers this watcher,
 * and after any edit the button is enabled only if every field holds non-blank text. setButton
 * runs the check at once; a field added later is counted from its next edit.
 */
package com.lanbevo.lanrelor.rubikui.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Enables the button only while every watched field has text.
 */
public class TextWatcherUtils implements TextWatcher {
    private final ArrayList<EditText> editTexts = new ArrayList<EditText>();
    private Button button;

    public TextWatcherUtils addEditText(EditText editText) {
        editTexts.add(editText);
        editText.addTextChangedListener(this);
        return this;
    }

    public void setButton(Button button) {
        this.button = button;
        update();
    }

    private void update() {
        if (button == null) {
            return;
        }
        boolean filled = true;
        for (EditText editText : editTexts) {
            // Because of the trim, a field holding only spaces counts as empty. With no fields,
            // filled stays true and the button is enabled.
            filled &= editText.getText().toString().trim().length() > 0;
        }
        button.setEnabled(filled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        update();
    }
}
