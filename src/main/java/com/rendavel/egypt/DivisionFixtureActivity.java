/*
 * Shows one competition's fixtures a round at a time, and when a played match is tapped it
 * searches for a video of it and opens the player. onCreate starts FetchTblFix for the URL in the
 * "divison" extra. onNotifyResults then reads the parsed page from the static
 * BaseElement.classList index, groups the rows by round number, picks a starting round and binds
 * that round to the list. The next and previous menu items step PageNumber through the sorted
 * rounds. The static checkingprogress flag is set and cleared around each load and decides whether
 * setRefreshActionButtonState may show the progress spinner, while ScriptPar runs the video search
 * off the UI thread.
 */
package com.rendavel.egypt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldarel.libhtmlparser.HTMLParser;
import com.seldarel.libhtmlparser.elements.AnchorElement;
import com.seldarel.libhtmlparser.elements.BaseElement;
import com.seldarel.libhtmlparser.elements.DivElement;
import com.rendavel.adapter.FixtureAdapter;
import com.rendavel.model.Fixture;
import com.rendavel.network.FetchTblFix;
import com.rendavel.network.NetworkManager;
import com.rendavel.network.NetworkNotify;
import com.rendavel.network.YoutubeRequester;
import com.rendavel.youtube.OpenYouTubePlayerActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.apache.http.client.ClientProtocolException;

