/*
 * Plays a live stream in a Vitamio video view while a background task scrapes a program guide page
 * into a list under the player. onCreate drives everything: it checks the Vitamio libraries,
 * inflates the layout, starts ParseSite, starts playback, loads a banner ad and starts analytics
 * reporting. ParseSite pairs texts from two CSS classes by index and hands the rows to the
 * ListView on the UI thread.
 */
package com.example.ogoyukin.nvkonline3;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.htmlcleaner.TagNode;

public class MainActivity extends ActionBarActivity {

    VideoView videoView;
    String rtmp = "rtmp://saha.cdnvideo.ru/saha/sahatv.sdp";

    String url = "https://tv.mail.ru/channel/1646/146/";

    int toastShown = 0;

    private Tracker appTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the check returns false the method returns before setContentView, so no parsing,
        // playback, ad or analytics start.
        if (!LibsChecker.checkVitamioLibs(this))
            return;
        setContentView(R.layout.activity_main);
        // The task runs off the UI thread, so playback below starts without waiting for the guide.
        new ParseSite().execute(url);

        playStream();

        //Показываем рекламу
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        if (toastShown == 0){
            Toast.makeText(getApplicationContext(), "Для просмотра полноэкранного режима, поверните устройство в горизонтальное положение", Toast.LENGTH_LONG).show();
            toastShown = 1;
        }

        //GOOGLE ANALITICS
        getTracker();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        //GOOGLE ANALITICS
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with reportActivityStart in onCreate.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    //GOOGLE ANALITICS
    public Tracker getTracker() {
        // Created on the first call and cached, so later calls reuse the same tracker.
        if (appTracker == null) {
            appTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return appTracker;
    }
    //GOOGLE ANALITICS

    private class ParseSite extends AsyncTask<String, Void, List<String>> {

        @Override
        protected List<String> doInBackground(String... arg) {

            // output holds the joined rows; output1 and output2 hold texts from the two classes.
            List<String> output = new ArrayList<String>();
            List<String> output1 = new ArrayList<String>();
            List<String> output2 = new ArrayList<String>();

            try {
                HtmlHelper hh = new HtmlHelper(new URL(arg[0]));
                List<TagNode> links = hh.getLinksByClass("item__dsc");
                List<TagNode> links2 = hh.getLinksByClass("item__left");

                for (Iterator<TagNode> iterator1 = links.iterator(); iterator1.hasNext(); ) {
                    TagNode divElement1 = iterator1.next();

                    /*выходим из цикла, если наткнулись на эту строку*/
                    if (divElement1.getText().toString().equals("Основные23")) {
                        break;
                    }

                    // Only texts before the marker string are kept, so output1 may be shorter than
                    // links.
                    output1.add(divElement1.getText().toString());
                }

                for (Iterator<TagNode> iterator2 = links2.iterator(); iterator2.hasNext(); ) {
                    TagNode divElement2 = iterator2.next();
                    output2.add(divElement2.getText().toString());
                }

                // Joins entry i of each list; for i = 0 the row is a space, the first item__left
                // text, " - ", then the first item__dsc text. If either list has under 50 entries,
                // get throws, the catch logs it, and the rows already built are returned.
                for (int i = 0; i < 50; i++) {
                    output.add(" " + output2.get(i) + " - " + output1.get(i));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(List<String> output) {
            // Runs on the UI thread after doInBackground, so touching views is allowed here.
            ListView listview = (ListView) findViewById(R.id.listView);
            listview.setAdapter(new ArrayAdapter<String>(getApplicationContext(),R.layout.my_list_item, output));
        }
    }

    private void playStream() {
        videoView = (VideoView) findViewById(R.id.vitamio_videoView);
        videoView.setVideoURI(Uri.parse(rtmp));
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        videoView.start();
    }

}
