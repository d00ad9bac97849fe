/*
 * Draws a pannable pregnancy weight chart: a grid with weeks across and kilograms up, a shaded
 * band of recommended gain chosen by BMI, a red line through the recorded weights, and a bubble
 * with the weight and tip of a tapped point. Layout (onLayout, then initData) fixes the panel
 * edges, the grid step interval and the pan limits, and resolves the BMI. Every onDraw then
 * converts the weights to pixels against the current origin xori/yori and paints in layers. Drags
 * move that origin within the limits; a tap selects a point and requests a redraw that shows its
 * bubble once. Callers set weights, minWeight, BMI or height before layout, since BMI and the
 * pre-pregnancy weight are read only there.
 */
package com.vallavio.babybook.tools.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.tools.model.Weight;

import java.util.ArrayList;

public class PolygonView extends View {

	/**
	 * Index 0 is the pre-pregnancy entry; each Weight supplies a day count and a weight that
	 * changeWeightsToPoints turns into pixels.
	 */
	private ArrayList<Weight> weights;
	/**
	 * Rebuilt from weights on each draw, one point per entry at the same index, so showPointIndex
	 * indexes both lists.
	 */
	private ArrayList<Point> weightPoints;
	private Context context;
	
	private int width;
	private int height;
	
	private int centerbgColor;
	private int xyLineColor;
	private int xyTextColor;
	private int xyTextSize;
	private int regionColorTextSize;
	private int regionColorTextColor;
	private int topbgColor;
	private int bottombgColor;
	private int bgColor;
	
	/**
	 * Pixel position of week 0 and of the axis base weight; dragging moves them, and every point,
	 * grid line and label is placed relative to them.
	 */
	private float xori;		//0位置
	private float yori;		//0位置
	private float xpole;	//x轴最大值位置
	private float ypole;	//y轴最大值位置
	private int xcount;
	private int ycount;
	/**
	 * With a 240 px wide panel this is 10 px per step, so a week (3 steps) is 30 px and a kilogram
	 * (2.5 steps) is 25 px.
	 */
	private float interval;	//各点在面板上的间隔
	/**
	 * Limits for xori and yori during drags; minX is 96 steps left of xLeft, which brings the
	 * week-40 line (120 steps from xori) exactly to xRight.
	 */
	private float maxX;		//0位置最大可移动值
	private float minX;		//0位置最小可移动值
	private float maxY;		//0位置最大可移动值
	private float minY;		//0位置最小可移动值
	/**
	 * Last position seen during a drag, used to compute each move delta.
	 */
	private float moveStartX = 0;
	private float moveStartY = 0;
	
	/**
	 * Tapped point and its index; enableShow asks the next draw to paint the bubble.
	 */
	private int showPointIndex = 0;
	private Point showPoint;
	/**
	 * Values at the axis origin: x is the first week label (always 0 here) and y is the
	 * whole-kilogram floor of minWeight, e.g. 50 for 50.4.
	 */
	private Point firstShowPoint;
	private boolean enableShow;
	
	private float minWeight;//y轴起始体重
	private float personHeight = 0.0f;//身高
	/**
	 * -1 means not set; initBMI then derives it from beforWeight and personHeight.
	 */
	private float BMI = -1f; //BMI值
	private float beforWeight;   //精确的孕前体重
	/**
	 * Position of ACTION_DOWN, compared with ACTION_UP to tell a tap from a drag.
	 */
	private float startX = 0;
	private float startY = 0;		

	private int xLeft;	//面板左侧位置
	private int yTop;	//面板上侧位置
	private int yBottom;	//面板下侧位置
	private int xRight;	//面板右侧位置
	
