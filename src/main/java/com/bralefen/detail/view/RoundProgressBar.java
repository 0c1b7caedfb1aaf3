/*
 * Circular countdown view whose colors, text size, stroke width, max and text visibility come from
 * the RoundProgressBar styleable attributes in the constructor. onDraw fills a disk while progress
 * is nonzero, strokes a ring, and draws an arc from the top sweeping (max - progress)/max of a
 * turn. It then centers the progress number followed by "s". setMax and setProgress are
 * synchronized and reject bad values, and setProgress redraws through postInvalidate so it can be
 * called off the UI thread.
 */
package com.bralefen.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.bralefen.R;

public class RoundProgressBar extends View{

	 public int roundColor;
	 public int roundProgressColor;
	 public int roundMaxColor;
	 public int textColor;

	 public float textSize;
	 public float roundWidth;

	 /**
	  * Kept positive by the constructor and setMax, which keeps onDraw's division safe.
	  */
	 private int max = 100;
	 private int progress;
	 public boolean textIsDisplayable;

	 private int style;
	 public static final int STROKE = 0;
	 public static final int FILL = 1;
	 /**
	  * Shared with subclasses. Each draw step resets its style, color and stroke width, so the
	  * order of the calls in onDraw matters.
	  */
	 public Paint paint = new Paint();

	 public int getCricleColor() {
	  return roundColor;
	 }

	 public void setCricleColor(int cricleColor) {
	  this.roundColor = cricleColor;
	 }

	 public int getCricleMaxColor() {
		 return roundMaxColor;
	 }

	 public void setCricleMaxColor(int cricleMaxColor) {
		 this.roundMaxColor = cricleMaxColor;
	 }

	 public int getCricleProgressColor() {
	  return roundProgressColor;
	 }

	 public void setCricleProgressColor(int cricleProgressColor) {
	  this.roundProgressColor = cricleProgressColor;
	 }

	 public int getTextColor() {
	  return textColor;
	 }

	 public void setTextColor(int textColor) {
	  this.textColor = textColor;
	 }
	
	 public float getTextSize() {
	  return textSize;
	 }
	
	 public void setTextSize(float textSize) {
	  this.textSize = textSize;
	 }
	
	 public float getRoundWidth() {
	  return roundWidth;
	 }
	
	 public void setRoundWidth(float roundWidth) {
	  this.roundWidth = roundWidth;
	 }
	
	 public synchronized int getMax() {
	  return max;
	 }

	/**
	 * 设置进度的最大值
	 * @throws IllegalArgumentException
	 *   if {@code max <= 0}
	 */
	 public synchronized void setMax(int max) {
	  // Zero and negative values throw and leave the old max in place.
	  if(max > 0) {
	   this.max = max;
	  }else {
		  throw new IllegalArgumentException("max not less than 0");
	  }
	  
	 }
	
	 public synchronized int getProgress() {
		return progress;
	 }

	 
	 /**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
	 * 刷新界面调用postInvalidate()能在非UI线程刷新
	 */
	 public synchronized void setProgress(int progress) {
	  // Negative values throw, and values above max are clamped to max. The second check then
	  // always holds, so the value is stored and a redraw is posted.
	  if(progress < 0){
		  throw new IllegalArgumentException("progress not less than 0");
	  }
	  if(progress > max) {
	   progress = max;
	  }
	  if(progress <= max) {
	   this.progress = progress;
	   postInvalidate();
	  }
	 }

	 public RoundProgressBar(Context context) {
	  this(context, null);
	 }
	
	 public RoundProgressBar(Context context, AttributeSet attrs) {
	  this(context, attrs, 0);
	 }
	
	 public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
	  super(context, attrs, defStyle);
	  TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
	
	  //获取自定义属性和默认值
	  roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
	  roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
	  roundMaxColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundMaxColor, Color.GREEN);
	  textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundTextColor, Color.GREEN);
	  textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundTextSize, 15);
	  roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
	  // An attribute of 0 or less becomes 1 rather than throwing as setMax would.
	  max = mTypedArray.getInteger(R.styleable.RoundProgressBar_roundMax, 100);
		 if(max<=0){
			 max=1;
		 }
	  textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
	  style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
	
	  // Recycled only after every attribute has been read, since the array cannot be used once
	  // recycled.
	  mTypedArray.recycle();
	 }
	
	 @Override
	 public void onDraw(Canvas canvas) {
		  super.onDraw(canvas);
		 if(max==0){
			 return;
		 }
		  // 画最里面的圆
		  int centre =getWidth()/2;
		  // The radius is inset by half the stroke so the ring fits inside the view. For example,
		  // a width of 200 and roundWidth 10 give centre 100 and radius 95. The height is not
		  // consulted.
		  int radius = (int) (centre - roundWidth/2); //圆环的半径
		  RectF oval = new RectF( centre - radius, centre - radius,centre
			   + radius, centre + radius); //用于定义的圆弧的形状和大小的界限
		
		  paint.setAntiAlias(true);  //---------消除锯齿
		  paint.setColor(roundColor);  //--------画一个实心圆 而不是镂空一样只能看见小圆环
		  // The arc shows what remains. For example, max 100 and progress 25 give 270 degrees, and
		  // progress 0 gives a full 360. Integer division truncates before the float conversion.
		  float angle = (max - progress) * 360 / max;
  		  paint.setStyle(Paint.Style.FILL);
		  // The filled disk appears only once progress has started.
		  if (progress!=0){
			  canvas.drawArc(oval, 0, 360, true, paint);  //---------画圆弧 -----真个圆
		  }
		
		
		 //画中间的小圆
		  paint.setColor(roundMaxColor);  //设置圆环的颜色
		  paint.setStyle(Paint.Style.STROKE);   //  -----------设置paint样式为空心
		  paint.setStrokeWidth(roundWidth);  // ----------------设置小圆的线宽
		  canvas.drawCircle(centre, centre, radius, paint);  //画一个中间的小空心圆
		 paint.setStrokeWidth(roundWidth);  // ----------------把进度弧画在刚才画的小圆上
		 paint.setColor(roundProgressColor);
		 paint.setStyle(Paint.Style.STROKE);
		 canvas.drawArc(oval, -90, angle, false, paint); // 根据进度画圆弧
		  
		 paint.setStrokeWidth(0);
		 paint.setColor(textColor);
		 paint.setTextSize(textSize);
		 paint.setTypeface(Typeface.DEFAULT); 
		 // The width is measured with the paint as it will draw, so half of it centers the label
		 // horizontally.
		 float textWidth =paint.measureText(progress + "s");   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
		
		 if (textIsDisplayable) {
			 // The baseline sits a third of the text size below the center, which roughly centers
			 // the digits vertically.
			 canvas.drawText(progress + "s", centre - textWidth / 2,centre + textSize / 3, paint);
		 }

	 }

}
