package com.cyvotro.mygobangpro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Board view for recording a game move by move: touches place stones alternately, and the move
 * list can be stepped back, cleared or serialised.
 */
public class NotationView extends View {
    Bitmap back;
    Button backButton;
    Paint paint = new Paint();
    CheckBox checkBox;

    TextView gamenametextView;
    TextView gametimetextView;
    TextView blacknametextView;
    TextView whitenametextView;
    TextView gamehandstextView;
    TextView gameresulttextView;

    int kclicked = 0;

    boolean isAutoDemo;
    int ChessPi;
    int ChessPj;
    boolean isChinese = false;

    /**
     * Move list, 1-based. Entry n holds move n as [n][1] = row and [n][2] = column, both 1..15.
     * Row 0 and column 0 are never used. With 225 squares and each move needing an empty one,
     * Hands never passes 225.
     */
    int[][] BlackWhite = new int[226][3];
    /**
     * Occupancy grid indexed [row][col], 1..15 each. 0 is empty, 1 is black, 2 is white.
     */
    int[][] Played = new int[16][16];
    int startX;
    int startY;
    public static int SCREEN_WIDTH;

    public static int SCREEN_HEIGHT;
    int Hands;
    int rHands;
    String[] PlayerQiPuArray;
    String QiPuStr;
    String settingStr;
    String savingStr;
    List<String> PlayerNameArray = new ArrayList<String>();
    int[] TotalNumberOfQiPu = new int[50];
    String PersonQiPuStr;
    int SelectedQiPuNumber;
    boolean isViewLoaded;
    int[][] rBlackWhite = new int[226][3];
    int[][] rPlayed = new int[16][16];
    Button setButton;
    Button undoButton;
    Button restartButton;
    Button saveButton;
    int mHands;
    int kTotalNum;
    int WhichQiPubePlayed;
    int personTotalQipu;

    public NotationPlaySound sound;

    public void voicePlay() {
        sound.play(1);
    }


    public NotationView(Context context, AttributeSet set) {
        super(context, set);

        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Set before LoadBitmap, because LoadBitmap scales the board to SCREEN_WIDTH.
        SCREEN_WIDTH = screenWidth;
        SCREEN_HEIGHT = screenHeight;
        kclicked=0;

        sound = new NotationPlaySound(context);

        LoadBitmap();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        this.DrawDesk(canvas, this.paint);
    }