	/**
	 * Reads nine styleable attributes by index, each with a default when absent; recycle must come
	 * after the last read.
	 */
	public PolygonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.poligonviewattrs);
		topbgColor = a.getColor(0, 0xffffffff);
		centerbgColor = a.getColor(1, Color.rgb(216, 249, 108));
		bottombgColor = a.getColor(2, 0xffffffff);
		xyTextSize = a.getLayoutDimension(3, SizeUtils.sp2px(context, 15));
		regionColorTextSize = a.getLayoutDimension(5, SizeUtils.sp2px(context, 15));
		regionColorTextColor = a.getColor(6, Color.GRAY);
		xyLineColor = a.getColor(7, Color.rgb(212, 212, 212));
		xyTextColor = a.getColor(4, Color.GRAY);
		bgColor = a.getColor(8, 0xffffffff);
		a.recycle();
		
		// The view background uses bgColor, while erase() always paints the margins white.
		setBackgroundColor(bgColor);
		
		weights = new ArrayList<Weight>();
		weightPoints = new ArrayList<Point>();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Geometry depends on the view size, so it is rebuilt only when the layout changed; this
		// also resets any pan back to the origin.
		if(changed){
			width = getWidth();
			height = getHeight();
			initData();
		}
		super.onLayout(changed, left, top, right, bottom);
	}
	
	private void initData(){
		// Index 0 holds the pre-pregnancy weight; without it the chart stays empty. The line and
		// the tap test use only index 1 onward.
		beforWeight = weights.isEmpty() ? 0 : weights.get(0).getWeight();
		
			firstShowPoint = getFirstShowPoint();
			
		initBMI();
		
		// Margins leave room for labels: left and top two text heights plus 10dp, bottom three
		// text heights plus 10dp, right two region-text heights plus 10dp.
		xLeft = xyTextSize * 2 + SizeUtils.dip2px(context, 10);
		yBottom = height - xyTextSize * 3 -SizeUtils.dip2px(context, 10);
		xRight = width - regionColorTextSize * 2 - SizeUtils.dip2px(context, 10);
		yTop = xyTextSize * 2 + SizeUtils.dip2px(context, 10);
		
		interval = (float) ((xRight - xLeft) / 24.0); 	//面板宽度分为24个间隔
		xori = xLeft ;
		yori = yBottom;
		
		//x、y轴最远刻度的位置
		xpole = xori + 120 * interval;
		// The top pole is 50 steps (20 kg at 2.5 steps per kg) above yori; xpole is 120 steps (40
		// weeks) to the right.
		ypole = yori - interval * 50;
		
		maxX = xLeft;
		minX = xLeft - 32 * interval * 3;
		// yori may move down by up to 50 steps, which brings higher weights into view; it cannot
		// go above yBottom.
		maxY = yBottom + interval * 50; 
		minY = yBottom ;
	}
	
	/**
	 * Updates the axis base at once so the next draw uses it; it does not redraw by itself.
	 */
	public void setMinWeight(float minWeight) {
		this.minWeight = minWeight;
		firstShowPoint = getFirstShowPoint();
	}
	
	public float getMinWeight(){
		return minWeight;
	}
	
	private Point getFirstShowPoint(){
		Point p = new Point();
		p.x = 0;
		p.y = (int) Math.floor(minWeight);
		return p;
	}
	
	/**
	 * Maps each weight to pixels: x = xori + day/7·3·interval, y = yori − (kg −
	 * firstShowPoint.y)·2.5·interval. With interval 10, day 14 and 55 kg on a 50 kg base, the
	 * point lies 60 px right of and 125 px above the origin.
	 */
	private void changeWeightsToPoints(){
		if(weightPoints != null)
			weightPoints.clear();
		
		int size = weights.size();		//每周占3个间隔，每公斤占2.5个间隔
		for (int i = 0; i < size; i++) {
			Point p = new Point();
				p.x = Math.round(xori + weights.get(i).getDay() / 7.0f * 3 * interval);
				p.y = Math.round(yori - (weights.get(i).getWeight() - firstShowPoint.y) / 2.0f * 5 * interval );
			weightPoints.add(p);
		}
	}

	/**
	 * Layers must stay in this order: grid, band and line first, then erase() whitens everything
	 * outside the panel, then labels and border so they are not erased, and the bubble last on
	 * top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Recomputed on every draw because xori and yori change while dragging.
		changeWeightsToPoints();
		
		//绘制垂直方向上的网格线，每3个间隔一条粗线
		drawX(canvas);
		//绘制水平方向上的网格线，每5个间隔一条粗线
		drawY(canvas);
		//根据BMI绘制推荐体重增长区域
		drawThreeBackground(canvas);
		//绘制公斤值的连点折线
		drawPolygon(canvas);
		//遮住坐标区域以外的多余部分
		erase(canvas);
		//绘制坐标文字及坐标系外框
		drawXYText(canvas,firstShowPoint);
		//绘制点击弹出提示框
		drawToast(canvas);	
	}
	
	/**
	 * 擦除不用的区域
	 * @param canvas
	 */
	private void erase(Canvas canvas){
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setStyle(Style.FILL);
		// The whole view, one pixel larger on each side, minus the panel rectangle; drawRegion
		// fills what remains.
		Region r1 = new Region(new Rect(-1,-1,width + 1,height + 1));
		Region r2 = new Region(xLeft,yTop,xRight,yBottom);
		r1.op(r2,Region.Op.DIFFERENCE);
		drawRegion(canvas, r1, p);
	}

	/**
	 * 坐标文字画笔，大小为xyTextSize，颜色为xyTextColor
	 */
	private Paint getTextpaint(){
		Paint p = new Paint();
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextSize(xyTextSize);
		p.setColor(xyTextColor);
		return p;
	}
	
	/**
	 * 绘制文字
	 * @param canvas
	 * @param firstPoint 
	 */
	private void drawXYText(Canvas canvas, Point firstPoint){
		Paint p = getTextpaint();
		
		// One paint serves all labels, with its alignment switched per group: left for the y unit,
		// right for the x unit, centred for tick numbers.
		p.setTextAlign(Paint.Align.LEFT);
		//y轴的单位
		canvas.drawText("体重 (公斤)", xyTextSize, yTop - SizeUtils.dip2px(context, 10), p);
		
		p.setTextAlign(Paint.Align.RIGHT);
		//x轴的单位
		canvas.drawText("怀孕周数",xRight,height - SizeUtils.dip2px(context, 10),p);
		
		p.setTextAlign(Paint.Align.CENTER);
		//绘制垂直方向上的文字 周数
		float textX;
		for (int i = 0; i <= xcount; i++) {
			textX = xori + interval * i;
			// Week labels go on every third step and only inside the panel; with firstPoint.x at
			// 0, i = 9 reads week 3.
			if(i % 3 == 0 && textX >= xLeft && textX <= xRight){	
				String x ;
					x = String.valueOf(firstPoint.x + i / 3);
				canvas.drawText(x, textX, yBottom + SizeUtils.dip2px(context, 15), p);
			}
		}
		
		//绘制水平方向上的文字
		float textY;
		for (int i = 0; i <= ycount; i++) {
			textY = yori - interval * i;
			if(i % 5 == 0 && textY <= yBottom && textY >= yTop){
				// i is a multiple of 5 here, so i / 5 * 2 gives whole kilograms; e.g. i = 10 on a
				// 50 kg base labels 54.
				String y = String.valueOf(firstPoint.y + i / 5 * 2);
				canvas.drawText(y,xLeft - SizeUtils.dip2px(context, 15),textY,p);		
			}
		}
		
		Paint lp = getDeepLinePaint();    /// 绘制区域的边界
		lp.setStyle(Style.STROKE);
		canvas.drawRect(xLeft, yTop, xRight, yBottom, lp);
		
		
		if(weightPoints.size() > 1){
		Point point = new Point(weightPoints.get(1).x,weightPoints.get(1).y);
		// erase() has painted over the left half of a marker sitting exactly on xLeft, so its red
		// ring is stroked again after the erase.
		if( point.x == xLeft && point.y <= yBottom && point.y >= yTop){      /// 点在面板左边界上时补画一次
			Paint pis = polygonLinePaint();
			canvas.drawCircle(point.x, point.y, SizeUtils.dip2px(context, 3), pis);
		}
		}
		
		//另外区域颜色信息标签
		Paint colorP = new Paint();
		colorP.setColor(regionColorTextColor);
		colorP.setTextSize(regionColorTextSize);
		colorP.setTextAlign(Paint.Align.CENTER);
	}
	
	/**
	 * 绘制区域
	 * @param canvas 画布
	 * @param region 区域
	 * @param paint 画笔
	 */
	private void drawRegion(Canvas canvas,Region region,Paint paint){
		// A region can consist of several rectangles; the iterator yields each in turn.
		RegionIterator r = new RegionIterator(region);
		Rect rect = new Rect();
		while (r.next(rect)){
			canvas.drawRect(rect, paint);
		}
	}
	
	/**
	 * Translucent light grey drawn on every grid step; the deep paint goes over it on the week and
	 * 2 kg lines.
	 */
	private Paint getLightLinePaint(){
		Paint p = new Paint();
		p.setStrokeCap(Cap.ROUND);
		p.setStrokeJoin(Join.ROUND);
		p.setStrokeWidth(3);
		p.setAntiAlias(true);
		p.setARGB(200, 236, 236, 236);
		
		return p;
	}
	
	/**
	 * 绘制垂直方向线 周数
	 * @param canvas
	 */
	private void drawX(Canvas canvas) {
		// xpole stays where initData put it while xori pans, so the count is 120 at rest, grows as
		// the origin moves left, and the last line always lands on xpole.
		getXCount();
		Paint paint = getLightLinePaint();
		Paint p = getDeepLinePaint();                                                                         // 3个间隔为一周的刻度线
		for (int i = 1; i <= xcount; i++) {									//xcount: x轴刻度总数	
			canvas.drawLine(xori + i * interval,yBottom,xori + i*interval,yTop, paint);
			if(i % 3 == 0)
				canvas.drawLine(xori + i * interval,yBottom,xori + i*interval,yTop, p);
		}
	}
	
	/**
	 * 设置x刻度总数
	 */
	private void getXCount(){
		xcount = Math
				.round((xpole - xori) / interval);
	}
	/**
	 * 绘制y方向上的网格，每5个间隔一条粗线
	 * @param canvas
	 */
	private void drawY(Canvas canvas) {
		// Likewise ypole is fixed, so the count grows as yori moves down and the top line always
		// lands on ypole.
		getYcount();		
		Paint p = getLightLinePaint();
		Paint pr = getDeepLinePaint();			
		for (int i = 1; i <= ycount; i++) {
			// Every fifth step, 2 kg, gets the deeper line instead of the light one.
			if(i % 5 ==0){
				canvas.drawLine(xLeft, yori - i * interval,xRight, yori - i * interval,pr);
			}else{
				canvas.drawLine(xLeft,yori - i * interval,xRight, yori - i * interval,p);
			}
		}
	}
	
	/**
	 * 设置y刻度总数
	 */
	private void getYcount(){
		ycount = Math
				.round((yori - ypole) / interval);
	}
	
	private Paint getDeepLinePaint(){
		Paint p = new Paint();                         // 坐标线网格显示的颜色   
		p.setColor(xyLineColor);
		p.setStrokeWidth(2);
		p.setAntiAlias(true);
		
		return p;
	}
	
	/**
	 * 绘制垂直方向上的网格，每3个间隔一条线
	 * @param canvas
	 */
	private void drawX1(Canvas canvas) {
		// Draws only the week lines, including the one at xori since i starts at 0, and uses the
		// xcount left by the last drawX call.
		Paint p = getDeepLinePaint();		
		for (int i = 0; i <= xcount; i++) {
			if(i % 3 == 0){
				canvas.drawLine(xori + i * interval,yBottom,xori + i*interval,yTop, p);
			}
		}
	}
	
	/**
	 * 根据BMI绘制推荐体重增长区域
	 * @param canvas
	 */
	private void drawThreeBackground(Canvas canvas) {
		// Needs the pre-pregnancy weight at index 0; without it no band is drawn.
		if(weights.isEmpty())
			return;
		float preWeight = weights.get(0).getWeight();
		
		Path path = new Path();
		
		float h = 0;
		
		// h is the pre-pregnancy weight's height above yori. For minWeight of at least 1,
		// minWeight % minW is its fractional part, so both branches give (preWeight −
		// floor(minWeight))·2.5·interval; e.g. minWeight 50.4 and preWeight 53.4 give (3 +
		// 0.4)/2·5 = 8.5 steps.
		int minW = (int) getMinWeight();
		
		if(preWeight == getMinWeight()){
				h = getMinWeight() % minW / 2.0f * 5 * interval;
		}else{			
				h = (preWeight - getMinWeight() + getMinWeight() % minW) / 2.0f * 5 * interval;	//(体重差 /2 *5*interval)
		}
		
		// The band starts at the pre-pregnancy weight on week 0.
		path.moveTo(xori, yori  - h);
		
		// 绘制出一块表示BMI对应范围的区域
		if(BMI > 0f && BMI < 30f){//BMI小于30且大于0时
			path.lineTo(xori + 36 * interval, (float) (yori -  h - (3 + 4.5) * interval));
		}else{
			path.lineTo(xori + 36 * interval, (float) (yori -  h - 5.0 * interval));	//从孕前体重伸出一条线
		}
		
		// The two week-40 corners depend on the BMI class, in steps above h; below 18.5 the upper
		// one is 7.5 + 37.5 = 45 steps (18 kg) and the lower 2.5 + 28.75 = 31.25 steps (12.5 kg).
		// Every real BMI falls into one branch, so only NaN reaches the final return, which leaves
		// the band undrawn.
		if(BMI < 18.5){		//偏轻
			path.lineTo(xori + 120 * interval, (float) (yori - h - 7.5f * interval - 37.5 * interval));		// [1] 上边界终点
			path.lineTo(xori + 120 * interval, (float) (yori - h - 2.5f * interval  - 28.75 * interval));  //[2] 下边界终点
		}else if(BMI >= 18.5 && BMI <= 24.9){ //正常
			path.lineTo(xori + 120 * interval, (float) (yori - h - 7.5f * interval - 32.5 * interval));		// [1] 
			path.lineTo(xori + 120 * interval, (float) (yori - h - 2.5f * interval  - 26.25 * interval));		// [2] 
		}else if(BMI > 24.9 && BMI < 30){	//偏重
			path.lineTo(xori + 120 * interval, (float) (yori - h - 7.5f * interval - 21.25 * interval));		// [1] 
			path.lineTo(xori + 120 * interval, (float) (yori - h - 2.5f * interval  - 15.0 * interval));		// [2] 
		}else if(BMI >= 30){//肥胖
			path.lineTo(xori + 120 * interval, (float) (yori - h - 5f * interval - 21.25 * interval));		// [1] 
			path.lineTo(xori + 120 * interval, (float) (yori - h - 2.5f * interval  - 15.0 * interval));		// [2] 
		}else{
			return;
		}
		
		//回到第36个间隔处的下边界
		path.lineTo(xori + 36 * interval, (float) (yori - h - 2.5 * interval));		
		
		path.close();		//闭合路径
		
		Paint p = new Paint();
		p.setColor(centerbgColor);
		// setAlpha must follow setColor, which replaces the alpha too, so the band is drawn at 100
		// of 255.
		p.setAlpha(100);
		p.setStrokeWidth(3);
		p.setStyle(Style.FILL);
		canvas.drawPath(path, p);
		
	}
	
	/**
	 * 绘制分告示文字路径
	 * @param i 区域序号，1：上；2：中；3：下
	 * @return
	 */
	private Path getTextPath(int i){
		// Vertical paths 5dp right of the panel splitting its height into thirds from the top,
		// using integer division of the pixel height; any i other than 1 to 3 gives an empty path.
		Path path = new Path();
		if(i == 1){
			path.moveTo(xRight + SizeUtils.dip2px(context, 5), yTop);
			path.lineTo(xRight + SizeUtils.dip2px(context, 5), yTop + (yBottom - yTop) / 3);
		}else if(i == 2){
			path.moveTo(xRight + SizeUtils.dip2px(context, 5), yTop + (yBottom - yTop) / 3);
			path.lineTo(xRight + SizeUtils.dip2px(context, 5), yTop + (yBottom - yTop) / 3 * 2);
		}else if(i == 3){
			path.moveTo(xRight + SizeUtils.dip2px(context, 5), yTop + (yBottom - yTop) / 3 * 2);
			path.lineTo(xRight + SizeUtils.dip2px(context, 5), yBottom);
		}
		return path;
	}
	
	/**
	 * 设置连接多边形的点的线条画笔
	 * @return
	 */
	private Paint polygonLinePaint(){
		// Red stroke shared by the weight line, the point rings and the edge marker redrawn in
		// drawXYText.
		Paint p = new Paint();
		p.setStrokeWidth(4);
		p.setStyle(Style.STROKE);
		p.setColor(Color.rgb(255, 68, 68));
		p.setAntiAlias(true);
		p.setStrokeCap(Cap.ROUND);
		p.setStrokeJoin(Join.ROUND);
		return p;
	}
	
	/**
	 * 绘制公斤连点线条
	 * @param canvas
	 */
	private void drawPolygon(Canvas canvas) {
		Paint p = polygonLinePaint();
		Path path = new Path();
		// With fewer than two weights there is no line to draw.
		if(weightPoints.size() < 2)
			return;
		// Starting at index 1 keeps the pre-pregnancy entry out of the line.
		Point pt = weightPoints.get(1);
		path.moveTo(pt.x, pt.y);
		int size = weightPoints.size();
		for (int j = 2; j < size; j++) {
			pt = weightPoints.get(j);
			path.lineTo(pt.x, pt.y);
		}
		canvas.drawPath(path, p);
		
		// Each marker is a white 6dp disc that hides the line beneath it, then a red 3dp ring; the
		// copy keeps the stroke settings of p.
		Paint wp = new Paint(p);
		wp.setColor(Color.WHITE);
		wp.setStyle(Style.FILL);
		for (int j = 1; j < size; j++) {
			pt = weightPoints.get(j);
			canvas.drawCircle(pt.x, pt.y, SizeUtils.dip2px(context, 6), wp);
			canvas.drawCircle(pt.x, pt.y, SizeUtils.dip2px(context, 3), p);
		}
	}
	/**
	 * 绘制点击之后的提示，显示该点的体重值和提示文字
	 */
	private void drawToast(Canvas canvas){
		// The bubble lasts for one draw: enableShow is cleared at the end, so the next invalidate,
		// such as a later drag, removes it.
		if(enableShow){
			Paint strokePaint = new Paint();
			strokePaint.setColor(Color.rgb(255, 68, 68));
			strokePaint.setStrokeWidth(SizeUtils.dip2px(context, 3));
			strokePaint.setStyle(Style.FILL);
			canvas.drawCircle(showPoint.x, showPoint.y, SizeUtils.dip2px(context, 1.5f), strokePaint);
			canvas.drawLine(showPoint.x, showPoint.y - SizeUtils.dip2px(context, 2.5f), showPoint.x, showPoint.y - SizeUtils.dip2px(context, 35),
					strokePaint);
			// A filled 35dp circle centred 70dp above the point, joined to it by the stem; the
			// weight is written at its centre and the tip 20dp lower.
			canvas.drawCircle(showPoint.x, showPoint.y - SizeUtils.dip2px(context, 70), SizeUtils.dip2px(context, 35), strokePaint);
			
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Align.CENTER);
			paint.setTextSize(SizeUtils.sp2px(context, 25));
			paint.setTypeface(Typeface.SANS_SERIF);
			// showPointIndex indexes weights directly, as weightPoints holds one entry per weight.
			canvas.drawText("" + weights.get(showPointIndex).getWeight(), showPoint.x, showPoint.y - SizeUtils.dip2px(context, 70), paint);
			paint.setTextSize(SizeUtils.sp2px(context, 15));
			canvas.drawText(weights.get(showPointIndex).getTip(), showPoint.x, showPoint.y - SizeUtils.dip2px(context, 50), paint);
			
			enableShow = false;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With fewer than two weights there is no plotted point, so touches are left unhandled.
		if(weights == null || weights.size() <= 1)
			return false;
		
		switch (event.getAction()) {		//当点击时，获取x、y的值
		case MotionEvent.ACTION_DOWN:
				startX = moveStartX = event.getX();
				startY = moveStartY = event.getY();
			break;
		// Drags shift the origin by the finger's movement since the last event, clamped to
		// minX..maxX and minY..maxY; moves outside the panel are consumed without panning.
		case MotionEvent.ACTION_MOVE:
			//获取屏幕范围，控制移动范围
			if(event.getX() < xLeft || event.getX() > xRight || event.getY() > yBottom || event.getY() < yTop)
				return true;
			//x轴方向移动的值
			float mx = event.getX() - moveStartX;
			moveStartX = event.getX();
			// E.g. with interval 10 and xLeft 40, xori stays within −920..40.
			if(xori + mx < minX)
				xori = minX;
			else if(xori + mx > maxX)
				xori = maxX;
			else
				xori += mx;
			
			//y轴方向移动的值
			float my = event.getY() - moveStartY;
			moveStartY = event.getY();
			// Dragging down raises yori up to 50 steps below yBottom, revealing weights above the
			// top of the panel.
			if(yori + my < minY)
				yori = minY;
			else if(yori + my > maxY)
				yori = maxY;
			else
				yori += my;
			
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
				float endX = event.getX();
				float endY = event.getY();
				// Only an UP at exactly the DOWN position counts as a tap; any movement at all is
				// treated as a drag.
				if(endX == startX && endY == startY)
					getWeightPoint();
				invalidate();
			break;
		default:
			break;
		}
		return true;
	}
	
	private void getWeightPoint(){
		// Tests a square of one grid step on each side of the DOWN position against the points
		// from the last draw; the first match from index 1 on wins, and with no match nothing is
		// shown.
		Region r = new Region((int) (startX - interval), (int) (startY - interval * 1.0f), 
				(int) (startX + interval), (int) (startY + interval * 1.0f));
		for (int i = 1; i < weightPoints.size(); i++) {
			Point p = weightPoints.get(i);
			if(r.contains(p.x,p.y)){
				showPointIndex = i;
				showPoint = p;
				enableShow = true;
				break;
			}
		}
	}
	

	//设置数据到视图
	public void setWeights(ArrayList<Weight> list) {
		// Keeps the caller's list; it is read on each draw, but index 0 feeds beforWeight and BMI
		// only at the next changed layout. No setter here redraws.
		weights = list;
	}
	
	/**
	 * Passing -1 lets initBMI derive the value; any other value is used as given.
	 */
	public void setBMI(float BMI){
		this.BMI = BMI;
	}
	
	/**
	 * 设置用户的身高，以厘米为单位
	 * @param personHeight
	 */
	public void setPersonHeight(float personHeight){
		this.personHeight = personHeight;
	}

	private void initBMI() {
					// BMI = kg·10000 / cm², e.g. 60 kg and 165 cm give 600000 / 27225 ≈ 22.0; with
					// height or pre-weight zero it falls back to 21.7. Once set, BMI is no longer
					// -1, so later layouts keep it.
					if(BMI == -1f ){
						if(personHeight != 0.0f && beforWeight != 0.0f){
							this.BMI = (beforWeight * 10000.0f) / (personHeight * personHeight);
						}else{
							BMI = 21.7f;
						}
						
					}
					Log.d("PolygonView","当前BMI值:"+BMI);		
	}
}
