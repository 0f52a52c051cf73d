/*
 * Lists the 26 book titles and, on a tap, starts FromwhatActivity with the tapped position as
 * BookNum and the current language, then finishes itself.
 */
package com.cyvotro.mygobangpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class ListActivity extends AppCompatActivity {
    boolean isChinese = false;
    String language = "english";
    String donotuse = "";

    String[] books;
    int TotalQiPu[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // The language extra must be present; any value other than "chinese" means English.
        language = getIntent().getExtras().getString("language");
        donotuse = getIntent().getExtras().getString("Classic");

        isChinese = false;
        if(language.equals("chinese"))
        {
            isChinese = true;
        }

        books = new String[]{"(01)瑞星","(02)彗星","(03)花月","(04)寒星","(05)恒星","(06)长星","(07)残月","(08)云月",
                "(09)雨月","(10)游星","(11)银月","(12)新月","(13)斜月","(14)峡月","(15)溪月","(16)松月",
                "(17)水月","(18)疏星","(19)山月","(20)丘月","(21)浦月","(22)明星","(23)名月","(24)流星",
                "(25)岚月","(26)金星"};
        TotalQiPu = new int[]{100,8,50,56,44,32,30,30,30,18,30,30,100,30,30,30,15,15,17,16
                ,15,15,17,11,13,6};

        ListView lv = findViewById(R.id.listView_book);
        // Titles appear in array order, so the tapped position equals the array index
        // FromwhatActivity uses for both of its arrays.
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_list_item_1,books);
        lv.setAdapter(aa);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Sent as a decimal string because FromwhatActivity parses BookNum with
                // Integer.valueOf.
                String positionStr = String.valueOf(position);

                Intent intent = new Intent();
                intent.setClass(ListActivity.this, FromwhatActivity.class);
                intent.putExtra("BookNum", positionStr);
                intent.putExtra("language", language);
                startActivity(intent);

                // Finishing leaves only the next screen on the back stack.
                ListActivity.this.finish();
            }

        });
    }
}
