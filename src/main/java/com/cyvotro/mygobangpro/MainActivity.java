/*
 * Start screen that picks the UI language and routes to the notation, classic-library and
 * collection screens. The language is read from private preferences in onCreate and mirrored into
 * the checkbox and button labels. It is written back to preferences each time the checkbox
 * toggles. Each navigation button builds an Intent carrying the current language string, starts
 * the target activity and finishes this one, so going back does not return here.
 */
package com.cyvotro.mygobangpro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    CheckBox checkBox;
    TextView textView;
    Button notationButton;
    Button classicButton;
    Button collectionButton;
    /**
     * Kept in step with language: true exactly when language is "chinese".
     */
    boolean isChinese = false;
    /**
     * Sent as the "language" extra to every screen launched from here; only "chinese" or "english"
     * is ever assigned.
     */
    String language = "english";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        notationButton = findViewById(R.id.button_notation);
        classicButton = findViewById(R.id.button_openclassic);
        collectionButton = findViewById(R.id.button_openpersion);
        checkBox = findViewById(R.id.checkBox_language);
        textView = findViewById(R.id.textView_language);
        // An empty string means nothing has been saved yet. That first-run case and any saved
        // value other than "english" both fall to Chinese, so an unexpected value yields Chinese
        // rather than English.
        String mysettinglanguage = readLanguageString();
        if(mysettinglanguage.equals(""))
        {
            language = "chinese";
            isChinese = true;
        }else if (mysettinglanguage.equals("english")){
            language = "english";
            isChinese = false;
        }else {
            language = "chinese";
            isChinese = true;
        }
        // The labels and checkbox state are set before the listener is attached below, so this
        // setChecked call does not trigger a save or a relabel.
        if(isChinese) {
            checkBox.setChecked(true);
            textView.setText("中文");
            notationButton.setText("打谱");
            classicButton.setText("棋谱库");
            collectionButton.setText("个人收藏");
        }else {
            checkBox.setChecked(false);
            textView.setText("Chinese");
            notationButton.setText("NOTATION");
            classicButton.setText("CLASSIC");
            collectionButton.setText("COLLECTION");
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means Chinese. The choice is persisted at once, so the next onCreate of
                // this activity restores it.
                if(isChecked)
                {
                    isChinese = true;
                    language = "chinese";
                    saveLanguageString(language);
                    textView.setText("中文");
                    notationButton.setText("打谱");
                    classicButton.setText("棋谱库");
                    collectionButton.setText("个人收藏");
                }else{
                    isChinese = false;
                    language = "english";
                    saveLanguageString(language);
                    textView.setText("Chinese");
                    notationButton.setText("NOTATION");
                    classicButton.setText("CLASSIC");
                    collectionButton.setText("COLLECTION");
                }


            }
        });
        notationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // NotationActivity compares this extra with "donotuse" to decide whether to show
                // its set-game-info tip, so the exact value matters.
                String Notation = "donotuse";
                String SettingStr;
                // Five fields joined by '*': event, date, black player, white player and result.
                // NotationActivity splits on '*' and reads indexes 0 to 4, so no field may contain
                // '*'.
                if(isChinese)
                {
                    SettingStr = "赛事名称*赛事时间*黑方棋手姓名*白方棋手姓名*结果未知";
                }else{
                    SettingStr = "Event*Date*Black*White*Unknown";
                }
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, NotationActivity.class);
                intent.putExtra("Notation",Notation);
                intent.putExtra("language", language);
                intent.putExtra("Setting",SettingStr);
                startActivity(intent);
                finish();
            }
        });
        classicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // 指定intent要启动的类
                intent.setClass(MainActivity.this, ListActivity.class);
                intent.putExtra("Classic","do not use");
                intent.putExtra("language", language);
                startActivity(intent);
                finish();
            }
        });
        collectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // 指定intent要启动的类
                intent.setClass(MainActivity.this, SaveActivity.class);
                intent.putExtra("language", language);
                // "From" set to "main" with a filler SaveStr distinguishes this launch from
                // NotationActivity's, which sends "save" together with the recorded game string.
                intent.putExtra("SaveStr","abc");
                intent.putExtra("From","main");
                startActivity(intent);
                finish();
            }
        });
    }

    private void saveLanguageString(String saving) {
        // Both helpers use the preferences file "Anytime" and the key "name". commit writes
        // synchronously, so the value is stored before any later read.
        SharedPreferences preferences = getSharedPreferences("Anytime",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("name", saving); //存入数据
        editor.commit(); //提交修改
    }
    private String readLanguageString() {
        SharedPreferences preferences = getSharedPreferences("Anytime",
                Context.MODE_PRIVATE);
        // Returns "" when the key is absent, which onCreate treats as Chinese.
        return preferences.getString("name", ""); //取出数据
    }
    private void updaterecords() {
    }

}
