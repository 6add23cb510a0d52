/*
 * Binds the header text shared by the renderers. The first origin becomes the source line, and a
 * kind label such as "(K3)", drawn in the tip colour at 14sp, is prefixed to the instruction, or
 * to the stem when there is no instruction. An empty origin list hides the source, and an empty
 * instruction hides the instruction view.
 */
package com.pelmetor.uda.model.question.render.impl;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.util.Utils;

import java.util.List;

public class RenderUtil {

	public static void bindCommon(TextView source, TextView instruction,
			TextView stem, Question q) {
		List<String> sources = q.getOriginList();
		if(sources == null || sources.size() == 0){
			source.setVisibility(View.GONE);
		}else{
			source.setText(sources.get(0));
		}
		String kindName = "(" + q.getKindName() + q.getSequesnceNum() + ")";
		String x = q.getInstruction();
		if (x != null) {
			// Trimming makes a whitespace-only instruction count as empty below.
			x = x.trim();
		}
		CharSequence stemText = Utils.getDisplayText(q.getStem());
		// The label occupies characters 0 to end of whichever text it prefixes, so "(K3)" gives
		// end 4.
		int end = kindName.length();
		int color = stem.getContext().getResources()
				.getColor(R.color.tip_color);
		DisplayMetrics dm = source.getContext().getResources().getDisplayMetrics();
		// 14sp converted to pixels and rounded: with scaledDensity 2.625, 36.75 + 0.5 truncates to
		// 37.
		int textSize = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm)+0.5);
		// With no usable instruction the label moves onto the stem; otherwise it prefixes the
		// instruction and the stem stays plain.
		if (x == null || "".equals(x) || "[]".equals(x)) {
			instruction.setVisibility(View.GONE);
			stemText = TextUtils.concat(kindName, stemText);
			Spannable s = new SpannableString(stemText);
			s.setSpan(new ForegroundColorSpan(color), 0, end,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			s.setSpan(new AbsoluteSizeSpan(textSize), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			stem.setText(s);
		} else {
			String in = kindName + x;
			Spannable s = new SpannableString(in);
			s.setSpan(new ForegroundColorSpan(color), 0, end,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			s.setSpan(new AbsoluteSizeSpan(textSize), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			instruction.setText(s);
			stem.setText(stemText);
		}
	}
}