public class DivisionFixtureActivity extends Activity implements
        NetworkNotify, AdapterView.OnItemClickListener {

    /**
     * Kept from onCreateOptionsMenu so that setRefreshActionButtonState can reach the refresh
     * item; it stays null until the menu has been created.
     */
    public Menu optionsMenu;
    ListView lst;
    ListView lsComposer;
    ArrayList<Fixture> fixtures;
    /**
     * Zero-based index of the round now shown, counted in the key order of actuaResut;
     * onCreateOptionsMenu hides the previous item while it is 0.
     */
    int PageNumber = 0;
    /**
     * alldata maps each parsed round label to its fixtures in page order. actuaResut keeps only
     * the labels that parse as integers, reinserted in ascending numeric order, so a key's
     * position in its key set is its page number.
     */
    LinkedHashMap<String, ArrayList<Fixture>> alldata, actuaResut;
    TextView dateheader;
    AdView adView;
    /**
     * Static, so every instance of this activity shares it; while it is true,
     * setRefreshActionButtonState hides the spinner even when asked to show it.
     */
    static Boolean checkingprogress = false;
    static String activ = "fixture";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.copa_tbl_main);
        checkingprogress = false;

        dateheader = (TextView) findViewById(R.id.datename);
        fixtures = new ArrayList<Fixture>();

        String urls = getIntent().getExtras().getString("divison");

        activ = getIntent().getExtras().getString("compe");


        lst = (ListView) findViewById(R.id.lsComposer);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The footer layout that holds the ad is added as a list header, so the first fixture sits
        // at list position 1, which onItemClick relies on.
        View view = inflater.inflate(R.layout.footer_layout, null);
        adView = (AdView) view.findViewById(R.id.adMobsfooter);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        lst.addHeaderView(view);
        alldata = new LinkedHashMap<String, ArrayList<Fixture>>();
        actuaResut = new LinkedHashMap<String, ArrayList<Fixture>>();
        // This activity is passed as the NetworkNotify; the fixtures are bound later in
        // onNotifyResults, this class's result callback.
        FetchTblFix fetchData = new FetchTblFix(this, urls);
        fetchData.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.next_previous_menu, menu);

        // invalidateOptionsMenu recreates the menu, so this check runs again after each page
        // change and hides the previous item on the first round only.
        if (PageNumber == 0) {
            menu.findItem(R.id.action_previous).setVisible(false);
        } else {
            menu.findItem(R.id.action_previous).setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each menu preparation asks for the spinner, but it appears only while checkingprogress
        // is false, that is before results arrive or during a video search.
        setRefreshActionButtonState(true);
        return super.onPrepareOptionsMenu(menu);
    }

    public void setRefreshActionButtonState(boolean refreshing) {
        if (optionsMenu != null) {
            MenuItem refreshItem = optionsMenu.findItem(R.id.airport_menuRefresh);
            if (refreshItem != null) {
                if (refreshing && !checkingprogress) {
                    refreshItem.setVisible(true);
                    refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
                } else {
                    refreshItem.setActionView(null);
                    refreshItem.setVisible(false);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_next) {
            // Bounded by the last round index: with 5 rounds PageNumber can reach 4, and further
            // taps change nothing but still return true.
            if (PageNumber < actuaResut.size() - 1) {
                setRefreshActionButtonState(true);
                PageNumber++;
                invalidateOptionsMenu();
                // LinkedHashMap keeps insertion order, so the key at index PageNumber is the round
                // with that rank in ascending order.
                String myKey = (String) actuaResut.keySet().toArray()[PageNumber];
                dateheader.setText("Round " + myKey);
                FixtureAdapter adapter = new FixtureAdapter(this,
                        actuaResut.get(myKey), lst);
                lst.setAdapter(adapter);
            }
            return true;
        } else if (id == R.id.action_previous) {
            // Stops at the first round; onCreateOptionsMenu also hides the previous item there.
            if (PageNumber > 0) {
                setRefreshActionButtonState(true);
                PageNumber--;
                invalidateOptionsMenu();
                String myKey = (String) actuaResut.keySet().toArray()[PageNumber];
                dateheader.setText("Round " + myKey);
                FixtureAdapter adapter = new FixtureAdapter(this,
                        actuaResut.get(myKey), lst);
                lst.setAdapter(adapter);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The NetworkNotify status callbacks are left empty; only onNotifyResults acts on the fetch.
     */
    @Override
    public void onNotifyDownloadComplete() {

    }

    @Override
    public void onNotifyDownloadStarted() {

    }

    @Override
    public void onNotifyNetworkError() {

    }

    @Override
    public void onNotifyMobileDataOnly() {

    }

    /**
     * Keeps, in their original order, only the strings that parse as int. For ["3", "1", "", "x"]
     * it returns [3, 1], so round labels that are not plain numbers never reach actuaResut.
     */
    private ArrayList<Integer> getIntegerArray(ArrayList<String> stringArray) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (String stringValue : stringArray) {
            try {
                result.add(Integer.parseInt(stringValue));
            } catch (NumberFormatException e) {

            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNotifyResults(Object[] results) {
        // The flag is set before the spinner is hidden, so later onPrepareOptionsMenu calls,
        // including the one caused by invalidateOptionsMenu below, do not show the spinner again.
        checkingprogress = true;
        setRefreshActionButtonState(false);
        alldata = new LinkedHashMap<String, ArrayList<Fixture>>();
        // Declared outside the loop, so a block without its own "gray_line" header is filed under
        // the last round label seen.
        String Daterem = "";
        // The results argument is not read. The parsed page is taken from the static class-name
        // index, and each "fixtures_round" element found there is one block of fixtures.
        Vector<BaseElement> DivTags = BaseElement.classList.get("fixtures_round");
        try {
            if (DivTags != null) {
                for (int i = 0; i < DivTags.size(); i++) {
                    Vector<BaseElement> Divrowtags = DivTags.get(i).childNode;
                    fixtures = new ArrayList<Fixture>();
                    for (BaseElement value : Divrowtags) {
                        if (value instanceof DivElement) {
                            // Round header, with the label cut from the inner HTML. For <span
                            // class="a">Round</span>: <strong>7</strong>, the code takes the text
                            // after the first "\">", cuts it at "</strong>", removes the span
                            // close and strong tags, strips "Round" and trims, which leaves "7".
                            if (value.getAttribute("class").contains("gray_line")) {
                                String stringht = value.innerHTML.toString();
                                Daterem = stringht.split("\">")[1]
                                        .split("</strong>")[0]
                                        .replace("</span>:", "")
                                        .replace("<strong>", "").trim()
                                        .replace("Round", "").trim();
                            }
                            // Fixture row. Children 0 to 3 are read by position as status, date,
                            // teams link and score, so a row with fewer than four children throws
                            // and is caught by the catch at the end.
                            if (value.getAttribute("class").contains("row")) {
                                Fixture fix = new Fixture();
                                BaseElement row_statusChild = value.childNode.get(0);
                                BaseElement row_DateChild = value.childNode.get(1);
                                BaseElement row_PlayChild = value.childNode.get(2).childNode.get(0);
                                BaseElement row_scr = value.childNode.get(3);
                                if (row_statusChild instanceof DivElement) {
                                    String Check_Finished = row_statusChild.getAttribute("title");
                                    // groupname is set to "no" only when the status title says Not
                                    // started; otherwise it keeps the Fixture default.
                                    if (Check_Finished.contains("Not started")) {
                                        fix.groupname = "no";
                                    }
                                }
                                if (row_PlayChild instanceof AnchorElement) {
                                    // The link text is split on "-", so "Home-Away" gives
                                    // firstname "Home" and secondname "Away".
                                    String[] Valu = row_PlayChild.innerHTML.toString().split("-");
                                    fix.firstname = Valu[0];
                                    fix.secondname = Valu[1];
                                }
                                if (row_DateChild instanceof DivElement) {
                                    fix.time = row_DateChild.innerHTML.toString();
                                }
                                if (row_scr instanceof DivElement) {
                                    // The score is the text between the first <strong> and the
                                    // next </strong> of the score cell.
                                    fix.score = row_scr.innerHTML.toString().split("<strong>")[1].split("</strong>")[0];
                                }
                                fixtures.add(fix);
                            }
                        }
                    }
                    // When a later block repeats a round label, its rows come first and the
                    // earlier rows are appended. Round 5 holding [a], followed by a block with
                    // [b], ends as [b, a].
                    if (alldata.containsKey(Daterem)) {

                        fixtures.addAll(alldata.get(Daterem));
                    }
                    alldata.put(Daterem, fixtures);
                }
            }
            actuaResut = new LinkedHashMap<String, ArrayList<Fixture>>();
            // Keys are sorted as numbers, not as strings, so rounds "2", "10" and "1" become pages
            // 1, 2, 10 rather than 1, 10, 2.
            ArrayList<String> sortedKeys = new ArrayList<String>(alldata.keySet());
            ArrayList<Integer> resultList = getIntegerArray(sortedKeys);
            Collections.sort(resultList);
            for (Integer key : resultList) {
                actuaResut.put(key + "", alldata.get(key + ""));
            }
            // Chooses the starting page. The first "team_b_l" element's first child must contain
            // "Next", and the second child of its second child holds a date text that either
            // contains "Today" or reads as a day followed by a month abbreviation. If no
            // "team_b_l" element exists, PageNumber is left unchanged.
            Vector<BaseElement> pagenumtags = BaseElement.classList.get("team_b_l");
            if (pagenumtags != null) {
                BaseElement pagenums = pagenumtags.get(0);
                if (pagenums.childNode.size() > 1) {
                    if (pagenums.childNode.get(0).innerHTML.toString().contains("Next")) {
                        BaseElement dtags = pagenums.childNode.get(1);
                        if (dtags.childNode.size() > 1) {
                            BaseElement tdtimetages = dtags.childNode.get(1).childNode.get(0);

                            int daycheck = 0, monthcheck = 0;

                            if (!tdtimetages.innerHTML.toString().contains("Today")) {
                                String[] Dates = tdtimetages.innerHTML.toString().split(" ");

                                // "12 Aug" gives daycheck 12 and monthcheck 7, because Months
                                // ordinals start at 0 as Calendar.MONTH does. An abbreviation that
                                // is not a Months constant makes valueOf throw, and the outer
                                // catch then ends the load.
                                daycheck = Integer.parseInt(Dates[0]);
                                monthcheck = (DivisionFixtureActivity.Months.valueOf(Dates[1])).ordinal();
                            } else {
                                Calendar today = Calendar.getInstance();
                                daycheck = today.get(Calendar.DAY_OF_MONTH);
                                monthcheck = today.get(Calendar.MONTH);
                            }
                            // Takes the first round whose first fixture's time starts with a
                            // day-month pair in the target month and later than the target day.
                            // Against 12 Aug, "15-08 20:00" gives days 15 and months 7, so that
                            // round is chosen; if no round matches, PageNumber keeps its current
                            // value.
                            for (int i = 0; i < actuaResut.size(); i++) {
                                String myKeyvalue = (String) actuaResut.keySet().toArray()[i];
                                ArrayList<Fixture> fixcheck = actuaResut.get(myKeyvalue);
                                Fixture fixvalue = fixcheck.get(0);
                                String timevalue = fixvalue.time;
                                String[] Valuescheck = timevalue.split(" ")[0].split("-");
                                int days = Integer.parseInt(Valuescheck[0]);
                                int months = Integer.parseInt(Valuescheck[1]) - 1;
                                if (months == monthcheck) {
                                    if (days > daycheck) {
                                        PageNumber = i;
                                        break;
                                    }
                                }
                            }
                        } else {
                            // When the page gives no date, paging starts from the first round.
                            PageNumber = 0;
                        }
                    } else {
                        PageNumber = 0;
                    }
                } else {
                    PageNumber = 0;
                }
            }
            invalidateOptionsMenu();
            // If no round label parsed as a number, the key array is empty and this index throws;
            // the catch below then leaves the list without a new adapter.
            String myKey = (String) actuaResut.keySet().toArray()[PageNumber];
            dateheader.setText("Rounds " + myKey);
            FixtureAdapter adapter = new FixtureAdapter(this,
                    actuaResut.get(myKey), lst);
            lst.setAdapter(adapter);
            // The click listener is attached only after a load reaches this point.
            lst.setOnItemClickListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Position 0 is the ad header view.
        if (arg2 > 0) {
            Fixture fix = (Fixture) arg0.getItemAtPosition(arg2);

            // A score of "-" marks a match without a result, which gives nothing to search for.
            if (!fix.score.equals("-")) {
                // The search is enabled only after a fixed day set in code. thatDay keeps the
                // current time of day, so on that day diff is a few milliseconds below zero and
                // integer division truncates it to 0; days first turns negative on the following
                // day.
                Calendar thatDay = Calendar.getInstance();
                thatDay.set(Calendar.DAY_OF_MONTH, 27);
                thatDay.set(Calendar.MONTH, Calendar.AUGUST);
                thatDay.set(Calendar.YEAR, 2015);
                Calendar today = Calendar.getInstance();
                long diff = thatDay.getTimeInMillis()
                        - today.getTimeInMillis();
                long days = diff / (24 * 60 * 60 * 1000);
                if (days < 0) {
                    // The query joins the home team, the score and the away team with spaces, for
                    // example "A 2-1 B".
                    String ur = fix.firstname + " " + fix.score + " " + fix.secondname;
                    // Clearing the flag before invalidateOptionsMenu lets the onPrepareOptionsMenu
                    // that follows show the spinner during the search; ScriptPar's onPostExecute
                    // sets the flag again.
                    checkingprogress = false;
                    invalidateOptionsMenu();
                    new ScriptPar(this).execute(ur);
                }
            }
        }
    }

    /**
     * The order must follow Calendar.MONTH numbering because ordinal() is compared with it, and
     * the names must match the page's month text exactly, since valueOf is case sensitive.
     */
    public enum Months {
        Jan, Feb, Mar, Apr, May, Jun, Jul, Aug, Sep, Oct, Nov, Dec
    }

    /**
     * Runs one video search: the page is fetched and parsed in doInBackground, and onPostExecute
     * takes the first result and opens it in OpenYouTubePlayerActivity.
     */
    private class ScriptPar extends
            AsyncTask<String, Void, BaseElement> {
        private Context context = null;

        public ScriptPar(Context context) {
            this.context = context;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setRefreshActionButtonState(true);
        }


        @Override
        protected BaseElement doInBackground(String... params) {
            BaseElement ActualUrlEle = null;
            try {
                BaseElement.clearGlobalFilters();

                // URLEncoder turns spaces into "+", and each "-" is then replaced with "+" as
                // well, so "A 2-1 B" is sent as "A+2+1+B".
                ActualUrlEle = HTMLParser.parse(NetworkManager
                        .getHTML("/results?search_query=" + URLEncoder.encode(params[0], "UTF-8").replace("-", "+"),
                                YoutubeRequester.class));

            } catch (ClientProtocolException e) {
                // On a network error the task returns null; onPostExecute does not read its
                // argument, so it still runs.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return ActualUrlEle;
        }


        @Override
        protected void onPostExecute(BaseElement result) {
            // The flag is set and the spinner hidden whether or not a video is found.
            checkingprogress = true;
            setRefreshActionButtonState(false);
            Vector<BaseElement> scriptTags = BaseElement.classList
                    .get("yt-lockup-content");
            if (scriptTags != null) {
                BaseElement DivTag = scriptTags.get(0);
                DivTag = DivTag.childNode.get(0);
                if (DivTag instanceof AnchorElement) {
                    String[] TempDate = DivTag
                            .getAttribute("href").split("=");
                    String VideoUrl = TempDate[1];
                    Intent lVideoIntent = new Intent(null, Uri
                            .parse("ytv://" + VideoUrl.trim()),
                            DivisionFixtureActivity.this,
                            OpenYouTubePlayerActivity.class);
                    DivisionFixtureActivity.this.startActivity(lVideoIntent);
                }
            }
        }
    }
}
