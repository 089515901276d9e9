/*
 * Shows recharge plans as six titled tabs over a ViewPager whose PagerAdapter is built with the
 * tab count. Selecting a tab moves the pager to the same index, and a
 * TabLayoutOnPageChangeListener moves the tab indicator when the pager is swiped, which keeps the
 * two in step. Tapping the image view closes the screen.
 */
package com.drabenia.lifeindia.app.Activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.drabenia.lifeindia.app.Adapter.PagerAdapter;
import com.drabenia.lifeindia.app.R;

public class BrowsePlansActivity extends AppCompatActivity {
	ViewPager simpleViewPager;
	TabLayout tabLayout;
	int position = 0;
	Toolbar mtoolbar;
	
	ImageView mimage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_plans);
		setupToolBar();
		mimage=findViewById(R.id.image);
		mimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		simpleViewPager = (ViewPager) findViewById(R.id.simpleViewPager); // initiate a view pager
		tabLayout = (TabLayout) findViewById(R.id.s_TabLayout); // initiate a tab layout
		TabLayout.Tab firstTab = tabLayout.newTab(); // create a new tab item
		firstTab.setText("Popular"); // set the name of the tab
		// Tabs are matched to pages only by index, so reordering these additions changes which
		// page each title opens.
		tabLayout.addTab(firstTab);
		
		
		
		TabLayout.Tab secondTab = tabLayout.newTab();
		secondTab.setText("Special Recharge");
		tabLayout.addTab(secondTab);
		
		TabLayout.Tab thirdTab = tabLayout.newTab();
		thirdTab.setText("Top UP");
		tabLayout.addTab(thirdTab);

		TabLayout.Tab fifthTab = tabLayout.newTab();
		fifthTab.setText("2G/3G/4G Data");
		tabLayout.addTab(fifthTab);
		
		TabLayout.Tab sixthTab = tabLayout.newTab();
		sixthTab.setText("Full Talktime");
		tabLayout.addTab(sixthTab);
		
		TabLayout.Tab seventhTab = tabLayout.newTab();
		seventhTab.setText("Roaming");
		tabLayout.addTab(seventhTab);
		
		// implementing a listener for tab indicator change
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				simpleViewPager.setCurrentItem(tab.getPosition());
			}
			
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			
			}
			
			@Override
			public void onTabReselected(TabLayout.Tab tab) {}
		});
		
		// implementing a page viewer
		PagerAdapter myPagerAdapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
		simpleViewPager.setAdapter(myPagerAdapter);
		// activating a listener after setting up the tabLayout
		simpleViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

	}
	
	private void setupToolBar() {
		mtoolbar = (Toolbar) findViewById(R.id.my_toolNew);
		// The title is set before the toolbar becomes the support action bar.
		mtoolbar.setTitle("Recharge Plans");
		if (mtoolbar == null) return;
		setSupportActionBar(mtoolbar);
	}

	
}
