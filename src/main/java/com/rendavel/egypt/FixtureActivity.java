/*
 * Loads a standings table page and lists one entry for each table row. onCreate adds an ad header
 * to the list and starts FetchTblFix with the "divison" URL extra, passing this activity as the
 * NetworkNotify. onNotifyResults then reads the first element of class "table" from the static
 * BaseElement.classList, copies fixed cell positions of each row into Fixture objects and binds
 * them through TableAdapter. The refresh spinner is shown on each menu preparation and hidden when
 * results arrive.
 */
package com.rendavel.egypt;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.seldarel.libhtmlparser.elements.AnchorElement;
import com.seldarel.libhtmlparser.elements.BaseElement;
import com.seldarel.libhtmlparser.elements.DivElement;
import com.rendavel.adapter.TableAdapter;
import com.rendavel.model.Fixture;
import com.rendavel.model.Tables;
import com.rendavel.network.FetchTblFix;
import com.rendavel.network.NetworkNotify;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class FixtureActivity extends Activity implements NetworkNotify {

    ListView lst;
    /**
     * Holds the table rows, with Fixture's fields reused as columns; it is rebuilt on each
     * onNotifyResults.
     */
    public ArrayList<Fixture> fixtures;
    public ArrayList<Tables> tables;
    ArrayList<HashMap<String, ArrayList<Tables>>> all;
    AdView adView;
    public Menu optionsMenu;
    String Url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_st);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The ad footer layout is used as a list header, so the table rows start at list position
        // 1.
        View view = inflater.inflate(R.layout.footer_layout, null);
        adView = (AdView) view.findViewById(R.id.adMobsfooter);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        lst = (ListView) findViewById(R.id.st_tabe);
        lst.addHeaderView(view);
        Url = getIntent().getExtras().getString("divison");
        fixtures = new ArrayList<>();
        tables = new ArrayList<>();
        all = new ArrayList<>();
        FetchTblFix fetchData = new FetchTblFix(this, Url);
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
        getMenuInflater().inflate(R.menu.fixture_menu, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shows the spinner whenever the menu is prepared; onNotifyResults hides it.
        setRefreshActionButtonState(true);
        return super.onPrepareOptionsMenu(menu);
    }


    public void setRefreshActionButtonState(boolean refreshing) {
        if (optionsMenu != null) {
            // Does nothing until onCreateOptionsMenu has stored the menu.
            MenuItem refreshItem = optionsMenu
                    .findItem(R.id.refresh_ico_fixture);
            if (refreshItem != null) {
                if (refreshing) {
                    refreshItem.setVisible(true);
                    refreshItem
                            .setActionView(R.layout.actionbar_indeterminate_progress);
                } else {
                    refreshItem.setActionView(null);
                    refreshItem.setVisible(false);
                }

            }
        }
    }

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


    @Override
    public void onNotifyResults(Object[] results) {
        setRefreshActionButtonState(false);
        fixtures = new ArrayList<>();
        // The results argument is not read; the page is taken from the class-name index, and only
        // its first "table" element is used.
        Vector<BaseElement> DivTags = BaseElement.classList
                .get("table");
        if (DivTags != null) {
            BaseElement actualdiv = DivTags.get(0);

            // A table element with one child or none yields no rows and therefore an empty list.
            if (actualdiv.childNode.size() > 1) {
                int trstart = 0;
                int datascount = 0;
                Vector<BaseElement> TrDiTags = actualdiv.childNode;
                for (BaseElement trElement : TrDiTags) {
                    // The first two child elements are skipped. datascount numbers the remaining
                    // rows from 1, so the third child becomes row "1" in groupname.
                    if (trstart > 1) {
                        datascount = datascount + 1;
                        Vector<BaseElement> Tdtags = trElement.childNode;
                        Fixture newitems = new Fixture();
                        newitems.groupname = datascount + "";
                        // Cells are read at indexes 1, 2, 8 and 9, so each counted row needs at
                        // least ten children. time is set only if the first child of cell 1 is a
                        // link, and firstname, secondname and score are set only if cells 2, 8 and
                        // 9 are div elements.
                        BaseElement GDEle = Tdtags.get(8);
                        BaseElement PoEle = Tdtags.get(9);
                        BaseElement PLEle = Tdtags.get(2);
                        BaseElement matchele = Tdtags.get(1).childNode
                                .get(0);
                        if (matchele instanceof AnchorElement) {
                            newitems.time = matchele.innerHTML.toString();
                        }
                        if (PLEle instanceof DivElement) {
                            newitems.firstname = PLEle.innerHTML
                                    .toString();
                        }
                        if (GDEle instanceof DivElement) {
                            newitems.secondname = GDEle.innerHTML
                                    .toString();
                        }
                        if (PoEle instanceof DivElement) {
                            newitems.score = PoEle.innerHTML.toString();
                        }
                        fixtures.add(newitems);
                    }
                    trstart = trstart + 1;
                }
            }

        }
        // The adapter is set even when no table was found, which replaces any earlier list with an
        // empty one.
        TableAdapter adapter = new TableAdapter(this,
                fixtures, lst);
        lst.setAdapter(adapter);
    }
}
