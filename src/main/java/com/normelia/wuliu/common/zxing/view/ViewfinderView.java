/*
 * Draws the scanner overlay over the camera preview. A dark mask covers everything outside the
 * framing rectangle from CameraManager. Inside it goes either the decoded barcode bitmap, dimmed,
 * or the live view: corner images, a moving laser line and dots for candidate points. The decoder
 * feeds points in through addPossibleResultPoint under the list's own lock, and onDraw takes them
 * by swapping in a fresh list each frame. While no result bitmap is set, each onDraw schedules a
 * redraw of only the frame area 10 ms later, which drives the animation; nothing is drawn until
 * setCameraManager supplies a manager that has a frame.
 */
package com.normelia.wuliu.common.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.normelia.wuliu.R;
import com.normelia.wuliu.common.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 这个类实现了扫描条形码后的全屏遮盖(扫描线)
 */
public final class ViewfinderView extends View {

	/**
	 * 刷新界面的时间
	 */
	private static final long ANIMATION_DELAY = 10L;

	
	/**
	 * 结果位图的透明度
	 */
	private static final int CURRENT_POINT_OPACITY = 0xA0;
	
	/**
	 * 扫描线
	 * */
	private static int laserThickness;
	private static int laserInset;
	/**
	 * Current laser y in canvas pixels; it moves 10 px down per onDraw and wraps back to the frame
	 * top.
	 */
	private int scanLineY;
	/**
	 * Lower limit for the laser, taken once from the first frame drawn and not updated if the
	 * frame later changes.
	 */
	private int scanLineBottom;


	private CameraManager cameraManager;
	private Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int possibleResultColor;
	/**
	 * Points reported since the last onDraw; the decode side also writes this list, so every
	 * access locks the list itself.
	 */
	private List possibleResultPoints;
	/**
	 * The list drawn in the previous frame, redrawn smaller and fainter; null when that frame had
	 * no points.
	 */
	private List lastPossibleResultPoints;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sizes are converted from dp once here: at density 2.0 the 20 dp inset becomes 40 px and
		// the 3 dp thickness becomes 6 px.
		cornerInset = dipToPx(context, 0);
		laserInset = dipToPx(context, 20);
		laserThickness = dipToPx(context, 3);