    public void DrawDesk(Canvas canvas, Paint paint) {
        // The board is drawn before the loaded check, so it still shows when no stones are drawn.
        canvas.drawBitmap(this.back, 0.0f, 0.0f, paint);
        if (!this.isViewLoaded) {
            return;
        }
        // A stone fills one cell of the width/16 grid that positions come from. With a width of
        // 1080, stones are 67 px on a 67 px pitch.
        int unicode = SCREEN_WIDTH / 16;
        if (Hands > 0) {
            for (int Index = 1; Index <= Hands; Index++) {
                int i = BlackWhite[Index][1];
                int Row = BlackWhite[Index][2];
                if (Played[i][Row] == 1) {
                    GetChessPosition(i, Row);
                    int ChessPi2 = this.ChessPi;
                    int ChessPj2 = this.ChessPj;
                    // The latest move gets a red label (0xFFFF0000). It shows its number when the
                    // box is checked and "+" otherwise.
                    if (Index == Hands) {
                        canvas.drawBitmap(setImageSize(getBlackImage(), unicode, unicode), (float) ChessPi2, (float) ChessPj2, paint);
                        String.valueOf(Index);
                        String HandsStr = checkBox.isChecked() ? String.valueOf(Index) : "+";
                        paint.setColor(-65536);
                        paint.setTextSize(20);
                        // One-character labels shift 10 px right to sit nearer the stone's centre.
                        if (HandsStr.length() == 1) {
                            canvas.drawText(HandsStr, (unicode / 3) + ChessPi2 + 10, (unicode * 2 / 3) + ChessPj2 - 5, paint);
                        } else {
                            canvas.drawText(HandsStr, (unicode / 3) + ChessPi2, (unicode * 2 / 3) + ChessPj2 - 5, paint);
                        }
                    } else {
                        canvas.drawBitmap(setImageSize(getBlackImage(), unicode, unicode), (float) ChessPi2, (float) ChessPj2, paint);
                        String HandsStr2 = String.valueOf(Index);
                        // Numbers on earlier moves are white on black stones and black on white
                        // stones, and are drawn only while the box is checked.
                        paint.setColor(-1);
                        paint.setTextSize(20);
                        if (checkBox.isChecked()) {
                            if (HandsStr2.length() == 1) {
                                canvas.drawText(HandsStr2, (unicode / 3) + ChessPi2 + 10, (unicode * 2 / 3) + ChessPj2 - 5, paint);
                            } else {
                                canvas.drawText(HandsStr2, (unicode / 3) + ChessPi2, (unicode * 2 / 3) + ChessPj2 - 5, paint);
                            }
                        }

                    }
                }
                if (Played[i][Row] == 2) {
                    GetChessPosition(i, Row);
                    int ChessPi3 = this.ChessPi;
                    int ChessPj3 = this.ChessPj;
                    if (Index == Hands) {
                        canvas.drawBitmap(setImageSize(getWhiteImage(), unicode, unicode), (float) ChessPi3, (float) ChessPj3, paint);
                        String.valueOf(Index);
                        String HandsStr3 = checkBox.isChecked() ? String.valueOf(Index) : "+";
                        paint.setColor(-65536);
                        paint.setTextSize(20);
                        if (HandsStr3.length() == 1) {
                            canvas.drawText(HandsStr3, (unicode / 3) + ChessPi3 + 10, (unicode * 2 / 3) + ChessPj3 - 5, paint);
                        } else {
                            canvas.drawText(HandsStr3, (unicode / 3) + ChessPi3, (unicode * 2 / 3) + ChessPj3 - 5, paint);
                        }
                    } else {
                        canvas.drawBitmap(setImageSize(getWhiteImage(), unicode, unicode), (float) ChessPi3, (float) ChessPj3, paint);
                        String HandsStr4 = String.valueOf(Index);
                        paint.setColor(-16777216);
                        paint.setTextSize(20);
                        if (checkBox.isChecked()) {
                            if (HandsStr4.length() == 1) {
                                canvas.drawText(HandsStr4, (unicode / 3) + ChessPi3 + 10, (unicode * 2 / 3) + ChessPj3 - 5, paint);
                            } else {
                                canvas.drawText(HandsStr4, (unicode / 3) + ChessPi3, (unicode * 2 / 3) + ChessPj3 - 5, paint);
                            }
                        }
                    }
                }
            }
        }
    }

    public void LoadBitmap() {
        this.back = BitmapFactory.decodeResource(getResources(), R.drawable.board);
        this.back = setImageSize(this.back, SCREEN_WIDTH, SCREEN_WIDTH);
    }

