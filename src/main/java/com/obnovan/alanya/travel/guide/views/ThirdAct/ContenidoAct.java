package com.obnovan.alanya.travel.guide.views.ThirdAct;

import android.os.Bundle;
import android.webkit.WebView;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.views.BaseActivity;

/**
 * Shows one node of the guide: the page at the "rutaNodoAMostrar" path inside the content the app
 * ships in its assets, in a WebView.
 */
public class ContenidoAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contenido);

        WebView webView = findViewById(R.id.contenido_webview);
        webView.loadUrl("file:///android_asset/" + Constants.world_reduced_content_folder_name + getIntent().getStringExtra("rutaNodoAMostrar"));
    }
}
