/*
 * Replays recorded fifteen-by-fifteen gobang games on a board bitmap and lets the user place trial
 * stones by touch on top of the replay. viewDidLoad reads the raw text book chosen by booknumStr
 * into PlayerQiPuArray, one game per line. btnSelectedOKPressed then picks a line by whichnumStr,
 * and PrepareQiPu parses it into the move list BlackWhite and empties the board. The step, game
 * and auto-demo methods move Hands through that list, mark Played, update the move counter and
 * call invalidate; onDraw paints Played plus the trial stones kept in the parallel r-prefixed
 * arrays. Every step or game change discards the trial stones, and the view fields must be
 * assigned before PrepareQiPu or a stone draw uses them.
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ClassicView extends View {

	/**
	 * Board background, scaled once in LoadBitmap to a SCREEN_WIDTH square and drawn at the
	 * top-left corner of the view.
	 */
	Bitmap back;
	/**
	 * Taken from the display metrics in the constructor, not from the view's laid-out size. Every
	 * cell, stone size and touch band derives from SCREEN_WIDTH/16, and being static it is shared
	 * by all instances.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	Paint paint = new Paint();

	int startX;
	int startY;
	int kclicked = 0;
	/**
	 * Output pair of GetChessPosition: ChessPi is the x and ChessPj the y of a stone's top-left
	 * corner. Each call overwrites both, so callers read them right after the call.
	 */
	int ChessPi;
	int ChessPj;

	/**
	 * Gates stone drawing in DrawDesk; while false only the background is painted.
	 */
	boolean isViewLoaded;

	boolean isChinese = false;

	public ClassicPlaySound sound;
	
	/**
	 * The display size must be set before LoadBitmap runs, since the board is scaled to
	 * SCREEN_WIDTH.
	 */
	public ClassicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SCREEN_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
		SCREEN_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
	    kclicked = 0;
		sound = new ClassicPlaySound(context);
		LoadBitmap();
	}

	/**
	 * Plays sound 1; called after each replay step and each trial stone.
	 */
	public void voicePlay() {
		sound.play(1);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		DrawDesk(canvas, paint);
	}

	public void DrawDesk(Canvas canvas, Paint paint) {
		
		// Text size in pixels for the move labels.
		int fontsize=20;
		canvas.drawBitmap(back, 0, 0, paint);
		
		if (!isViewLoaded) return;
		
		// Stones are SCREEN_WIDTH/16 square, one grid cell. They are decoded and scaled again for
		// every stone on every draw.
		int width=SCREEN_WIDTH / 16;
		int height=SCREEN_WIDTH / 16;
		// Draws moves 1..Hands. The colour comes from Played at the move's cell, not from its
		// parity, so a cell left at 0 draws nothing.
		if (Hands > 0) {
			//画棋
			for (int i=1;i<=Hands;i++) {
				int i1 = BlackWhite[i][1];
				int i2 = BlackWhite[i][2];
				String juString;
				if (Played[i1][i2]==1) {
					GetChessPosition(i1, i2);
					int ni = ChessPi;
					int nj = ChessPj;
					// The latest move gets a red label: its number when the checkbox is ticked, a
					// plus sign otherwise. Earlier moves are labelled only when ticked, white on
					// black stones and black on white ones.
					if (i==Hands) {
						canvas.drawBitmap(setImageSize(getBlackImage(), width, height), ni, nj, paint);
						if(checkBox.isChecked()==true) juString=String.valueOf(i); else juString="+";
						paint.setColor(Color.RED);
						paint.setTextSize(fontsize);
						// One-digit labels shift 10 px further right to sit near the middle. With
						// a cell of 67, '7' starts at ni+32 and '12' at ni+22.
						if (juString.length()==1) canvas.drawText(juString,ni+width/3+10, nj+width*2/3-5, paint); else canvas.drawText(juString,ni+width/3, nj+width*2/3-5, paint);
					} else {
						canvas.drawBitmap(setImageSize(getBlackImage(), width, height), ni, nj, paint);
						juString = String.valueOf(i);
						paint.setColor(Color.WHITE);
						paint.setTextSize(fontsize);
						if (checkBox.isChecked()) {
							if (juString.length()==1) canvas.drawText(juString,ni+width/3+10, nj+width*2/3-5, paint); else canvas.drawText(juString,ni+width/3, nj+width*2/3-5, paint);
						}
					}
				}
				if (Played[i1][i2]==2) {
					GetChessPosition(i1, i2);
					int ni = ChessPi;
					int nj = ChessPj;
					if (i==Hands) {
						canvas.drawBitmap(setImageSize(getWhiteImage(), width, height), ni, nj, paint);
						if(checkBox.isChecked()==true) juString=String.valueOf(i); else juString="+";
						paint.setColor(Color.RED);
						paint.setTextSize(fontsize);
						if (juString.length()==1) canvas.drawText(juString,ni+width/3+10, nj+width*2/3-5, paint); else canvas.drawText(juString,ni+width/3, nj+width*2/3-5, paint);
					} else {
						canvas.drawBitmap(setImageSize(getWhiteImage(), width, height), ni, nj, paint);
						juString = String.valueOf(i);
						paint.setColor(Color.BLACK);
						paint.setTextSize(fontsize);
						if (checkBox.isChecked()) {
							if (juString.length()==1) canvas.drawText(juString,ni+width/3+10, nj+width*2/3-5, paint); else canvas.drawText(juString,ni+width/3, nj+width*2/3-5, paint);
						}
					}
				}

			}
		}

		// Trial stones are drawn over the replay. Their numbers run on from Hands, so after move 4
		// the first trial stone is numbered 5 and is black.
		if (rHands>0) {
			// Starting at Hands visits one index below the first trial entry. Its rBlackWhite row
			// stays zero after each reset, so it looks up rPlayed[0][0], which touch never writes,
			// and draws nothing.
			for (int i=this.Hands;i<=rHands;i++) {
				int i1 = rBlackWhite[i][1];
				int i2 = rBlackWhite[i][2];
				String juString;
				if (rPlayed[i1][i2]==1) {
					GetChessPosition(i1, i2);
					int ni = ChessPi;
					int nj = ChessPj;
					if (i==rHands) {
						canvas.drawBitmap(setImageSize(getBlackImage(), width, height), ni, nj, paint);
						if(checkBox.isChecked()==true) juString=String.valueOf(i); else juString="+";
						paint.setColor(Color.RED);
						paint.setTextSize(fontsize);
						if (juString.length()==1) canvas.drawText(juString,ni+width/3+10, nj+width*2/3-5, paint); else canvas.drawText(juString,ni+width/3, nj+width*2/3-5, paint);
					} else {
						canvas.drawBitmap(setImageSize(getBlackImage(), width, height), ni, nj, paint);
						juString = String.valueOf(i);
						paint.setColor(Color.WHITE);
						paint.setTextSize(fontsize);
						if (checkBox.isChecked()) {
							if (juString.length()==1) canvas.drawText(juString,ni+width/3+10, nj+width*2/3-5, paint); else canvas.drawText(juString,ni+width/3, nj+width*2/3-5, paint);
						}
					}
				}
				if (rPlayed[i1][i2]==2) {
					GetChessPosition(i1, i2);
					int ni = ChessPi;
					int nj = ChessPj;
					if (i==rHands) {
						canvas.drawBitmap(setImageSize(getWhiteImage(), width, height), ni, nj, paint);
						if(checkBox.isChecked()==true) juString=String.valueOf(i); else juString="+";
						paint.setColor(Color.RED);
						paint.setTextSize(fontsize);
						if (juString.length()==1) canvas.drawText(juString,ni+width/3+10, nj+width*2/3-5, paint); else canvas.drawText(juString,ni+width/3, nj+width*2/3-5, paint);
					} else {
						canvas.drawBitmap(setImageSize(getWhiteImage(), width, height), ni, nj, paint);
						juString = String.valueOf(i);
						paint.setColor(Color.BLACK);
						paint.setTextSize(fontsize);
						if (checkBox.isChecked()) {
							if (juString.length()==1) canvas.drawText(juString,ni+width/3+10, nj+width*2/3-5, paint); else canvas.drawText(juString,ni+width/3, nj+width*2/3-5, paint);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Scales the board to a screen-width square, the area the 16-cell grid of drawing and touch
	 * assumes.
	 */
	public void LoadBitmap() {
		back = BitmapFactory.decodeResource(getResources(),
				R.drawable.board);
		back = setImageSize(back, SCREEN_WIDTH, SCREEN_WIDTH);
	}
	
	/**
	 * Returns a new bitmap scaled by newWidth/width and newHeight/height with filtering. For
	 * example, a 120-pixel stone shrunk to 67 uses a factor of about 0.558.
	 */
	public Bitmap setImageSize(Bitmap bm, int newWidth,int newHeight) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,true);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		startX=0; startY=0;
		
		int width = SCREEN_WIDTH;
		switch (event.getAction()) {
			// Only a press places a stone; move and release events fall through unchanged.
			case MotionEvent.ACTION_DOWN:
				int x1 = (int) event.getX();
				int y1 = (int) event.getY();
				int x2 = 0;
				int y2 = 0;

				// Each band is the open interval between cell/2+(k-1)*cell and cell/2+k*cell, the
				// same square GetChessPosition gives the stone on row k. With SCREEN_WIDTH 1080
				// (cell 67, half 33), row 1 is y 34..99 and row 15 is y 972..1037. A touch exactly
				// on a band edge, or outside all bands, leaves y2 at 0.
				if (y1 > width / 16 / 2 && y1 < (width / 16 / 2) + width / 16)
					y2 = 1;
				if (y1 > (width / 16 / 2) + width / 16 && y1 < width / 16
					* 2 + (width / 16 / 2))
					y2 = 2;
				if (y1 > width / 16 * 2 + (width / 16 / 2)
						&& y1 < width / 16 * 3 + (width / 16 / 2))
					y2 = 3;
				if (y1 > width / 16 * 3 + (width / 16 / 2)
						&& y1 < width / 16 * 4 + (width / 16 / 2))
					y2 = 4;
				if (y1 > width / 16 * 4 + (width / 16 / 2)
						&& y1 < width / 16 * 5 + (width / 16 / 2))
					y2 = 5;
				if (y1 > width / 16 * 5 + (width / 16 / 2)
						&& y1 < width / 16 * 6 + (width / 16 / 2))
					y2 = 6;
				if (y1 > width / 16 * 6 + (width / 16 / 2)
						&& y1 < width / 16 * 7 + (width / 16 / 2))
					y2 = 7;
				if (y1 > width / 16 * 7 + (width / 16 / 2)
						&& y1 < width / 16 * 8 + (width / 16 / 2))
					y2 = 8;
				if (y1 > width / 16 * 8 + (width / 16 / 2)
						&& y1 < width / 16 * 9 + (width / 16 / 2))
					y2 = 9;
				if (y1 > width / 16 * 9 + (width / 16 / 2)
						&& y1 < width / 16 * 10 + (width / 16 / 2))
					y2 = 10;
				if (y1 > width / 16 * 10 + (width / 16 / 2)
						&& y1 < width / 16 * 11 + (width / 16 / 2))
					y2 = 11;
				if (y1 > width / 16 * 11 + (width / 16 / 2)
						&& y1 < width / 16 * 12 + (width / 16 / 2))
					y2 = 12;
				if (y1 > width / 16 * 12 + (width / 16 / 2)
						&& y1 < width / 16 * 13 + (width / 16 / 2))
					y2 = 13;
				if (y1 > width / 16 * 13 + (width / 16 / 2)
						&& y1 < width / 16 * 14 + (width / 16 / 2))
					y2 = 14;
				if (y1 > width / 16 * 14 + (width / 16 / 2)
						&& y1 < width / 16 * 15 + (width / 16 / 2))
					y2 = 15;

				// 两条轴上的位置表示已经找到
				// x1代表x方向上的第几个线？
				if (x1 > width / 16 / 2 && x1 < (width / 16 / 2) + width / 16)
					x2 = 1;
				if (x1 > (width / 16 / 2) + width / 16 && x1 < width / 16
					* 2 + (width / 16 / 2))
					x2 = 2;
				if (x1 > width / 16 * 2 + (width / 16 / 2)
						&& x1 < width / 16 * 3 + (width / 16 / 2))
					x2 = 3;
				if (x1 > width / 16 * 3 + (width / 16 / 2)
						&& x1 < width / 16 * 4 + (width / 16 / 2))
					x2 = 4;
				if (x1 > width / 16 * 4 + (width / 16 / 2)
						&& x1 < width / 16 * 5 + (width / 16 / 2))
					x2 = 5;
				if (x1 > width / 16 * 5 + (width / 16 / 2)
						&& x1 < width / 16 * 6 + (width / 16 / 2))
					x2 = 6;
				if (x1 > width / 16 * 6 + (width / 16 / 2)
						&& x1 < width / 16 * 7 + (width / 16 / 2))
					x2 = 7;
				if (x1 > width / 16 * 7 + (width / 16 / 2)
						&& x1 < width / 16 * 8 + (width / 16 / 2))
					x2 = 8;
				if (x1 > width / 16 * 8 + (width / 16 / 2)
						&& x1 < width / 16 * 9 + (width / 16 / 2))
					x2 = 9;
				if (x1 > width / 16 * 9 + (width / 16 / 2)
						&& x1 < width / 16 * 10 + (width / 16 / 2))
					x2 = 10;
				if (x1 > width / 16 * 10 + (width / 16 / 2)
						&& x1 < width / 16 * 11 + (width / 16 / 2))
					x2 = 11;
				if (x1 > width / 16 * 11 + (width / 16 / 2)
						&& x1 < width / 16 * 12 + (width / 16 / 2))
					x2 = 12;
				if (x1 > width / 16 * 12 + (width / 16 / 2)
						&& x1 < width / 16 * 13 + (width / 16 / 2))
					x2 = 13;
				if (x1 > width / 16 * 13 + (width / 16 / 2)
						&& x1 < width / 16 * 14 + (width / 16 / 2))
					x2 = 14;
				if (x1 > width / 16 * 14 + (width / 16 / 2)
						&& x1 < width / 16 * 15 + (width / 16 / 2))
					x2 = 15;

				// A press off the grid, or on a cell already holding a replayed or trial stone, is
				// ignored.
				if (y2 == 0) {
					return super.onTouchEvent(event);
				}
				if (x2 == 0) {
					return super.onTouchEvent(event);
				}

				if (Played[y2][x2] != 0) {
					return super.onTouchEvent(event);
				}
				if (rPlayed[y2][x2] != 0) {
					return super.onTouchEvent(event);
				}
				
				// The first trial stone continues the game's numbering at Hands+1, and later ones
				// count on from there. Odd numbers are black and even numbers white, so trial play
				// alternates colours from wherever the replay stands.
				if (rHands == 0) {
					rHands = Hands + 1;
				} else {
					rHands=rHands+1;
				}
				
				kclicked = 1;
				// Index 1 holds the row (y2) and index 2 the column (x2), the same layout as
				// BlackWhite.
				rBlackWhite[rHands][1] = y2;
				rBlackWhite[rHands][2] = x2;
				if (rHands % 2 == 1) {
					rPlayed[y2][x2] = 1;
				}
				if (rHands % 2 == 0) {
					rPlayed[y2][x2] = 2;
				}

				voicePlay();

				invalidate(); //刷新界面
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				break;
			default:
				break;
		}

		// Returns whatever the base View returns, for handled and ignored presses alike.
		return super.onTouchEvent(event);

	}

	/**
	 * Number of replayed moves shown, from 0 to mHands; moves 1..Hands are on Played.
	 */
	int Hands;
	int kTotalNum;
	/**
	 * Set from field 0 of the game record by PrepareQiPu; it must not exceed 225, the last move
	 * row BlackWhite holds.
	 */
	int mHands; //总手数
	//落子顺序记录：第n手的[行,列]，下标从1开始
	int[][] BlackWhite = new int[226][3];
	int[][] Played = new int[16][16]; //1黑，2白，下标从1开始

	String QiPuStr;   		//当前打开的对局
	String PersonQiPuStr;   		//当前选定的棋谱
	/**
	 * Lines of the loaded book. Element 0 is a header, and games are elements
	 * 1..TotalNumberOfQiPu[SelectedQiPuNumber].
	 */
	String[] PlayerQiPuArray; //选手对局信息
	int personTotalQipu;

	//记录各个棋手的对局，为列表元素
	List<String> PlayerNameArray = new ArrayList<String>();
	/**
	 * Game count for each book index 0..25, filled in as each book is loaded.
	 */
	int[] TotalNumberOfQiPu = new int[50];
	int SelectedQiPuNumber;	//选中的语料库
	int WhichQiPubePlayed; //从选中的1位棋手棋谱中，选中的第n局
	
	//反悔落子，记录用到的变量-----------------------------------
	int rHands;
	int[][] rBlackWhite = new int[226][3];
	/**
	 * Trial board with the same 1 black / 2 white coding and 1-based indices as Played, kept apart
	 * so clearing trials leaves the replay untouched.
	 */
	int[][] rPlayed = new int[16][16];
	
	/**
	 * String.split drops trailing empty strings, so the newline getString adds after the last line
	 * creates no empty entry; blank lines in the middle do stay.
	 */
	public String[] ReadTxtFile(String fileText) {
		return fileText.split("[\n]");
	}
	
	/**
	 * Reads the stream as UTF-8 line by line and rejoins the lines with \n, so CRLF text comes
	 * back with plain newlines and non-empty input ends in one. A read error is printed, and the
	 * text read so far is returned.
	 */
	public static String getString(InputStream inputStream) {    
		InputStreamReader inputStreamReader = null;    
		try {    
			inputStreamReader = new InputStreamReader(inputStream, "utf-8");    
		} catch  (UnsupportedEncodingException e1) {    e1.printStackTrace();    
		}    
		BufferedReader reader = new BufferedReader(inputStreamReader);    
		StringBuffer sb = new StringBuffer("");    
		String line;    
		try {    
			while ((line = reader.readLine()) != null) {    sb.append(line);    sb.append("\n");    
			}    
			reader.close();
		} catch  (IOException e) {    
			e.printStackTrace();    
		}    
		return  sb.toString();    
	}    
	
	/**
	 * booknum 0..25 selects the raw books t01..t26. The stored count is lines minus one because
	 * element 0 is a header: a header plus 30 games gives 31 lines and a count of 30.
	 */
	public void GetQiPuAndList(int booknum) {
		InputStream is = null;
		//选择语料库
		if (booknum == 0) is = getResources().openRawResource(R.raw.t01);
		if (booknum == 1) is = getResources().openRawResource(R.raw.t02);
		if (booknum == 2) is = getResources().openRawResource(R.raw.t03);
		if (booknum == 3) is = getResources().openRawResource(R.raw.t04);
		if (booknum == 4) is = getResources().openRawResource(R.raw.t05);
		if (booknum == 5) is = getResources().openRawResource(R.raw.t06);
		if (booknum == 6) is = getResources().openRawResource(R.raw.t07);
		if (booknum == 7) is = getResources().openRawResource(R.raw.t08);
		if (booknum == 8) is = getResources().openRawResource(R.raw.t09);
		if (booknum == 9) is = getResources().openRawResource(R.raw.t10);		
		if (booknum == 10) is = getResources().openRawResource(R.raw.t11);
		if (booknum == 11) is = getResources().openRawResource(R.raw.t12);
		if (booknum == 12) is = getResources().openRawResource(R.raw.t13);
		if (booknum == 13) is = getResources().openRawResource(R.raw.t14);
		if (booknum == 14) is = getResources().openRawResource(R.raw.t15);
		if (booknum == 15) is = getResources().openRawResource(R.raw.t16);
		if (booknum == 16) is = getResources().openRawResource(R.raw.t17);
		if (booknum == 17) is = getResources().openRawResource(R.raw.t18);
		if (booknum == 18) is = getResources().openRawResource(R.raw.t19);
		if (booknum == 19) is = getResources().openRawResource(R.raw.t20);		
		if (booknum == 20) is = getResources().openRawResource(R.raw.t21);
		if (booknum == 21) is = getResources().openRawResource(R.raw.t22);
		if (booknum == 22) is = getResources().openRawResource(R.raw.t23);
		if (booknum == 23) is = getResources().openRawResource(R.raw.t24);
		if (booknum == 24) is = getResources().openRawResource(R.raw.t25);
		if (booknum == 25) is = getResources().openRawResource(R.raw.t26);
		String qipu = getString(is);
		//每行一局
		PlayerQiPuArray = ReadTxtFile(qipu); 
		//获取总共的对局数量
		TotalNumberOfQiPu[booknum]=PlayerQiPuArray.length-1; //数组包含一个无用的头。
		SelectedQiPuNumber=booknum;
	}

	/**
	 * booknumStr must hold a decimal number, or Integer.valueOf throws. Call this before
	 * btnSelectedOKPressed, which reads PlayerQiPuArray.
	 */
	public void viewDidLoad() {
		
		GetQiPuAndList(Integer.valueOf(booknumStr));
	}
	
	//选择了要演示的棋谱
	public void btnSelectedOKPressed() {
		// whichnumStr should be from 1 to the book's game count, since element 0 is the header and
		// larger values fall outside the array.
		WhichQiPubePlayed=Integer.valueOf(whichnumStr);
		QiPuStr=PlayerQiPuArray[WhichQiPubePlayed];
		PrepareQiPu(QiPuStr);
		invalidate();
	}
	
	//演示下一局
	public void btnPlayNextGamePressed() {
		
		// Trial stones are cleared before the game changes, because their numbering is tied to the
		// current game.
		rHands=0;
		for (int ii=1;ii<=225;ii++)
			for (int i2=1;i2<=2;i2++) {  //2
				rBlackWhite[ii][i2]=0;
			}
		for (int i3=1;i3<=15;i3++) //15
			for (int i4=1;i4<=15;i4++) { //15
				rPlayed[i3][i4]=0;
			}
		
		// Stops at the book's last game; the trial stones are still cleared when nothing moves.
		if (WhichQiPubePlayed < TotalNumberOfQiPu[SelectedQiPuNumber]) {
			WhichQiPubePlayed=WhichQiPubePlayed+1;
			QiPuStr=PlayerQiPuArray[WhichQiPubePlayed];
			PrepareQiPu(QiPuStr);
			invalidate();
		}
	}
	
	//演示上一局
	public void btnPlayPrevGamePressed() {
		
		rHands=0;
		for (int ii=1;ii<=225;ii++)
			for (int i2=1;i2<=2;i2++) {  //2
				rBlackWhite[ii][i2]=0;
			}
		for (int i3=1;i3<=15;i3++) //15
			for (int i4=1;i4<=15;i4++) { //15
				rPlayed[i3][i4]=0;
			}

		// Stops at game 1, so it never steps onto the header in element 0.
		if (WhichQiPubePlayed > 1) {
			WhichQiPubePlayed=WhichQiPubePlayed-1;
			QiPuStr=PlayerQiPuArray[WhichQiPubePlayed];
			PrepareQiPu(QiPuStr);
			invalidate();
		}
	}
	
	//重新开始
	public void btnPlayRestartPressed() {
		
		rHands=0;
		for (int ii=1;ii<=225;ii++)
			for (int i2=1;i2<=2;i2++) {  //2
				rBlackWhite[ii][i2]=0;
			}
		for (int i3=1;i3<=15;i3++) //15
			for (int i4=1;i4<=15;i4++) { //15
				rPlayed[i3][i4]=0;
			}
		
		// Re-parses the current record, which sets Hands to 0 and empties both boards. QiPuStr
		// must already be set by a game selection.
		PrepareQiPu(QiPuStr); //刷新棋盘
		invalidate();
	}
	
	//下一步
	public void btnPlayNextStepPressed() {

		rHands=0;
		for (int ii=1;ii<=225;ii++)
			for (int i2=1;i2<=2;i2++) {  //2
				rBlackWhite[ii][i2]=0;
			}
		for (int i3=1;i3<=15;i3++) //15
			for (int i4=1;i4<=15;i4++) { //15
				rPlayed[i3][i4]=0;
			}		
		
		kclicked=1;
		// At the last move only the trial stones are cleared. Otherwise move Hands is coloured by
		// parity: move 5, for example, puts a black stone at the cell in BlackWhite[5].
		if (Hands < mHands) {
			Hands=Hands+1;
			String resultString = String.valueOf(Hands)+"/"+String.valueOf(mHands)+"";
			gamehandstextView.setText(resultString);
			if (Hands % 2==1) { //1黑先
				Played[BlackWhite[Hands][1]][BlackWhite[Hands][2]]=1;
			}
			if (Hands % 2==0) { //2白后
				Played[BlackWhite[Hands][1]][BlackWhite[Hands][2]]=2;
			}
			voicePlay();
			invalidate();
		}
	}
	
	//上一步
	public void btnPlayPrevStepPressed() {

		rHands=0;
		for (int ii=1;ii<=225;ii++)
			for (int i2=1;i2<=2;i2++) {  //2
				rBlackWhite[ii][i2]=0;
			}
		for (int i3=1;i3<=15;i3++) //15
			for (int i4=1;i4<=15;i4++) { //15
				rPlayed[i3][i4]=0;
			}

		// Removes the latest stone, then rewrites the new last move with the colour it already
		// has. When Hands drops to 0, that write lands on Played[0][0], which no draw or touch
		// reads.
		if (Hands > 0) {
			//清除当前一手
			Played[BlackWhite[Hands][1]][BlackWhite[Hands][2]]=0;
			Hands=Hands-1;
			String resultString = String.valueOf(Hands)+"/"+String.valueOf(mHands)+"";
			gamehandstextView.setText(resultString);
			if (Hands % 2==1) { //1黑先
				Played[BlackWhite[Hands][1]][BlackWhite[Hands][2]]=1;
			}
			if (Hands % 2==0) { //2白后
				Played[BlackWhite[Hands][1]][BlackWhite[Hands][2]]=2;
			}
			
			voicePlay();
			invalidate();
		}
	}
		
	//控件
	Button backButton;
	Button nextstepButton;
	Button prevstepButton;
	Button autodemoButton;
	Button restartButton;
	Button nextgameButton;
	Button prevgameButton;
	Button openButton;
	
	TextView gamenametextView;
	TextView blacknametextView;
	TextView whitenametextView;
	TextView gameresulttextView;
	TextView gametimetextView;
	TextView gamehandstextView;
	TextView gametotaltextView;
	CheckBox checkBox;
	
	/**
	 * Decimal indices set from outside: booknumStr picks the book (0..25) for viewDidLoad, and
	 * whichnumStr picks the game for btnSelectedOKPressed.
	 */
	String booknumStr="0";
	String whichnumStr="0";
	
	boolean isAutoDemo=false;
	
	/**
	 * Gives the same result as btnPlayNextStepPressed, except that Hands is advanced before the
	 * bound check.
	 */
	public void AutoDemoStart() {
		
	    kclicked=1;
	    // Advances first and clamps afterwards. Calls past the last move leave Hands at mHands,
	    // with no sound and no redraw; a move made throws away the trial stones, as a step does.
	    Hands=Hands+1;
	    if (Hands > mHands) {
	    	Hands=mHands;
	    } else {
			rHands=0;
			for (int ii=1;ii<=225;ii++)
				for (int i2=1;i2<=2;i2++) {  //2
					rBlackWhite[ii][i2]=0;
				}
			for (int i3=1;i3<=15;i3++) //15
				for (int i4=1;i4<=15;i4++) { //15
					rPlayed[i3][i4]=0;
				}
			String resultString = String.valueOf(Hands)+"/"+String.valueOf(mHands)+"";
			gamehandstextView.setText(resultString);
			if (Hands % 2==1) { //1黑先
				Played[BlackWhite[Hands][1]][BlackWhite[Hands][2]]=1;
			}
			if (Hands % 2==0) { //2白后
				Played[BlackWhite[Hands][1]][BlackWhite[Hands][2]]=2;
			}
			voicePlay();
			invalidate();	    	
	    }
	}
		
	//打开并演示一盘棋局
	public void PrepareQiPu(String QiPuStr) {
		// paraInit must run first: it empties BlackWhite and Played and sets Hands to 0, so the
		// counter below shows 0/mHands and the game opens on an empty board.
		paraInit(); //初始化变量，目的是棋局变化时，清0
		// Fields are separated by '*'. Field 0 is the move count, fields 2 to 6 fill the
		// description, player, result and time views, field 7 holds the moves, and field 1 is not
		// read. A record with fewer than eight fields throws ArrayIndexOutOfBoundsException.
		String[] QiPuItem = QiPuStr.split("[*]");
		gamenametextView.setText(QiPuItem[2]); //描述
		blacknametextView.setText(QiPuItem[3]);
		whitenametextView.setText(QiPuItem[4]);
		gameresulttextView.setText(QiPuItem[5]);
		gametimetextView.setText(QiPuItem[6]);
		
		mHands=Integer.valueOf(QiPuItem[0]); //初始化总共的下子数
		String resultString = String.valueOf(Hands)+"/"+String.valueOf(mHands)+"";
		gamehandstextView.setText(resultString);
		String resultString2 = String.valueOf(WhichQiPubePlayed)+"/"+String.valueOf(TotalNumberOfQiPu[SelectedQiPuNumber])+"";
		gametotaltextView.setText(resultString2);
		
		//第1，2，3，...n手落子的位置。
		String[] qpItem=QiPuItem[7].split("[,]"); //逗号字符串数组列表
		// Field 7 lists row,col pairs, with move n at positions 2n-2 and 2n-1: in '8,8,8,9', move
		// 2 is row 8, column 9. It needs at least 2*mHands numbers.
		for (int ji=1;ji<=mHands;ji++) {
			BlackWhite[ji][1]=Integer.valueOf(qpItem[(ji-1)*2]);
			BlackWhite[ji][2]=Integer.valueOf(qpItem[(ji-1)*2+1]);
		}
		
	}
	
	public Bitmap getBlackImage() {
		return BitmapFactory.decodeResource(this.getResources(),
				R.drawable.stone_black);
	}

	public Bitmap getWhiteImage() {
		return BitmapFactory.decodeResource(this.getResources(),
				R.drawable.stone_white);
	}
	
	/**
	 * i is the row and j the column, both 1..15, and the result is the top-left corner of the
	 * cell-sized stone. With a cell of 67, row 1, column 3 gives ChessPi 33+2*67=167 and ChessPj
	 * 33.
	 */
	public void GetChessPosition(int i,int j) {
		int width = SCREEN_WIDTH;
		ChessPj=(width/16/2)+(i-1)*(width/16);
		ChessPi=(width/16/2)+(j-1)*(width/16);
	}
	
	/**
	 * Resets replay and trial state for a new game. The loops start at 1, so index-0 rows and
	 * cells keep their values.
	 */
	public void paraInit() {

		isAutoDemo=false; //false
		Hands=0;  			//下的第几手，落子改变
		for (int ii=1;ii<=225;ii++)
			for (int i2=1;i2<=2;i2++) {  //2
				BlackWhite[ii][i2]=0;
			}
		for (int i3=1;i3<=15;i3++) //15
			for (int i4=1;i4<=15;i4++) { //15
				Played[i3][i4]=0;
			}
		
		rHands=0;  			//下的第几手，落子改变
		for (int ii=1;ii<=225;ii++)
			for (int i2=1;i2<=2;i2++) {  //2
				rBlackWhite[ii][i2]=0;
			}
		for (int i3=1;i3<=15;i3++) //15
			for (int i4=1;i4<=15;i4++) { //15
				rPlayed[i3][i4]=0;
			}

		//棋谱数目这里不要改变

	}
}
