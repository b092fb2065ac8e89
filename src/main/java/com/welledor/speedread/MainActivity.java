package com.welledor.speedread;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welledor.speedread.util.ChooseLevelAdapter;

/**
 * The launcher: pages through the difficulties, each a LevelNumFragment with its levels, and opens
 * the statistics and the shop.
 */
public class MainActivity extends AdBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new ChooseLevelAdapter(getSupportFragmentManager()));

        initAd();
    }

    public void cmdNavigateToStatistics(View view) {
        startActivity(new Intent(getApplicationContext(), StatisticsActivity.class));
    }

    public void cmdNavigateToShop(View view) {
        startActivity(new Intent(getApplicationContext(), ShopActivity.class));
    }
}
