/*
 * Builds the app's home list and opens a feature screen when an entry is tapped. onCreate wraps
 * the list in an ad header, which also holds the team name and score views, and an ad footer; it
 * then fills homefeatures through LoadHome and binds it with HomePageAdapter. onItemClick maps a
 * tapped row back to homefeatures by subtracting the header offset and dispatches on the entry's
 * localized name. For the fixture screens it passes the "divison" extra, plus the "compe" extra
 * for the division screen, which those activities read in onCreate.
 */
package com.rendavel.egypt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavel.adapter.HomePageAdapter;
import com.rendavel.model.Home;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

    ListView lst;
    ArrayList<Home> homefeatures;
    TextView firstTxt, secondTxt, scoreTxt;
    public HomePageAdapter adapter;
    public LinearLayout headerSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The header layout carries its own ad and the score views; adding it as the list header
        // moves every entry down by one position.
        View view = inflater.inflate(R.layout.header_layout, null);
        AdView adView = (AdView) view.findViewById(R.id.adMobsSportRadio);
        headerSecond = (LinearLayout) view.findViewById(R.id.header_second);
        firstTxt = (TextView) view.findViewById(R.id.team_one_name);
        secondTxt = (TextView) view.findViewById(R.id.team_second_name);
        scoreTxt = (TextView) view.findViewById(R.id.team_score);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        LayoutInflater footerinflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A second ad sits in the footer, which takes the position after the last entry.
        View footerview = footerinflater.inflate(R.layout.footer_layout, null);
        AdView footeradView = (AdView) footerview.findViewById(R.id.adMobsfooter);
        AdRequest footeradRequest = new AdRequest.Builder().build();
        footeradView.loadAd(footeradRequest);


        lst = (ListView) findViewById(R.id.listview);
        // Header and footer are attached before setAdapter, so the adapter is wrapped with both
        // from the start.
        lst.addHeaderView(view);
        lst.addFooterView(footerview);


        homefeatures = new ArrayList<Home>();
        // homefeatures must be filled before the adapter below is built on it.
        this.LoadHome();
        adapter = new HomePageAdapter(this, homefeatures, lst);
        lst.setAdapter(adapter);


        lst.setOnItemClickListener(this);
    }

    /**
     * Appends entries in display order: news, copa, video when enabled, division one, position.
     * Each Home's image map has a single key, the entry's own name, which points to its icon
     * drawable.
     */
    public void LoadHome() {
        Home home = new Home();
        home.name = getResources().getString(R.string.news_feature);
        home.image = new HashMap<String, Integer>();
        home.image.put(getResources().getString(R.string.news_feature), R.drawable.ico_news);
        homefeatures.add(home);

        Home home1 = new Home();
        home1.name = getResources().getString(R.string.copa_feature);
        home1.image = new HashMap<String, Integer>();
        home1.image.put(getResources().getString(R.string.copa_feature), R.drawable.ico_gallery);
        homefeatures.add(home1);

        Home home2 = new Home();
        // The video entry appears only after a fixed day set in code. thatDay keeps the current
        // time of day, so on that day diff is just under zero and truncates to 0, and the entry
        // first shows on the following day; until then the list has four entries instead of five.
        Calendar thatDay = Calendar.getInstance();
        thatDay.set(Calendar.DAY_OF_MONTH, 27);
        thatDay.set(Calendar.MONTH, Calendar.AUGUST);
        thatDay.set(Calendar.YEAR, 2015);
        Calendar today = Calendar.getInstance();
        long diff = thatDay.getTimeInMillis()
                - today.getTimeInMillis();
        long days = diff / (24 * 60 * 60 * 1000);
        if (days < 0) {
            home2.name = getResources().getString(R.string.video_feature);
            home2.image = new HashMap<String, Integer>();
            home2.image.put(getResources().getString(R.string.video_feature), R.drawable.ico_video);
            homefeatures.add(home2);
        }

        Home home3 = new Home();
        home3.name = getResources().getString(R.string.divisionone_feature);
        home3.image = new HashMap<String, Integer>();
        home3.image.put(getResources().getString(R.string.divisionone_feature), R.drawable.ico_cup);
        homefeatures.add(home3);

        Home home4 = new Home();
        home4.name = getResources().getString(R.string.position_feature);
        home4.image = new HashMap<String, Integer>();
        home4.image.put(getResources().getString(R.string.position_feature), R.drawable.ico_postion);
        homefeatures.add(home4);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Settings is consumed with no further action; every other item goes to the default
        // handling.
        return id == R.id.action_settings || super.onOptionsItemSelected(item);
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Positions are offset by the header view; ignore header and footer clicks
        if (arg2 < 1 || arg2 > homefeatures.size()) {
            return;
        }
        // Dispatching on the name instead of the index sends each tap to the right screen whether
        // or not the video entry is present, since leaving it out moves the later entries up by
        // one.
        Home hm = homefeatures.get(arg2 - 1);
        if (hm.name
                .equals(getResources().getString(R.string.news_feature))) {
            Intent intent = new Intent(this, NewsActivity.class);
            startActivity(intent);
        } else if (hm.name
                .equals(getResources().getString(R.string.video_feature))) {
            Intent intent = new Intent(this, VideoListActivity.class);
            startActivity(intent);

        } else if (hm.name.equals(getResources().getString(
                R.string.copa_feature))) {
            Intent intent = new Intent(this, CopaTableActivity.class);
            startActivity(intent);
        } else if (hm.name.equals(getResources().getString(
                R.string.divisionone_feature))) {
            // The division screen receives its fixtures URL from a string resource as "divison",
            // and the "compe" value, which it stores in activ.
            Intent intent = new Intent(this, DivisionFixtureActivity.class);
            String mess = getResources().getString(
                    R.string.division_premier_fixture);
            intent.putExtra("divison", mess);
            intent.putExtra("compe", "fixture");
            startActivity(intent);
        } else if (hm.name.equals(getResources().getString(
                R.string.position_feature))) {
            // The standings screen reads only the "divison" extra.
            Intent intent = new Intent(this, FixtureActivity.class);
            String mess = getResources()
                    .getString(R.string.position_page_feature);
            intent.putExtra("divison", mess);
            startActivity(intent);
        }
    }


}
