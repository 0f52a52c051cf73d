/*
 * Shows a recorded game on a fifteen-by-fifteen board bitmap, with alternating black and white
 * stones, lets the user step through its hands, and lets the user try their own stones on top of
 * it. PrepareQiPu parses a record string into per-hand coordinates. The next, previous and
 * auto-demo steps mark those hands black or white on a board grid, and DrawDesk paints every
 * marked hand plus any trial stones placed by touch. Record stones and trial stones live in
 * separate parallel arrays, so every step, restart or new record can drop the trial without
 * touching the record. The widget fields must be assigned before a record is loaded or stepped,
 * and isViewLoaded must be true before any stone is drawn.
 */
package com.cyvotro.mygobangpro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pixel geometry hangs on one unit D = SCREEN_WIDTH/16. Grid point k on either axis has its
 * stone's top-left at D/2 + D*(k-1) and its centre at D*k, so on a 1080 px screen point 15 centres
 * at 1005 px.
 */
public class PersonView extends View {

    /**
     * Shared by every frame; DrawDesk resets its colour and text size before each label, so no
     * label depends on an earlier setting.
     */
    Paint paint = new Paint();

    /**
     * Board image, scaled by LoadBitmap to a SCREEN_WIDTH square and drawn first in every frame at
     * the top-left corner.
     */
    Bitmap back;

    int startX, startY;
    /**
     * Output of GetChessPosition: ChessPi is the horizontal pixel taken from the column, ChessPj
     * the vertical one taken from the row, both the top-left corner of a stone. Read them right
     * after the call, because the next call overwrites them.
     */
    int ChessPi, ChessPj;


    //屏幕宽高
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;


    int WhichQiPubePlayed;



    //手数及是否在自动演示
    int Hands;
    /**
     * Number of the newest trial stone, 0 when there is none. The first touch makes it Hands+1, so
     * trial numbering and colour continue from the record: after hand 4, the first trial stone is
     * hand 5 and black.
     */
    int rHands;
    boolean isAutoDemo;
    /**
     * While false, DrawDesk paints only the board and returns before any stone.
     */
    boolean isViewLoaded;

    //中英文
    boolean isChinese;

    /**
     * Not created here. DrawDesk reads it with no null check: checked numbers every stone,
     * unchecked marks only the newest stone, with a red +.
     */
    CheckBox checkBox;
    /**
     * Written by PrepareQiPu and the step methods with no null check, so these must be assigned
     * before a record is loaded. gamehandstextView shows Hands/mHands.
     */
    TextView gamenametextView, blacknametextView, whitenametextView, gameresulttextView, gametimetextView, gamehandstextView, gametotaltextView;
    Button openButton, backButton, restartButton, prevstepButton, nextstepButton, autodemoButton;
    /**
     * Total hands in the loaded record, parsed from field 0. The next step and the auto demo stop
     * there.
     */
    int  mHands;

    int personTotalQipu;
    /**
     * Record string accepted by the OK button. Restart parses it again to rebuild the board from
     * hand 0.
     */
    String QiPuStr;

    /**
     * Per-hand coordinates: [hand][1] is the row and [hand][2] the column, filled for hands
     * 1..mHands by PrepareQiPu. Row 0 is not written here, so it stays (0,0).
     */
    int[][] BlackWhite;
    /**
     * Board state for the record stones shown so far, indexed [row][column]: 0 empty, 1 black (odd
     * hand), 2 white (even hand). Only hands up to Hands are marked.
     */
    int   [][] Played;


    //是否有落子
    int kclicked;

    /**
     * Copied to QiPuStr by the OK button. PrepareQiPu reads fields 0 and 2 to 7 of it, so by then
     * it must hold at least eight *-separated fields.
     */
    String playStr = "0";

    //展示列表棋谱数据
    List<String> PlayerNameArray;
    int[] TotalNumberOfQiPu;
    String[] PlayerQiPuArray;
    int SelectedQiPuNumber;


    //临时
    String PersonQiPuStr;


