/*
 * Shows the web page named by the launching Intent's "url" extra, with back, forward, reload and
 * close buttons. The layout and views are looked up by resource name at runtime through
 * getIdentifier, so a layout called "uiview" and the ids btnLeft, btnRight, shuaxin, close and
 * webView must exist in the app's package.
 */
package com.lorralio.unity.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class WebViewActivity extends Activity {
    private WebView webView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // getIdentifier returns 0 for a name it cannot find, and setContentView then fails with a
        // resource-not-found error.
        Resources res = getResources();
        setContentView(res.getIdentifier("uiview", "layout", getPackageName()));
        Button btnLeft = findViewById(res.getIdentifier("btnLeft", "id", getPackageName()));
        Button btnRight = findViewById(res.getIdentifier("btnRight", "id", getPackageName()));
        Button shuaxin = findViewById(res.getIdentifier("shuaxin", "id", getPackageName()));
        Button close = findViewById(res.getIdentifier("close", "id", getPackageName()));
        // These listeners use the webView field, which is assigned only further down. This works
        // because clicks are handled only after onCreate has returned.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goBack();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goForward();
            }
        });
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        webView = findViewById(res.getIdentifier("webView", "id", getPackageName()));

        Intent intent = getIntent();

        // The page load starts before JavaScript is enabled and before the client is set, all
        // inside the same onCreate call.
        webView.loadUrl( intent.getStringExtra("url"));
        webView.getSettings().setJavaScriptEnabled(true);

        // A plain WebViewClient makes links open inside this WebView instead of handing them to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Only calls the superclass, so closing behaves exactly like Activity.finish.
     */
    @Override
    public void finish() {
        super.finish();
    }


}
