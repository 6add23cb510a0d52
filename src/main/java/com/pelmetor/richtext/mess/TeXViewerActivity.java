package com.pelmetor.richtext.mess;

import android.app.Activity;
import android.os.Bundle;

import com.pelmetor.richtext.R;

/**
 * Shows the formula of the "arg_latex" extra at full size.
 */
public class TeXViewerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tex_viewer);
        ((TeXView) findViewById(R.id.tex)).setLatex(getIntent().getStringExtra("arg_latex"));
    }
}