		// 初始化画笔
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		Resources resources = getResources();

		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		possibleResultColor = resources
				.getColor(R.color.possible_result_points);
		possibleResultPoints = new ArrayList(5);
		lastPossibleResultPoints = null;
	}

	/**
	 * 绘制扫描线
	 * */
	boolean firstFrame = true;

	private void drawScanLine(Canvas canvas, Rect frame) {
		// 初始化扫描线的y坐标
		if(firstFrame){
			firstFrame = false;
			scanLineY = frame.top;
			scanLineBottom = frame.bottom;
		}
		// With a frame from y 100 to 400 the line goes 110, 120, and so on; on reaching 400 it
		// restarts at 100, so it is never drawn from the limit or below.
		scanLineY += 10;
		if (scanLineY >= scanLineBottom) {   //判断扫描线是否超过扫描框
		    scanLineY = frame.top;
		}
		// The laser bitmap is stretched into a band that is laserInset in from each side of the
		// frame and laserThickness tall.
		Rect laserRect = new Rect();
		laserRect.left = frame.left + laserInset;
		laserRect.right = frame.right - laserInset;
		laserRect.top = scanLineY;
		laserRect.bottom = scanLineY + laserThickness;
		BitmapDrawable laser = (BitmapDrawable) getResources().getDrawable(R.drawable.zxing_scan_laser);
		Bitmap laserBitmap = laser.getBitmap();
		canvas.drawBitmap(laserBitmap, null, laserRect, paint);
	}

	/**
	 * 绘制阴影
	 * */
	private void drawMask(Canvas canvas, Rect frame) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// Both branches draw the same four bands above, left of, right of and below the frame and
		// differ only in color. The +1 offsets treat frame.right and frame.bottom as inside the
		// frame, so the mask starts one pixel past them.
		if (resultBitmap != null) {
			// Draw the result-colored mask around the scanning rectangle
			paint.setColor(resultColor);
			canvas.drawRect(0, 0, width, frame.top, paint);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
			canvas.drawRect(frame.right + 1, frame.top, width,
					frame.bottom + 1, paint);
			canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		} else {
			// Draw the mask around the scanning rectangle
			paint.setColor(maskColor);
			// 矩形上下左右四个
			canvas.drawRect(0, 0, width, frame.top, paint);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
			canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
			canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		}
	}

	/**
	 * 绘制四个角
	 * */

	private int cornerInset;

	/**
	 * Decodes the four corner images on every call, draws each flush in its corner because
	 * cornerInset is 0 px, and recycles them right after, so none of these bitmaps outlives the
	 * call.
	 */
	private void drawCorners(Canvas canvas, Rect frame) {
		paint.setColor(Color.WHITE);
		paint.setAlpha(255);
		Resources resources = getResources();
		Bitmap left_top = BitmapFactory.decodeResource(resources,R.drawable.zxing_scan_corner_top_left);
		Bitmap right_top = BitmapFactory.decodeResource(resources,R.drawable.zxing_scan_corner_top_right);
		Bitmap left_bottom = BitmapFactory.decodeResource(resources,R.drawable.zxing_scan_corner_bottom_left);
		Bitmap right_bottom = BitmapFactory.decodeResource(resources,R.drawable.zxing_scan_corner_bottom_right);
		canvas.drawBitmap(left_top,frame.left + cornerInset,frame.top + cornerInset, paint);
		canvas.drawBitmap(right_top,frame.right - cornerInset - right_top.getWidth(),frame.top + cornerInset, paint);
		// The bottom corners sit 2 px lower than flush with frame.bottom.
		canvas.drawBitmap(left_bottom,frame.left + cornerInset,frame.bottom - cornerInset - left_bottom.getHeight() + 2, paint);
		canvas.drawBitmap(right_bottom,frame.right - cornerInset - right_bottom.getWidth(),frame.bottom - cornerInset - right_bottom.getHeight() + 2,paint);
		left_top.recycle();
		right_top.recycle();
		left_bottom.recycle();
		right_bottom.recycle();
	}

	/**
	 * dp 转 px(设备像素)
	 * */
	public int dipToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 gives
		// 4.5 + 0.5, so 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Detaches the bitmap before recycling it and then invalidates, so the next onDraw returns to
	 * the live overlay and restarts its redraw loop.
	 */
	public void clearResultBitmap() {
		Bitmap barcode = resultBitmap;
		resultBitmap = null;
		if (barcode != null) {
			barcode.recycle();
		}
		invalidate();
	}

	/**
	 * Once a bitmap is set, onDraw shows the result view, which schedules no further redraws.
	 */
	public void setResultBitmap(Bitmap barcode) {
		this.resultBitmap = barcode;
		invalidate();
	}

	/*******************************************************************************************
	 * 以下都是扫描闪动小圆点.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		List points = possibleResultPoints;
		synchronized (points) {
			points.add(point);
			int size = points.size();
			// When the list passes 20 entries it is cut to the newest 10: at 21 points the first
			// 11 are removed.
			if (size > 20) {
				points.subList(0, size - 10).clear();
			}
		}
	}

	@Override
	/**
	 * 重写绘制函数
	 */
	public void onDraw(Canvas canvas) {
		// Without a manager or a frame nothing is drawn and no redraw is scheduled.
		if (cameraManager == null) {
			return;
		}
		Rect frame = cameraManager.getFramingRect();
		if (frame == null) {
			return;
		}
		drawMask(canvas, frame);

		if (resultBitmap != null) {
			// 绘制半透明色的结果位图
			paint.setAlpha(CURRENT_POINT_OPACITY);
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		} else {
			// 绘制四个角
			drawCorners(canvas, frame);

			// 绘制扫描线
			drawScanLine(canvas,frame);

			// 绘制预览点
			List points = this.possibleResultPoints;
			// Both references are read before the swap, so lastPoints holds the list shown in the
			// previous frame.
			Collection lastPoints = this.lastPossibleResultPoints;
			if (points.isEmpty()) {
				lastPossibleResultPoints = null;
			} else {
				// The decode side now fills a new empty list, and this frame's list becomes the
				// previous one, so each point is drawn large once and then small once.
				this.possibleResultPoints = new ArrayList(5);
				this.lastPossibleResultPoints = points;
				paint.setAlpha(255);
				paint.setColor(possibleResultColor);
				// The decode thread may still add to this list, under the same lock.
				synchronized (points) {
					for (Iterator i = points.iterator(); i.hasNext();) {
						ResultPoint point = (ResultPoint) i.next();
						// Point coordinates are offsets from the frame's top-left corner; current
						// points are drawn at full alpha with radius 6.
						canvas.drawCircle(frame.left + point.getX(),
								frame.top + point.getY(), 6.0f, paint);
					}
				}
			}
			if (lastPoints != null) {
				// Previous-frame points are drawn at half alpha with radius 3.
				paint.setAlpha(127);
				paint.setColor(possibleResultColor);
				synchronized (lastPoints) {
					Iterator i = lastPoints.iterator();
					while (i.hasNext()) {
						ResultPoint point = (ResultPoint) i.next();
						canvas.drawCircle(frame.left + point.getX(),
								frame.top + point.getY(), 3.0f, paint);
					}
				}
			}
			// 只刷新扫描框的内容，其他地方不刷新
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
					frame.right, frame.bottom);
		}
	}

	/**
	 * 管理相机
	 */
	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}
}