    //试下回溯数组
    int kTotalNum ;
    /**
     * Trial counterpart of BlackWhite, filled by touch input from index Hands+1 upward.
     */
    int[][] rBlackWhite;
    /**
     * Trial counterpart of Played. A point is free for a touch only when both this and Played hold
     * 0 there.
     */
    int[][] rPlayed;


    //落子声音
    public PersonPlaySound sound;

    /**
     * Sizes every array, reads the screen size, then builds the sound player and the scaled board.
     * isViewLoaded starts false, so only the board is drawn until something sets it.
     */
    public PersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        {
            //手数及是否在自动演示
            Hands = 0;
            rHands = 0;
            isAutoDemo = false;
            isViewLoaded = false;
            //中英文
            isChinese = false;
            kclicked = 0;
            //手数信息数组，[226]:最大手数，[3]:下标1、2存落子坐标
            // One more row and column than needed in each array, because hands and board points
            // count from 1.
            BlackWhite = new int[226][3];
            Played = new int[16][16];
            //展示列表数据,存数组
            PlayerNameArray = new ArrayList<>();
            TotalNumberOfQiPu = new int[50];
            //回溯记录
            rBlackWhite = new int[226][3];
            rPlayed = new int[16][16];
        }



        //获得屏幕宽高
        // Static fields, so every instance shares the size last read here. LoadBitmap below
        // depends on it being set first.
        SCREEN_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
        SCREEN_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;

