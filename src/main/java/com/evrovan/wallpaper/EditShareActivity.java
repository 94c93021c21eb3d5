/*
 * Share text editor. The incoming text is capped by a length filter, and a TextWatcher keeps the
 * counter showing the current length against the cap. One click handler returns the trimmed text
 * to the caller.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;

/**
 * Lets the user edit a share text of at most "max" characters, starting from "str". The sure
 * button returns the text as "str" with result code 1; leaving by back returns nothing.
 */
public class EditShareActivity extends Activity implements View.OnClickListener, TextWatcher {
    private EditText editText;
    private TextView countView;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_share);
        // Without a "max" extra the cap is 72 characters.
        max = getIntent().getIntExtra("max", 72);
        editText = (EditText) findViewById(R.id.et_share);
        countView = (TextView) findViewById(R.id.tv_count);
        // The filter also applies to setText, so an incoming "str" longer than max is cut to max
        // characters.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(max)});
        // The watcher is added before setText, so the counter already shows the initial text's
        // length.
        editText.addTextChangedListener(this);
        String text = getIntent().getStringExtra("str");
        editText.setText(text == null ? "" : text);
        editText.setSelection(editText.length());
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("str", editText.getText().toString().trim());
        // The result code is 1, not RESULT_OK, so the caller must test for 1.
        setResult(1, data);
        finish();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For 10 characters with max 72, the string resource gets the arguments 10 and 72.
        countView.setText(getString(R.string.edit_share_count, s.length(), max));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
