/*
 * Replays a chosen game from one of the books. It reads the language, book and game numbers from
 * the launching intent, then hands them and every button and label to ClassicView. Each button
 * press is routed to a ClassicView method, and the controls stay hidden until the start image is
 * tapped. Open, next-game and previous-game presses may first show a full-screen interstitial ad;
 * the action then waits until the ad closes. Auto demo drives ClassicView from a java.util.Timer,
 * so the timer and its task are shared by the demo button, btnAutoDemoPressed and onDestroy.
 */
package com.cyvotro.mygobangpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;
import java.util.TimerTask;

public class ClassicActivity extends AppCompatActivity {
    /**
     * True only when the language extra equals "chinese"; it picks Chinese or English button
     * labels.
     */
    boolean isChinese = false;
    String language = "english";
    /**
     * Book index and game number as decimal strings, copied into ClassicView in onCreate.
     */
    String booknumStr = "0";
    String whichnumStr = "0";
    ClassicView classicView;

    private AdView adView;
    /**
     * Interstitial that may be shown before Open, Next Game or Prev Game. It is reloaded after
     * each close and after each failed load, so one is usually ready.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Timer and task for the auto demo. A cancelled Timer or TimerTask can't be scheduled again,
     * so stopping the demo replaces both with fresh instances.
     */
    Timer mTimer;
    MyTimerTask mTimerTask;