    /**
     * Scales to exactly NewWidth x NewHeight, so the aspect ratio is not kept.
     */
    public Bitmap setImageSize(Bitmap bm, int NewWidth, int NewHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) NewWidth) / ((float) width);
        float scaleHeight = ((float) NewHeight) / ((float) height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

 @Override
 public boolean onTouchEvent(MotionEvent event) {
     int unicode;
     int unicode2 = 0;
     int i2 = 0;
     int [] localVariable = new int[2];
     this.getLocationInWindow(localVariable);
     int x_left = localVariable[0];
     int y_left = localVariable[1];
     this.startY=0;
     this.startX=0;

     int xx = (int) event.getX();
     int yy = (int) event.getY();
     // Only ACTION_DOWN (0) places a stone. Moves and ups fall through.
     if (event.getAction() != 0) {
         return super.onTouchEvent(event);
     }

     // map the touch point to a board row (i2) and column (unicode2), 1..15; 0 when outside
     unicode= SCREEN_WIDTH / 16;
     // Band n covers (u*(n-1) + u/2, u*n + u/2), with strict bounds. With u = 67, row 1 is y
     // 34..99. A touch exactly on a band edge, or outside the 15 bands, leaves 0 and is ignored.
     if (((yy > (unicode / 2)) && (yy < ((unicode / 2)+ unicode )))  ){
         i2 =1;
     }
         if (((yy >((unicode / 2)+ unicode )) && (yy < (unicode*2 +(unicode/2))))){
             i2 =2;
     }
         if (((yy > (unicode*2 +(unicode/2))) && (yy < (unicode*3 +(unicode/2))))){
             i2 =3;
     }

         if (((yy >(unicode*3 +(unicode/2))) && (yy < (unicode*4 +(unicode/2))))){
             i2 =4;
     }
             if (((yy >(unicode*4 +(unicode/2))) && (yy < (unicode*5 +(unicode/2))))){
                 i2 =5;
     }
         if (((yy > (unicode*5+(unicode/2))) && (yy < (unicode*6+(unicode/2))))){
             i2 =6;

     }
             if (((yy >(unicode*6+(unicode/2))) && (yy < (unicode*7 +(unicode/2))))){
                 i2 =7;
     }

             if (((yy > (unicode*7 +(unicode/2))) && (yy < (unicode*8 +(unicode/2))))){
                 i2 =8;
     }
             if (((yy > (unicode*8 +(unicode/2))) && (yy < (unicode*9 +(unicode/2))))){
                 i2 =9;
     }

             if (((yy > (unicode*9 +(unicode/2))) && (yy < (unicode*10 +(unicode/2))))){
                 i2 =10;
     }
             if (((yy > (unicode*10 +(unicode/2))) && (yy < (unicode*11 +(unicode/2))))){
                 i2 =11;
     }
             if (((yy > (unicode*11 +(unicode/2))) && (yy < (unicode*12 +(unicode/2))))){
                 i2 =12;
     }
             if (((yy > (unicode*12 +(unicode/2))) && (yy < (unicode*13 +(unicode/2))))){
                 i2 =13;
             }
             if (((yy > (unicode*13 +(unicode/2))) && (yy < (unicode*14 +(unicode/2))))){
                 i2 =14;

     }
     if (((yy > (unicode*14 +(unicode/2))) && (yy < (unicode*15+(unicode/2))))){
                 i2 =15;

     }
     if (((xx > (unicode / 2)) && (xx < ((unicode / 2)+ unicode )))  ){
         unicode2 =1;
     }
     if (((xx >((unicode / 2) + unicode )) && (xx < (unicode*2 +(unicode /2))))){
         unicode2 =2;
     }
     if (((xx > (unicode*2 + (unicode /2))) && (xx < (unicode*3 +(unicode /2))))){
         unicode2 =3;
     }

     if (((xx >(unicode*3 +(unicode/2))) && (xx < (unicode*4 +(unicode/2))))){
         unicode2 =4;
     }
     if (((xx >(unicode*4 +(unicode /2))) && (xx < (unicode*5+(unicode /2))))){
         unicode2 =5;
     }

     if (((xx > (unicode*5+(unicode/2))) && (xx < (unicode*6+(unicode/2))))){
         unicode2 =6;
     }
     if (((xx >(unicode*6+(unicode /2))) && (xx < (unicode*7 +(unicode /2))))){
         unicode2 =7;
     }

     if (((xx > (unicode*7 + (unicode /2))) && (xx < (unicode*8 +(unicode /2))))){
         unicode2 =8;
     }
     if (((xx > (unicode*8 + (unicode /2))) && (xx < (unicode*9 +(unicode /2))))){
         unicode2 =9;
     }

     if (((xx > (unicode*9 +(unicode /2))) && (xx < (unicode*10 +(unicode /2))))){
         unicode2 =10;
     }
     if (((xx > (unicode*10 +(unicode /2))) && (xx < (unicode*11 +(unicode /2))))){
         unicode2 =11;
     }
     if (((xx > (unicode*11 +(unicode /2))) && (xx < (unicode*12 +(unicode /2))))){
         unicode2 =12;
     }
         if (((xx > (unicode*12 + (unicode /2))) && (xx < (unicode*13+(unicode /2))))){
             unicode2 =13;

     }

         if (((xx > (unicode*13 + (unicode /2))) && (xx < (unicode*14+(unicode /2))))){
         unicode2 =14;

     }
     if (((xx >(unicode*14 + (unicode /2))) && (xx < (unicode*15+(unicode /2))))){
         unicode2 =15;

     }
     if (i2 == 0) {
         return super.onTouchEvent(event);
     }
     if (unicode2 == 0) {
         return super.onTouchEvent(event);
     }
     if (Hands > 0) {
         int x_move = BlackWhite[Hands][1];
         int y_move = BlackWhite[Hands][2];
         // An occupied square is rejected, so a square is never played twice and the move count
         // stays within 225.
         if (Played[i2][unicode2] != 0) {
                 return super.onTouchEvent(event);
         }
     }
         this.kclicked =1;
     // Hands is bumped before it is used as an index, so the first move lands in entry 1.
     Hands++;
     this.gamehandstextView.setText(String.valueOf(Hands));
     BlackWhite[Hands][1] = i2;
     BlackWhite[Hands][2] = unicode2;
     // Colour follows move parity: odd moves are black and even moves are white.
     if (Hands % 2 == 1) {
         Played[i2][unicode2] = 1;  //1 黑子 2 白子。
     }
     if (Hands % 2 == 0) {
         Played[i2][unicode2] = 2;
     }

        this.voicePlay();

     invalidate();
     return super.onTouchEvent(event);

 }

    public void initInfo() {
        if (this.isChinese) {
            this.gamenametextView.setText("赛事名称");
            this.gametimetextView.setText("赛事时间");
            this.blacknametextView.setText("黑方棋手姓名");
            this.whitenametextView.setText("白方棋手姓名");
            this.gamehandstextView.setText("0");
            this.gameresulttextView.setText("胜负");
            return;
        }
        this.gamenametextView.setText("Game event");
        this.gametimetextView.setText("Date");
        this.blacknametextView.setText("Black player");
        this.whitenametextView.setText("White player");
        this.gamehandstextView.setText("0");
        this.gameresulttextView.setText("Result");
    }


    public void DaPu() {

        paraInit();
        gamehandstextView.setText(String.valueOf(Hands));
        invalidate();

    }





    public void DaPuRestartPressed() {
        paraInit();
        this.gamehandstextView.setText(String.valueOf(Hands));
        invalidate();

    }

    /**
     * Undo clears only the grid square. The stale list entry sits above Hands, so drawing ignores
     * it and the next move overwrites it.
     */
    public void DaPuStepBackPressed() {
        int i = Hands;
        if (i == 0) {
            return;
        }
        int y_Move = BlackWhite[i][1];
        int y_Move2 = BlackWhite[i][2];
        Played[y_Move][y_Move2] = 0;
        Hands--;
        this.gamehandstextView.setText(String.valueOf(Hands));
        invalidate();
    }


    /**
     * Builds "Hands*gameType*s0*s2*s3*s4*s1*" followed by the moves. settingStr must split into at
     * least five '*'-separated fields. Otherwise the indexing throws.
     */
    public void SavePressed() {
        // "[*]" matches a literal asterisk, which split would otherwise read as a regex
        // quantifier.
        String[] settingArray = this.settingStr.split("[*]");
        String New_Str = String.valueOf(Hands) + "*";
        int k = 0;
        String New_Str2 = (New_Str + "gameType") + "*";
        String New_Str3 = ((((((New_Str2 + settingArray[0]) + "*") + settingArray[2]) + "*") + settingArray[3]) + "*") + settingArray[4];
        String New_Str4 =  ((New_Str3 + "*") + settingArray[1]) + "*";

        // Writes row and column of each move as a flat comma list with no trailing comma. For
        // moves (8,8) then (8,9) this gives "8,8,8,9". With zero moves the string ends in "*".
        for (int i = 1; i <= Hands; i++) {
            for (int k2 = 1; k2 <= 2; k2++) {
                New_Str4 = New_Str4 + String.valueOf(BlackWhite[i][k2]);
                k++;
                if (k < Hands * 2) {
                    New_Str4 = New_Str4 + ",";
                }
            }
        }
        this.savingStr = New_Str4;
    }

    public Bitmap getBlackImage() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.stone_black);
    }

    public Bitmap getWhiteImage() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.stone_white);
    }

    /**
     * Row maps to the y pixel and Col to the x pixel. Both give the top-left corner of the stone.
     * With u = 67, square (1,1) is at (33,33).
     */
    public void GetChessPosition(int Row, int Col) {
        int unicode = SCREEN_WIDTH / 16;
        this.ChessPj = (Row - 1) * unicode + (unicode / 2);
        this.ChessPi = (Col - 1) * unicode + (unicode / 2);
    }

    /**
     * Resets both the live state and the r-prefixed copies. Index 0 of each array is left as is,
     * since it is never written.
     */
    public void paraInit() {
        this.isAutoDemo = false;
        Hands = 0;
        for (int i = 1; i <= 225; i++) {
            for (int j = 1; j <= 2; j++) {
                BlackWhite[i][j] = 0;
            }
        }
        for (int i2 = 1; i2 <= 15; i2++) {
            for (int j2 = 1; j2 <= 15; j2++) {
                Played[i2][j2] = 0;
            }
        }
        rHands = 0;
        for (int i3 = 1; i3 <= 225; i3++) {
            for (int j3 = 1; j3 <= 2; j3++) {
                rBlackWhite[i3][j3] = 0;
            }
        }
        for (int i4 = 1; i4 <= 15; i4++) {
            for (int j4 = 1; j4 <= 15; j4++) {
                rPlayed[i4][j4] = 0;
            }
        }
    }
}
