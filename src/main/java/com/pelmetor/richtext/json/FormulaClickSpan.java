package com.pelmetor.richtext.json;

import android.text.style.ClickableSpan;
import android.view.View;

import com.pelmetor.richtext.TeXSpan;

/**
 * Click handler over a rendered formula. When the formula's TeXSpan reports a size change, a tap
 * opens the TeX viewer with the formula source through FormulaRenderer.launch.
 */
class FormulaClickSpan extends ClickableSpan {
    final FormulaRenderer owner;
    final TeXSpan span;
    final String source;

    FormulaClickSpan(FormulaRenderer owner, TeXSpan span, String source) {
        this.owner = owner;
        this.span = span;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        if (span.hasSizeChanged()) {
            FormulaRenderer.launch(view.getContext(), source);
        }
    }
}
