/*
 * Robolectric test that feeds one element array to the app's rich text engine and checks the
 * resulting spanned text: the bold, colored "Hi", the placeholders at the end and two formula
 * spans. It then taps the spans. Only the formula too wide for the 50-pixel view should open
 * TeXViewerActivity with its LaTeX, and the image should open ImageViewerActivity once its bitmap
 * has loaded.
 */
package com.pelmetor.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.richtext.mess.TeXView;
import com.pelmetor.richtext.mess.TeXViewerActivity;
import com.pelmetor.uda.App;
import com.pelmetor.uda.ui.activity.ImageViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A JSON element array renders into a TextView; formula and image taps open their viewers. */
@RunWith(RobolectricTestRunner.class)
public class RichTextTest {
    /**
     * Long enough that, drawn at full size, it cannot fit the 50-pixel-wide view set up below.
     */
    private static final String WIDE = "\\sum_{i=1}^{n} x_i^2 + y_i^2 = \\frac{a+b}{c+d} + \\sqrt{z}";

    @Test
    public void rendersElementsAndOpensViewers() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView view = new TextView(activity);
        // The 50-pixel width forces the wide formula to be shrunk, which is what makes its span
        // clickable.
        activity.setContentView(view, new ViewGroup.LayoutParams(50, ViewGroup.LayoutParams.WRAP_CONTENT));
        String image = "drawable://" + R.drawable.pic_rich_default;
        // Single-quoted JSON; the backslashes of WIDE are doubled so that the parsed text equals
        // WIDE again.
        App.getInstance().getRichTextEngine().display(view, "[{'type':'newline'},"
                + "{'type':'text','text':'Hi','formats':['bold','color:#ff0000']},{'type':'newline'},"
                + "{'type':'image','url':'" + image + "'},{'type':'formula','text':'" + WIDE.replace("\\", "\\\\") + "'},"
                + "{'type':'formula','text':'x','inline':true},"
                + "{'type':'placeholder','subtype':'blank'},{'type':'placeholder','subtype':'option','index':2}]");
        // Runs the work the engine posted to the main looper before the text is read.
        shadowOf(Looper.getMainLooper()).idle();

        Spanned text = (Spanned) view.getText();
        String s = text.toString();
        // The text must open with Hi and a line break and end with the blank placeholder and the
        // option-2 placeholder.
        assertTrue(s, s.startsWith("Hi" + System.getProperty("line.separator")) && s.endsWith(" ____  __2__ "));
        assertEquals(Typeface.BOLD, text.getSpans(0, 2, StyleSpan.class)[0].getStyle());
        assertEquals(0xffff0000, text.getSpans(0, 2, ForegroundColorSpan.class)[0].getForegroundColor());

        // The wide formula is shrunk to the view, so a tap opens the viewer; the short one fits and opens nothing.
        TeXSpan[] formulas = text.getSpans(0, text.length(), TeXSpan.class);
        assertEquals(2, formulas.length);
        click(view, text, formulas[1]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(view, text, formulas[0]);
        Intent tex = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeXViewerActivity.class.getName(), tex.getComponent().getClassName());
        // The viewer gets the formula wrapped in $$ delimiters.
        assertEquals("$$" + WIDE + "$$", tex.getStringExtra("arg_latex"));
        assertTrue(Robolectric.buildActivity(TeXViewerActivity.class, tex).setup().get().findViewById(R.id.tex) instanceof TeXView);

        // The image becomes tappable once the loader has delivered its bitmap.
        ImageSpan picture = text.getSpans(0, text.length(), ImageSpan.class)[0];
        assertEquals(image, picture.getUrl());
        // Polls up to 500 times, 10 ms apart, until a third ClickableSpan appears, which the test
        // takes to mean the image has become tappable.
        for (int i = 0; i < 500 && ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class).length < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(view, (Spanned) view.getText(), picture);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(image, viewer.getStringExtra("arg_pic_uri"));
    }

    private static void click(TextView view, Spanned text, Object span) {
        // Clicks the first ClickableSpan found inside the given span's range.
        text.getSpans(text.getSpanStart(span), text.getSpanEnd(span), ClickableSpan.class)[0].onClick(view);
    }
}
