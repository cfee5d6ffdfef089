/*
 * Starts the Unity host activity and finishes itself right away. A cold-start deep link, passed in
 * the deep-link URL extra, is handed on as the started intent's data.
 */
package com.lannorio.unity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 启动页：拉起 Unity 主 Activity；冷启动深链 (deep_link_url extra) 作为其 data 带过去。
 */
public class OasisSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent main = new Intent(this, OasisCustomMainActivity.class);
        // The launching intent is checked for null before the extra is read.
        String url = getIntent() != null
                ? getIntent().getStringExtra(DeepLinkActivity.EXTRA_DEEP_LINK_URL)
                : null;
        // An empty URL is treated like a missing one, so the main activity gets no data rather
        // than an empty Uri.
        if (url != null && !url.isEmpty()) {
            main.setData(Uri.parse(url));
        }
        startActivity(main);
        // Finishing removes the splash from the back stack, so back never returns to it.
        finish();
    }
}
