/*
 * Turns a formula element into one placeholder character covered by a TeXSpan and a
 * FormulaClickSpan, padded with a space on each side. launch opens TeXViewerActivity with the
 * LaTeX source as an extra.
 */
package com.pelmetor.richtext.json;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.pelmetor.richtext.TeXSpan;
import com.pelmetor.richtext.mess.TeXViewerActivity;

import org.json.JSONObject;

public class FormulaRenderer extends ElementRenderer {
    public static void launch(Context context, String latex) {
        Intent intent = new Intent(context, TeXViewerActivity.class);
        intent.putExtra("arg_latex", latex);
        context.startActivity(intent);
    }

    @Override
    public CharSequence render(JSONObject obj) {
        boolean inline = obj.optBoolean("inline");
        String formula = obj.optString("text");
        // An element with no text renders as nothing, which renderArray also treats as a line
        // start.
        if (TextUtils.isEmpty(formula)) return "";
        // Inline formulas get single dollar delimiters and other formulas get double ones, so
        // inline x^2 becomes $x^2$.
        formula = inline ? "$" + formula + "$" : "$$" + formula + "$$";

        SpannableStringBuilder sp = new SpannableStringBuilder("f");
        TeXSpan span = new TeXSpan(formula);
        sp.setSpan(span, 0, sp.length(), 0x21);
        sp.setSpan(new FormulaClickSpan(this, span, formula), 0, sp.length(), 0x21);
        // The spaces are added after the spans, so the spans still cover only the placeholder
        // character. renderArray may delete the leading space.
        return sp.insert(0, " ").append(" ");
    }
}
