/*
 * Form screen where the user edits a game's event, date, black player, white player and result,
 * with labels and starting texts in Chinese or English. Pressing CLOSE reads the five fields,
 * strips any '*' and replaces empty ones with a localized default. It then joins them with '*' in
 * that order and starts NotationActivity with that string as Setting and "fromsetting" as Notation
 * before finishing itself.
 */
package com.cyvotro.mygobangpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {

    boolean isChinese=false;
    String language="english";

    TextView textView_event,textView_date,textView_black,textView_white,textView_result;
    EditText editText_event,editText_date,editText_black,editText_white,editText_result;
    Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // The language extra is read without a null check; only the value "chinese" selects the
        // Chinese texts.
        Bundle extras = getIntent().getExtras();
        language=extras.getString("language");

        isChinese=false;
        if(language.equals("chinese")){
            isChinese=true;
        }

        textView_event=findViewById(R.id.textView_infoevent);
        textView_date=findViewById(R.id.textView_infotime);
        textView_black=findViewById(R.id.textView_infoblackname);
        textView_white=findViewById(R.id.textView_infowhitename);
        textView_result=findViewById(R.id.textView_inforesult);
        editText_event=findViewById(R.id.editText_infoevent);
        editText_date=findViewById(R.id.editText_infotime);
        editText_black=findViewById(R.id.editText_infoblackname);
        editText_white=findViewById(R.id.editText_infowhitename);
        editText_result=findViewById(R.id.editText_inforesult);
        if(isChinese){
            textView_event.setText("赛事名称");
            textView_date.setText("赛事时间");
            textView_black.setText("黑方棋手姓名");
            textView_white.setText("白方棋手姓名");
            textView_result.setText("对局结果");
            // The edit boxes start with the same text as their labels, so a field left untouched
            // is submitted as that label text, e.g. "Game event", rather than the fallback default
            // "Event".
            editText_event.setText("赛事名称");
            editText_date.setText("赛事时间");
            editText_black.setText("黑方棋手姓名");
            editText_white.setText("白方棋手姓名");
            editText_result.setText("对局结果");
        }else{
            textView_event.setText("Game event");
            textView_date.setText("Date");
            textView_black.setText("Black player");
            textView_white.setText("White player");
            textView_result.setText("Result");
            editText_event.setText("Game event");
            editText_date.setText("Date");
            editText_black.setText("Black player");
            editText_white.setText("White player");
            editText_result.setText("Result");
        }

        closeButton=findViewById(R.id.button_close);
        if(isChinese){
            closeButton.setText("关闭");
        }else{
            closeButton.setText("CLOSE");
        }

        //点击“关闭”提交赛事信息，并带回打谱界面
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newevent="";
                String newdate="";
                String newblack="";
                String newwhite="";
                String newresult="";
                newevent=editText_event.getText().toString();
                // '*' is the field separator of the string built below, so it is stripped from
                // input, e.g. "Open*Cup" becomes "OpenCup"; stripping runs before the empty test,
                // so an entry made only of '*' also gets the default.
                newevent=newevent.replace("*","");
                if(newevent.equals("")){
                    if(isChinese){
                        newevent="赛事名称";
                    }else{
                        newevent="Event";
                    }
                }
                newdate=editText_date.getText().toString();
                newdate=newdate.replace("*","");
                if(newdate.equals("")){
                    if(isChinese){
                        newdate="赛事时间";
                    }else{
                        newdate="Date";
                    }
                }
                newblack=editText_black.getText().toString();
                newblack=newblack.replace("*","");
                if(newblack.equals("")){
                    if(isChinese){
                        newblack="黑方棋手姓名";
                    }else{
                        newblack="Black player";
                    }
                }
                newwhite=editText_white.getText().toString();
                newwhite=newwhite.replace("*","");
                if(newwhite.equals("")){
                    if(isChinese){
                        newwhite="白方棋手姓名";
                    }else{
                        newwhite="White player";
                    }
                }
                newresult=editText_result.getText().toString();
                newresult=newresult.replace("*","");
                // An emptied result field becomes "结果未知" or "Unknown", the same result text
                // SaveActivity's CLOSE sends by default.
                if(newresult.equals("")){
                    if(isChinese){
                        newresult="结果未知";
                    }else{
                        newresult="Unknown";
                    }
                }
                // Fields go in the order event, date, black, white, result, e.g.
                // "Cup*day1*Ann*Bob*Unknown"; none can be empty or hold '*', so splitting on '*'
                // gives exactly five fields.
                String newsettingstr=newevent+"*"+newdate+"*"+newblack+"*"+newwhite+"*"+newresult;

                //跳转到打谱界面
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, NotationActivity.class);
                intent.putExtra("Notation","fromsetting");
                intent.putExtra("language",language);
                intent.putExtra("Setting", newsettingstr);
                startActivity(intent);
                // Finishing means NotationActivity is started fresh instead of this screen handing
                // back a result.
                SettingActivity.this.finish();
            }
        });
    }
}
