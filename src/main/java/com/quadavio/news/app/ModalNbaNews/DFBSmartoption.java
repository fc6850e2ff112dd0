/*
 * A plain WebView subclass; its one constructor is the one layout inflation calls.
 */
package com.quadavio.news.app.ModalNbaNews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DFBSmartoption extends WebView {
    public DFBSmartoption(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
