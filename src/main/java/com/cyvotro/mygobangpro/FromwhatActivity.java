/*
 * Asks which game to open from the book chosen in ListActivity. It shows the book's title and game
 * count, reads a number from the text field, clamps it into range and starts ClassicActivity with
 * the language, book index and game number. ESC goes back to the book list. books and TotalQiPu
 * are parallel arrays indexed by the BookNum extra.
 */
package com.cyvotro.mygobangpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class FromwhatActivity extends AppCompatActivity {
    boolean isChinese = false;

    String language = "english";
    String booknumStr = "0";

    TextView textView_title;
    TextView textView_name;
    TextView textView_total1;
    TextView textView_total2;
    EditText editText_num;
    Button button_ok;
    Button button_esc;

    String[] books;
    int TotalQiPu[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fromwhat);

        // BookNum is the list position sent by ListActivity, 0 to 25, which matches both arrays;
        // any other value would throw when indexing.
        language = getIntent().getExtras().getString("language");
        booknumStr = getIntent().getExtras().getString("BookNum");

        isChinese = false;
        if(language.equals("chinese"))
        {
            isChinese = true;
        }

        textView_title = findViewById(R.id.textView_title);
        textView_name = findViewById(R.id.textView_name);
        textView_total1 = findViewById(R.id.textView_total1);
        textView_total2 = findViewById(R.id.textView_total2);
        editText_num = findViewById(R.id.editText_num);
        button_ok = findViewById(R.id.button_ok);
        button_esc = findViewById(R.id.button_esc);

        if(isChinese == false)
        {
            textView_title.setText("Enter your number");
            textView_total1.setText("Total");
            button_ok.setText("OK");
            button_esc.setText("ESC");
        }
        else
        {
            textView_title.setText("请输入");
            textView_total1.setText("总数");
            button_ok.setText("确定");
            button_esc.setText("取消");
        }

        // The same 26 titles and counts as in ListActivity. Entry i of TotalQiPu is the upper
        // bound for the game number in book i and is shown as its total.
        books = new String[]{"(01)瑞星","(02)彗星","(03)花月","(04)寒星","(05)恒星","(06)长星","(07)残月","(08)云月",
                "(09)雨月","(10)游星","(11)银月","(12)新月","(13)斜月","(14)峡月","(15)溪月","(16)松月",
                "(17)水月","(18)疏星","(19)山月","(20)丘月","(21)浦月","(22)明星","(23)名月","(24)流星",
                "(25)岚月","(26)金星"};
        TotalQiPu = new int[]{100,8,50,56,44,32,30,30,30,18,30,30,100,30,30,30,15,15,17,16
                ,15,15,17,11,13,6};

        // The field starts at 1, so pressing OK without editing opens the first game.
        editText_num.setText("1");
        textView_name.setText(books[Integer.valueOf(booknumStr)]);
        textView_total2.setText(String.valueOf(TotalQiPu[Integer.valueOf(booknumStr)]));

        button_ok.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                Integer num;
                try {
                    num = Integer.valueOf(editText_num.getText().toString());
                } catch (NumberFormatException e) {
                    // empty or non-numeric input falls back to the first game
                    num = 1;
                }
                int totalnum = TotalQiPu[Integer.valueOf(booknumStr)];

                // For example, book index 1 has 8 games, so 12 becomes 8 and 0 or -3 becomes 1;
                // values in range pass unchanged.
                if(num > totalnum) num = totalnum;
                else if(num <= 0) num = 1;

                // Sent as a string because ClassicActivity reads WhichNum with getString.
                String numStr = String.valueOf(num);

                Intent intent = new Intent();
                intent.setClass(FromwhatActivity.this, ClassicActivity.class);
                intent.putExtra("language", language);
                intent.putExtra("BookNum", booknumStr);
                intent.putExtra("WhichNum", numStr);
                startActivity(intent);

                // Finishing keeps this prompt off the back stack once a game is opened.
                FromwhatActivity.this.finish();
            }
        });

        button_esc.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // ESC returns to the book list with the current language and finishes this screen.
                Intent intent = new Intent();
                intent.setClass(FromwhatActivity.this, ListActivity.class);
                intent.putExtra("language", language);
                intent.putExtra("Notation", "do not use");
                startActivity(intent);

                FromwhatActivity.this.finish();
            }
        });


    }
}
