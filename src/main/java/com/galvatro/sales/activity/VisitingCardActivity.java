/*
 * Displays one visiting card image under a toolbar with a back arrow; setData may retitle the
 * toolbar and has Picasso fetch the image into the ImageView.
 */
package com.galvatro.sales.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.squareup.picasso.Picasso;

/**
 * Shows the card image stored under "visitingcard", a path relative to the image base URL. The
 * "title" extra is optional.
 */
public class VisitingCardActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView ivVisitingCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visiting_card);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Visiting Card");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ivVisitingCard = findViewById(R.id.iv_visiting_card);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void setData() {
        if (getIntent().hasExtra("title")) {
            // Replaces the fixed title set in initUI only when the extra is present.
            getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        }
        String visitingCard = getIntent().getStringExtra("visitingcard");
        // The URL is the base followed directly by the stored path, with no separator added, and a
        // missing extra becomes the text null. Picasso loads the image asynchronously into the
        // view.
        Picasso.with(this).load(Constants.getImageBaseUrl() + visitingCard).into(ivVisitingCard);
    }
}
