/*
 * Custom view that draws a board image, scaled once at construction to a square whose side equals
 * the display width, at the view's top-left corner on every redraw.
 */
package com.cyvotro.mygobangpro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class gameView extends View {
	Paint paint = new Paint();
	Bitmap back;
	/**
	 * Shared by all instances and overwritten by each constructor with the display size in pixels.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	
	public gameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//  获得宽度和高度
		SCREEN_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
		SCREEN_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
		LoadBitmap();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		DrawDesk(canvas, paint);
	}

	public void DrawDesk(Canvas canvas, Paint paint) {

		canvas.drawBitmap(back, 0, 0, paint);

	}
	
	
	public void LoadBitmap() {
		back = BitmapFactory.decodeResource(this.getResources(), R.drawable.board);
		back=setImageSize(back,SCREEN_WIDTH,SCREEN_WIDTH);
	}
	public Bitmap setImageSize(Bitmap bitmap, int newWidth, int newHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Each factor maps the source size to the target, e.g. a 540x540 image on a
		// 1080-pixel-wide display gives 2.0 on both axes; the true flag asks for filtering while
		// scaling.
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return bitmap;
	}

}