    /**
     * Action that waits on the open interstitial and is read in onAdClosed: 1 reopens the book
     * list, 2 plays the next game and 3 plays the previous one.
     */
    int kWhichButton;
    /**
     * Each run advances the demo through ClassicView.AutoDemoStart, on the Timer's own thread
     * rather than the UI thread.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            classicView.AutoDemoStart();
        }
    }

    /**
     * Pauses the banner's ad work before the superclass pause.
     */
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner after the superclass resume.
     */
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Releases the banner and the demo's timer before the activity is torn down.
     */
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Stops the demo thread so AutoDemoStart is not called after the activity is gone.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classic);

        // Starts the Mobile Ads SDK before either ad is requested.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd (this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // The first interstitial is requested up front so it can be ready by the first qualifying
        // press.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                System.out.println("Ad Loaded!!!!!!!!!!!!!!!!!!!!!");
            }
            public void onAdFailedToLoad(int reason) {
                System.out.println("Ad Fail!!!!!!!!!!!!!!!!!!!!!");
                // A failed load is requested again right away.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
            public void onAdClosed() {
                // Runs the action that was deferred when the ad was shown, chosen by the button
                // that set kWhichButton.
                if(kWhichButton==1)
                {
                    Intent intent = new Intent();
                    intent.setClass(ClassicActivity.this, ListActivity.class);
                    // These are the same extras as the Open button's direct path, since
                    // ListActivity reads "language" from them.
                    intent.putExtra("Classic", "do not use");
                    intent.putExtra("language", language);
                    startActivity(intent);
                    ClassicActivity.this.finish();
                }

                if(kWhichButton==2)
                {
                    classicView.btnPlayNextGamePressed();
                }
                if(kWhichButton==3)
                {
                    classicView.btnPlayPrevGamePressed();
                }
                System.out.println("Load the next Ad!!!!!!!!!!!!!!!!!!!!!");
                // A shown interstitial can't be shown again, so a fresh one is loaded for the next
                // press.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
            public void onAdOpened() {}
            public void onAdClicked() {}
            public void onAdLeftApplication() {}
        });


        classicView = findViewById(R.id.classicView);

        // The intent must carry the language, BookNum and WhichNum extras. A missing language
        // makes the equals call below fail.
        language = getIntent().getExtras().getString("language");
        booknumStr = getIntent().getExtras().getString("BookNum");
        whichnumStr = getIntent().getExtras().getString("WhichNum");

        isChinese = false;
        // Any other language value, including "english", keeps the English labels.
        if(language.equals("chinese"))
        {
            isChinese = true;
        }

        // The timer is created here but not started; btnAutoDemoPressed schedules it.
        mTimer = new Timer();
        mTimerTask = new MyTimerTask();

        // ClassicView gets its settings and widget references here, before the start image is
        // tapped, so its later methods can use them.
        classicView.isChinese = isChinese;
        classicView.booknumStr = booknumStr;
        classicView.whichnumStr = whichnumStr;

        classicView.checkBox = findViewById(R.id.checkBox_classic);
        // Starts checked; clicking it only triggers a redraw of the view.
        classicView.checkBox.setChecked(true);
        classicView.openButton = findViewById(R.id.button_ClassicOpen);
        classicView.nextgameButton = findViewById(R.id.button_ClassicNextGame);
        classicView.prevgameButton = findViewById(R.id.button_ClassicPrevGame);
        classicView.restartButton = findViewById(R.id.button_ClassicRestart);
        classicView.backButton = findViewById(R.id.button_ClassicBack);
        classicView.nextstepButton = findViewById(R.id.button_ClassicNextStep);
        classicView.prevstepButton = findViewById(R.id.button_ClassicPrevStep);
        classicView.autodemoButton = findViewById(R.id.button_ClassicAutoDemo);

        classicView.gamenametextView = findViewById(R.id.textView_gametitle);
        classicView.gametimetextView = findViewById(R.id.textView_gametime);
        classicView.blacknametextView = findViewById(R.id.textView_blackname);
        classicView.whitenametextView = findViewById(R.id.textView_whitename);
        classicView.gametotaltextView = findViewById(R.id.textView_totalqipushu);
        classicView.gamehandstextView = findViewById(R.id.textView_totalhands);
        classicView.gameresulttextView = findViewById(R.id.textView_result);


        // Game labels stay blank until a game is loaded.
        classicView.gamenametextView.setText("");
        classicView.gametimetextView.setText("");
        classicView.blacknametextView.setText("");
        classicView.whitenametextView.setText("");
        classicView.gametotaltextView.setText("");
        classicView.gamehandstextView.setText("");
        classicView.gameresulttextView.setText("");

        if(isChinese)
        {
            classicView.openButton.setText("打开");
            classicView.nextgameButton.setText("下一谱");
            classicView.prevgameButton.setText("上一谱");
            classicView.restartButton.setText("重新");
            classicView.backButton.setText("返回");
            classicView.nextstepButton.setText("下一步");
            classicView.prevstepButton.setText("上一步");
            classicView.autodemoButton.setText("自动");
        }
        else
        {
            classicView.openButton.setText("OPEN");
            classicView.nextgameButton.setText("NEXT GAME");
            classicView.prevgameButton.setText("PREV GAME");
            classicView.restartButton.setText("RESTART");
            classicView.backButton.setText("BACK");
            classicView.nextstepButton.setText("NEXT STEP");
            classicView.prevstepButton.setText("PREV STEP");
            classicView.autodemoButton.setText("DEMO");
        }

        // Every button stays hidden until the start image is tapped, so none of the handlers below
        // can run before viewDidLoad.
        classicView.openButton.setVisibility(View.INVISIBLE);
        classicView.nextgameButton.setVisibility(View.INVISIBLE);
        classicView.prevgameButton.setVisibility(View.INVISIBLE);
        classicView.restartButton.setVisibility(View.INVISIBLE);
        classicView.backButton.setVisibility(View.INVISIBLE);
        classicView.nextstepButton.setVisibility(View.INVISIBLE);
        classicView.prevstepButton.setVisibility(View.INVISIBLE);
        classicView.autodemoButton.setVisibility(View.INVISIBLE);

        //view in classicView has not been loaded
        final ImageButton imageButton = findViewById(R.id.imageButton_classicstart);

        imageButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                imageButton.setVisibility(View.GONE);

                // Marks the view loaded and reveals the controls, then calls viewDidLoad and
                // btnSelectedOKPressed in that order.
                classicView.isViewLoaded = true;
                classicView.openButton.setVisibility(View.VISIBLE);
                classicView.nextgameButton.setVisibility(View.VISIBLE);
                classicView.prevgameButton.setVisibility(View.VISIBLE);
                classicView.restartButton.setVisibility(View.VISIBLE);
                classicView.backButton.setVisibility(View.VISIBLE);
                classicView.nextstepButton.setVisibility(View.VISIBLE);
                classicView.prevstepButton.setVisibility(View.VISIBLE);
                classicView.autodemoButton.setVisibility(View.VISIBLE);

                classicView.viewDidLoad();
                classicView.btnSelectedOKPressed();
            }
        });

        classicView.backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // Back returns to MainActivity with no extras and finishes this activity.
                Intent intent = new Intent();
                intent.setClass(ClassicActivity.this, MainActivity.class);

                startActivity(intent);
                ClassicActivity.this.finish();
            }
        });

        classicView.openButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // An ad is shown only if one has loaded and ClassicView.kclicked is at least 1,
                // and kclicked is then reset to 0. With kclicked at 2, for example, one press
                // shows the ad and the next press acts at once unless kclicked has risen again.
                if(mInterstitialAd.isLoaded() && (classicView.kclicked >= 1)) {
                    classicView.kclicked = 0;
                    kWhichButton = 1;
                    mInterstitialAd.show();
                }
                else {
                    // Without an ad, the book list opens at once with the same extras onAdClosed
                    // sends.
                    Intent intent = new Intent();
                    intent.setClass(ClassicActivity.this, ListActivity.class);
                    intent.putExtra("Classic", "do not use");
                    intent.putExtra("language", language);
                    startActivity(intent);
                    ClassicActivity.this.finish();
                }
            }
        });

        classicView.nextgameButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // Same ad rule as Open; code 2 makes onAdClosed play the next game.
                if(mInterstitialAd.isLoaded() && (classicView.kclicked >= 1)) {
                    classicView.kclicked = 0;
                    kWhichButton = 2;
                    mInterstitialAd.show();
                }
                else {
                    classicView.btnPlayNextGamePressed();
                }
            }
        });

        classicView.prevgameButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // Same ad rule as Open; code 3 makes onAdClosed play the previous game.
                if(mInterstitialAd.isLoaded() && (classicView.kclicked >= 1)) {
                    classicView.kclicked = 0;
                    kWhichButton = 3;
                    mInterstitialAd.show();
                }
                else {
                    classicView.btnPlayPrevGamePressed();
                }
            }
        });

        classicView.restartButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // Restart, previous step and next step act directly and never show an ad.
                classicView.btnPlayRestartPressed();
            }
        });

        classicView.prevstepButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                classicView.btnPlayPrevStepPressed();
            }
        });

        classicView.nextstepButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                classicView.btnPlayNextStepPressed();
            }
        });

        classicView.autodemoButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // Starting the demo disables every other button so manual moves can't interleave
                // with the timer. The demo button stays enabled so it can act as Stop.
                if(!classicView.isAutoDemo)
                {
                    classicView.openButton.setEnabled(false);
                    classicView.nextgameButton.setEnabled(false);
                    classicView.prevgameButton.setEnabled(false);
                    classicView.restartButton.setEnabled(false);
                    classicView.backButton.setEnabled(false);
                    classicView.nextstepButton.setEnabled(false);
                    classicView.prevstepButton.setEnabled(false);
                    // isAutoDemo is set before scheduling, so ClassicView is already in demo mode
                    // at the first tick.
                    classicView.isAutoDemo = true;
                    btnAutoDemoPressed();
                    if(isChinese) classicView.autodemoButton.setText("停止");
                    else classicView.autodemoButton.setText("STOP");
                }
                else
                {
                    classicView.openButton.setEnabled(true);
                    classicView.nextgameButton.setEnabled(true);
                    classicView.prevgameButton.setEnabled(true);
                    classicView.restartButton.setEnabled(true);
                    classicView.backButton.setEnabled(true);
                    classicView.nextstepButton.setEnabled(true);
                    classicView.prevstepButton.setEnabled(true);
                    classicView.isAutoDemo = false;
                    // Stopping cancels the timer and task, then builds new ones because neither
                    // can be scheduled again after a cancel. The next Start schedules the new
                    // pair.
                    mTimer.cancel();
                    mTimer = null;
                    mTimerTask.cancel();
                    mTimerTask = null;
                    mTimer =new Timer();
                    mTimerTask = new MyTimerTask();

                    if(isChinese) classicView.autodemoButton.setText("自动");
                    else classicView.autodemoButton.setText("DEMO");
                }
            }
        });

        classicView.checkBox.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // Redraws the board so it reflects the new checkbox state.
                classicView.invalidate();
            }
        });


    }

    /**
     * Resets ClassicView's replay state and starts the demo timer, with the first tick after 1000
     * ms and then one every 2000 ms.
     */
    public void btnAutoDemoPressed() {

        classicView.rHands = 0;
        // Clears rBlackWhite for indices 1 to 225 by 1 to 2, and rPlayed for 1 to 15 on both axes.
        // Index 0 is left untouched, and 225 is 15 × 15.
        for(int i=1;i<=225;i++) for(int j=1;j<=2;j++) classicView.rBlackWhite[i][j] = 0;
        for(int i=1;i<=15;i++) for(int j=1;j<=15;j++) classicView.rPlayed[i][j] = 0;
        // Needs a Timer and task that have never been cancelled or scheduled, which holds after
        // onCreate and after each Stop.
        mTimer.schedule(mTimerTask,  1000, 2000);
    }
}
