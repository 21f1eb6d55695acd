// Stand-in for zzhoujay RichText (com.zzhoujay.richtext): shows HTML in a TextView through android.text.Html, each image drawn as the placeholder.
package com.zzhoujay.richtext;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

public class RichText {
    private final String html;
    private Drawable placeHolder;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public RichText placeHolder(Drawable placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Images are never loaded: each stays the placeholder, while RichText replaces it
                // with the fetched image.
                placeHolder.setBounds(0, 0, placeHolder.getIntrinsicWidth(), placeHolder.getIntrinsicHeight());
                return placeHolder;
            }
        }, null));
    }
}
