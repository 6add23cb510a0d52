/*
 * Renders rich text given as JSON, which is an array of element objects each with a type. Each
 * object goes to an ElementRenderer registered in initialize, and the results are concatenated.
 * Before rendering, the array is cleaned in place: leading and trailing newline objects are
 * nulled, and runs of three or more newlines are cut to two. display binds the result to a
 * TextView. If the view has no width yet, it shows a placeholder and retries from a pre-draw
 * listener. Otherwise it attaches spans, sets the text and starts image loads.
 */
package com.pelmetor.richtext.json;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.pelmetor.richtext.FixedWidthSpan;
import com.pelmetor.richtext.ImageSpan;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.ViewAttachable;
import com.pelmetor.tex.LaTeX;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRichTextRenderer extends RichTextRenderer {
    /**
     * Maps a type name, or a placeholder's subtype, to its ElementRenderer; it stays empty until
     * initialize fills it.
     */
    private Map renderers = new HashMap();
    private CharSequence placeholder;

    /**
     * Returns the index of the first JSONObject at or after from, skipping nulled and non-object
     * entries. When none is left, the result is at least the array length.
     */
    private static int nextObjectIndex(JSONArray arr, int from) {
        JSONObject obj = arr.optJSONObject(from);
        int len = arr.length();
        while (obj == null && from < len) {
            obj = arr.optJSONObject(++from);
        }
        return from;
    }

    /**
     * 删除掉先前开头结尾的多余 newline, 一直到首个有效对象为止
     */
    public static void trimNewlines(JSONArray arr) {
        for (int i = 0; i < arr.length(); ++i) {
            JSONObject obj = arr.optJSONObject(i);
            // Entries that are already nulled or are not objects are skipped rather than counted
            // as content.
            if (obj == null) continue;
            // Stops at the first object whose type is not newline; an object with no type counts
            // as default.
            if (!obj.optString("type", "default").equals("newline")) break;
            try {
                arr.put(i, null);
            } catch (JSONException e) {
                // Ignore
            }
        }
        // Repeats the trim from the end, so [newline, text, newline, newline] keeps only the text
        // object while the array length stays the same.
        for (int i = arr.length() - 1; i >= 0; --i) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj == null) continue;
            if (!obj.optString("type", "default").equals("newline")) break;
            try {
                arr.put(i, null);
            } catch (JSONException e) {
                // Ignore
            }
        }
    }

    /**
     * 折叠太长的newline
     * 同样, 前提已经经过有效 trim
     */
    public static void collapseNewlines(JSONArray arr) {
        // Nulling entries keeps the array length, so len stays valid throughout.
        int len = arr.length();
        for (int i = 0; i < len; ++i) {
            i = nextObjectIndex(arr, i);
            if (i >= len) break;
            if (!arr.optJSONObject(i).optString("type", "default").equals("newline")) {
                continue;
            }
            // Moves on only when the next object, skipping nulls, is also a newline.
            i = nextObjectIndex(arr, i + 1);
            if (i >= len) break;
            if (!arr.optJSONObject(i).optString("type", "default").equals("newline")) {
                continue;
            }
            i = nextObjectIndex(arr, i + 1);
            if (i >= len) break;
            String type = arr.optJSONObject(i).optString("type", "default");
            // Every further consecutive newline is nulled, so [text, nl, nl, nl, nl, text] keeps
            // two newlines.
            while (type.equals("newline")) {
                try {
                    arr.put(i, null);
                } catch (JSONException e) {
                    // Ignore
                }
                i = nextObjectIndex(arr, i + 1);
                if (i >= len) break;
                type = arr.optJSONObject(i).optString("type", "default");
            }
        }
    }

    @Override
    public CharSequence renderString(String text) {
        // Text that looks like a JSON array or object is parsed and rendered. On a parse error, or
        // for any other text, the text is returned unchanged, and null becomes an empty string.
        if (text == null) text = "";
        else if (text.startsWith("[") && text.endsWith("]")) {
            try {
                return renderArray(new JSONArray(text));
            } catch (JSONException e) {
                // Ignored
            }
        } else if (text.startsWith("{") && text.endsWith("}")) {
            try {
                return renderObject(new JSONObject(text));
            } catch (JSONException e) {
                // Ignored
            }
        }
        return text;
    }

    @Override
    public CharSequence renderArray(JSONArray arr) {
        if (arr == null || arr.length() <= 0) return "";
        // Both steps modify the caller's array in place.
        trimNewlines(arr);
        collapseNewlines(arr);
        SpannableStringBuilder signature = new SpannableStringBuilder();
        // True at the start and after a formula, image, newline or any element that rendered as an
        // empty string.
        boolean nl_mode = true;
        int len = arr.length();
        for (int i = 0; i < len; ++i) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj == null) continue;
            CharSequence part = renderObject(obj);
            String type = obj.optString("type", "default");
            boolean is_formula = type.equals("formula");
            // In that mode a formula drops its leading space, so a formula at the start or right
            // after a newline is not indented. For example, [newline, formula] gives the
            // separator, then the placeholder and its trailing space.
            if (nl_mode && is_formula && part instanceof SpannableStringBuilder) {
                ((SpannableStringBuilder) part).delete(0, 1);
            }
            nl_mode = is_formula
                    || type.equals("formula")
                    || type.equals("image")
                    || type.equals("newline")
                    || "".equals(part);
            signature.append(part);
        }
        return signature;
    }

    /**
     * Looks up the renderer by type, or by subtype when the type is placeholder. Unknown types
     * fall back to the default renderer, so initialize must have filled the map first.
     */
    public CharSequence renderObject(JSONObject obj) {
        String type = obj.optString("type", "default");
        ElementRenderer renderer = (ElementRenderer) renderers.get("placeholder".equals(type) ?
                obj.optString("subtype", "default") : type);
        if (renderer == null) {
            renderer = (ElementRenderer) renderers.get("default");
        }
        return renderer.render(obj);
    }

    @Override
    public CharSequence renderParts(CharSequence... parts) {
        // Returns null, not an empty string, when no parts are given.
        if (parts == null || parts.length <= 0) return null;

        SpannableStringBuilder signature = new SpannableStringBuilder();
        for (CharSequence part : parts) {
            if (part == null) continue;
            // Only exact String parts go through renderString. Other CharSequences, such as
            // spanned results, are appended as they are, and null parts are skipped.
            if (part.getClass() == String.class) part = renderString((String) part);
            signature.append(part);
        }

        return signature;
    }

    @Override
    public void display(TextView view, CharSequence text) {
        display(view, text, true, true);
    }

    @Override
    public void display(TextView view, CharSequence text, boolean linkable, boolean imagesEnabled) {
        if (view == null) return;

        // Installs LinkMovementMethod so formula and image click spans respond, and removes any
        // movement method when links are off.
        if (linkable && view.getMovementMethod() == null) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!linkable && view.getMovementMethod() != null) {
            view.setMovementMethod(null);
        }

        // Empty or null text becomes empty. Plain Strings are rendered as possible JSON, and other
        // CharSequences are used as given.
        if (TextUtils.isEmpty(text)) text = "";
        else if (text.getClass() == String.class) {
            text = renderString((String) text);
        }

        // Spans measure against the view width, so before layout the placeholder is shown. A
        // PreDrawListener then repeats this call with the same arguments once the view is about to
        // draw.
        if (view.getWidth() <= 0) {
            view.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, view, text, linkable, imagesEnabled));
            view.setText(placeholder);
            return;
        }

        if (text instanceof Spanned) {
            // Each ViewAttachable span, such as TeXSpan or ImageSpan, gets the view before setText
            // so its size is known when layout measures it.
            ViewAttachable[] attachables = ((Spanned) text).getSpans(0, text.length(), ViewAttachable.class);
            if (attachables != null && attachables.length > 0) {
                for (ViewAttachable attachable : attachables) {
                    attachable.attachView(view);
                }
            }
        }

        view.setText(text);
        // Image loading starts only when links are on, and imagesEnabled decides whether a loaded
        // image becomes clickable. The loader delivers the bitmap to the span itself.
        if (linkable && (text instanceof Spanned)) {
            ImageSpan[] imageSpans = ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
            if (imageSpans != null && imageSpans.length > 0) {
                for (ImageSpan span : imageSpans) {
                    span.setClickable(imagesEnabled);
                    getConfig().getImageLoader().displayImage(span.getUrl(), span);
                }
            }
        }
    }

    @Override
    public RichTextRenderer initialize() {
        // Registers the element renderers keyed by JSON type. The blank, option and bracket keys
        // also serve as placeholder subtypes in renderObject.
        renderers.put("text", new TextRenderer());
        renderers.put("image", new ImageRenderer());
        renderers.put("newline", new NewlineRenderer());
        renderers.put("blank", new BlankRenderer());
        renderers.put("option", new OptionRenderer());
        renderers.put("bracket", new BracketRenderer());
        renderers.put("formula", new FormulaRenderer());
        renderers.put("default", new DefaultRenderer());

        // shown while the view has not been laid out yet
        SpannableString string = new SpannableString("example-corp");
        // The span covers only the first character, which takes the fixed width of FixedWidthSpan
        // and draws nothing.
        string.setSpan(new FixedWidthSpan(), 0, 1, 0x21);
        placeholder = string;
        // Initializes the shared LaTeX engine with the configured context only once. getLatex
        // repeats the check so it also works when it is called first.
        if (!LaTeX.instance().isInitialized()) {
            LaTeX.instance().init(getConfig().getContext());
        }
        return this;
    }

    @Override
    public LaTeX getLatex() {
        if (!LaTeX.instance().isInitialized()) {
            LaTeX.instance().init(getConfig().getContext());
        }
        return LaTeX.instance();
    }

}
