/*
 * Hosts the game-recording board. It reads the language, a mode marker and a '*'-separated
 * game-info string from the launching intent, then hands them, its buttons and its text views to
 * the NotationView. The controls are revealed only after the start image is tapped. A banner ad is
 * loaded on create, and an interstitial is kept loaded for the save path. Saving calls SavePressed
 * on the view and sends its savingStr to SaveActivity; when an interstitial is shown first,
 * kWhichButton records that the save must run once the ad closes.
 */
package com.cyvotro.mygobangpro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class NotationActivity extends AppCompatActivity {
    /**
     * Derived from language in onCreate; true only when language equals "chinese".
     */
    boolean isChinese = false;
    String language = "english";
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    NotationView notationView;
    /**
     * Tells onAdClosed which action was waiting on the interstitial; 1 means save.
     */
    int kWhichButton;
    /**
     * Default five-field layout, overwritten from the "Setting" extra in onCreate.
     */
    String settingStr = "Event*Date*Black*White*Unknown";
    /**
     * The value "donotuse" makes the start button show the set-game-info tip.
     */
    String donotuse = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notation);
        //参数1，为Context对象
        //参数2，你在在AdMob（Google的网页广告管理界面）上注册后获得的“应用ID”
        MobileAds.initialize(this, "ADMOB_APP_ID_PLACEHOLDER");
        //通过id找到实例化的AdView
        adView = findViewById(R.id.ad_view);
        //开始广告请求，会用指定的AdRequest获取广告数据
        AdRequest adRequest = new AdRequest.Builder().build();
        //记载网页广告
        adView.loadAd(adRequest);

        // The interstitial is requested here and requested again after each failure and each
        // close, so one is likely to be ready when saving.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ADMOB_AD_UNIT_ID_PLACEHOLDER");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());// 开始加载广告
        // 监听广告状态
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // 广告加载成功后
                System.out.println("Ad Loaded!!!!!!!!!!!!!!!!!!!!!");

            }
            @Override
            public void onAdOpened() {
                // 广告一出来的时候
            }
            @Override
            public void onAdClicked() {
                // 点击广告时

            }
            @Override
            public void onAdLeftApplication() {
                // 当你已经离开你的app时，例如，启动浏览器的时候。
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // 广告加载失败时
                System.out.println("Ad Fail!!!!!!!!!!!!!!!!!!!!!");
                // Retries with a fresh request, so a later save can still find a loaded ad.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
            @Override
            public void onAdClosed() {
                // 关闭广告的时候
                if(kWhichButton==1)
                {
                    notationView.SavePressed();
                    String savingStr = notationView.savingStr;
                    Intent intent = new Intent();
                    // 指定intent要启动的类
                    intent.setClass(NotationActivity.this, SaveActivity.class);
                    intent.putExtra("language", language);
                    intent.putExtra("SaveStr",savingStr);
                    intent.putExtra("From","save");
                    startActivity(intent);
                    finish();
                }
                switch (kWhichButton)
                {
                    case 1:
                        break;
                    case 2:
                        break;
                }
                System.out.println("Load the next Ad!!!!!!!!!!!!!!!!!!!!!");
                // Preloads the next interstitial for a later save.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        notationView = findViewById(R.id.notationView);
        // getExtras must be non-null and must carry "language", "Notation" and "Setting".
        // MainActivity's notation button supplies all three, and a missing language would fail at
        // the equals call below.
        language = getIntent().getExtras().getString("language");
        donotuse = getIntent().getExtras().getString("Notation");
        settingStr = getIntent().getExtras().getString("Setting");
        isChinese = false;
        if(language.equals("chinese"))
        {
            isChinese = true;
        }
        // The view is given the language, the game info and the controls it uses as fields,
        // instead of looking them up itself.
        notationView.isChinese = isChinese;
        notationView.settingStr = settingStr;
        notationView.checkBox = findViewById(R.id.checkBox_notation);
        // The board checkbox starts checked; toggling it later only triggers a redraw of the view.
        notationView.checkBox.setChecked(true);
        notationView.backButton = findViewById(R.id.button_notationBack);
        notationView.setButton = findViewById(R.id.button_notationSetting);
        notationView.saveButton = findViewById(R.id.button_notationSave);
        notationView.restartButton = findViewById(R.id.button_notationRestart);
        notationView.undoButton = findViewById(R.id.button_notationUndo);
        notationView.gamenametextView = findViewById(R.id.textView_notationtitle);
        notationView.gametimetextView = findViewById(R.id.textView_notationtime);
        notationView.blacknametextView = findViewById(R.id.textView_notationblackname);
        notationView.whitenametextView = findViewById(R.id.textView_notationwhitename);
        notationView.gamehandstextView = findViewById(R.id.textView_notationtotalhands);
        notationView.gameresulttextView = findViewById(R.id.textView_notationresult);
        // The split argument is a regex, so '*' is bracketed to match it literally.
        // "Event*Date*Black*White*Unknown" yields five entries; a string with fewer than five
        // fields throws ArrayIndexOutOfBoundsException on the reads below.
        String[] settings = settingStr.split("[*]");
        notationView.gamenametextView.setText(settings[0]);
        notationView.gametimetextView.setText(settings[1]);
        notationView.blacknametextView.setText(settings[2]);
        notationView.whitenametextView.setText(settings[3]);
        notationView.gameresulttextView.setText(settings[4]);
        if(isChinese)
        {
            notationView.backButton.setText("返回");
            notationView.setButton.setText("设置");
            notationView.saveButton.setText("保存");
            notationView.restartButton.setText("重新");
            notationView.undoButton.setText("悔棋");
        }else {
            notationView.backButton.setText("BACK");
            notationView.setButton.setText("SETTING");
            notationView.saveButton.setText("SAVE");
            notationView.restartButton.setText("RESTART");
            notationView.undoButton.setText("UNDO");
        }
        // The controls stay hidden until the start image is tapped, so no button can act on the
        // board before isViewLoaded is set and DaPu has run.
        notationView.backButton.setVisibility(View.INVISIBLE);
        notationView.setButton.setVisibility(View.INVISIBLE);
        notationView.saveButton.setVisibility(View.INVISIBLE);
        notationView.restartButton.setVisibility(View.INVISIBLE);
        notationView.undoButton.setVisibility(View.INVISIBLE);
        final ImageButton imageButton = findViewById(R.id.imageButton_notationstart);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE, unlike INVISIBLE, also frees the image's layout space.
                imageButton.setVisibility(View.GONE);
                notationView.isViewLoaded = true;
                notationView.backButton.setVisibility(View.VISIBLE);
                notationView.setButton.setVisibility(View.VISIBLE);
                notationView.saveButton.setVisibility(View.VISIBLE);
                notationView.restartButton.setVisibility(View.VISIBLE);
                notationView.undoButton.setVisibility(View.VISIBLE);
                notationView.DaPu();
                // The tip shows only when the "Notation" extra is exactly "donotuse", which is
                // what MainActivity's notation button sends.
                if(donotuse.equals("donotuse"))
                {
                    //弹出一个dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(NotationActivity.this);
                    if(isChinese)
                    {
                        builder.setTitle("重要提示");
                        builder.setIcon(R.drawable.mystart);
                        builder.setMessage("打谱之前请先设置对局信息。");
                        // The positive button's handler is empty, so tapping it just dismisses the
                        // dialog.
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    }else {
                        builder.setTitle("Tips");
                        builder.setIcon(R.drawable.mystart);
                        builder.setMessage("Please set the game info first.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    }
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });
        notationView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started without extras because it restores the language from
                // preferences itself.
                Intent intent = new Intent();
                // 指定intent要启动的类
                intent.setClass(NotationActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        notationView.setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the language is passed. This activity finishes, so the current board is
                // discarded unless it was saved first.
                Intent intent = new Intent();
                // 指定intent要启动的类
                intent.setClass(NotationActivity.this, SettingActivity.class);
                intent.putExtra("language", language);
                startActivity(intent);
                finish();
            }
        });
        notationView.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty board, where Hands equals 0, is refused with a toast instead of opening
                // SaveActivity.
                if(notationView.Hands==0)
                {
                    if(isChinese)
                    {
                        Toast.makeText(NotationActivity.this,"先打谱，再保存。",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(NotationActivity.this,"Sorry, Can not save the game.",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // The interstitial is shown only when one is loaded and kclicked is at least
                    // 1. kclicked is reset to 0, so the next save skips the ad until kclicked
                    // reaches 1 again, and kWhichButton = 1 defers the save to onAdClosed. If no
                    // ad is ready, the save runs at once.
                    if ( mInterstitialAd.isLoaded()&&notationView.kclicked>=1) {
                        notationView.kclicked = 0;
                        kWhichButton = 1;
                        mInterstitialAd.show();
                    }else {
                        notationView.SavePressed();
                        String savingStr = notationView.savingStr;
                        Intent intent = new Intent();
                        // 指定intent要启动的类
                        intent.setClass(NotationActivity.this, SaveActivity.class);
                        intent.putExtra("language", language);
                        intent.putExtra("SaveStr",savingStr);
                        intent.putExtra("From","save");
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        notationView.restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart and undo are handled entirely by the view; this activity keeps no board
                // state of its own.
                notationView.DaPuRestartPressed();
            }
        });
        notationView.undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notationView.DaPuStepBackPressed();
            }
        });
        notationView.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forces a redraw; the handler itself changes no state.
                notationView.invalidate();
            }
        });
    }
    @Override
    public void onPause() {
        /** Called when leaving the activity */
        if (adView != null) {
            // The banner is paused before super.onPause and resumed after super.onResume, so it is
            // active only while the activity is.
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        /** Called when returning to the activity */
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public void onDestroy() {
        /** Called before the activity is destroyed */
        if (adView != null) {
            // The banner is destroyed before super.onDestroy, while the activity is still valid.
            adView.destroy();
        }
        super.onDestroy();
    }
}