        kclicked = 0;
        sound = new PersonPlaySound(context);
        //加载
       LoadBitmap();
    }

    public void viewDidLoad(){

    }

    //落子声音
    public void voicePlay(){
        // Called after each placed stone: by touch, next, previous and each auto-demo step.
        sound.play(1);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        // All drawing goes through DrawDesk with the view's shared paint.
        DrawDesk(canvas, paint);
    }

    /**
     * Redraws everything from scratch each frame: the board, then record hands 1..Hands, then
     * trial hands. A stone's colour comes from Played or rPlayed at its point, not from its hand
     * parity, and the last hand of each loop gets the red highlight.
     */
    public void DrawDesk(Canvas canvas, Paint paint) {
        //底部绘制
        canvas.drawBitmap(this.back, 0, 0, paint);
        //视图是否加载完成
        if (!this.isViewLoaded) {return;}
        // The stone size uses width/16, the spacing in GetChessPosition and the touch code. With
        // 1080 that is a 67 px stone on a 67 px grid.
        int chess_wh = SCREEN_WIDTH / 16;

        //绘制棋谱落子
        if (this.Hands > 0) {
            // BlackWhite gives the point for each hand and Played at that point decides the
            // colour; a point reading 0 draws nothing.
            for (int hand = 1; hand <= this.Hands; hand++) {
                //本质就是查表的过程，若查表获得的值为1，则显示黑，绘制的坐标也得是落子坐标（查询的方法）
                int chessX = this.BlackWhite[hand][1];
                int chessY = this.BlackWhite[hand][2];
                //绘制黑子
                if (this.Played[chessX][chessY] == 1) {
                    //查询-数据转换
                    GetChessPosition(chessX, chessY);
                    //实际上是坐标
                    int h = this.ChessPi;
                    int v = this.ChessPj;
                    //图片绘制
                    Bitmap image;
                    //选取高亮
                    if (hand == this.Hands) {
                        //图片缩放
                        image = setImageSize(getBlackImage(), chess_wh, chess_wh);
                        //绘制
                        canvas.drawBitmap(image, h, v, paint);
                        //绘制数字
                        String s = String.valueOf(hand);
                        // Newest record stone: its number in red when numbering is on, otherwise a
                        // red + so it still stands out.
                        if (this.checkBox.isChecked()) {
                            s = String.valueOf(hand);
                        } else {
                            s = "+";
                        }
                        paint.setColor(Color.RED);
                        paint.setTextSize(20);
                        int xoffset, yoffset;
                        // A one-character label is moved 10 px further right so that it sits
                        // nearer the middle. With a 67 px stone a single digit starts 32 px in and
                        // two digits 22 px in, both 39 px down.
                        if (s.length() == 1) {
                            xoffset = chess_wh / 3 + 10;
                            yoffset = chess_wh * 2 / 3;
                        } else {
                            xoffset = chess_wh / 3;
                            yoffset = chess_wh * 2 / 3;
                        }
                        // The label is drawn after the stone bitmap so it lands on top of it.
                        canvas.drawText(s, h + xoffset, v + yoffset - 5, paint);
                    }

                    else {
                        //图片缩放
                        image = setImageSize(getBlackImage(), chess_wh, chess_wh);
                        //绘制
                        canvas.drawBitmap(image, h, v, paint);
                        //绘制数字
                        String s = String.valueOf(hand);
                        // Older black stones get white numbers for contrast, drawn only when
                        // numbering is on.
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(20);
                        int xoffset, yoffset;
                        if (s.length() == 1) {
                            xoffset = chess_wh / 3 + 10;
                            yoffset = chess_wh * 2 / 3;
                        } else {
                            xoffset = chess_wh / 3;
                            yoffset = chess_wh * 2 / 3;
                        }
                        if (this.checkBox.isChecked()) {
                            canvas.drawText(s, h + xoffset, v + yoffset - 5, paint);
                        }
                    }

                }
                //绘制白子
                if (this.Played[chessX][chessY] == 2) {
                    //查询
                    GetChessPosition(chessX, chessY);
                    // Same lookup as for black; only one colour check can pass, because a point
                    // holds a single value.
                    int h = this.ChessPi;
                    int v = this.ChessPj;
                    //图片绘制
                    Bitmap image;
                    //选取高亮
                    if (hand == this.Hands) {
                        //图片缩放
                        image = setImageSize(getWhiteImage(), chess_wh, chess_wh);
                        //绘制
                        canvas.drawBitmap(image, h, v, paint);
                        //绘制数字
                        String s = String.valueOf(hand);
                        if (this.checkBox.isChecked()) {
                            s = String.valueOf(hand);
                        } else {
                            s = "+";
                        }
                        paint.setColor(Color.RED);
                        paint.setTextSize(20);
                        int xoffset, yoffset;
                        if (s.length() == 1) {
                            xoffset = chess_wh / 3 + 10;
                            yoffset = chess_wh * 2 / 3;
                        } else {
                            xoffset = chess_wh / 3;
                            yoffset = chess_wh * 2 / 3;
                        }
                        canvas.drawText(s, h + xoffset, v + yoffset - 5, paint);
                    }

                    else {
                        //图片缩放
                        image = setImageSize(getWhiteImage(), chess_wh, chess_wh);
                        //绘制
                        canvas.drawBitmap(image, h, v, paint);
                        //绘制数字
                        String s = String.valueOf(hand);
                        // Older white stones get black numbers, again only when numbering is on.
                        paint.setColor(Color.BLACK);
                        paint.setTextSize(20);
                        int xoffset, yoffset;
                        if (s.length() == 1) {
                            xoffset = chess_wh / 3 + 10;
                            yoffset = chess_wh * 2 / 3;
                        } else {
                            xoffset = chess_wh / 3;
                            yoffset = chess_wh * 2 / 3;
                        }
                        if (this.checkBox.isChecked()) {
                            canvas.drawText(s, h + xoffset, v + yoffset - 5, paint);
                        }
                    }

                }
            }
        }

        //绘制回溯落子
        if (this.rHands > 0) {
            // Trial stones are drawn after record stones, so they appear above them. The loop
            // starts at Hands, an entry touch input leaves empty because it writes from Hands+1,
            // so that pass reads point (0,0) and draws nothing.
            for (int hand = this.Hands; hand <= this.rHands; hand++) {
                //本质就是查表的过程，若查表获得的值为1，则显示黑，绘制的坐标也得是落子坐标（查询的方法）
                int chessX = this.rBlackWhite[hand][1];
                int chessY = this.rBlackWhite[hand][2];
                //绘制黑子
                if (this.rPlayed[chessX][chessY] == 1) {
                    //查询-数据转换
                    GetChessPosition(chessX, chessY);
                    //实际上是坐标
                    int h = this.ChessPi;
                    int v = this.ChessPj;
                    //图片绘制
                    Bitmap image;
                    //选取高亮
                    if (hand == this.rHands) {
                        //图片缩放
                        image = setImageSize(getBlackImage(), chess_wh, chess_wh);
                        //绘制
                        canvas.drawBitmap(image, h, v, paint);
                        //绘制数字
                        String s = String.valueOf(hand);
                        if (this.checkBox.isChecked()) {
                            s = String.valueOf(hand);
                        } else {
                            s = "+";
                        }
                        paint.setColor(Color.RED);
                        paint.setTextSize(20);
                        int xoffset, yoffset;
                        if (s.length() == 1) {
                            xoffset = chess_wh / 3 + 10;
                            yoffset = chess_wh * 2 / 3;
                        } else {
                            xoffset = chess_wh / 3;
                            yoffset = chess_wh * 2 / 3;
                        }
                        canvas.drawText(s, h + xoffset, v + yoffset - 5, paint);
                    }

                    else {
                        //图片缩放
                        image = setImageSize(getBlackImage(), chess_wh, chess_wh);
                        //绘制
                        canvas.drawBitmap(image, h, v, paint);
                        //绘制数字
                        String s = String.valueOf(hand);
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(20);
                        int xoffset, yoffset;
                        if (s.length() == 1) {
                            xoffset = chess_wh / 3 + 10;
                            yoffset = chess_wh * 2 / 3;
                        } else {
                            xoffset = chess_wh / 3;
                            yoffset = chess_wh * 2 / 3;
                        }
                        if (this.checkBox.isChecked()) {
                            canvas.drawText(s, h + xoffset, v + yoffset - 5, paint);
                        }
                    }

                }
                //绘制白子
                if (this.rPlayed[chessX][chessY] == 2) {
                    //查询
                    GetChessPosition(chessX, chessY);
                    int h = this.ChessPi;
                    int v = this.ChessPj;
                    //图片绘制
                    Bitmap image;
                    //选取高亮
                    if (hand == this.rHands) {
                        //图片缩放
                        image = setImageSize(getWhiteImage(), chess_wh, chess_wh);
                        //绘制
                        canvas.drawBitmap(image, h, v, paint);
                        //绘制数字
                        String s = String.valueOf(hand);
                        if (this.checkBox.isChecked()) {
                            s = String.valueOf(hand);
                        } else {
                            s = "+";
                        }
                        paint.setColor(Color.RED);
                        paint.setTextSize(20);
                        int xoffset, yoffset;
                        if (s.length() == 1) {
                            xoffset = chess_wh / 3 + 10;
                            yoffset = chess_wh * 2 / 3;
                        } else {
                            xoffset = chess_wh / 3;
                            yoffset = chess_wh * 2 / 3;
                        }
                        canvas.drawText(s, h + xoffset, v + yoffset - 5, paint);
                    }

                    else {
                        //图片缩放
                        image = setImageSize(getWhiteImage(), chess_wh, chess_wh);
                        //绘制
                        canvas.drawBitmap(image, h, v, paint);
                        //绘制数字
                        String s = String.valueOf(hand);
                        paint.setColor(Color.BLACK);
                        paint.setTextSize(20);
                        int xoffset, yoffset;
                        if (s.length() == 1) {
                            xoffset = chess_wh / 3 + 10;
                            yoffset = chess_wh * 2 / 3;
                        } else {
                            xoffset = chess_wh / 3;
                            yoffset = chess_wh * 2 / 3;
                        }
                        if (this.checkBox.isChecked()) {
                            canvas.drawText(s, h + xoffset, v + yoffset - 5, paint);
                        }
                    }

                }
            }
        }
    }

    /**
     * 加载底部图片
     * */
    public void LoadBitmap() {
        // Scaled to a square of the screen width, so the board's height equals its width whatever
        // the image's own ratio.
        this.back = BitmapFactory.decodeResource(this.getResources(), R.drawable.board);
        int w = SCREEN_WIDTH;
        //图片伸缩
        this.back = this.setImageSize(this.back, w, w);
    }

    /**
     * 返回缩放大小的 Bitmap 类
     * */
    public Bitmap setImageSize(Bitmap bm, int x, int y) {
        // Scales each axis on its own, x/w and y/h, so the result is about x by y pixels whatever
        // the source ratio, with filtering on. Example: a 200 by 200 image scaled to 67 by 67 uses
        // 0.335 on both axes.
        int w = bm.getWidth();
        int h = bm.getHeight();
        Matrix m = new Matrix();
        float sx = (float)x / w;
        float sy = (float)y / h;
        m.postScale(sx, sy);
        return Bitmap.createBitmap(bm, 0, 0, w, h, m, true);
    }

    /**
     *
     * 实时交互
     *
     * */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        startX = 0;
        startY = 0;

        // Only ACTION_DOWN places a stone; every action still ends in the default View handling.
        int inputX = (int) event.getX();
        int inputY = (int) event.getY();

        // MotionEvent 类中的 ACTION_DOWN
        switch (event.getAction()) {
            // 按屏幕
            case MotionEvent.ACTION_DOWN:
                //计算坐标的像素间距
                int D = SCREEN_WIDTH / 16;

                //获得点击坐标信息
                // y---> row
                int row = 0, col = 0;

                // Row k is the open band D/2+D*(k-1) < y < D/2+D*k, exactly the square where stone
                // k is drawn. Columns use the same bands on x. With D=67, y=150 lies between 100
                // and 167, so it is row 2. A touch exactly on a band edge, or outside rows 1 to
                // 15, leaves row at 0.
                if (inputY > D / 2 && inputY < D / 2 + D) {
                    row = 1;
                }
                if (inputY > D / 2 + D && inputY < D / 2 + D * 2) {
                    row = 2;
                }
                if (inputY > D / 2 + D * 2 && inputY < D / 2 + D * 3) {
                    row = 3;
                }
                if (inputY > D / 2 + D * 3 && inputY < D / 2 + D * 4) {
                    row = 4;
                }
                if (inputY > D / 2 + D * 4 && inputY < D / 2 + D * 5) {
                    row = 5;
                }
                if (inputY > D / 2 + D * 5 && inputY < D / 2 + D * 6) {
                    row = 6;
                }
                if (inputY > D / 2 + D * 6 && inputY < D / 2 + D * 7) {
                    row = 7;
                }
                if (inputY > D / 2 + D * 7 && inputY < D / 2 + D * 8) {
                    row = 8;
                }
                if (inputY > D / 2 + D * 8 && inputY < D / 2 + D * 9) {
                    row = 9;
                }
                if (inputY > D / 2 + D * 9 && inputY < D / 2 + D * 10) {
                    row = 10;
                }
                if (inputY > D / 2 + D * 10 && inputY < D / 2 + D * 11) {
                    row = 11;
                }
                if (inputY > D / 2 + D * 11 && inputY < D / 2 + D * 12) {
                    row = 12;
                }
                if (inputY > D / 2 + D * 12 && inputY < D / 2 + D * 13) {
                    row = 13;
                }
                if (inputY > D / 2 + D * 13 && inputY < D / 2 + D * 14) {
                    row = 14;
                }
                if (inputY > D / 2 + D * 14 && inputY < D / 2 + D * 15) {
                    row = 15;
                }

                //x---> col
                if (inputX > D / 2 && inputX < D / 2 + D) {
                    col = 1;
                }
                if (inputX > D / 2 + D && inputX < D / 2 + D * 2) {
                    col = 2;
                }
                if (inputX > D / 2 + D * 2 && inputX < D / 2 + D * 3) {
                    col = 3;
                }
                if (inputX > D / 2 + D * 3 && inputX < D / 2 + D * 4) {
                    col = 4;
                }
                if (inputX > D / 2 + D * 4 && inputX < D / 2 + D * 5) {
                    col = 5;
                }
                if (inputX > D / 2 + D * 5 && inputX < D / 2 + D * 6) {
                    col = 6;
                }
                if (inputX > D / 2 + D * 6 && inputX < D / 2 + D * 7) {
                    col = 7;
                }
                if (inputX > D / 2 + D * 7 && inputX < D / 2 + D * 8) {
                    col = 8;
                }
                if (inputX > D / 2 + D * 8 && inputX < D / 2 + D * 9) {
                    col = 9;
                }
                if (inputX > D / 2 + D * 9 && inputX < D / 2 + D * 10) {
                    col = 10;
                }
                if (inputX > D / 2 + D * 10 && inputX < D / 2 + D * 11) {
                    col = 11;
                }
                if (inputX > D / 2 + D * 11 && inputX < D / 2 + D * 12)  {
                    col = 12;
                }
                if (inputX > D / 2 + D * 12 && inputX < D / 2 + D * 13) {
                    col = 13;
                }
                if (inputX > D / 2 + D * 13 && inputX < D / 2 + D * 14){
                    col = 14;
                }
                if (inputX > D / 2 + D * 14 && inputX < D / 2 + D * 15)  {
                    col = 15;
                }

                //点在棋盘外
                if (row == 0){
                    // A row or column of 0 means the touch missed every band.
                    return super.onTouchEvent(event);
                }
                if (col == 0){
                    return super.onTouchEvent(event);
                }
                //落在已经存在的点上
                if (Played[row][col] != 0){
                    return super.onTouchEvent(event);
                }
                // Trial stones block a point just as record stones do, so no point holds a stone
                // on both boards.
                if (rPlayed[row][col] != 0){
                    return super.onTouchEvent(event);
                }
                //设置手数
                if (rHands    == 0) {this.rHands = Hands+1;} else {this.rHands++;}
                //是否有落子
                kclicked = 1;

                //记录试下落子坐标
                rBlackWhite[this.rHands][1] = row;//x
                rBlackWhite[this.rHands][2] = col;//y

                //数组落棋，区分棋盘上不同颜色的棋子
                if (rHands % 2 == 1) {
                    // Trial colour follows rHands parity, odd black, so it continues the record's
                    // alternation.
                    rPlayed[row][col] = 1;
                }
                if (rHands % 2 == 0) {
                    rPlayed[row][col] = 2;
                }

                voicePlay();

                // The redraw shows the new trial stone as the newest, red-marked stone.
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }


    //选定完成按钮
    public void btnSelectedOKPressed() {
        //获得着法数据
        this.QiPuStr = this.playStr;
        // Parsing resets the board to hand 0 and drops any trial stones before the redraw.
        this.PrepareQiPu(this.QiPuStr);
        invalidate();
    }


    //自己操作棋盘点击的开始按钮
    public void btnPlayRestartPressed() {
        //清空回溯
        this.rHands = 0;
        // After the trial is dropped, reparsing QiPuStr also clears the record stones through
        // paraInit and returns to hand 0 with the move list intact.
        for (int i = 1; i <= 225; i++) {
            for (int j = 1; j <= 2; j++) {
                this.rBlackWhite[i][j] = 0;
            }
        }
        for (int i = 1; i <= 15; i++) {
            for (int j = 1; j <= 15; j++) {
                this.rPlayed[i][j] = 0;
            }
        }

        this.PrepareQiPu(this.QiPuStr);
        invalidate();
    }

    /**
     * Trial stones are dropped first, even when already at the last hand. Then the next record
     * hand is marked by parity: with Hands 4 and mHands 10, hand 5 becomes black at the point in
     * BlackWhite[5].
     */
    public void btnPlayNextStepPressed() {
        this.kclicked = 1;
        //清空回溯
        this.rHands = 0;
        for (int i = 1; i <= 225; i++) {
            for (int j = 1; j <= 2; j++) {
                this.rBlackWhite[i][j] = 0;
            }
        }
        for (int i = 1; i <= 15; i++) {
            for (int j = 1; j <= 15; j++) {
                this.rPlayed[i][j] = 0;
            }
        }

        // Stepping stops at mHands; only a real step updates the counter, plays the sound and
        // redraws.
        if (this.Hands < this.mHands) {
            this.Hands++;
            this.gamehandstextView.setText(String.valueOf(this.Hands) + "/" + String.valueOf(this.mHands));
            if (this.Hands % 2 == 1) {
                //黑棋
                this.Played[this.BlackWhite[this.Hands][1]][this.BlackWhite[this.Hands][2]] = 1;
            }
            if (this.Hands % 2 == 0) {
                //白棋
                this.Played[this.BlackWhite[this.Hands][1]][this.BlackWhite[this.Hands][2]] = 2;
            }

            /**
             * 发出叮的声音
             *
             * */
            voicePlay();

            invalidate();
        }

    }

    /**
     * Drops trial stones, then clears the current hand's point and decrements Hands.
     */
    public void btnPlayPrevStepPressed() {
        //清空回溯
        this.rHands = 0;
        for (int i = 1; i <= 225; i++) {
            for (int j = 1; j <= 2; j++) {
                this.rBlackWhite[i][j] = 0;
            }
        }
        for (int i = 1; i <= 15; i++) {
            for (int j = 1; j <= 15; j++) {
                this.rPlayed[i][j] = 0;
            }
        }

        if (this.Hands > 0) {
            this.Played[this.BlackWhite[this.Hands][1]][this.BlackWhite[this.Hands][2]] = 0;
            this.Hands--;
            this.gamehandstextView.setText(String.valueOf(this.Hands) + "/" + String.valueOf(this.mHands));
            // Re-marks the now-last hand with the colour its parity gives, the same one it already
            // had.
            if (this.Hands % 2 == 1) {
                //黑棋
                this.Played[this.BlackWhite[this.Hands][1]][this.BlackWhite[this.Hands][2]] = 1;
            }
            if (this.Hands % 2 == 0) {
                //白棋
                this.Played[this.BlackWhite[this.Hands][1]][this.BlackWhite[this.Hands][2]] = 2;
            }

            /**
             * 发出叮的声音
             *
             * */
            voicePlay();
            invalidate();
        }
    }

    /**
     * Advances one hand per call, throwing away the trial stones as a step does. Past mHands,
     * Hands is held at mHands and nothing is redrawn.
     */
    public void AutoDemoStart() {
        // Unlike the step buttons, Hands is raised before the bound check and put back if it
        // overshoots. Each call advances at most one hand; nothing here schedules the next call.
        this.kclicked = 1;
        this.Hands++;
        if (this.Hands > this.mHands) {
            this.Hands = this.mHands;
        } else {
            //清空回溯
            this.rHands = 0;
            for (int i = 1; i <= 225; i++) {
                for (int j = 1; j <= 2; j++) {
                    this.rBlackWhite[i][j] = 0;
                }
            }
            for (int i = 1; i <= 15; i++) {
                for (int j = 1; j <= 15; j++) {
                    this.rPlayed[i][j] = 0;
                }
            }
            // The counter changes only when a hand is actually added.
            this.gamehandstextView.setText(String.valueOf(this.Hands) + "/" + String.valueOf(this.mHands));
            if (this.Hands % 2 == 1) {
                //黑棋
                this.Played[this.BlackWhite[this.Hands][1]][this.BlackWhite[this.Hands][2]] = 1;
            }
            if (this.Hands % 2 == 0) {
                //白棋
                this.Played[this.BlackWhite[this.Hands][1]][this.BlackWhite[this.Hands][2]] = 2;
            }

            /**
             * 发出叮的声音
             *
             * */
            voicePlay();


            invalidate();
        }


    }

    /**
     * Splits the record on '*' (written as a character class, since a bare * is a regex
     * quantifier). Field 0 is the hand total, fields 2 to 6 go to the game, player, result and
     * time views, and field 7 holds row,column pairs; field 1 is not read. Only coordinates are
     * stored and no stone is marked, so the board shows hand 0 until a step.
     */
    public void PrepareQiPu(String str) {
        //初始化置0，初始化
        this.paraInit();

        /**用 * 检测划分数据源**/
        String[] ArrayStr = str.split("[*]");

        //xinxi
        this.gamenametextView.setText(ArrayStr[2]);
        this.blacknametextView.setText(ArrayStr[3]);
        this.whitenametextView.setText(ArrayStr[4]);
        this.gameresulttextView.setText(ArrayStr[5]);
        this.gametimetextView.setText(ArrayStr[6]);

        //总手数
        this.mHands = Integer.valueOf(ArrayStr[0]);

        // The counter reads 0/mHands, because paraInit has just reset Hands; the total view is set
        // to 1/1.
        this.gamehandstextView.setText(String.valueOf(this.Hands) + "/" + String.valueOf(this.mHands));
        this.gametotaltextView.setText("1/1");

        // Hand i takes entries 2(i-1) and 2(i-1)+1. Example: "8,8,8,9" with total 2 gives hand 1
        // at row 8, column 8 and hand 2 at row 8, column 9. Fewer than 2*mHands entries, a
        // non-numeric entry or a total above 225 throws.
        String[] moveArrayStr = ArrayStr[7].split("[,]");
        //此处存储棋谱信息
        for (int i = 1; i <= this.mHands; i++) {
            //二维数组棋子落点数据存入
            this.BlackWhite[i][1] = Integer.valueOf(moveArrayStr[(i - 1) * 2]);
            this.BlackWhite[i][2] = Integer.valueOf(moveArrayStr[(i - 1) * 2 + 1]);
        }
    }


    //获得图片数据
    public Bitmap getBlackImage() {
        // Decodes the resource anew on every call. DrawDesk calls this once per black stone per
        // frame and then scales the result.
        return BitmapFactory.decodeResource(this.getResources(), R.drawable.stone_black);
    }
    public Bitmap getWhiteImage() {
        return BitmapFactory.decodeResource(this.getResources(), R.drawable.stone_white);
    }


    //坐标点的查询
    public void GetChessPosition(int x, int y){
        // Maps a (row, column) point to a stone's top-left pixel. With D=67, row 8, column 1 gives
        // ChessPj 33+67*7=502 and ChessPi 33.
        int chess_wh = SCREEN_WIDTH / 16;
        this.ChessPj = chess_wh / 2 + chess_wh * (x - 1);
        this.ChessPi = chess_wh / 2 + chess_wh * (y - 1);
    }


    /**
     * Resets record and trial state to an empty board at hand 0. Index-0 rows and columns and
     * mHands are left as they are, so PrepareQiPu sets mHands afterwards.
     */
    public void paraInit(){
        //手数及是否在自动演示
        this.Hands = 0;
        this.isAutoDemo = false;
        //初始化置0
        for (int i = 1; i <= 225; i++) {
            for (int j = 1; j <= 2; j++) {
                this.BlackWhite[i][j] = 0;//x
            }
        }
        for (int i = 1; i <= 15; i++) {
            for (int j = 1; j <= 15; j++) {
                this.Played[i][j] = 0;
            }
        }
        //初始化回溯数据
        this.rHands = 0;
        for (int i = 1; i <= 225; i++) {
            for (int j = 1; j <= 2; j++) {
                this.rBlackWhite[i][j] = 0;
            }
        }
        for (int i = 1; i <= 15; i++) {
            for (int j = 1; j <= 15; j++) {
                this.rPlayed[i][j] = 0;
            }
        }
    }

}
