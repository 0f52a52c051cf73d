/*
 * Replays a game record on a PersonView board. The activity reads the "language" and "PlayStr"
 * extras, gives them to the view along with its buttons and text views, and connects each button
 * to a view method. The control buttons stay hidden until the start image is tapped. That tap
 * calls viewDidLoad and then btnSelectedOKPressed. A banner ad and an interstitial ad load at
 * creation. OPEN may show the interstitial first, and then the interstitial's close callback does
 * the navigation. Auto demo calls AutoDemoStart on a Timer every two seconds until it is stopped
 * or the activity is destroyed.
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

public class PersonActivity extends AppCompatActivity {
    private AdView adView;
    private InterstitialAd mInterstitialAd;

    PersonView personView;
    boolean isChinese = false;
    String language = "english", playStr = "0";
    /**
     * Tells onAdClosed which press opened the interstitial. Only the OPEN handler sets it, to 1.
     */
    int kWhichButton;
    /**
     * A cancelled java.util.Timer can't be scheduled again, and a TimerTask can be scheduled only
     * once. So whenever the demo stops, both are replaced together.
     */
    Timer mTimer;
    MyTimerTask mTimerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        this.adView = this.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                System.out.println("Ad Loaded!!!!!!!!!!!!!!!!!!!!!");
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdClicked() {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdFailedToLoad(int error) {
                System.out.println("Ad Fail!!!!!!!!!!!!!!!!!!!!!");
                // Asks for a new ad right after a failure, so isLoaded can become true before the
                // next OPEN press.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
            @Override
            public void onAdClosed() {
                // Finishes the navigation that OPEN put off to show the ad. It passes the same
                // extras as the direct path in the OPEN handler.
                if (kWhichButton == 1) {
                    Intent intentGo = new Intent();
                    intentGo.setClass(PersonActivity.this,SaveActivity.class);
                    intentGo.putExtra("language",language);
                    intentGo.putExtra("SaveStr","donotuse");
                    intentGo.putExtra("From","open");
                    startActivity(intentGo);
                    finish();
                }
                System.out.println("Load the next Ad!!!!!!!!!!!!!!!!!!!!!");
                // A shown interstitial is used up, so a new request is made after each close to
                // have one ready for the next OPEN.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        personView = findViewById(R.id.personView);
        Intent intentPlay = getIntent();
        // The starting intent must carry extras that include "language". Without them, getExtras()
        // or the equals call below would throw.
        language = intentPlay.getExtras().getString("language");
        playStr = intentPlay.getExtras().getString("PlayStr");
        // Only the exact value "chinese" selects Chinese labels. Any other value, such as
        // "english", keeps the English text.
        isChinese = false;if (language.equals("chinese")) {isChinese=true;}
        mTimer = new Timer();
        mTimerTask = new MyTimerTask();
        personView.isChinese = isChinese;
        personView.playStr = playStr;

        personView.checkBox = findViewById(R.id.checkBox_person);
        personView.checkBox.setChecked(true);
        personView.openButton = findViewById(R.id.button_PersonOpen);
        personView.restartButton = findViewById(R.id.button_PersonRestart);
        personView.backButton = findViewById(R.id.button_PersonBack);
        personView.nextstepButton = findViewById(R.id.button_PersonNextStep);
        personView.prevstepButton = findViewById(R.id.button_PersonPrevStep);
        personView.autodemoButton = findViewById(R.id.button_PersonAutoDemo);

        personView.gamenametextView = findViewById(R.id.textView_persontitle);
        personView.gametimetextView = findViewById(R.id.textView_persontime);
        personView.blacknametextView = findViewById(R.id.textView_personblackname);
        personView.whitenametextView = findViewById(R.id.textView_personwhitename);
        personView.gametotaltextView = findViewById(R.id.textView_persontotalqipushu);
        personView.gamehandstextView = findViewById(R.id.textView_persontotalhands);
        personView.gameresulttextView = findViewById(R.id.textView_personresult);
        personView.gamenametextView.setText("");
        personView.gametimetextView.setText("");
        personView.blacknametextView.setText("");
        personView.whitenametextView.setText("");
        personView.gametotaltextView.setText("");
        personView.gamehandstextView.setText("");
        personView.gameresulttextView.setText("");

        if (isChinese) {
            personView.openButton.setText("打开");
            personView.restartButton.setText("重新");
            personView.backButton.setText("返回");
            personView.nextstepButton.setText("下一步");
            personView.prevstepButton.setText("上一步");
            personView.autodemoButton.setText("自动");
        } else {
            personView.openButton.setText("OPEN");
            personView.restartButton.setText("RESTART");
            personView.backButton.setText("BACK");
            personView.nextstepButton.setText("NEXT STEP");
            personView.prevstepButton.setText("PREV STEP");
            personView.autodemoButton.setText("DEMO");
        }
        // Hidden until the start image is tapped, so no control can call into the view before
        // viewDidLoad has run.
        personView.openButton.setVisibility(View.INVISIBLE);
        personView.restartButton.setVisibility(View.INVISIBLE);
        personView.backButton.setVisibility(View.INVISIBLE);
        personView.nextstepButton.setVisibility(View.INVISIBLE);
        personView.prevstepButton.setVisibility(View.INVISIBLE);
        personView.autodemoButton.setVisibility(View.INVISIBLE);

        final ImageButton imageButton = findViewById(R.id.imageButton_personstart);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageButton.setVisibility(View.GONE);
                // Order on start: set the loaded flag, show the six buttons, then call viewDidLoad
                // before btnSelectedOKPressed.
                personView.isViewLoaded = true;

                personView.openButton.setVisibility(View.VISIBLE);
                personView.restartButton.setVisibility(View.VISIBLE);
                personView.backButton.setVisibility(View.VISIBLE);
                personView.nextstepButton.setVisibility(View.VISIBLE);
                personView.prevstepButton.setVisibility(View.VISIBLE);
                personView.autodemoButton.setVisibility(View.VISIBLE);

                personView.viewDidLoad();
                personView.btnSelectedOKPressed();
            }
        });

        //back
        personView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentGo = new Intent();
                intentGo.setClass(PersonActivity.this,MainActivity.class);
                startActivity(intentGo);
                finish();
            }
        });
        personView.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is shown only when one is loaded and kclicked is at least 1. For example,
                // with kclicked at 2 it resets to 0, the ad opens, and SaveActivity starts only
                // when the ad closes. In every other case, navigation happens at once.
                if (mInterstitialAd.isLoaded() && personView.kclicked >= 1) {
                    personView.kclicked = 0;
                    kWhichButton = 1;mInterstitialAd.show();
                } else {
                    Intent intentGo = new Intent();
                    intentGo.setClass(PersonActivity.this,SaveActivity.class);
                    intentGo.putExtra("language",language);
                    intentGo.putExtra("SaveStr","donotuse");
                    intentGo.putExtra("From","open");
                    startActivity(intentGo);
                    finish();
                }
            }
        });
        personView.restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personView.btnPlayRestartPressed();
            }
        });
        personView.prevstepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personView.btnPlayPrevStepPressed();
            }
        });
        personView.nextstepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personView.btnPlayNextStepPressed();
            }
        });
        personView.autodemoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the demo disables the other five buttons while the timer drives the
                // board. Stopping enables them again. AUTO/STOP is the only control left active
                // during a demo.
                if (!personView.isAutoDemo) {
                    personView.openButton.setEnabled(false);
                    personView.restartButton.setEnabled(false);
                    personView.backButton.setEnabled(false);
                    personView.nextstepButton.setEnabled(false);
                    personView.prevstepButton.setEnabled(false);

                    personView.isAutoDemo = true;
                    btnAutoDemoPressed();
                    if (isChinese) {
                        personView.autodemoButton.setText("停止");
                    } else {
                        personView.autodemoButton.setText("STOP");
                    }
                } else {
                    personView.openButton.setEnabled(true);
                    personView.restartButton.setEnabled(true);
                    personView.backButton.setEnabled(true);
                    personView.nextstepButton.setEnabled(true);
                    personView.prevstepButton.setEnabled(true);

                    personView.isAutoDemo = false;
                    // Both objects are cancelled and rebuilt so the next start has a task that has
                    // never been scheduled. Scheduling the old one again would throw
                    // IllegalStateException.
                    mTimer.cancel();
                    mTimer=null;
                    mTimerTask.cancel();
                    mTimerTask=null;
                    mTimer = new Timer();
                    mTimerTask = new MyTimerTask();
                    if (isChinese) {
                        personView.autodemoButton.setText("自动");
                    } else {
                        personView.autodemoButton.setText("DEMO");
                    }
                }
            }
        });
        personView.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personView.invalidate();
            }
        });
    }
    /**
     * Resets the replay state before stepping. It zeroes rHands, rBlackWhite for moves 1 to 225
     * with two slots each (225 is 15 × 15), and rPlayed for rows and columns 1 to 15. Index 0 is
     * never touched. The task then runs first after 1000 ms and every 2000 ms after that.
     */
    public void btnAutoDemoPressed() {
        personView.rHands = 0;
        for (int k = 1; k <= 225;k++) {
            for (int m = 1; m <= 2;m++) {
                personView.rBlackWhite[k][m] = 0;
            }
        }
        for (int g = 1; g <= 15;g++) {
            for (int h = 1; h <= 15;h++) {
                personView.rPlayed[g][h] = 0;
            }
        }
        mTimer.schedule(mTimerTask, 1000, 2000);

    }
    /**
     * run() executes on the Timer's own background thread, not the main thread, so AutoDemoStart
     * is called off the UI thread.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            personView.AutoDemoStart();
        }
    }
    @Override
    public void onPause(){
        if (this.adView != null){
            this.adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
        if (this.adView != null){
            this.adView.resume();
        }
    }
    @Override
    public void onDestroy(){
        if (this.adView!= null){
            this.adView.destroy();
        }
        // Stops any running demo so AutoDemoStart is not called after the activity is gone.
        mTimer.cancel();
        super.onDestroy();
    }

}
