/*
 * Custom image view that draws a copy of a bitmap in which every pixel outside a top-left
 * rectangle gets a fixed partial alpha. The rectangle's size is a percentage of the width and
 * height passed to the constructor. The copy is rebuilt on construction and on each setImage call,
 * and onDraw only paints it.
 */
package com.calvobex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageGoalView extends ImageView{
	public Bitmap mImage;
	public Bitmap mMask;	
	public Bitmap transparentImg;
	/**
	 * Pixel size given to the constructor; the fade cut-offs are percentages of these, not of the
	 * bitmap's own size.
	 */
	private int width;
	private int height;

	/**
	 * Replaces the source bitmap and rebuilds the faded copy at alpha 120 before requesting a
	 * redraw.
	 */
	public void setImage(Bitmap bitmap, int xpercent, int ypercent) {
        mImage = bitmap;
        setTransparentImage(120,xpercent,ypercent);
        invalidate();
    }
	
    public Bitmap getImage() {  
            return mImage;  
    }  
       
   // Copies mImage and gives the given alpha to every pixel right of xpercent
   // of the view width and below ypercent of the view height.
   public void setTransparentImage(int alpha,int xpercent, int ypercent){
	   if(mImage != null){	   
		   // setPixel needs a mutable bitmap, and writing into a copy leaves mImage's pixels
		   // unchanged.
		   transparentImg = mImage.copy(Bitmap.Config.ARGB_8888, true);
		   // Example: width 200 and xpercent 20 start the fade at column 40. If the cut-off
		   // exceeds the bitmap width, the first loop changes nothing.
		   int xstartLen = width*xpercent/100;
		   int ystartLen = height*ypercent/100;
		   int x,y;
		   // Moves alpha 120 into the top byte; masking each pixel with 0x00ffffff keeps its RGB
		   // and drops its old alpha.
		   int newPixelAlpha = alpha<<24;		   
		   
		   for(y = 0; y < mImage.getHeight(); y++){
			   for(x = xstartLen ; x < mImage.getWidth(); x++){				   
				   transparentImg.setPixel(x, y, (mImage.getPixel(x, y) & 0x00ffffff) | newPixelAlpha);				  
			   } 
		   } 
		   
		   // Fades every row from ystartLen down; pixels past both cut-offs are set twice to the
		   // same value.
		   for(y = ystartLen; y < mImage.getHeight(); y++){		   
			   for(x = 0 ; x < mImage.getWidth(); x++){
				   transparentImg.setPixel(x, y, (mImage.getPixel(x, y) & 0x00ffffff) | newPixelAlpha);
			   } 
		   } 
	   } 
   }


	/**
	 * width and height are stored before setTransparentImage reads them; the default image is
	 * faded with 20 percent cut-offs.
	 */
	public ImageGoalView(Context context,int _width,int _height) {
	super(context);
	this.width = _width;
	this.height = _height;	
	this.setSize(width, height);
	mImage = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.original);
	mMask = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.appicon);
	setTransparentImage(120,20,20);	
	}
	
	public void setSize(int _width,int _height){
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(_width,_height);
		this.setLayoutParams(params);
	}
	
	/**
	 * Returns a new bitmap of the same size, drawn through a zero-saturation color matrix; the
	 * input is not changed.
	 */
	public Bitmap toGrayscale(Bitmap bmpOriginal) {
		int height, width;
		height = bmpOriginal.getHeight();
		width = bmpOriginal.getWidth();
		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmpGrayscale);
		Paint paint = new Paint();
		ColorMatrix cm1 = new ColorMatrix();
		cm1.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm1);
		paint.setColorFilter(f);
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return bmpGrayscale;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint m_paint = new Paint();
		m_paint.setColor(Color.rgb(0, 0, 0));
		m_paint.setStrokeWidth(10); 
		// Draws the prepared copy at the top-left corner, not mImage.
		canvas.drawBitmap(transparentImg, 0,0, m_paint);
		
	}

}
