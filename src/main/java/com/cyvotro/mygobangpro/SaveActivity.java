/*
 * Screen for listing, saving, opening and deleting game records kept in a local SQLite table,
 * where each record is one '*'-separated string whose fields 2 to 6 fill the event, black, white,
 * result and date labels. The starting intent supplies the language, the record to save (SaveStr)
 * and the origin (From), and saving works only when From is "save". Handlers reload three parallel
 * lists from the database before using them. The row picked by the last list click, with the id
 * and text read from that row, is what DELETE and OPEN act on. New ids come from a counter in
 * shared preferences that CLEAR resets to zero.
 */
package com.cyvotro.mygobangpro;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class SaveActivity extends AppCompatActivity {

    /**
     * Set in onCreate only when the language extra equals "chinese"; any other value keeps the
     * English texts.
     */
    boolean isChinese=false;
    String language="english";

    String savingStr; //带入初始数据:选择打开，选择存储，需要用
    String fromStr; //从哪里带入的，例如save

    /**
     * Number of rows found by the latest readAllDataFromSql call.
     */
    int mTotal=0;
    ListView listView_saved;
    TextView textView_savedate,textView_saveblack,textView_savewhite
            ,textView_saveevent,textView_saveresult;
    TextView textView_selectedrow;
    Button saveButton,clearButton,openButton,deleteButton,closeButton;

    /**
     * Index of the selected list row, or -1 when nothing is selected; DELETE and OPEN only show a
     * toast while it is negative, and it goes back to -1 after a delete, a clear or a click on a
     * row with no record.
     */
    int clickedrow=-1;

    //列表数据源
    String idstrFromSql="";
    String onestrFromSql="";
    String twostrFromSql="";
    /**
     * Parallel lists filled by readAllDataFromSql in cursor order: entry i of each list belongs to
     * the same database row and to list position i.
     */
    List<String> idStr_list = new ArrayList<>();
    List<String> oneStr_list = new ArrayList<>();
    List<String> twoStr_list = new ArrayList<>();

    private static final int DATABASE_VERSION = 1;
    /**
     * Passed to DatabaseHelper by every database method, so all of them open the same database
     * file and table.
     */
    private static final String DATABASE_TABLE_NAME = "mytable";
    private static final String DATABASE_NAME = "gobang_db";
    /**
     * Reassigned by each database method and closed before that method returns, so it is not left
     * open between calls.
     */
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        // getExtras() and the strings are used without null checks, so the starting intent has to
        // carry language and From, and SaveStr as well when From is "save".
        Bundle extras = getIntent().getExtras();
        language=extras.getString("language");
        savingStr=extras.getString("SaveStr");
        fromStr=extras.getString("From");

        String[] tmpstrarr;

        isChinese=false;
        if(language.equals("chinese")){
            isChinese=true;
        }

        textView_saveevent=findViewById(R.id.textView_saveevent);
        textView_savedate=findViewById(R.id.textView_savedate);
        textView_saveblack=findViewById(R.id.textView_saveblack);
        textView_savewhite=findViewById(R.id.textView_savewhite);
        textView_saveresult=findViewById(R.id.textView_saveresult);

        textView_selectedrow=findViewById(R.id.textView_selectedrow);
        if(isChinese){
            textView_selectedrow.setText("点击列表选择棋谱");
        }else{
            textView_selectedrow.setText("Touch table to select");
        }

        listView_saved=findViewById(R.id.listView_saved);
        saveButton=findViewById(R.id.button_save);
        clearButton=findViewById(R.id.button_clear);
        openButton=findViewById(R.id.button_open);
        deleteButton=findViewById(R.id.button_delete);
        closeButton=findViewById(R.id.button_close);

        if(isChinese){
            saveButton.setText("保存");
            clearButton.setText("清空");
            openButton.setText("打开");
            deleteButton.setText("删除");
            closeButton.setText("关闭");
            textView_saveevent.setText("赛事名称");
            textView_savedate.setText("赛事时间");
            textView_saveblack.setText("黑方棋手姓名");
            textView_savewhite.setText("白方棋手姓名");
            textView_saveresult.setText("结果未知");
        }else{
            saveButton.setText("SAVE");
            clearButton.setText("CLEAR");
            openButton.setText("OPEN");
            deleteButton.setText("DELETE");
            closeButton.setText("CLOSE");
            textView_saveevent.setText("Event");
            textView_savedate.setText("Date");
            textView_saveblack.setText("Black player");
            textView_savewhite.setText("White player");
            textView_saveresult.setText("Unknown");
        }

        // Only a record handed in for saving is previewed, and it must split into at least seven
        // '*'-separated fields because index 6 is read; for example "a*b*Cup*Ann*Bob*B wins*day1"
        // shows Cup, day1, Ann, Bob and B wins.
        if(fromStr.equals("save")) {
            tmpstrarr = savingStr.split("[*]");
            textView_saveevent.setText(tmpstrarr[2]);
            textView_savedate.setText(tmpstrarr[6]);
            textView_saveblack.setText(tmpstrarr[3]);
            textView_savewhite.setText(tmpstrarr[4]);
            textView_saveresult.setText(tmpstrarr[5]);
        }
        //刷新页面数据源列表
        readAllDataFromSql();
        mTotal=idStr_list.size();
        //配置页面显示
        List<String> listdata= new ArrayList<>();
        // Each row shows only field 2 of its stored string; when the table is empty no adapter is
        // set and the list stays blank.
        String[] stringarray={};
        if(idStr_list.size()>0){
            for( int j1=0;j1<idStr_list.size();j1++){
                String tmpstr=oneStr_list.get(j1);
                String[] tmpstrarray=tmpstr.split("[*]");
                listdata.add(tmpstrarray[2]);
            }
            stringarray=ListArrayToStringArray(listdata);
            ArrayAdapter<String> myArrayAdapter = new ArrayAdapter<>(SaveActivity.this,
                    android.R.layout.simple_list_item_1,stringarray);
            listView_saved.setAdapter(myArrayAdapter);//将数据加到listview上
        }

        //观察列表点击情况
        listView_saved.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                clickedrow=row;
                // The lists are reloaded before indexing so the clicked row refers to the table's
                // current contents.
                readAllDataFromSql();
                //空列表的占位行没有对应数据
                if(row>=idStr_list.size()){
                    // The single blank row left after CLEAR, or after deleting the last record,
                    // has index 0 while the lists are empty, so it ends up here and clears the
                    // selection.
                    clickedrow=-1;
                    return;
                }
                // These values stay set after the click: DELETE uses idstrFromSql and OPEN uses
                // onestrFromSql.
                idstrFromSql=idStr_list.get(row);
                onestrFromSql=oneStr_list.get(row);
                twostrFromSql=twoStr_list.get(row);
                String[] tmpstrarray=onestrFromSql.split("[*]");
                textView_saveevent.setText(tmpstrarray[2]);
                textView_savedate.setText(tmpstrarray[6]);
                textView_saveblack.setText(tmpstrarray[3]);
                textView_savewhite.setText(tmpstrarray[4]);
                textView_saveresult.setText(tmpstrarray[5]);
                // The selected record's field 2 replaces the prompt text to show what is selected.
                textView_selectedrow.setText(tmpstrarray[2]);
            }
        });

        //保存按钮
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int oldTotal,idTotal;
                String idstr="";
                String onestr="";
                String twostr="";

                // Saving needs this screen to have been opened with From equal to "save";
                // otherwise only a toast appears.
                if(fromStr.equals("save")) {
                    // The id is one more than the stored counter, e.g. a counter of 3 gives id
                    // "4"; the delete handler never lowers the counter, so ids are not reused
                    // until CLEAR resets it to 0.
                    oldTotal=readStoredTotal();
                    oldTotal++;
                    idstr=String.valueOf(oldTotal);
                    onestr=savingStr;
                    // The third column gets a fixed marker; nothing in this screen reads it back
                    // for display.
                    twostr="donotuse";
                    // Each press inserts the same savingStr again under a new id, so repeated
                    // presses store duplicate records.
                    saveToSqlite(idstr,onestr,twostr);
                    // The counter is written after the insert so the next save continues from this
                    // id.
                    saveStoredTotal(oldTotal);
                    //刷新列表：多了一条
                    readAllDataFromSql();
                    mTotal=idStr_list.size();
                    List<String> listdata1= new ArrayList<>();
                    String[] stringarray1={};
                    if(idStr_list.size()>0){
                        for( int j1=0;j1<idStr_list.size();j1++){
                            String tmpstr=oneStr_list.get(j1);
                            String[] tmpstrarray=tmpstr.split("[*]");
                            listdata1.add(tmpstrarray[2]);
                        }
                        stringarray1=ListArrayToStringArray(listdata1);
                        ArrayAdapter<String> myArrayAdapter1 = new ArrayAdapter<>(SaveActivity.this,
                                android.R.layout.simple_list_item_1,stringarray1);
                        listView_saved.setAdapter(myArrayAdapter1);//将数据加到listview上
                    }

                }else{
                    if(isChinese){
                        Toast.makeText(SaveActivity.this, "没有接收到打谱数据。", Toast.LENGTH_SHORT)
                                .show();
                    }else{
                        Toast.makeText(SaveActivity.this, "No data for save.", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });

        //清空所有按钮
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder=new AlertDialog.Builder(SaveActivity.this);
                // Both branches build the same dialog with Chinese or English texts; the clearing
                // runs only from the positive button, and the negative button just closes the
                // dialog.
                if(isChinese){
                    builder.setTitle("重要提示");
                    builder.setIcon(R.drawable.mystart);
                    builder.setMessage("确定要清空所有已存的棋谱吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] stringarray2={};
                            // Counter and table are reset together so the next save starts again
                            // at id "1".
                            saveStoredTotal(0);
                            deleteAllDataFromSql();
                            clickedrow=-1;
                            // Splitting an empty string gives a one-element array holding an empty
                            // string, so the list shows one blank row, which the item click
                            // handler treats as no selection.
                            stringarray2="".split("[*]");
                            ArrayAdapter<String> myArrayAdapter2 = new ArrayAdapter<>(SaveActivity.this,
                                    android.R.layout.simple_list_item_1,stringarray2);
                            listView_saved.setAdapter(myArrayAdapter2);//将空数据加到listview上
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }else{
                    builder.setTitle("Tips");
                    builder.setIcon(R.drawable.mystart);
                    builder.setMessage("Are you sure to clear all data?");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] stringarray2={};
                            saveStoredTotal(0);
                            deleteAllDataFromSql();
                            clickedrow=-1;
                            stringarray2="".split("[*]");
                            ArrayAdapter<String> myArrayAdapter2 = new ArrayAdapter<>(SaveActivity.this,
                                    android.R.layout.simple_list_item_1,stringarray2);
                            listView_saved.setAdapter(myArrayAdapter2);//将空数据加到listview上
                        }
                    });
                    builder.setNegativeButton("ESC", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
                builder.create().show();
            }
        });

        //删除指定按钮
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes by the id kept from the last click rather than by row index, so every
                // row whose idstr matches is removed.
                if(clickedrow>=0) {
                    deleteFromSql(idstrFromSql);
                    // Resetting the selection stops a second DELETE or an OPEN from using the id
                    // and text of the removed record.
                    clickedrow=-1;
                    if(isChinese){
                        textView_selectedrow.setText("点击列表选择棋谱");
                    }else{
                        textView_selectedrow.setText("Touch table to select");
                    }
                    //更新列表
                    readAllDataFromSql();
                    mTotal=idStr_list.size();
                    List<String> listdata1= new ArrayList<>();
                    String[] stringarray1={};
                    if(idStr_list.size()>0){
                        for( int j1=0;j1<idStr_list.size();j1++){
                            String tmpstr=oneStr_list.get(j1);
                            String[] tmpstrarray=tmpstr.split("[*]");
                            listdata1.add(tmpstrarray[2]);
                        }
                        stringarray1=ListArrayToStringArray(listdata1);
                        ArrayAdapter<String> myArrayAdapter1 = new ArrayAdapter<>(SaveActivity.this,
                                android.R.layout.simple_list_item_1,stringarray1);
                        listView_saved.setAdapter(myArrayAdapter1);//将数据加到listview上
                    }else{
                        // When the last record is gone, the blank placeholder row replaces the old
                        // adapter so the removed titles disappear.
                        stringarray1="".split("[*]");
                        ArrayAdapter<String> myArrayAdapter1 = new ArrayAdapter<>(SaveActivity.this,
                                android.R.layout.simple_list_item_1,stringarray1);
                        listView_saved.setAdapter(myArrayAdapter1);//将空数据加到listview上
                    }
                }else{
                    if(isChinese){
                        Toast.makeText(SaveActivity.this, "请先选择要删除的棋谱。", Toast.LENGTH_SHORT)
                                .show();
                    }else{
                        Toast.makeText(SaveActivity.this, "Select the row to delete first.", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });

        //打开指定按钮
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickedrow>=0) {
                    // Passes the whole stored string as PlayStr and finishes this screen, so BACK
                    // from PersonActivity does not return here.
                    //跳转并带上选中的棋谱数据
                    Intent intent = new Intent();
                    intent.setClass(SaveActivity.this, PersonActivity.class);
                    intent.putExtra("language", language);
                    intent.putExtra("PlayStr", onestrFromSql);
                    startActivity(intent);
                    SaveActivity.this.finish();
                }else{
                    if(isChinese){
                        Toast.makeText(SaveActivity.this, "请先选择要打开的棋谱。", Toast.LENGTH_SHORT)
                                .show();
                    }else{
                        Toast.makeText(SaveActivity.this, "Select the row to open first.", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });

        //关闭按钮
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到打谱界面，并且带空数据回
                Intent intent = new Intent();
                intent.setClass(SaveActivity.this, NotationActivity.class);
                // CLOSE starts NotationActivity anew with the marker "donotuse" and a default
                // five-field setting string in the same '*' layout that SettingActivity produces.
                intent.putExtra("Notation","donotuse");
                intent.putExtra("language",language);
                intent.putExtra("Setting", "Event*Date*Black*White*Unknown");
                startActivity(intent);
                // Finishing removes this screen from the back stack.
                SaveActivity.this.finish();
            }
        });

    }

    /**
     * Stores the id counter under "total" in the private "Anytime" preferences; commit() writes
     * synchronously, so a following readStoredTotal sees the new value.
     */
    private  void saveStoredTotal(int total){
        SharedPreferences sharedPreferences = SaveActivity.this
                .getSharedPreferences("Anytime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("total",total);
        editor.commit();//提交修改
    }

    private int readStoredTotal(){
        SharedPreferences readSP = SaveActivity.this
                .getSharedPreferences("Anytime", Context.MODE_PRIVATE);
        // Returns 0 when no total has been stored yet, so the first saved record gets id "1".
        return readSP.getInt("total",0 );
    }

    public static String[] ListArrayToStringArray (List<String> list) {
        // Copies the list into a new array sized to it, e.g. three titles give a String[3] for the
        // adapter.
        String[] newarray=new String[list.size()];
        return list.toArray(newarray);
    }

    //写入数据库
    public void saveToSqlite(String idstr,String onestr,String twostr){
        // Each database method builds its own helper, opens the database writable and closes it
        // before returning, so no connection is held between button presses.
        DatabaseHelper dbhelper = new DatabaseHelper(this,
                DATABASE_NAME, null, DATABASE_VERSION);
        db = dbhelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The column names idstr, onestr and twostr are the ones every query, insert, update and
        // delete in this class uses.
        values.put("idstr", idstr);
        values.put("onestr", onestr);
        values.put("twostr", twostr);
        db.insert(DATABASE_TABLE_NAME, null, values);
        db.close();
    }

    //读取表格所有数据
    public void readAllDataFromSql(){
        DatabaseHelper dbhelper = new DatabaseHelper(this, DATABASE_NAME,
                null, DATABASE_VERSION);
        db = dbhelper.getWritableDatabase();
        Cursor cursor = db.query(DATABASE_TABLE_NAME, new String[] {
                        "idstr","onestr", "twostr" }, null, null,
                null, null, null);
        // Fresh lists replace the old ones on each call, so entries never pile up across reloads;
        // the query passes no ordering, so row order is whatever SQLite returns.
        idStr_list = new ArrayList<String>();
        oneStr_list = new ArrayList<String>();
        twoStr_list = new ArrayList<String>();
        String idstrtmp="";
        String onestrtmp="";
        String twostrtmp="";
        while (cursor.moveToNext()) {
            idstrtmp = cursor
                    .getString(cursor.getColumnIndex("idstr"));
            onestrtmp=cursor.getString(cursor.getColumnIndex("onestr"));
            twostrtmp=cursor.getString(cursor.getColumnIndex("twostr"));
            idStr_list.add(idstrtmp);
            oneStr_list.add(onestrtmp);
            twoStr_list.add(twostrtmp);
        }
        cursor.close();
        db.close();
    }

    //读取指定行数据
    public void readFromSql(String idstr){
        DatabaseHelper dbhelper = new DatabaseHelper(this, DATABASE_NAME,
                null, DATABASE_VERSION);
        db = dbhelper.getWritableDatabase();
        Cursor cursor = db.query(DATABASE_TABLE_NAME, new String[] {
                        "idstr","onestr","twostr" }, "idstr=?",
                new String[] { idstr }, null, null, null);
        // Fields are cleared first so an id with no row leaves them empty; if several rows share
        // the id, the loop keeps the last one.
        idstrFromSql="";
        onestrFromSql="";
        twostrFromSql="";
        while (cursor.moveToNext()) {
            idstrFromSql = cursor
                    .getString(cursor.getColumnIndex("idstr"));
            onestrFromSql=cursor.getString(cursor.getColumnIndex("onestr"));
            twostrFromSql=cursor.getString(cursor.getColumnIndex("twostr"));
        }
        cursor.close();
        db.close();
    }

    //删除指定行数据
    public void deleteFromSql(String idstr){
        DatabaseHelper dbhelper = new DatabaseHelper(this, DATABASE_NAME,
                null, DATABASE_VERSION);
        db = dbhelper.getWritableDatabase();
        String[] whereArg={idstr};
        db.delete(DATABASE_TABLE_NAME, "idstr=?", whereArg);
        db.close();
    }

    //删除所有数据 (全部清空)
    public void deleteAllDataFromSql(){
        DatabaseHelper dbhelper = new DatabaseHelper(this, DATABASE_NAME,
                null, DATABASE_VERSION);
        db = dbhelper.getWritableDatabase();
        // A null where clause deletes every row but keeps the table itself.
        db.delete(DATABASE_TABLE_NAME, null, null);
        db.close();
    }

    //修改指定一行数据
    public void changeSqlData(String idstr,String onestr,String twostr){
        DatabaseHelper dbhelper = new DatabaseHelper(this, DATABASE_NAME,
                null, DATABASE_VERSION);
        db = dbhelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("onestr", onestr);
        values.put("twostr", twostr);
        String[] whereArg={idstr};
        // Only onestr and twostr change; idstr acts as the key, so an id with no matching row
        // updates nothing.
        db.update(DATABASE_TABLE_NAME, values, "idstr=?", whereArg);
        db.close();
    }

}
