package com.obnovan.alanya.travel.guide.views.Home;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.utils.Constants;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.BaseActivity;

import java.io.File;

/**
 * Shows the content item it is handed (extras "name", "alias", "nodeId", "prefix", "image"): its
 * name, alias and image.
 */
public class DisplayTextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_text);

        String nodeId = getIntent().getStringExtra("nodeId");
        String prefix = getIntent().getStringExtra("prefix");
        String image = getIntent().getStringExtra("image");
        ((TextView) findViewById(R.id.tvName)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tvAlias)).setText(getIntent().getStringExtra("alias"));
        ImageView ivImage = findViewById(R.id.ivImage);

        // The same sources as the list's cards: the files-dir copy, the bundled content when the
        // preference is on, else the remote thumbnail.
        File file = new File(getFilesDir(), image);
        if (file.exists()) {
            Glide.with(this).load(file).fitCenter().into(ivImage);
        } else if (Utils.retrivePreferencesBooleanValues(this, Constants.KEY_IS_CONTENT_LOAD_FROM_LOCAL, false)) {
            Glide.with(this).load(Uri.parse("file:///android_asset/" + Constants.world_reduced_content_folder_name + nodeId + "/" + image)).fitCenter().into(ivImage);
        } else {
            Utils.getPicture(this, image, "https://cdn.example/v1/thumbnails/" + prefix + "/" + nodeId + "/" + image, ivImage, false, null);
        }
    }
}
