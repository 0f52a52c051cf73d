/*
 * Records a gobang game on a 15x15 board drawn to fill the screen width, where each tap on an
 * empty point adds the next move: odd moves are black and even moves are white. Two structures are
 * kept in step. BlackWhite lists each move's row and column by move number from 1, and Played
 * marks each square 0, 1 or 2. onTouchEvent and DaPuStepBackPressed change them, and DrawDesk
 * repaints from them after invalidate. The host must assign checkBox and the text views before the
 * first touch or draw, and set settingStr before calling SavePressed, which writes the moves into
 * savingStr.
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
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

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
    /**
     * Top-left pixel of the stone last placed by GetChessPosition, with x in ChessPi and y in
     * ChessPj.
     */
    int ChessPi;
    int ChessPj;
    boolean isChinese = false;

    /**
     * Indexed by move number 1..225, since 15x15 squares hold at most 225 stones. [n][1] is the
     * row and [n][2] the column, and index 0 is unused.
     */
    int[][] BlackWhite = new int[226][3];
    /**
     * Indexed [row][col] from 1 to 15. Only squares of the first Hands moves in BlackWhite are
     * non-zero.
     */
    int[][] Played = new int[16][16];
    int startX;
    int startY;
    /**
     * Static, so every instance shares the width the constructor read last.
     */
    public static int SCREEN_WIDTH;

    public static int SCREEN_HEIGHT;
    /**
     * Number of moves on the board, which is also the BlackWhite index of the latest move.
     */
    int Hands;
    int rHands;
    String[] PlayerQiPuArray;
    String QiPuStr;
    /**
     * Fields separated by asterisks that SavePressed reads. It must hold at least five fields.
     */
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

        // Screen size is read before LoadBitmap, because the board is scaled to SCREEN_WIDTH.
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;
        kclicked=0;

        sound = new NotationPlaySound(context);

        LoadBitmap();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        this.DrawDesk(canvas, this.paint);
    }

    public void DrawDesk(Canvas canvas, Paint paint) {
        // The board goes down first so stones are drawn on top of it. Until isViewLoaded is set,
        // only the board is shown.
        canvas.drawBitmap(this.back, 0.0f, 0.0f, paint);
        if (!this.isViewLoaded) {
            return;
        }
        // A stone fills one cell of the width/16 grid that positions come from. With a width of
        // 1080, stones are 67 px on a 67 px pitch.
        int cell = SCREEN_WIDTH / 16;
        if (Hands > 0) {
            for (int hand = 1; hand <= Hands; hand++) {
                // Moves are drawn in order 1..Hands. The colour comes from Played, not from the
                // move's parity.
                int row = BlackWhite[hand][1];
                int col = BlackWhite[hand][2];
                if (Played[row][col] == 1) {
                    GetChessPosition(row, col);
                    // The latest move gets a red label. It shows its number when the box is checked
                    // and "+" otherwise.
                    if (hand == Hands) {
                        canvas.drawBitmap(setImageSize(getBlackImage(), cell, cell), ChessPi, ChessPj, paint);
                        String HandsStr = checkBox.isChecked() ? String.valueOf(hand) : "+";
                        paint.setColor(Color.RED);
                        paint.setTextSize(20);
                        // A one-character label starts 10 px further right than longer ones. With
                        // a cell of 67, "7" starts at ChessPi+32, "12" at ChessPi+22, and both
                        // have their baseline at ChessPj+39.
                        if (HandsStr.length() == 1) {
                            canvas.drawText(HandsStr, (cell / 3) + ChessPi + 10, (cell * 2 / 3) + ChessPj - 5, paint);
                        } else {
                            canvas.drawText(HandsStr, (cell / 3) + ChessPi, (cell * 2 / 3) + ChessPj - 5, paint);
                        }
                    } else {
                        canvas.drawBitmap(setImageSize(getBlackImage(), cell, cell), ChessPi, ChessPj, paint);
                        String HandsStr = String.valueOf(hand);
                        // Earlier moves show white numbers on black stones and black numbers on
                        // white ones, and only while the box is checked.
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(20);
                        if (checkBox.isChecked()) {
                            if (HandsStr.length() == 1) {
                                canvas.drawText(HandsStr, (cell / 3) + ChessPi + 10, (cell * 2 / 3) + ChessPj - 5, paint);
                            } else {
                                canvas.drawText(HandsStr, (cell / 3) + ChessPi, (cell * 2 / 3) + ChessPj - 5, paint);
                            }
                        }

                    }
                }
                if (Played[row][col] == 2) {
                    GetChessPosition(row, col);
                    if (hand == Hands) {
                        canvas.drawBitmap(setImageSize(getWhiteImage(), cell, cell), ChessPi, ChessPj, paint);
                        String HandsStr = checkBox.isChecked() ? String.valueOf(hand) : "+";
                        paint.setColor(Color.RED);
                        paint.setTextSize(20);
                        if (HandsStr.length() == 1) {
                            canvas.drawText(HandsStr, (cell / 3) + ChessPi + 10, (cell * 2 / 3) + ChessPj - 5, paint);
                        } else {
                            canvas.drawText(HandsStr, (cell / 3) + ChessPi, (cell * 2 / 3) + ChessPj - 5, paint);
                        }
                    } else {
                        canvas.drawBitmap(setImageSize(getWhiteImage(), cell, cell), ChessPi, ChessPj, paint);
                        String HandsStr = String.valueOf(hand);
                        paint.setColor(Color.BLACK);
                        paint.setTextSize(20);
                        if (checkBox.isChecked()) {
                            if (HandsStr.length() == 1) {
                                canvas.drawText(HandsStr, (cell / 3) + ChessPi + 10, (cell * 2 / 3) + ChessPj - 5, paint);
                            } else {
                                canvas.drawText(HandsStr, (cell / 3) + ChessPi, (cell * 2 / 3) + ChessPj - 5, paint);
                            }
                        }
                    }
                }
            }
        }
    }

    public void LoadBitmap() {
        this.back = BitmapFactory.decodeResource(getResources(), R.drawable.board);
        // The board is a square one screen width on a side, so it lines up with the width/16 grid
        // used for stones and touches.
        this.back = setImageSize(this.back, SCREEN_WIDTH, SCREEN_WIDTH);
    }

    /**
     * Scales to exactly newWidth x newHeight, so the aspect ratio is not kept.
     */
    public Bitmap setImageSize(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

 @Override
 public boolean onTouchEvent(MotionEvent event) {
     int cell;
     int col = 0;
     int row = 0;
     this.startY=0;
     this.startX=0;

     int xx = (int) event.getX();
     int yy = (int) event.getY();
     // Only ACTION_DOWN places a stone. Moves and ups fall through.
     if (event.getAction() != MotionEvent.ACTION_DOWN) {
         return super.onTouchEvent(event);
     }

     // map the touch point to a board row and column, 1..15; 0 when outside
     cell= SCREEN_WIDTH / 16;
     // Band n covers (cell*(n-1) + cell/2, cell*n + cell/2), with strict bounds. With a cell of 67,
     // row 1 is y 34..99. A touch exactly on a band edge, or outside the 15 bands, leaves 0 and is
     // ignored.
     if (((yy > (cell / 2)) && (yy < ((cell / 2)+ cell )))  ){
         row =1;
     }
         if (((yy >((cell / 2)+ cell )) && (yy < (cell*2 +(cell/2))))){
             row =2;
     }
         if (((yy > (cell*2 +(cell/2))) && (yy < (cell*3 +(cell/2))))){
             row =3;
     }

         if (((yy >(cell*3 +(cell/2))) && (yy < (cell*4 +(cell/2))))){
             row =4;
     }
             if (((yy >(cell*4 +(cell/2))) && (yy < (cell*5 +(cell/2))))){
                 row =5;
     }
         if (((yy > (cell*5+(cell/2))) && (yy < (cell*6+(cell/2))))){
             row =6;

     }
             if (((yy >(cell*6+(cell/2))) && (yy < (cell*7 +(cell/2))))){
                 row =7;
     }

             if (((yy > (cell*7 +(cell/2))) && (yy < (cell*8 +(cell/2))))){
                 row =8;
     }
             if (((yy > (cell*8 +(cell/2))) && (yy < (cell*9 +(cell/2))))){
                 row =9;
     }

             if (((yy > (cell*9 +(cell/2))) && (yy < (cell*10 +(cell/2))))){
                 row =10;
     }
             if (((yy > (cell*10 +(cell/2))) && (yy < (cell*11 +(cell/2))))){
                 row =11;
     }
             if (((yy > (cell*11 +(cell/2))) && (yy < (cell*12 +(cell/2))))){
                 row =12;
     }
             if (((yy > (cell*12 +(cell/2))) && (yy < (cell*13 +(cell/2))))){
                 row =13;
             }
             if (((yy > (cell*13 +(cell/2))) && (yy < (cell*14 +(cell/2))))){
                 row =14;

     }
     if (((yy > (cell*14 +(cell/2))) && (yy < (cell*15+(cell/2))))){
                 row =15;

     }
     // Columns use the same bands on x. With a cell of 67, x=500 lies in 435..502, so col is 7.
     if (((xx > (cell / 2)) && (xx < ((cell / 2)+ cell )))  ){
         col =1;
     }
     if (((xx >((cell / 2) + cell )) && (xx < (cell*2 +(cell /2))))){
         col =2;
     }
     if (((xx > (cell*2 + (cell /2))) && (xx < (cell*3 +(cell /2))))){
         col =3;
     }

     if (((xx >(cell*3 +(cell/2))) && (xx < (cell*4 +(cell/2))))){
         col =4;
     }
     if (((xx >(cell*4 +(cell /2))) && (xx < (cell*5+(cell /2))))){
         col =5;
     }

     if (((xx > (cell*5+(cell/2))) && (xx < (cell*6+(cell/2))))){
         col =6;
     }
     if (((xx >(cell*6+(cell /2))) && (xx < (cell*7 +(cell /2))))){
         col =7;
     }

     if (((xx > (cell*7 + (cell /2))) && (xx < (cell*8 +(cell /2))))){
         col =8;
     }
     if (((xx > (cell*8 + (cell /2))) && (xx < (cell*9 +(cell /2))))){
         col =9;
     }

     if (((xx > (cell*9 +(cell /2))) && (xx < (cell*10 +(cell /2))))){
         col =10;
     }
     if (((xx > (cell*10 +(cell /2))) && (xx < (cell*11 +(cell /2))))){
         col =11;
     }
     if (((xx > (cell*11 +(cell /2))) && (xx < (cell*12 +(cell /2))))){
         col =12;
     }
         if (((xx > (cell*12 + (cell /2))) && (xx < (cell*13+(cell /2))))){
             col =13;

     }

         if (((xx > (cell*13 + (cell /2))) && (xx < (cell*14+(cell /2))))){
         col =14;

     }
     if (((xx >(cell*14 + (cell /2))) && (xx < (cell*15+(cell /2))))){
         col =15;

     }
     if (row == 0) {
         return super.onTouchEvent(event);
     }
     if (col == 0) {
         return super.onTouchEvent(event);
     }
     // With no moves, Played is all zero from creation, paraInit or a full step back, so occupied
     // squares only need checking once Hands > 0.
     if (Hands > 0) {
         if (Played[row][col] != 0) {
                 return super.onTouchEvent(event);
         }
     }
         this.kclicked =1;
     // Hands is incremented before the move is stored, so the new move's index equals Hands. It
     // can't pass 225 because each square is accepted once.
     Hands++;
     this.gamehandstextView.setText(String.valueOf(Hands));
     BlackWhite[Hands][1] = row;
     BlackWhite[Hands][2] = col;
     // Parity picks the colour: move 1 is black, move 2 white, move 3 black.
     if (Hands % 2 == 1) {
         Played[row][col] = 1;  //1 黑子 2 白子。
     }
     if (Hands % 2 == 0) {
         Played[row][col] = 2;
     }

        // Called once for each accepted move.
        this.voicePlay();

     // Requests onDraw, which repaints all moves from BlackWhite and Played.
     invalidate();
     return super.onTouchEvent(event);

 }

    public void initInfo() {
        // Resets the header labels to placeholders in the chosen language. Both branches set the
        // move count label to 0.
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


    /**
     * Starts a new record: clears all move state, shows 0 moves and repaints.
     */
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
     * Undoes the latest move by clearing its square. Its BlackWhite entry is left, but it lies
     * past Hands, so it isn't drawn and the next move overwrites it. Does nothing at 0 moves.
     */
    public void DaPuStepBackPressed() {
        if (Hands == 0) {
            return;
        }
        Played[BlackWhite[Hands][1]][BlackWhite[Hands][2]] = 0;
        Hands--;
        this.gamehandstextView.setText(String.valueOf(Hands));
        invalidate();
    }


    public void SavePressed() {
        // "[*]" is a regex for a literal asterisk, so settingStr "a*b*c*d*e" gives five fields.
        // Fewer than five makes the index reads below throw.
        String[] settingArray = this.settingStr.split("[*]");
        int k = 0;
        // Header order is move count, "gameType", then fields 0, 2, 3, 4 and 1, each followed by
        // an asterisk.
        String New_Str = Hands + "*gameType*" + settingArray[0] + "*" + settingArray[2] + "*"
                + settingArray[3] + "*" + settingArray[4] + "*" + settingArray[1] + "*";

        for (int i = 1; i <= Hands; i++) {
            for (int k2 = 1; k2 <= 2; k2++) {
                New_Str = New_Str + String.valueOf(BlackWhite[i][k2]);
                k++;
                // k counts values written, and a comma follows every value but the last. Two moves
                // at (8,8) and (7,9) add "8,8,7,9". With no moves the string ends at the header's
                // last asterisk.
                if (k < Hands * 2) {
                    New_Str = New_Str + ",";
                }
            }
        }
        this.savingStr = New_Str;
    }

    public Bitmap getBlackImage() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.stone_black);
    }

    public Bitmap getWhiteImage() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.stone_white);
    }

    /**
     * Row maps to the y pixel and Col to the x pixel. Both give the top-left corner of the stone.
     * With a cell of 67, square (1,1) is at (33,33).
     */
    public void GetChessPosition(int Row, int Col) {
        int cell = SCREEN_WIDTH / 16;
        // The result goes to fields, not a return value, so DrawDesk reads ChessPi and ChessPj
        // right after each call.
        this.ChessPj = (Row - 1) * cell + (cell / 2);
        this.ChessPi = (Col - 1) * cell + (cell / 2);
    }

    public void paraInit() {
        this.isAutoDemo = false;
        Hands = 0;
        // Loops start at 1 to match the 1-based indexing, so index 0 of each array is left as is.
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
